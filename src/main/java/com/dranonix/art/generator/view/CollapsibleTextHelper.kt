package com.dranonix.art.generator.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.DimenRes
import com.dranonix.unidream.ai.drawing.R

/**
 * Shows a long text folded to a number of lines, ending in "… more" in a highlight colour and
 * leaving room at the line's end (for a button beside it); a tap on the text unfolds it.
 */
class CollapsibleTextHelper(private val context: Context) {
    private var maxLines = Int.MAX_VALUE
    private var endSpace = 0
    private var highlightColor = Color.WHITE

    fun setMaxLines(maxLines: Int): CollapsibleTextHelper {
        this.maxLines = maxLines
        return this
    }

    fun setEndSpaceRes(@DimenRes res: Int): CollapsibleTextHelper {
        endSpace = context.resources.getDimensionPixelSize(res)
        return this
    }

    fun setHighlightColor(color: String): CollapsibleTextHelper {
        highlightColor = Color.parseColor(color)
        return this
    }

    /** listener runs when the reader unfolds the text. */
    fun show(textView: TextView, text: String, listener: Runnable?) {
        textView.text = text
        textView.post {
            val layout = textView.layout ?: return@post
            if (layout.lineCount <= maxLines) return@post
            val more = "… " + context.getString(R.string.collapsible_more)
            val lastStart = layout.getLineStart(maxLines - 1)
            val lastLine = text.substring(lastStart, layout.getLineEnd(maxLines - 1)).trimEnd('\n')
            val room = textView.width - textView.paddingLeft - textView.paddingRight - endSpace -
                    textView.paint.measureText(more)
            val fit = textView.paint.breakText(lastLine, true, room.coerceAtLeast(0f), null)
            val folded = SpannableStringBuilder(text.substring(0, lastStart + fit)).append(more)
            folded.setSpan(ForegroundColorSpan(highlightColor), folded.length - more.length, folded.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = folded
            textView.setOnClickListener {
                textView.setOnClickListener(null)
                textView.text = text
                listener?.run()
            }
        }
    }
}
