/*
 * An EditText that turns off the platform's own drawing aids and paints its cells itself in
 * onDraw, from the current text, its length and focus. A posted runnable flips cursorShown every
 * cursorDuration from attach to detach, and each flip triggers a redraw. cellWidth splits the
 * width evenly into cells and onMeasure reuses it for the height; the caret is pinned to the end
 * so digits fill the cells in order.
 */
package com.meldevel.pedestal_library.view.vcedittext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View.MeasureSpec
import androidx.appcompat.widget.AppCompatEditText
import com.meldevel.pedestal_library.R

/**
 * A code entry of `figures` digits: one cell per figure side by side, verCodeMargin apart, each
 * with its bottom line, the typed digit centred in it and a blinking cursor in the next empty
 * cell. The listener hears every change and, once all figures are typed, the whole code.
 */
class VerificationCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr), VerificationAction {

    /**
     * Sets the cell count, 4 by default; through the input filter it also caps the text length.
     */
    private val figures: Int
    private val verCodeMargin: Int
    private val bottomLineSelectedColor: Int
    private val bottomLineNormalColor: Int
    private val bottomLineHeight: Float
    private val selectedBackgroundColor: Int
    /**
     * Serves both as the blink period and as the delay before the first blink.
     */
    private val cursorDuration: Long
    private val cursorWidth: Float
    private val cursorColor: Int

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var cursorShown = true
    private var listener: VerificationAction.OnVerificationCodeChangedListener? = null

    private val blink = object : Runnable {
        override fun run() {
            cursorShown = !cursorShown
            invalidate()
            // The runnable reposts itself, so the loop runs until onDetachedFromWindow removes it.
            postDelayed(this, cursorDuration)
        }
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.VerCodeEditText)
        figures = a.getInteger(R.styleable.VerCodeEditText_figures, 4)
        verCodeMargin = a.getDimensionPixelSize(R.styleable.VerCodeEditText_verCodeMargin, 0)
        bottomLineSelectedColor = a.getColor(R.styleable.VerCodeEditText_bottomLineSelectedColor, currentTextColor)
        bottomLineNormalColor = a.getColor(R.styleable.VerCodeEditText_bottomLineNormalColor, Color.LTGRAY)
        bottomLineHeight = a.getDimension(R.styleable.VerCodeEditText_bottomLineHeight, dp(1f))
        selectedBackgroundColor = a.getColor(R.styleable.VerCodeEditText_selectedBackgroundColor, Color.TRANSPARENT)
        cursorDuration = a.getInteger(R.styleable.VerCodeEditText_cursorDuration, 500).toLong()
        cursorWidth = a.getDimension(R.styleable.VerCodeEditText_cursorWidth, dp(2f))
        cursorColor = a.getColor(R.styleable.VerCodeEditText_cursorColor, currentTextColor)
        a.recycle()

        // The cells are drawn here, so the platform's box, cursor and text selection are off.
        background = null
        isCursorVisible = false
        isLongClickable = false
        setTextIsSelectable(false)
        inputType = InputType.TYPE_CLASS_NUMBER
        // This replaces any filters set in XML, so no more than figures digits can be typed.
        filters = arrayOf(InputFilter.LengthFilter(figures))
    }

    override fun setOnVerificationCodeChangedListener(listener: VerificationAction.OnVerificationCodeChangedListener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Square cells unless the height is fixed.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // For example, a measured width of 400 with no padding, margin 0 and 4 figures gives a
            // height of 100.
            setMeasuredDimension(measuredWidth, cellWidth(measuredWidth))
        }
    }

    override fun onDraw(canvas: Canvas) {
        val code = text?.toString() ?: ""
        val cell = cellWidth(width).toFloat()
        val current = code.length
        paint.textSize = textSize
        paint.textAlign = Paint.Align.CENTER
        for (i in 0 until figures) {
            // For example, cell 100 and margin 20 put cell 2 at paddingLeft + 240.
            val left = paddingLeft + i * (cell + verCodeMargin)
            val right = left + cell
            // The selected cell is the first empty one, and only while the view has focus; once
            // every figure is typed, current equals figures and no cell is selected.
            val selected = i == current && isFocused
            if (selected) {
                paint.color = selectedBackgroundColor
                canvas.drawRect(left, 0f, right, height.toFloat(), paint)
            }
            paint.color = if (selected) bottomLineSelectedColor else bottomLineNormalColor
            canvas.drawRect(left, height - bottomLineHeight, right, height.toFloat(), paint)
            if (i < current) {
                paint.color = currentTextColor
                // Subtracting half of ascent plus descent centres the glyph vertically on the
                // middle of the view.
                val baseline = height / 2f - (paint.descent() + paint.ascent()) / 2f
                canvas.drawText(code, i, i + 1, left + cell / 2f, baseline, paint)
            }
            if (selected && cursorShown) {
                paint.color = cursorColor
                // The cursor is half the view's height, centred both ways within the cell.
                val cursorHeight = height / 2f
                canvas.drawRect(
                    left + cell / 2f - cursorWidth / 2f, (height - cursorHeight) / 2f,
                    left + cell / 2f + cursorWidth / 2f, (height + cursorHeight) / 2f, paint
                )
            }
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Also called from EditText's constructor, before this class's fields are set.
        val code = text ?: return
        listener?.onVerCodeChanged(code, start, lengthBefore, lengthAfter)
        // This fires each time the length reaches figures, so deleting and retyping the last digit
        // reports completion again.
        if (figures > 0 && code.length == figures) {
            listener?.onInputCompleted(code)
        }
        // Redraws because the cells are painted from the text rather than by the platform's text
        // rendering.
        invalidate()
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // The caret always stays after the last digit.
        val length = text?.length ?: return
        if (selStart != length || selEnd != length) {
            // setSelection calls back into this method, which then finds the caret already at the
            // end and stops.
            setSelection(length)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(blink, cursorDuration)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(blink)
        super.onDetachedFromWindow()
    }

    private fun cellWidth(totalWidth: Int): Int {
        // This uses integer division: width 460 with no padding, margin 20 and 4 figures gives
        // (460 - 60) / 4 = 100; a negative result is raised to 0.
        val usable = totalWidth - paddingLeft - paddingRight - verCodeMargin * (figures - 1)
        return (usable / figures).coerceAtLeast(0)
    }

    /**
     * Converts density-independent pixels to pixels for the size defaults read in init.
     */
    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
