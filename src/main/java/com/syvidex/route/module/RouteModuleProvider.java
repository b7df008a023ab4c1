package com.syvidex.route.module;

import di.KoinModuleDsl;

import dsl.CoroutineScopes;

public abstract class RouteModuleProvider {
    public static final KoinModuleDsl routeModule = CoroutineScopes.module(RouteModuleKt$routeModule$1.INSTANCE);

    public static final KoinModuleDsl getRouteModule() {
        return routeModule;
    }
}
