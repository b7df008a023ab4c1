/*
 * Declares LivenessUiDefaults as a singleton object with no members or state.
 */
package com.syvidex.features.liveness.api.ui

object LivenessUiDefaults
