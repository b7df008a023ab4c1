/*
 * Exposes the Koin module from getFeatureSettingEnvModule as a static field created when the class
 * loads.
 */
package com.syvidex.features.settingenv.module;

import org.koin.core.module.Module;

public abstract class SettingEnvModule {
  public static final Module module = FeatureSettingEnvModuleKt.getFeatureSettingEnvModule();

  public static final Module getModule() {
    return module;
  }
}
