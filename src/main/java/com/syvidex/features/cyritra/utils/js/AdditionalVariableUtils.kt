package com.syvidex.features.cyritra.utils.js

import repository.BaseUrlRepository

/**
 * Takes the repository but stores nothing and exposes no members.
 */
internal class AdditionalVariableUtils(baseUrlRepository: BaseUrlRepository) {
}
