package com.syvidex.features.security.module;

import di.KoinModuleDsl;

import dsl.CoroutineScopes;

public abstract class SecurityModule {
  /**
   * Created once at class load; getModule returns this shared instance.
   */
  public static final KoinModuleDsl module = CoroutineScopes.module(SecurityModuleKt$securityModule$1.INSTANCE);

  public static final KoinModuleDsl getModule() {
    return module;
  }
}
