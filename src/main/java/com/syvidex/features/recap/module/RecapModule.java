package com.syvidex.features.recap.module;

import di.KoinModuleDsl;

import dsl.CoroutineScopes;

public abstract class RecapModule {
  /**
   * Created once at class load and shared by all callers.
   */
  public static final KoinModuleDsl module = CoroutineScopes.module(RecapModuleKt$recapModule$1.INSTANCE);

  public static final KoinModuleDsl getModule() {
    return module;
  }
}
