package com.evnemex.mcss.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One input row of the log-in and password screens: an icon and its EditText side by side. The
 * screens switch its background and elevation to show which row has the focus.
 */
public class InputLayout extends LinearLayout {

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
