/*
 * Builds a PIN entry screen from a PinpadParam: an amount area (rich text, or plain amount with
 * currency before or after), an optional message, a cancel button, a row of dot indicators and an
 * SSPinpadLayout keypad. The two-argument constructor copies the parameters, then initViews
 * inflates the layout and wires each part. The keypad reports the entered digit count through
 * keypadViewDidOnClicked, which redraws the dot row as filled dots followed by placeholders up to
 * placeholderCount. Cancel forwards to SSPOGService.cancelPinSDK().
 */
package my.com.elnefen.pinpad;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import my.com.elnefen.common.util.PropertiesUtilDecoder;
import my.com.elnefen.common.util.ScreenUtil;
import my.com.elnefen.sspog.R;

import sspog.KeypadViewDelegate;
import sspog.SSPOGService;
import sspog.SSPinpadLayout;

public class PinpadView extends FrameLayout implements KeypadViewDelegate {
    private String amount;
    private String currency;
    private boolean currencyDisplayBack;
    private byte[] panToken;
    private Context parentContext;
    private LinearLayout layoutAmount;
    private LinearLayout layoutKeypad;
    private LinearLayout layoutPin;
    private ImageButton btnCancel;
    private boolean isFallbackMode;
    private int placeholderCount;
    private String pinEntryMessage;
    private LinearLayout layoutSpannableAmount;
    private TextView tvPINEntryMessage;
    private SpannableString spannableAmount;

    /**
     * These sizes match the 20, 24 and 40 dp literals that createButtonLayoutParams uses directly.
     */
    private final int btnHeightDefaultInDp = 20;
    private final int btnHeightSW360InDp = 24;
    private final int btnHeightSW600InDp = 40;
    private int drawableBtnOKColor;

    /**
     * Builds no views, so layoutPin stays null; keypadViewDidOnClicked relies on the views that
     * only the other constructor creates.
     */
    public PinpadView(Context context) {
        super(context);
        this.parentContext = context;
    }

    /**
     * pinpadParam must be non-null, and every value is copied before initViews because initViews
     * reads these fields.
     */
    public PinpadView(Context context, PinpadParam pinpadParam) {
        super(context);
        this.parentContext = context;
        this.spannableAmount = pinpadParam.getSpannableFormattedAmount();
        this.amount = pinpadParam.getFormattedAmount();
        this.panToken = pinpadParam.getPanToken();
        this.currency = pinpadParam.getCurrency();
        this.currencyDisplayBack = pinpadParam.isCurrencyDisplayBack();
        this.drawableBtnOKColor = pinpadParam.getDrawableBtnOKColor();
        this.isFallbackMode = pinpadParam.isFallbackMode();
        this.placeholderCount = pinpadParam.getPlaceholderCount();
        this.pinEntryMessage = pinpadParam.getPinEntryMessage();
        initViews();
    }

