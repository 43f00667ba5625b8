/*
 * Builds a label with a notification dot entirely in code. A TextView shows a translated string,
 * and an ImageView is laid out to its right and lifted by a negative top margin. The dot starts
 * invisible. Callers toggle it with showDot and hideDot, and setTextView can replace the text with
 * a string resource.
 */
package com.brironia.app.feedback_help.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.obrinex.globalapp.multilang.setvalue.LanguageManager
import com.obrinex.utils.StringUtils
import com.brironia.app.feedback_help.R

class FeedBackView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs,defStyleAttr) {

    private lateinit var textView: TextView
    private lateinit var dot: ImageView

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Text view
        textView = TextView(context)
        val textViewParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        textView.text = getLocalizedText("feedback_mine_button")
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.c_8da9c0))
        // The dot's RIGHT_OF rule below refers to this same framework id, so the two must stay
        // equal or the dot loses its anchor.
        textView.id = android.R.id.icon
        addView(textView, textViewParams)

        // Dot view
        dot = ImageView(context)
        dot.setImageResource(R.drawable.shape_oval_f95786)
        val dotViewParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // Position dot next to text
        dotViewParams.addRule(RIGHT_OF, android.R.id.icon)
        // Adjust the top margin to move the dot up
        dotViewParams.setMargins(
            0,
            -context.resources.getDimensionPixelSize(R.dimen.y12),
            0,
            0
        )

        dot.id = R.id.dot// Assign unique ID
        addView(dot, dotViewParams)

        // Hide dot by default
        dot.visibility = INVISIBLE
    }
    /**
     * Reads the key from the LanguageManager translation map and passes the result through
     * StringUtils.trimNull; a key with no entry gives a null lookup.
     */
    fun getLocalizedText(key: String?): String? = StringUtils.trimNull(
        LanguageManager.getInstance().translations[key]
    )

    fun hideDot() {
        dot.visibility = View.INVISIBLE
    }
    fun showDot() {
        dot.visibility = View.VISIBLE
    }
    /**
     * Overrides the translated text assigned during construction.
     */
    fun setTextView(resId: Int) {
        textView.setText(resId)
    }
}
