/*
 * Carries a page title, descriptions as a list and as one string, and two button labels.
 */
package com.syvidex.bibitid.model

import java.io.Serializable

data class ActionPageModelView(
    var title : String,
    var descriptions : List<String>,
    var description : String,
    var negativeButtonString : String,
    var positiveButtonString : String
) : Serializable
