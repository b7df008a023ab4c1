/*
 * Supplies, when invoked, the fixed inclusive port range 5555 to 5585.
 */
package com.syvidex.features.security.utils

import kotlin.ranges.IntRange

internal object PortAdbDefault : () -> IntRange {
  override fun invoke(): IntRange {
    return 5555..5585
  }
}
