package com.syvidex.shared.keystore.module;

import org.koin.core.module.Module;

public abstract class KeystoreModule {

    public static final Module keystoreModule = KeystoreModuleKt.getKeystoreModule();

    public static final Module getKeystoreModule() {
        return keystoreModule;
    }
}
