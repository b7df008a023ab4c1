/*
 * Exposes, through a static getter, one Koin module built once when this class is initialized.
 */
package com.syvidex.features.liveness.individual.module;

import org.koin.core.module.Module;

public abstract class LivenessIndividualModule {
  public static final Module module = LivenessIndividualModuleKt.getLivenessIndividualModule();

  public static final Module getModule() {
    return module;
  }
}
