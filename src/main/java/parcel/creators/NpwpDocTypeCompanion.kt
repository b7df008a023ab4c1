/*
 * Declares an empty singleton with no members in this package.
 */
package parcel.creators

object NpwpDocTypeCompanion
