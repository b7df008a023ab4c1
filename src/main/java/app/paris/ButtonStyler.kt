/*
 * Applies a ButtonStyleSpec's attributes to a TextView through a holder wrapped around it. In d,
 * each attribute read is guarded by typedArray.n on the same index. Most values are set on the
 * view at once. Drawables, input type, single-line state, typeface and text style are first
 * gathered on the holder and resolved together after all reads, because each of them depends on
 * another. The holder's drawable and input-type fields are cleared once used.
 */
package app.paris

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputType
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.v_2
import app.text.ButtonStyleSpec
import com.airbnb.paris.b_2
import com.airbnb.paris.typed_array_wrappers.c_2
import styling.ViewStyleApplier
import view.style.TextViewHolder

/**
 * Custom Paris' style applier that includes font-family support.
 */
internal class ButtonStyler(
    view: TextView
) : b_2<TextViewHolder, TextView>(TextViewHolder(view)) {

    override fun b(style: ButtonStyleSpec) {
        ViewStyleApplier(b).a(style)
    }


    override fun c(): IntArray {
        return com.airbnb.paris.a_2.a
    }

    override fun d(style: ButtonStyleSpec, typedArray: c_2) {
        b.context.resources
        val textViewCompatHolder = a
        // The text appearance is applied first, so any attribute set below overrides what it sets.
        if (typedArray.n(0)) {
            textViewCompatHolder.view.setTextAppearance(
                typedArray.k(0)
            )
        }
        // The four drawables only go into the holder here; they reach the view in one call after
        // all reads.
        if (typedArray.n(16)) {
            textViewCompatHolder.drawableBottom = typedArray.d(16)
        }
        if (typedArray.n(17)) {
            textViewCompatHolder.drawableLeft = typedArray.d(17)
        }
        if (typedArray.n(18)) {
            textViewCompatHolder.drawableRight = typedArray.d(18)
        }
        if (typedArray.n(15)) {
            textViewCompatHolder.drawableTop = typedArray.d(15)
        }
        if (typedArray.n(19)) {
            textViewCompatHolder.view.setCompoundDrawablePadding(typedArray.c(19))
        }
        if (typedArray.n(5)) {
            val ellipsize = typedArray.i(5)
            // Only 1 to 4 are accepted, so 3 gives END. A 0 or any other value throws
            // IllegalStateException and stops the rest of the styling.
            val where = when (ellipsize) {
                1 -> TextUtils.TruncateAt.START
                2 -> TextUtils.TruncateAt.MIDDLE
                3 -> TextUtils.TruncateAt.END
                4 -> TextUtils.TruncateAt.MARQUEE
                else -> throw IllegalStateException("Invalid value for ellipsize. $ellipsize")
            }
            textViewCompatHolder.view.setEllipsize(where)
        }
        if (typedArray.n(24)) {
            textViewCompatHolder.typeface = typedArray.f()
        }
        if (typedArray.n(10)) {
            textViewCompatHolder.view.setHint(typedArray.m(10))
        }
        if (typedArray.n(22)) {
            val inputType = typedArray.i(22)
            // The input type is kept on the holder as well as set on the view, because the
            // single-line and password steps below read it back.
            textViewCompatHolder.inputType = inputType
            textViewCompatHolder.view.inputType = inputType
        }
        if (typedArray.n(6)) {
            textViewCompatHolder.view.setGravity(typedArray.i(6))
        }
        if (typedArray.n(25)) {
            textViewCompatHolder.view.setLetterSpacing(typedArray.e(25))
        }
        if (typedArray.n(12)) {
            textViewCompatHolder.view.setLines(typedArray.i(12))
        }
        if (typedArray.n(20)) {
            // This sets the extra spacing and keeps the current multiplier. The multiplier block
            // below reads this extra back, so when both are present both survive.
            textViewCompatHolder.view.setLineSpacing(
                typedArray.c(20).toFloat(),
                textViewCompatHolder.view.lineSpacingMultiplier
            )
        }
        if (typedArray.n(21)) {
            textViewCompatHolder.view.setLineSpacing(
                textViewCompatHolder.view.lineSpacingExtra,
                typedArray.e(21)
            )
        }
        if (typedArray.n(11)) {
            textViewCompatHolder.view.setMaxLines(typedArray.i(11))
        }
        if (typedArray.n(13)) {
            textViewCompatHolder.view.setMinLines(typedArray.i(13))
        }
        if (typedArray.n(7)) {
            textViewCompatHolder.view.setMaxWidth(typedArray.c(7))
        }
        if (typedArray.n(8)) {
            textViewCompatHolder.view.setMinWidth(typedArray.c(8))
        }
        if (typedArray.n(14)) {
            // The value is only stored here; it is applied after the input type is known.
            textViewCompatHolder.singleLine = typedArray.a(14)
        }
        if (typedArray.n(9)) {
            textViewCompatHolder.view.setText(typedArray.m(9))
        }
        if (typedArray.n(23)) {
            textViewCompatHolder.view.isAllCaps = typedArray.a(23)
        }
        if (typedArray.n(3)) {
            val colorStateList = typedArray.b(3)
            // A null color list falls back to black. The hint color below is passed on as it is,
            // null included.
            textViewCompatHolder.view.setTextColor(colorStateList ?: ColorStateList.valueOf(Color.BLACK))
        }
        if (typedArray.n(4)) {
            val colorStateList = typedArray.b(4)
            textViewCompatHolder.view.setHintTextColor(colorStateList)
        }
        if (typedArray.n(1)) {
            // The size is set in raw pixels.
            textViewCompatHolder.view.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.c(1).toFloat())
        }
        if (typedArray.n(2)) {
            textViewCompatHolder.textStyle = typedArray.i(2)
        }
        if (typedArray.n(26)) {
            v_2.d(textViewCompatHolder.view, typedArray.c(26)
            )
        }
        // Any slot the holder left null keeps the drawable the view already has there, in the
        // order left, top, right, bottom.
        val drawables = textViewCompatHolder.view.compoundDrawables
        val left =
            if (textViewCompatHolder.drawableLeft == null) drawables[0] else textViewCompatHolder.drawableLeft
        val top =
            if (textViewCompatHolder.drawableTop == null) drawables[1] else textViewCompatHolder.drawableTop
        val right =
            if (textViewCompatHolder.drawableRight == null) drawables[2] else textViewCompatHolder.drawableRight
        val bottom =
            if (textViewCompatHolder.drawableBottom == null) drawables[3] else textViewCompatHolder.drawableBottom
        textViewCompatHolder.view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        // Clearing the slots keeps one apply from carrying drawables into the next.
        textViewCompatHolder.drawableLeft = null
        textViewCompatHolder.drawableTop = null
        textViewCompatHolder.drawableRight = null
        textViewCompatHolder.drawableBottom = null
        // This runs only when a single-line value was stored. If an input type was also set, it
        // replaces that value. For example, TYPE_CLASS_TEXT or TYPE_TEXT_FLAG_MULTI_LINE masks to
        // itself and matches, so singleLine becomes false; any other type gives true.
        if (textViewCompatHolder.singleLine != null) {
            val inputType = textViewCompatHolder.inputType
            if (inputType != null) {
                // A multi-line text input type overrides the single-line setting
                textViewCompatHolder.singleLine =
                    (inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_TEXT_FLAG_MULTI_LINE)) !=
                        (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            }
            textViewCompatHolder.view.setSingleLine(textViewCompatHolder.singleLine!!)
        }
        var textViewType = textViewCompatHolder.inputType
        if (textViewType != null) {
            // Only the class and variation bits are kept, so extra flags cannot defeat the
            // comparison. In Kotlin the infix or binds tighter than ==, so each test compares
            // against the combined value.
            textViewType = textViewType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
            if (textViewType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                || textViewType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || textViewType == InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            ) {
                textViewCompatHolder.view.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
        }
        // The input type is cleared after both uses, so the next apply starts without one.
        textViewCompatHolder.inputType = null
        var typeface = textViewCompatHolder.typeface
        // When only a text style was given, the view's current typeface is reused. When only a
        // typeface was given, its own style is kept.
        if (typeface != null || textViewCompatHolder.textStyle != null) {
            if (typeface == null) {
                typeface = textViewCompatHolder.view.getTypeface()
            }
            val style = textViewCompatHolder.textStyle ?: typeface!!
                .style
            textViewCompatHolder.view.setTypeface(
                Typeface.create(
                    typeface,
                    style
                ),
                style
            )
        }

    }

    override fun e(style: ButtonStyleSpec, typedArray: c_2) {
        b.context.resources
    }
}
