package com.syvidex.shared.aws.module;

import di.KoinModuleDsl;

import dsl.CoroutineScopes;

public abstract class AwsModuleProvider {
    /**
     * The module is built once when the class loads, so every caller gets the same instance.
     */
    public static final KoinModuleDsl awsModule = CoroutineScopes.module(AwsModuleKt$awsModule$1.INSTANCE);

    public static final KoinModuleDsl getAwsModule() {
        return awsModule;
    }
}
