/*
 * Holds a mutable list of LabelResolver entries, starting empty for each instance.
 */
package model.style

import app.text.LabelResolver

data class Styles(
    val list:MutableList<LabelResolver> =mutableListOf()
)
