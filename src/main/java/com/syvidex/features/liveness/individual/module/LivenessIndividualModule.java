package com.syvidex.features.liveness.individual.module;

import di.KoinModuleDsl;

import dsl.CoroutineScopes;

public abstract class LivenessIndividualModule {
  /**
   * Built once when the class loads; every caller of getModule shares this same module instance.
   */
  public static final KoinModuleDsl module = CoroutineScopes.module(LivenessIndividualModuleKt$livenessIndividualModule$1.INSTANCE);

  public static final KoinModuleDsl getModule() {
    return module;
  }
}
