/*
 * Holds the header title and flags for which header buttons to show, as immutable values.
 */
package com.syvidex.shared.partner.model

data class PartnerHeaderModel(
    val isShowBack: Boolean,
    val isShowClose: Boolean,
    val isShowRefresh: Boolean,
    val isShowRefreshOnce: Boolean,
    val isShowShare: Boolean,
    val title: String
)
