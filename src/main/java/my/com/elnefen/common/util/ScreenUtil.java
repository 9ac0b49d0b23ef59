package my.com.elnefen.common.util;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtil {

    public static float dpToPixels(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The screen's smallest width in dp, which the callers compare with 360 and 600. The second
     * argument is the callers' request code and does not change the answer.
     */
    public static float getDeviceScreenInfo(Context context, int request) {
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }
}
