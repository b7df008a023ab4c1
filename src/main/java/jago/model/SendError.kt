/*
 * Wraps an error model as one of the sealed JagoAction subtypes.
 */
package jago.model

data class SendError(val error: JagoErrorModelView) : JagoAction()
