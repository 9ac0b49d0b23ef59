package com.evnemex.mcss.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * One input row of the log-in and password screens: an icon and its EditText side by side. The
 * screens switch its background and elevation to show which row has the focus. While the row has
 * a click listener, a tap anywhere on it (its EditText too) goes to that listener.
 */
public class InputLayout extends LinearLayout {

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return hasOnClickListeners() || super.onInterceptTouchEvent(ev);
    }
}
