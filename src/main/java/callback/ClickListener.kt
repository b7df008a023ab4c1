package callback

import android.view.View

/**
 * What data binding generates as `OnClickListener`: hands each click to its binding with the
 * listener's source id.
 */
class ClickListener(private val handler: ClickHandler, private val sourceId: Int) : View.OnClickListener {
    override fun onClick(view: View?) = handler._internalCallbackOnClick(sourceId)
}
