/*
 * Serializable holder for an information page's texts and Int illustration value.
 */
package com.syvidex.bibitid.model

import java.io.Serializable

data class InformationPageModelView(
    var title: String,
    var description: String,
    var buttonText: String,
    var illustration: Int
) : Serializable
