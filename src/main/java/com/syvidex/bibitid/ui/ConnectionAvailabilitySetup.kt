package com.syvidex.bibitid.ui

import app.ui.binding.LinearButtonBinding

// Empty setup block used when handling connection availability
internal object ConnectionAvailabilitySetup : Function1<LinearButtonBinding, Unit> {
    /**
     * Does nothing on purpose, so callers can pass a setup step that leaves the binding unchanged.
     */
    override fun invoke(p1: LinearButtonBinding) {
    }
}
