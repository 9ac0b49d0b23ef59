/*
 * Carries the settings for one PIN entry screen: the amount as rich or plain text, the currency
 * and which side it sits on, a panToken byte array, the OK button color, a timeout, a fallback
 * flag, a placeholder dot count and an entry message. Callers get a Builder from Builder.create(),
 * chain its setters, then call build(), which copies every field into a new PinpadParam and
 * replaces zero in three int fields with defaults. The result exposes only getters, and PinpadView
 * reads them all once in its constructor.
 */
package my.com.elnefen.pinpad;

import android.text.SpannableString;

/**
 * The private constructor means instances come only from Builder.build().
 */
public class PinpadParam {
    private SpannableString spannableFormattedAmount;
    private String formattedAmount;
    private String currency;
    private boolean isCurrencyDisplayBack;
    /**
     * Holds the same array object the builder was given; neither build() nor getPanToken() copies
     * it, so later writes to that array by the caller show up here.
     */
    private byte[] panToken;
    private int drawableBtnOKColor;
    private int timeout;
    private boolean isFallbackMode;
    /**
     * Number of empty dots PinpadView draws before any digit is entered; build() turns 0 into 4.
     */
    private int placeholderCount;
    private String pinEntryMessage;

    private PinpadParam() {
    }

    /**
     * Mutable staging copy of every PinpadParam field; each setter stores its value and returns
     * this so calls chain, and build() can run repeatedly, giving separate PinpadParam objects
     * that share only reference fields such as panToken.
     */
    public static class Builder {
        private SpannableString spannableFormattedAmount;
        private String formattedAmount;
        private String currency;
        private boolean isCurrencyDisplayBack;
        private byte[] panToken;
        private int drawableBtnOKColor;
        private int timeout;
        private boolean isFallbackMode;
        private int placeholderCount;
        private String pinEntryMessage;

        /**
         * Returns a builder with every field at its Java default (null, false or 0); if a
         * PinpadParamException is caught it returns null instead.
         */
        public static Builder create() {
            Builder instance;
            try {
                instance = new Builder();
            } catch (PinpadParamException e) {
                instance = null;
            }
            return instance;
        }

        private Builder() {
        }

        /**
         * Stored as given; a non-empty value makes PinpadView show it in place of formattedAmount
         * and currency. As in every setter here, a caught PinpadParamException makes the method
         * return null instead of the builder.
         */
        public Builder setSpannableFormattedAmount(SpannableString spannableFormattedAmount) {
            Builder instance;
            try {
                this.spannableFormattedAmount = spannableFormattedAmount;
                instance = this;
            } catch (PinpadParamException e) {
                instance = null;
            }
            return instance;
        }

        public Builder setFormattedAmount(String formattedAmount) {
            Builder instance;
            try {
                this.formattedAmount = formattedAmount;
                instance = this;
            } catch (PinpadParamException e) {
                instance = null;
            }
            return instance;
        }

        public Builder setCurrency(String currency) {
            Builder instance;
            try {
                this.currency = currency;
                instance = this;
            } catch (PinpadParamException e) {
                instance = null;
            }
            return instance;
        }

        /**
         * true makes PinpadView put the currency in the view after the amount, false in the view
         * before it; this matters only when no non-empty spannable amount is set.
         */
        public Builder setCurrencyDisplayBack(boolean currencyDisplayBack) {
            Builder instance;
            try {
                isCurrencyDisplayBack = currencyDisplayBack;
                instance = this;
            } catch (PinpadParamException e) {
                instance = null;
            }
            return instance;
        }

        public Builder setPanToken(byte[] panToken) {
            Builder instance;
            try {
                this.panToken = panToken;
                instance = this;
            } catch (PinpadParamException e) {
                instance = null;
            }
            return instance;
        }

        /**
         * build() treats 0 as unset and substitutes its default, so a color value of exactly 0
         * cannot be chosen.
         */
        public Builder setDrawableBtnOKColor(int drawableBtnOKColor) {
            Builder instance;
            try {
                this.drawableBtnOKColor = drawableBtnOKColor;
                instance = this;
            } catch (PinpadParamException e) {
                instance = null;
            }
            return instance;
        }

        /**
         * build() turns 0 into 60 and keeps any other value, negatives included: setTimeout(30)
         * gives 30, setTimeout(0) gives 60.
         */
        public Builder setTimeout(int timeout) {
            Builder instance;
            try {
                this.timeout = timeout;
                instance = this;
            } catch (PinpadParamException e) {
                instance = null;
            }
            return instance;
        }

        /**
         * Passed by PinpadView to the keypad's setKeypadViewDrawable.
         */
        public Builder setFallbackMode(boolean fallbackMode) {
            Builder instance;
            try {
                isFallbackMode = fallbackMode;
                instance = this;
            } catch (PinpadParamException e) {
                instance = null;
            }
            return instance;
        }

        /**
         * Any non-zero value is kept, so setPlaceholderCount(6) makes six empty dots, while 0
         * falls back to 4.
         */
        public Builder setPlaceholderCount(int placeholderCount) {
            Builder instance;
            try {
                this.placeholderCount = placeholderCount;
                instance = this;
            } catch (PinpadParamException e) {
                instance = null;
            }
            return instance;
        }

        /**
         * A null or empty message leaves the layout's own prompt text in place.
         */
        public Builder setPinEntryMessage(String pinEntryMessage) {
            Builder instance;
            try {
                this.pinEntryMessage = pinEntryMessage;
                instance = this;
            } catch (PinpadParamException e) {
                instance = null;
            }
            return instance;
        }

        /**
         * Copies each field across, using 0 as the unset marker for the three int fields: color 0
         * gives -6705889, timeout 0 gives 60 and placeholderCount 0 gives 4.
         */
        public PinpadParam build() {
            PinpadParam pinpadParam = new PinpadParam();
            pinpadParam.spannableFormattedAmount = this.spannableFormattedAmount;
            pinpadParam.formattedAmount = this.formattedAmount;
            pinpadParam.currency = this.currency;
            pinpadParam.isCurrencyDisplayBack = this.isCurrencyDisplayBack;
            pinpadParam.panToken = this.panToken;
            int color = this.drawableBtnOKColor;
            // unset values fall back to defaults
            pinpadParam.drawableBtnOKColor = color == 0 ? -6705889 : color;
            int timeoutValue = this.timeout;
            pinpadParam.timeout = timeoutValue == 0 ? 60 : timeoutValue;
            pinpadParam.isFallbackMode = this.isFallbackMode;
            int count = this.placeholderCount;
            pinpadParam.placeholderCount = count != 0 ? count : 4;
            pinpadParam.pinEntryMessage = this.pinEntryMessage;
            return pinpadParam;
        }
    }

    public String getCurrency() {
        return this.currency;
    }

    public boolean isCurrencyDisplayBack() {
        return this.isCurrencyDisplayBack;
    }

    public int getDrawableBtnOKColor() {
        return this.drawableBtnOKColor;
    }

    public boolean isFallbackMode() {
        return this.isFallbackMode;
    }

    public String getFormattedAmount() {
        return this.formattedAmount;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getPanToken() {
        return this.panToken;
    }

    public SpannableString getSpannableFormattedAmount() {
        return this.spannableFormattedAmount;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public int getPlaceholderCount() {
        return this.placeholderCount;
    }

    public String getPinEntryMessage() {
        return this.pinEntryMessage;
    }
}
