/*
 * Declares an empty class whose private constructor prevents creating instances from outside it.
 */
package com.syvidex.features.biometric.domain

class NonInstantiableHolder private constructor()
