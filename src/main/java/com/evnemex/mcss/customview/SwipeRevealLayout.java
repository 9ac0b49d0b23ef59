/*
 * Hands touch handling to a ViewDragHelper. onInterceptTouchEvent and onTouchEvent feed it events,
 * and its callback lets it capture only the main view, keeps it between minus the secondary view's
 * width and 0, and on release settles it at one of those two ends. computeScroll keeps the settle
 * animation moving frame by frame. The current position is kept in mainLeft, so that onLayout,
 * which puts children back at their layout place, can shift the main view again. At least two
 * children are needed, because both child indexes are read.
 */
package com.evnemex.mcss.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row whose main view (the second child) slides left to reveal the view behind it (the first
 * child, placed at the right edge), e.g. a delete button. A release past half of the hidden view's
 * width opens the row, anything less closes it.
 */
public class SwipeRevealLayout extends FrameLayout {
    private final ViewDragHelper dragHelper;
    /**
     * When true, no new drag can start; a drag already captured and close() still work.
     */
    private boolean dragLocked;
    /**
     * Left edge of the main view as last reported by the drag helper, from minus the secondary
     * view's width to 0. It is applied again as an offset after each layout.
     */
    private int mainLeft;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sensitivity 1f keeps the helper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // The secondary view is never dragged; a touch on it is left to its own click
                // handling.
                return !dragLocked && child == getMainView();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Example: with an 80-pixel secondary view, a drag to -120 is held at -80 and a
                // drag to 15 at 0, so the row only opens leftwards and only by that width.
                return Math.max(-getSecondaryView().getWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets the helper take horizontal drags that start over clickable
                // children of the main view.
                return getSecondaryView().getWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Stored so that onLayout can put the main view back where it was if a layout pass
                // happens mid-drag or while open.
                mainLeft = left;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Velocity is ignored. With an 80-pixel secondary view the half is 40, so a
                // release at -41 opens to -80 and a release at -40 closes to 0.
                boolean open = releasedChild.getLeft() < -getSecondaryView().getWidth() / 2;
                // settleCapturedViewAt only starts the animation; the invalidate leads to
                // computeScroll, which moves the view each frame.
                dragHelper.settleCapturedViewAt(open ? -getSecondaryView().getWidth() : 0, releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }
        });
    }

    public void setDragLocked(boolean dragLocked) {
        this.dragLocked = dragLocked;
    }

    /**
     * With animation, the view slides back through computeScroll and mainLeft follows each step.
     * Without it, any drag or settle is stopped and the view jumps to 0 at once.
     */
    public void close(boolean animation) {
        View main = getMainView();
        if (animation) {
            dragHelper.smoothSlideViewTo(main, 0, main.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            // Offsets by minus the current left, so a view at -80 moves by +80 to 0. mainLeft is
            // reset by hand because offsetLeftAndRight does not go through the drag callback.
            main.offsetLeftAndRight(-main.getLeft());
            mainLeft = 0;
        }
    }

    private View getSecondaryView() {
        return getChildAt(0);
    }

    private View getMainView() {
        return getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View secondary = getSecondaryView();
        int end = right - left - getPaddingRight();
        // FrameLayout's own layout left the secondary view in its default place. It is moved so
        // its right edge meets the right padding, keeping its measured width and its top and
        // bottom.
        secondary.layout(end - secondary.getMeasuredWidth(), secondary.getTop(), end, secondary.getBottom());
        // Without this, any layout pass would snap an open or dragged row back to closed, since
        // super.onLayout puts the main view at its layout position.
        getMainView().offsetLeftAndRight(mainLeft);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true claims the gesture, so later move and up events also reach the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps asking for frames until the settle animation reports it is finished.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
