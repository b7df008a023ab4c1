package com.syvidex.route.navigation;

/**
 * Marker interface with no members, used only for its type.
 */
public interface NavigationTarget {
}
