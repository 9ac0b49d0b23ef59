package com.evnemex.mcss.calendar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Draws the chosen days of the query calendar, a single day or each day of a range, as a circle in
 * the query screen's accent colour.
 */
public class SelectionDecorator implements DayViewDecorator {

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#1ba8b8"));
        StateListDrawable selection = new StateListDrawable();
        selection.addState(new int[]{android.R.attr.state_checked}, circle);
        selection.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        view.setSelectionDrawable(selection);
    }
}
