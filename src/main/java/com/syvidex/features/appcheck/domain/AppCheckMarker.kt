/*
 * An empty marker interface, which callers cast to the concrete repository before use.
 */
package com.syvidex.features.appcheck.domain

interface AppCheckMarker
