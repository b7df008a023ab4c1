/*
 * Exposes the route Koin Module, created once at class initialization, through a static field and
 * getter.
 */
package com.syvidex.route.module;

import org.koin.core.module.Module;

public abstract class RouteModuleProvider {
    public static final Module routeModule = RouteModuleKt.getRouteModule();

    public static final Module getRouteModule() {
        return routeModule;
    }
}
