/*
 * Adds no members to BaseTracker; TrackerHelper reports errors through this type.
 */
package com.syvidex.core.tracker

interface ExternalTracker : BaseTracker
