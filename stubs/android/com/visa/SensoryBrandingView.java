package com.visa;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the Visa Sensory Branding SDK's view, which no registry serves. It shows the
 * brand word on the backdrop colour, grows it in over one animation, gives the sound and haptic
 * feedback that were enabled, and then reports the end of the animation to the callback.
 */
public class SensoryBrandingView extends View {
    private static final long DURATION_MS = 1000L;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int backdropColor = Color.WHITE;
    private boolean hapticEnabled;
    private boolean soundEnabled;
    /**
     * The language code, checkmark mode and checkmark text are stored here but never read. onDraw
     * always draws the same word with no checkmark, whereas the Visa SDK uses these settings to
     * choose whether a checkmark is shown and in which language its text appears.
     */
    private String languageCode = "en";
    private CheckmarkMode checkmarkMode = CheckmarkMode.NONE;
    private CheckmarkTextOption checkmarkText = CheckmarkTextOption.SUCCESS;
    private float progress = 1f;

    public SensoryBrandingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.rgb(0x1a, 0x1f, 0x71));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setBackdropColor(int color) {
        backdropColor = color;
        invalidate();
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setHapticEnabled(boolean enabled) {
        hapticEnabled = enabled;
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public void setCheckmarkMode(CheckmarkMode mode) {
        checkmarkMode = mode;
    }

    public void setCheckmarkText(CheckmarkTextOption option) {
        checkmarkText = option;
    }

    /** Runs the animation once; the callback gets true when it ran to its end. */
    public void animate(Function1<? super Boolean, Unit> onEnd) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION_MS);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hapticEnabled) {
                    performHapticFeedback(HapticFeedbackConstants.CONFIRM);
                }
                if (soundEnabled) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                }
                onEnd.invoke(!cancelled);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backdropColor);
        textPaint.setTextSize(Math.min(getWidth(), getHeight()) * 0.3f * progress);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText("VISA", getWidth() / 2f, y, textPaint);
    }
}
