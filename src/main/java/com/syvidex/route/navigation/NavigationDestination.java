/*
 * Marker subtype of NavigationTarget; it declares no members of its own.
 */
package com.syvidex.route.navigation;

public interface NavigationDestination extends NavigationTarget {
}
