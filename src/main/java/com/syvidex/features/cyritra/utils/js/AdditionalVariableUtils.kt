/*
 * Declares a class whose BaseUrlRepository argument is kept in no field.
 */
package com.syvidex.features.cyritra.utils.js

import baseurl.BaseUrlRepository

class AdditionalVariableUtils(baseUrlRepository: BaseUrlRepository) {
}
