/*
 * Declares a class whose private constructor and empty body allow no instances.
 */
package com.syvidex.route.base

@Suppress("UtilityClassWithPublicConstructor", "EmptyClassBlock")
public class NoInstances private constructor()
