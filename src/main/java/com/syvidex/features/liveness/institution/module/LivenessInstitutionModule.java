package com.syvidex.features.liveness.institution.module;

import di.KoinModuleDsl;

import dsl.CoroutineScopes;

public abstract class LivenessInstitutionModule {
  /**
   * Built once when the class loads; getModule always returns this instance.
   */
  public static final KoinModuleDsl module = CoroutineScopes.module(LivenessInstitutionModuleKt$livenessInstitutionModule$1.INSTANCE);

  public static final KoinModuleDsl getModule() {
    return module;
  }
}
