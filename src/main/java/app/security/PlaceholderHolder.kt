/*
 * Declares an empty class; BaseEvent's companion creates one and discards it.
 */
package app.security

class PlaceholderHolder
