package com.autofit.et.lib;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Stand-in for the AutoFitEditText library (com.autofit.et.lib), which no registry serves: an
 * EditText that shrinks its text size until the text fits its width, and grows it back up to the
 * size it was given when the text gets shorter.
 */
public class AutoFitEditText extends androidx.appcompat.widget.AppCompatEditText {
    private static final float MIN_TEXT_SIZE_PX = 8f;
    private float maxTextSize;
    private final Paint measurePaint = new Paint();

    public AutoFitEditText(Context context) {
        this(context, null);
    }

    public AutoFitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoFitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fit(w);
        }
    }

    private void fit(int width) {
        // Called from the super constructor's setText too, before maxTextSize is set.
        if (maxTextSize == 0f) {
            return;
        }
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        String text = getText() == null ? "" : getText().toString();
        measurePaint.set(getPaint());
        float size = maxTextSize;
        measurePaint.setTextSize(size);
        while (size > MIN_TEXT_SIZE_PX && measurePaint.measureText(text) > available) {
            size -= 1f;
            measurePaint.setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
