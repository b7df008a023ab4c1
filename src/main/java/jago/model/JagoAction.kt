package jago.model

/**
 * Sealed, so a `when` over actions in this module can be exhaustive across NavigateToPartner,
 * SendError and SendResponse.
 */
sealed class JagoAction
