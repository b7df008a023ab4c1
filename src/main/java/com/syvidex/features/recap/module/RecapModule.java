/*
 * Publishes the Koin module from getRecapModule as a static field and getter.
 */
package com.syvidex.features.recap.module;

import org.koin.core.module.Module;

public abstract class RecapModule {
  public static final Module module = RecapModuleKt.getRecapModule();

  public static final Module getModule() {
    return module;
  }
}
