package com.syvidex.features.settingenv.module;

import di.KoinModuleDsl;

import dsl.CoroutineScopes;

public abstract class SettingEnvModule {
  /**
   * Built once at class load and shared by all callers.
   */
  public static final KoinModuleDsl module = CoroutineScopes.module(FeatureSettingEnvModuleKt$featureSettingEnvModule$1.INSTANCE);

  public static final KoinModuleDsl getModule() {
    return module;
  }
}
