package coroutines.suppression

open class SuppressionBridge {
  /**
   * Reflectively invokes Throwable.addSuppressed() when that method is available.
   */
  open fun addSuppressed(cause: Throwable, exception: Throwable) {
    @Suppress(
        "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    // Does nothing when the method was not found.
    SuppressedExceptionSupport.addSuppressedMethod?.invoke(cause, exception)
  }
}
