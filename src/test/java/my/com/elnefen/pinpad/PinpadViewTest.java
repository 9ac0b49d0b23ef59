package my.com.elnefen.pinpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import my.com.elnefen.sspog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import sspog.SSPOGService;

// a plain Application: these SDK parts run without the app's start-up
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinpadViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void paramsGetTheirDefaults() {
        PinpadParam param = PinpadParam.Builder.create().setFormattedAmount("12.50").build();
        assertEquals(0xFF99AD1F, param.getDrawableBtnOKColor());
        assertEquals(60, param.getTimeout());
        assertEquals(4, param.getPlaceholderCount());
        PinpadParam set = PinpadParam.Builder.create().setTimeout(30).setPlaceholderCount(6).setDrawableBtnOKColor(-1).build();
        assertEquals(30, set.getTimeout());
        assertEquals(6, set.getPlaceholderCount());
        assertEquals(-1, set.getDrawableBtnOKColor());
    }

    @Test
    public void pinpadShowsTheAmountFollowsKeysAndCancels() {
        PinpadView view = new PinpadView(context, PinpadParam.Builder.create()
                .setFormattedAmount("12.50").setCurrency("MYR").build());
        assertEquals("12.50", text(view, R.id.pin_entry_tv_amount));
        assertEquals("MYR", text(view, R.id.pin_entry_tv_currency_front));
        assertEquals(View.GONE, view.findViewById(R.id.pin_entry_layout_spannable_amount).getVisibility());
        ViewGroup dots = view.findViewById(R.id.pin_entry_layout_pin_display);
        assertEquals(0, filled(dots, 4));

        ViewGroup keypad = (ViewGroup) ((ViewGroup) view.findViewById(R.id.pin_entry_layout_keypad)).getChildAt(0);
        key(keypad, 0, 0).performClick();
        key(keypad, 0, 1).performClick();
        assertEquals(2, filled(dots, 4));
        for (int i = 0; i < 3; i++) {
            key(keypad, 3, 1).performClick();
        }
        assertEquals(5, filled(dots, 5));
        key(keypad, 3, 0).performClick();
        assertEquals(0, filled(dots, 4));

        view.findViewById(R.id.pin_entry_cancel_button).performClick();
        assertTrue(SSPOGService.getInstance().isPinCancelled());
    }

    @Test
    public void spannableAmountAndTrailingCurrency() {
        PinpadView spannable = new PinpadView(context, PinpadParam.Builder.create()
                .setSpannableFormattedAmount(new SpannableString("RM 9.00")).setPinEntryMessage("PIN please").build());
        assertEquals(View.VISIBLE, spannable.findViewById(R.id.pin_entry_layout_spannable_amount).getVisibility());
        assertEquals(View.GONE, spannable.findViewById(R.id.pin_entry_layout_amount).getVisibility());
        assertEquals("RM 9.00", text(spannable, R.id.pin_entry_tv_spannable_amount));
        assertEquals("PIN please", text(spannable, R.id.pin_entry_tv_enter_pin));

        PinpadView back = new PinpadView(context, PinpadParam.Builder.create()
                .setFormattedAmount("9.00").setCurrency("RM").setCurrencyDisplayBack(true).build());
        assertEquals("RM", text(back, R.id.pin_entry_tv_currency_back));
        assertEquals(View.GONE, back.findViewById(R.id.pin_entry_tv_currency_front).getVisibility());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View key(ViewGroup keypad, int row, int col) {
        return ((ViewGroup) keypad.getChildAt(row)).getChildAt(col);
    }

    // checks the row holds `size` dots and returns how many of them are filled
    private static int filled(ViewGroup dots, int size) {
        assertEquals(size, dots.getChildCount());
        int count = 0;
        for (int i = 0; i < size; i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.custom_img_dot) {
                count++;
            }
        }
        return count;
    }
}
