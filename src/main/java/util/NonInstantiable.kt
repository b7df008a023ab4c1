/*
 * Declares a class with only a private constructor and no members, so no outside code can create
 * one.
 */
package util

class NonInstantiable private constructor()