    private void initViews() {
        int key;
        int divisor;
        int factor;
        // Integer.parseInt("0") is 0, so the else branch runs and key comes from
        // PropertiesUtilDecoder.split().
        if (Integer.parseInt("0") != 0) {
            key = 1;
            divisor = 1;
            factor = 1;
        } else {
            key = PropertiesUtilDecoder.split();
            divisor = key;
            factor = 3;
        }
        String str;
        // The remainder picks one of two encoded strings, and the line after decodes the chosen
        // one with 28 into the system service name.
        if (key * factor % divisor != 0) {
            str = PropertiesUtilDecoder.split("Xdh.jhrw\u007fg5sv{q:vsoj~,a6+-+!", 43);
        } else {
            str = "p|gpuu]jjcjf|lx";
        }
        str = PropertiesUtilDecoder.split(str, 28);
        // The service is cast to LayoutInflater, so the decoded name has to name that service.
        LayoutInflater layoutInflater = (LayoutInflater) this.parentContext.getSystemService(str);
        // Inflating with this as root attaches the layout as children, which is why the
        // findViewById calls below resolve.
        layoutInflater.inflate(R.layout.view_pinpad, this);
        this.layoutAmount = (LinearLayout) findViewById(R.id.pin_entry_layout_amount);
        this.layoutSpannableAmount = (LinearLayout) findViewById(R.id.pin_entry_layout_spannable_amount);
        this.tvPINEntryMessage = (TextView) findViewById(R.id.pin_entry_tv_enter_pin);
        SpannableString spannableString = this.spannableAmount;
        // A non-empty spannable amount wins; visibility 0 is VISIBLE and 8 is GONE, so exactly one
        // amount layout shows. An empty spannable takes the plain branch.
        if (spannableString != null && spannableString.length() > 0) {
            this.layoutSpannableAmount.setVisibility(0);
            this.layoutAmount.setVisibility(8);
            TextView textView = (TextView) findViewById(R.id.pin_entry_tv_spannable_amount);
            textView.setText(this.spannableAmount);
        } else {
            this.layoutSpannableAmount.setVisibility(8);
            this.layoutAmount.setVisibility(0);
            TextView textView = (TextView) findViewById(R.id.pin_entry_tv_amount);
            textView.setText(this.amount);
            TextView currencyView;
            // Only the chosen currency view is set and made visible; the other keeps whatever
            // visibility the layout gives it.
            if (this.currencyDisplayBack) {
                currencyView = (TextView) findViewById(R.id.pin_entry_tv_currency_back);
            } else {
                currencyView = (TextView) findViewById(R.id.pin_entry_tv_currency_front);
            }
            currencyView.setText(this.currency);
            currencyView.setVisibility(0);
        }
        String str3 = this.pinEntryMessage;
        if (str3 != null) {
            if (str3.length() > 0) {
                this.tvPINEntryMessage.setText(this.pinEntryMessage);
            }
        }
        this.btnCancel = (ImageButton) findViewById(R.id.pin_entry_cancel_button);
        this.btnCancel.setEnabled(true);
        // The listener ignores any PinpadViewException from the cancel handler.
        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PinpadView.this.btnCancelPinClicked(v);
                } catch (PinpadViewException unused) {
                }
            }
        });
        this.layoutPin = (LinearLayout) findViewById(R.id.pin_entry_layout_pin_display);
        LinearLayout.LayoutParams layoutParamsCreateButtonLayoutParams = Integer.parseInt("0") != 0 ? null : createButtonLayoutParams();
        // One LayoutParams object with 8 dp side margins is shared by every placeholder view added
        // below.
        layoutParamsCreateButtonLayoutParams.setMargins((int) ScreenUtil.dpToPixels(this.parentContext, 8.0f), 0, (int) ScreenUtil.dpToPixels(this.parentContext, 8.0f), 0);
        // Draws placeholderCount empty dots, e.g. four with the builder default.
        for (int i2 = 0; i2 < this.placeholderCount; i2++) {
            ImageView imageView = new ImageView(this.parentContext);
            if (Integer.parseInt("0") != 0) {
                imageView = null;
            } else {
                imageView.setLayoutParams(layoutParamsCreateButtonLayoutParams);
            }
            imageView.setImageDrawable(this.parentContext.getResources().getDrawable(R.drawable.custom_img_dot_placeholder));
            this.layoutPin.addView(imageView);
        }
        this.layoutKeypad = (LinearLayout) findViewById(R.id.pin_entry_layout_keypad);
        // The keypad reports presses to this view through setDelegate(this), which reaches
        // keypadViewDidOnClicked.
        SSPinpadLayout pinpadLayout = Integer.parseInt("0") != 0 ? null : new SSPinpadLayout(this.parentContext);
        pinpadLayout.setDelegate(this);
        if (Integer.parseInt("0") == 0) {
            // Sets the tick icon tinted with drawableBtnOKColor, the clear icon, an opaque white
            // background (color -1) and the fallback flag.
            pinpadLayout.setKeypadViewDrawable(R.drawable.icn_pin_tick, this.drawableBtnOKColor, R.drawable.icn_pin_clear, new ColorDrawable(-1), this.isFallbackMode);
        }
        // Drawn with the panToken after the delegate and drawables are set, then added into the
        // keypad container.
        pinpadLayout.drawUI(this.panToken);
        this.layoutKeypad.addView(pinpadLayout);
    }

    /**
     * Sizes each dot as a square with weight 1 from ScreenUtil.getDeviceScreenInfo(context, 1300):
     * 600 or more gives 40 dp, under 360 gives 20 dp, anything between gives 24 dp, so 411 gets 24
     * dp.
     */
    private LinearLayout.LayoutParams createButtonLayoutParams() {
        if (ScreenUtil.getDeviceScreenInfo(this.parentContext, 1300) >= 600.0f) {
            return new LinearLayout.LayoutParams((int) ScreenUtil.dpToPixels(this.parentContext, 40.0f), (int) ScreenUtil.dpToPixels(this.parentContext, 40.0f), 1.0f);
        }
        if (ScreenUtil.getDeviceScreenInfo(this.parentContext, 1300) < 360.0f) {
            return new LinearLayout.LayoutParams((int) ScreenUtil.dpToPixels(this.parentContext, 20.0f), (int) ScreenUtil.dpToPixels(this.parentContext, 20.0f), 1.0f);
        }
        return new LinearLayout.LayoutParams((int) ScreenUtil.dpToPixels(this.parentContext, 24.0f), (int) ScreenUtil.dpToPixels(this.parentContext, 24.0f), 1.0f);
    }

    /**
     * Asks SSPOGService to cancel PIN entry and ignores any PinpadViewException it throws.
     */
    public void btnCancelPinClicked(View view) {
        try {
            SSPOGService.getInstance().cancelPinSDK();
        } catch (PinpadViewException unused) {
        }
    }

    @Override // sspog.KeypadViewDelegate
    public void keypadViewDidOnClicked(int dotCount) {
        this.layoutPin.removeAllViews();
        // The weight sum equals the filled count, not the total number of dots in the row.
        this.layoutPin.setWeightSum(dotCount);
        // Fresh layout params on each call are shared by every dot this call adds.
        LinearLayout.LayoutParams layoutParams = createButtonLayoutParams();
        int leftMargin = (int) ScreenUtil.dpToPixels(this.parentContext, 8.0f);
        int rightMargin = (int) ScreenUtil.dpToPixels(this.parentContext, 8.0f);
        layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
        for (int i2 = 0; i2 < dotCount; i2++) {
            ImageView imageView = new ImageView(this.parentContext);
            if (Integer.parseInt("0") != 0) {
                imageView = null;
            } else {
                imageView.setLayoutParams(layoutParams);
            }
            imageView.setImageDrawable(this.parentContext.getResources().getDrawable(R.drawable.custom_img_dot));
            this.layoutPin.addView(imageView);
        }
        if (dotCount < this.placeholderCount) {
            for (int i3 = 0; i3 < this.placeholderCount - dotCount; i3++) {
                ImageView imageView2 = new ImageView(this.parentContext);
                if (Integer.parseInt("0") != 0) {
                    imageView2 = null;
                } else {
                    imageView2.setLayoutParams(layoutParams);
                }
                imageView2.setImageDrawable(this.parentContext.getResources().getDrawable(R.drawable.custom_img_dot_placeholder));
                this.layoutPin.addView(imageView2);
            }
        }
    }
}
