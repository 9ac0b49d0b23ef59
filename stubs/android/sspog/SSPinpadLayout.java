/*
 * Stand-in for the secure PIN-on-glass SDK's keypad (a secure input device, not rebuilt): a plain
 * keypad of digit keys, clear and OK. It keeps the digits and tells its delegate how many there are
 * after each press.
 */
package sspog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class SSPinpadLayout extends LinearLayout {
    private final StringBuilder pin = new StringBuilder();
    private KeypadViewDelegate delegate;
    private int okIcon;
    private int okColor;
    private int clearIcon;

    public SSPinpadLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setDelegate(KeypadViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setKeypadViewDrawable(int okIcon, int okColor, int clearIcon, Drawable background, boolean fallback) {
        this.okIcon = okIcon;
        this.okColor = okColor;
        this.clearIcon = clearIcon;
        setBackground(background);
    }

    // The PAN token belongs to the secure PIN block, which this stand-in does not build.
    public void drawUI(byte[] panToken) {
        removeAllViews();
        String keys = "123456789C0K";
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int col = 0; col < 3; col++) {
                char key = keys.charAt(row * 3 + col);
                android.view.View button;
                if (key == 'C' || key == 'K') {
                    ImageButton image = new ImageButton(getContext());
                    image.setImageResource(key == 'C' ? clearIcon : okIcon);
                    if (key == 'K') {
                        image.setBackgroundTintList(ColorStateList.valueOf(okColor));
                    }
                    button = image;
                } else {
                    Button digit = new Button(getContext());
                    digit.setText(String.valueOf(key));
                    button = digit;
                }
                button.setOnClickListener(v -> press(key));
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(line);
        }
    }

    private void press(char key) {
        if (key == 'C') {
            pin.setLength(0);
        } else if (key != 'K') {
            pin.append(key);
        } else {
            return;
        }
        if (delegate != null) {
            delegate.keypadViewDidOnClicked(pin.length());
        }
    }
}
