/*
 * Builds its whole view in code: a vertical, centred layout holding a progress bar and, when a
 * message is given, a white, centred TextView under it. This sits in a window with no title and a
 * transparent background. Because back-press cancel and outside-touch cancel are both turned off,
 * only a dismiss call from code removes it.
 */
package com.evnemex.mcss.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner, with an optional message below it, that the user cannot dismiss; the caller
 * dismisses it when its work ends.
 */
public class LoadingDialog extends Dialog {

    /**
     * Delegates with a null message, which shows the spinner alone.
     */
    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String msg) {
        super(context);
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp turned into pixels, for example 72 pixels of padding at a density of 3.0.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        // Both null and empty strings skip the TextView, so no empty line sits under the spinner.
        if (msg != null && msg.length() > 0) {
            TextView tvMsg = new TextView(context);
            tvMsg.setText(msg);
            // The white text is drawn straight over whatever shows through the transparent window.
            tvMsg.setTextColor(Color.WHITE);
            tvMsg.setGravity(Gravity.CENTER);
            layout.addView(tvMsg);
        }
        setContentView(layout);
        // The window is checked for null before its background is replaced.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
