/*
 * String constants naming partners, which Java reads as static fields of PartnerTypeKt.
 */
@file:JvmName("PartnerTypeKt")

package com.syvidex.shared.partner.model

const val PARTNER_NONE = "NONE"
const val PARTNER_JAGO = "JAGO"
const val PARTNER_LINK_AJA = "LINK_AJA"
const val PARTNER_STOCKBIT = "STOCKBIT"
