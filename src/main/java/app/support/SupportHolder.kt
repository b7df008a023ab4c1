/*
 * Declares an empty class whose private constructor blocks creating instances from outside.
 */
package app.support

class SupportHolder private constructor()
