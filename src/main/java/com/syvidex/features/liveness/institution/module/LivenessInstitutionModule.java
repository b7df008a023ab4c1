/*
 * Holds the Koin module from getLivenessInstitutionModule, created once at class initialization;
 * getModule returns that same instance.
 */
package com.syvidex.features.liveness.institution.module;

import org.koin.core.module.Module;

public abstract class LivenessInstitutionModule {
  public static final Module module = LivenessInstitutionModuleKt.getLivenessInstitutionModule();

  public static final Module getModule() {
    return module;
  }
}
