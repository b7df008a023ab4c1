package com.syvidex.shared.partner.ui

/** The partner screen as its actions ([com.syvidex.shared.partner.model.PartnerActionState]) see it. */
interface PartnerView

/** The partner screen as its web client's states ([com.syvidex.shared.partner.model.PartnerClientUiState]) see it. */
interface PartnerClientView
