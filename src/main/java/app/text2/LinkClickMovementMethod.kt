package app.text2

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Passes the URL of a tapped [URLSpan] to the listener. The listener returns true when it has handled the click.
 */
class LinkClickMovementMethod(
    private val onLinkClickedListener: (url: String) -> Boolean
) : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                var x = event.x.toInt()
                var y = event.y.toInt()
                // Moves touch coordinates into layout text space by removing padding and adding
                // the scroll offset.
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop
                x += widget.scrollX
                y += widget.scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                // A zero-width range at the touched offset returns spans covering that character;
                // only the first one is used.
                val annotations = buffer.getSpans(off, off, URLSpan::class.java)
                if (annotations.isNotEmpty()) {
                    val url = annotations[0].getURL()
                    if (onLinkClickedListener.invoke(url)) return true

                    // Fall back to the default handling when the listener did not handle the click
                    return super.onTouchEvent(widget, buffer, event)
                }
            }
        }
        // Other actions, and taps that hit no link, keep the default link handling.
        return super.onTouchEvent(widget, buffer, event)
    }
}
