package callback

/**
 * What data binding generates as `OnClickListener.Listener`: the binding that owns the click ids.
 */
interface ClickHandler {
    fun _internalCallbackOnClick(sourceId: Int)
}
