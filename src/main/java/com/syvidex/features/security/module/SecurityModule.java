/*
 * Provides the Koin module from getSecurityModule, built once and returned by getModule.
 */
package com.syvidex.features.security.module;

import org.koin.core.module.Module;

public abstract class SecurityModule {
  public static final Module module = SecurityModuleKt.getSecurityModule();

  public static final Module getModule() {
    return module;
  }
}
