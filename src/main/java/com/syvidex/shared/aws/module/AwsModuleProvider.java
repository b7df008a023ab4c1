/*
 * Exposes the AWS Koin Module, built once at class initialization, through a field and a getter.
 */
package com.syvidex.shared.aws.module;

import org.koin.core.module.Module;

public abstract class AwsModuleProvider {
    public static final Module awsModule = AwsModuleKt.getAwsModule();

    public static final Module getAwsModule() {
        return awsModule;
    }
}
