/*
 * Declares an empty class whose private constructor blocks creating instances.
 */
package com.syvidex.libs.firebase.initializer

class FirebaseInitializer private constructor()
