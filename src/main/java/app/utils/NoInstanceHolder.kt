/*
 * Class with a private constructor and no members, so nothing outside it can instantiate it.
 */
package app.utils

class NoInstanceHolder private constructor()
