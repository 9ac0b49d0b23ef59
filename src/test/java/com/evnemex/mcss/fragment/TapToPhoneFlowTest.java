/*
 * Drives the tap-to-phone card flows end to end in Robolectric: each test opens the transaction
 * screen with an amount and type, presents a card to ContactlessReader, and polls the main thread
 * until the expected fragment is resumed, then checks the result fragment, the app's
 * TapToPhoneTxLog and the JSON state that Backend keeps (orders, receipts, outbox, reversals).
 * setUp seeds a logged-in merchant and pins the backend clock, which PhoneClock also routes the
 * app's timestamps through, so order ids and the backend share one clock. Refund and void tests
 * close the sale's screen first, then walk the query screen through refundFromQuery.
 */
package com.evnemex.mcss.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.mcss.App;
import com.evnemex.mcss.PlainPhone;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.BaseActivity;
import com.evnemex.mcss.activity.LoginActivity;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.activity.QueryAndRefundActivity;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.backend.Backend;
import com.evnemex.mcss.creditcard.TapToPhoneTxLog;
import com.evnemex.mcss.gsonobjects.response.LoginData;
import com.evnemex.mcss.utils.AndroidKeyStoreRSAUtils;
import com.evnemex.mcss.utils.ConvertUtils;
import com.evnemex.mcss.utils.SPUtil;
import com.evnemex.mcss.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.interfaces.RSAPublicKey;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import my.com.elnefen.ssfasstapsdk.device.ContactlessReader;

/**
 * The card (tap to phone) jobs, from the transaction screen that the main screen's tap button
 * opens, against the backend replacement and the card reader stand-in. The phone's clock is the
 * server's, set to noon of Taiwan's day: the void's cut-off (23:49) and midnight are hours away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = TapToPhoneFlowTest.PhoneClock.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TapToPhoneFlowTest {
    /**
     * Account and store must match entries in the backend's users and stores, because loggedIn
     * copies their rights, store list and wallets by these names.
     */
    private static final String ACCOUNT = "MCSS000000000001";
    private static final String STORE = "Main Street";
    /**
     * Terminal id that also keys the AES card data stored on orders, see
     * cardOrderIsRefundedAfterItsDay.
     */
    private static final String TID = "10101005";
    /**
     * Nulled by close(), so tearDown's second close is a no-op for tests that already closed it.
     */
    private ActivityController<TransactionActivity> controller;
    private ActivityController<QueryAndRefundActivity> query;

    @Before
    public void setUp() throws Exception {
        // Backend.reset runs before the clock and login data are set, so every test starts from
        // the backend's initial state and receipts and reversals begin empty.
        PlainPhone.setUp();
        Backend.start();
        Backend.reset();
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Asia/Taipei"));
        // The offset is the gap from now to today's noon in the zone, so the backend clock reads
        // noon plus elapsed test time; at 09:15 the offset is +2h45m, at 15:00 it is -3h.
        Backend.setClock(Clock.offset(Clock.system(now.getZone()), Duration.between(now, now.with(LocalTime.NOON))));
        Application app = RuntimeEnvironment.getApplication();
        // The tap screen needs both the NFC feature and an enabled adapter, plus location
        // permission, an enabled GPS provider and a fix.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0330);
        here.setLongitude(121.5654);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        loggedIn();
        ContactlessReader.read(new byte[0], 0); // a card left on the reader by an earlier test
    }

    @After
    public void tearDown() {
        // Destroys the transaction screen before the query screen, whichever of them a test
        // opened.
        close();
        if (query != null) {
            query.pause().stop().destroy();
        }
    }

    private void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    @Test
    public void saleUpToTheLimitUploadsTheReceiptAndMailsIt() {
        // Typebutton 0 leaves the collect screen's default type selected, which the redeem and
        // instalment tests replace with a radio button.
        TapToPhoneResultFragment result = (TapToPhoneResultFragment) pay("1200", 0, "visa");

        assertTrue(result.getArguments().getBoolean("TAP_TO_PHONE_RESULT"));
        TapToPhoneTxLog txLog = App.getInstance().getTxLog();
        // The order's id in the backend is the tx log's timestamp, so the order is looked up by
        // it.
        JsonObject order = order(txLog.getTimestamp());
        assertEquals(1200, order.get("amount").getAsInt());
        assertTrue(txLog.getUrl().contains("RUID="));
        assertEquals(order.get("url").getAsString(), txLog.getUrl());
        assertEquals(View.VISIBLE, result.mBinding.clReceipt.getVisibility());

        result.mBinding.ivSendMail.performClick();
        // An unparsable address must show the format error dialog and send nothing; the outbox
        // count is read only after it, so the next wait counts one new mail.
        sendMail("no-address");
        assertTrue(dialogText().contains(text(R.string.email_format_err)));
        int mails = Backend.state().getAsJsonArray("outbox").size();
        result.mBinding.ivSendMail.performClick();
        sendMail("buyer@shop.example");
        waitFor(() -> Backend.state().getAsJsonArray("outbox").size() == mails + 1);
        JsonObject mail = Backend.state().getAsJsonArray("outbox").get(mails).getAsJsonObject();
        assertEquals("buyer@shop.example", mail.get("to").getAsString());
        assertTrue(mail.get("text").getAsString().contains("CARDHOLDER COPY"));
        assertFalse(mail.get("text").getAsString().contains(txLog.getPan()));
        String pan = txLog.getPan();
        // For a 16-digit PAN the receipt must show the first 6 digits, 6 stars and the last 4;
        // length minus 10 stars keeps the masked number as long as the PAN.
        assertTrue(mail.get("text").getAsString().contains(pan.substring(0, 6) + "*".repeat(pan.length() - 10) + pan.substring(pan.length() - 4)));
    }

    @Test
    public void redeemSaleUsesTheCardsPointsAndItsVoidGivesThemBack() {
        pay("500", R.id.mRadioButton1, "visa");

        TapToPhoneTxLog txLog = App.getInstance().getTxLog();
        // Type "2" is a redeem sale: 500 points pay the whole amount, so nothing is charged and
        // the card keeps 300 points.
        assertEquals("2", txLog.getTransactionType());
        assertEquals(500, txLog.getRedeemPoint());
        assertEquals(0, txLog.getActualAmount());
        assertEquals(300, txLog.getBalancePoint());
        String sale = txLog.getTimestamp();
        close();

        // The void's type is "11" and hands the 500 points back, so the balance rises from 300 to
        // 800.
        assertTrue(refundFromQuery(sale).getArguments().getBoolean("REFUND_RESULT"));
        txLog = App.getInstance().getTxLog();
        assertEquals("11", txLog.getTransactionType());
        assertEquals(500, txLog.getRedeemPoint());
        assertEquals(800, txLog.getBalancePoint());
    }

    @Test
    public void instalmentSaleSplitsTheAmountOverThePeriod() {
        pay("1200", R.id.mRadioButton2, "mastercard");

        TapToPhoneTxLog txLog = App.getInstance().getTxLog();
        // Type "3" is instalment; the period is the spinner's last entry, set in startTap, and the
        // backend stores it as a string.
        assertEquals("3", txLog.getTransactionType());
        assertEquals(txLog.getPeriod(), Integer.parseInt(order(txLog.getTimestamp()).get("period").getAsString()));
        // Integer division: with 1200 over a period of 12, each payment would be 100.
        assertEquals(1200 / txLog.getPeriod(), txLog.getEachPeriodAmount());
    }

    @Test
    public void saleAboveTheLimitIsSignedBeforeTheUpload() {
        // 3500 is above the amount that skips signing, so the flow stops at the sign pad instead
        // of the result screen.
        Fragment pad = payUntil("3500", 0, "jcb", SignPadFragment.class);
        SignPadFragment signPad = (SignPadFragment) pad;
        signPad.mBinding.ivDetail.performClick();
        idle();
        Dialog detail = ShadowDialog.getLatestDialog();
        // The detail dialog shows the amount with a thousands separator, so "3,500" and not
        // "3500".
        assertTrue(dialogText().contains("3,500"));
        detail.dismiss();
        signPad.mBinding.ivSignOk.performClick();
        ConfirmSignatureFragment confirm = (ConfirmSignatureFragment) waitForScreen(ConfirmSignatureFragment.class);
        confirm.mBinding.ivButtonSignConfirm.performClick();
        waitForScreen(TapToPhoneResultFragment.class);

        // Index 0 is safe because setUp resets the backend, making this sale's receipt the only
        // one.
        JsonObject receipt = Backend.state().getAsJsonArray("receipts").get(0).getAsJsonObject();
        assertTrue(receipt.get("signed").getAsBoolean());
        assertEquals(App.getInstance().getTxLog().getTimestamp(), receipt.get("order_id").getAsString());
    }

    @Test
    public void declinedCardShowsTheFailurePage() {
        TapToPhoneResultFragment result = (TapToPhoneResultFragment) pay("800", 0, "declined");

        assertFalse(result.getArguments().getBoolean("TAP_TO_PHONE_RESULT"));
        // The failure page starts its message with the host's response code in brackets, and a
        // declined sale stores no order.
        assertTrue(result.mBinding.tvResultMsg.getText().toString().startsWith("(05)"));
        assertNull(order(App.getInstance().getTxLog().getTimestamp()));
    }

    @Test
    public void cardOfABrandTheMerchantDoesNotTakeIsRefused() {
        startTap("800", 0);
        // A brand the merchant's wallets do not accept is refused on the phone with an error
        // dialog, before any order reaches the backend.
        ContactlessReader.present("discover");
        waitFor(() -> dialogText().contains(text(R.string.cardType_error)));
        assertEquals(0, cardOrders());
    }

    @Test
    public void unansweredSaleIsReversedBeforeTheNextOne() {
        // the host takes the sale but its answer cannot be read: the sale's outcome is unknown
        startTap("700", 0);
        JsonObject app = Backend.state().getAsJsonObject("app");
        // Removing enc_value from the backend's app settings makes the host's reply unreadable to
        // the app; loggedIn took a deep copy, so the app's login data keeps the key.
        String key = app.remove("enc_value").getAsString();
        ContactlessReader.present("visa");
        waitForScreen(TapToPhoneResultFragment.class);
        String unanswered = App.getInstance().getTxLog().getTimestamp();
        // The key goes back before the next sale so that sale's reply can be read normally.
        app.addProperty("enc_value", key);
        close();

        // The next sale must first send a reversal for the unanswered order, by its id, and only
        // one card order may stand afterwards.
        pay("600", 0, "visa");

        JsonArray reversals = Backend.state().getAsJsonArray("reversals");
        assertEquals(1, reversals.size());
        assertEquals(unanswered, reversals.get(0).getAsJsonObject().get("order_id").getAsString());
        assertEquals(1, cardOrders());
    }

    @Test
    public void keyIsDownloadedAgainWhenTheHostAsksForAChange() {
        pay("100", 0, "visa");
        // A new key on the backend's tap-to-phone settings makes the host refuse the next sale
        // with code A0; the app then downloads the key, so the sale after that is approved and the
        // stored key is the new one.
        Backend.state().getAsJsonObject("tap_to_phone").addProperty("bdk", "00112233445566778899AABBCCDDEEFF");
        close();

        TapToPhoneResultFragment refused = (TapToPhoneResultFragment) pay("200", 0, "visa");
        assertTrue(refused.mBinding.tvResultMsg.getText().toString().startsWith("(A0)"));
        close();

        TapToPhoneResultFragment approved = (TapToPhoneResultFragment) pay("300", 0, "visa");
        assertTrue(approved.getArguments().getBoolean("TAP_TO_PHONE_RESULT"));
        assertEquals("00112233445566778899AABBCCDDEEFF", SPUtil.getInstance().getSecureBdk());
    }

    @Test
    public void readGoesOnAfterThePhonePausesTheScreen() {
        startTap("400", 0);
        // Pausing and resuming the activity must keep the reader waiting, so a card presented
        // afterwards still completes the 400 sale.
        controller.pause().resume();

        ContactlessReader.present("visa");

        waitForScreen(TapToPhoneResultFragment.class);
        assertEquals(400, order(App.getInstance().getTxLog().getTimestamp()).get("amount").getAsInt());
    }

    @Test
    public void cancelWhileWaitingForTheCardEndsTheRead() {
        startTap("900", 0);
        // The toolbar's right button cancels the read and sends the user back to the main screen.
        controller.get().mBinding.toolbarTransaction.btnRightLayout.performClick();
        idle();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        close();

        ContactlessReader.present("visa");
        // Runs the main thread for 1.5 s after the screen is gone, time for a late read to be
        // sent; none may reach the backend.
        sleepIdle(1500);
        assertEquals(0, cardOrders());
    }

    @Test
    public void cardOrderIsVoidedOnItsDay() {
        pay("1200", 0, "visa");
        String sale = App.getInstance().getTxLog().getTimestamp();
        close();

        RefundResultFragment result = refundFromQuery(sale);

        assertTrue(result.getArguments().getBoolean("REFUND_RESULT"));
        // A card order refunded on its own day becomes a void, type "9", and leaves the order's
        // balance at 0.
        assertEquals("9", App.getInstance().getTxLog().getTransactionType());
        assertEquals(0, order(sale).get("balance_amount").getAsInt());
        // the result screen shows the receipt's QR code and mails the receipt
        assertEquals(View.VISIBLE, result.mBinding.clReceipt.getVisibility());
        result.mBinding.ivShowQrcode.performClick();
        idle();
        Dialog qr = ShadowDialog.getLatestDialog();
        // The QR dialog's image must have a drawable, that is, the receipt's code was drawn into
        // it.
        assertNotNull(((android.widget.ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable());
        qr.dismiss();
        int mails = Backend.state().getAsJsonArray("outbox").size();
        result.mBinding.ivSendMail.performClick();
        sendMail("buyer@shop.example");
        waitFor(() -> Backend.state().getAsJsonArray("outbox").size() == mails + 1);
        assertEquals("buyer@shop.example", Backend.state().getAsJsonArray("outbox").get(mails).getAsJsonObject().get("to").getAsString());
    }

    @Test
    public void cardOrderIsRefundedAfterItsDay() {
        pay("1200", 0, "visa");
        String sale = App.getInstance().getTxLog().getTimestamp();
        close();
        // the order as it stands a day later: its id carries yesterday's date
        JsonObject order = order(sale);
        // Order ids start with yyyyMMdd from PhoneClock, so the first 8 characters are the date;
        // LocalDate steps back one day, also across a month or year end, and the time part is
        // kept.
        String yesterday = LocalDate.parse(sale.substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE).minusDays(1)
                .format(DateTimeFormatter.BASIC_ISO_DATE) + sale.substring(8);
        // The stored card data is AES encrypted with the order id and terminal id as inputs, so it
        // is decrypted under the old id and encrypted again under the new one.
        String track2 = ConvertUtils.decryptAesString(sale, TID, order.get("en_card_no").getAsString());
        order.addProperty("order_id", yesterday);
        order.addProperty("en_card_no", ConvertUtils.encryptAesString(yesterday, TID, track2));

        RefundResultFragment result = refundFromQuery(yesterday);

        assertTrue(result.getArguments().getBoolean("REFUND_RESULT"));
        // A card order from an earlier day is refunded as type "5" instead of being voided.
        assertEquals("5", App.getInstance().getTxLog().getTransactionType());
        assertEquals(0, order(yesterday).get("balance_amount").getAsInt());
    }

    /** The phone's clock as the app reads it: the server's. */
    @Implements(Utility.class)
    public static class PhoneClock {
        @Implementation
        protected static String getCurrTimestampSec() {
            // Fourteen digits, yyyyMMddHHmmss, read from the backend's shifted clock, so the app's
            // order ids and the backend's day agree.
            return Backend.now("yyyyMMddHHmmss");
        }

        @Implementation
        protected static String getCurrentQueryTime() {
            // The query screen's time comes from the same backend clock, so today's list includes
            // the orders the tests make.
            return getCurrTimestampSec();
        }
    }

    // ---- the way there

    /** The merchant as LoginActivity leaves it: log-in data, session and the phone's key. */
    private void loggedIn() throws Exception {
        // Builds the login data LoginActivity would leave behind, from the backend's own tables,
        // so the app's view of the merchant matches the backend's.
        JsonObject state = Backend.state();
        String sid = "card-test-session";
        JsonObject session = new JsonObject();
        session.addProperty("account", ACCOUNT);
        session.addProperty("store", STORE);
        // The session id is registered on the backend and stored in SPUtil below, so the app's
        // requests carry a session the backend knows.
        state.getAsJsonObject("sessions").add(sid, session);

        // Deep copy, so later edits to the backend's app settings, as in
        // unansweredSaleIsReversedBeforeTheNextOne, leave the app's login data unchanged.
        JsonObject data = state.getAsJsonObject("app").deepCopy();
        data.addProperty("session_id", sid);
        data.addProperty("client_id", ACCOUNT);
        // If several users had this account, the last one's rights and stores would win.
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (ACCOUNT.equals(u.getAsJsonObject().get("account").getAsString())) {
                data.add("rights_group", u.getAsJsonObject().get("rights"));
                data.add("store_list", u.getAsJsonObject().get("stores"));
            }
        }
        JsonArray trad = new JsonArray();
        for (JsonElement s : state.getAsJsonArray("stores")) {
            if (STORE.equals(s.getAsJsonObject().get("store_name").getAsString())) {
                for (JsonElement w : s.getAsJsonObject().getAsJsonArray("wallets")) {
                    // Only wallets of type "5", the card wallet that cardOrders also counts, go
                    // into the store's lists, with the backend's token field renamed to token_key.
                    if ("5".equals(w.getAsJsonObject().get("wallet_type").getAsString())) {
                        JsonObject wallet = w.getAsJsonObject().deepCopy();
                        wallet.add("token_key", wallet.remove("token"));
                        trad.add(wallet);
                    }
                }
            }
        }
        JsonObject store = new JsonObject();
        store.addProperty("store_name", STORE);
        store.add("trad", trad);
        // Query and transaction lists hold the same wallets, each its own copy.
        store.add("query", trad.deepCopy());
        data.add("store", store);
        MainActivity.loginData = new Gson().fromJson(data, LoginData.class);
        LoginActivity.publicKey = (RSAPublicKey) AndroidKeyStoreRSAUtils.generateRSAKeyPair(RuntimeEnvironment.getApplication()).getPublic();
        SPUtil.getInstance().putSecureSessionId(sid);
        // the merchant has just used the log-in screen, so the idle check lets the next screen in
        Field lastTouch = BaseActivity.class.getDeclaredField("lastTouchTime");
        lastTouch.setAccessible(true);
        lastTouch.setLong(null, System.currentTimeMillis());
    }

    /** Opens the transaction screen as the main screen's tap button does and asks for the card. */
    private TapToPhoneFragment startTap(String amount, int typeButton) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionActivity.class);
        // Mode "3" opens the transaction screen on the card flow.
        intent.putExtra("TXN_MODE", "3");
        // setup() takes the activity through create, start and resume, and idle() then runs the
        // fragment transactions it queued.
        controller = Robolectric.buildActivity(TransactionActivity.class, intent).setup();
        idle();
        CollectFragment collect = (CollectFragment) screen();
        collect.mBinding.tvAmount.setText(amount);
        if (typeButton != 0) {
            // A typeButton of 0 checks no radio button, leaving the default sale type.
            collect.mBinding.rgTxnGroup.check(typeButton);
        }
        if (typeButton == R.id.mRadioButton2) {
            Spinner periods = collect.mBinding.instSpinnerSelect;
            // Picks the last period; setSelection only takes effect once the main looper runs,
            // hence the idle.
            periods.setSelection(periods.getCount() - 1);
            idle();
        }
        collect.mBinding.btnNextStep.performClick();
        TapToPhoneFragment tap = (TapToPhoneFragment) waitForScreen(TapToPhoneFragment.class);
        // The screen is only ready for a card once the hint shows the tap-card text, so presenting
        // a card earlier could be missed.
        waitFor(() -> text(R.string.tap_card_hint).equals(tap.mBinding.tvProcessHint.getText().toString()));
        return tap;
    }

    /** From the main screen's query button: the order's refund button, refund all, yes, then the card. */
    private RefundResultFragment refundFromQuery(String orderId) {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication().getPackageName(), QueryAndRefundActivity.class.getName());
        query = Robolectric.buildActivity(QueryAndRefundActivity.class, intent).setup();
        // The list fills after an HTTP reply, so this waits for an adapter holding at least one
        // row.
        waitFor(() -> queryScreen() instanceof QueryFragment && ((QueryFragment) queryScreen()).mBinding.rvDayTxnList.getAdapter() != null
                && ((QueryFragment) queryScreen()).mBinding.rvDayTxnList.getAdapter().getItemCount() > 0);
        RecyclerView list = ((QueryFragment) queryScreen()).mBinding.rvDayTxnList;
        View row = null;
        // Only rows already laid out are children of the RecyclerView, so the order must be among
        // the visible ones; the first row whose details text contains the id is taken.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            View candidate = list.getChildAt(i);
            if (((TextView) candidate.findViewById(R.id.tv_txn_more_details)).getText().toString().contains(orderId)) {
                row = candidate;
            }
        }
        row.findViewById(R.id.btn_function).performClick();
        idle();
        // A sale order first asks, through an item dialog, whether to refund all or part, and the
        // full refund item is picked.
        if (!(queryScreen() instanceof RefundFragment)) { // redeem and instalment orders are refunded whole without asking
            ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            CharSequence[] items = choice.getItems();
            for (int i = 0; i < items.length; i++) {
                if (items[i].toString().equals(text(R.string.full_refund))) {
                    choice.clickOnItem(i);
                }
            }
            idle();
        }
        RefundFragment refund = (RefundFragment) queryScreen();
        // The refund asks for the card again, so the same card brand is presented once the tap
        // hint shows.
        refund.mBinding.radioConfirmRefund.check(R.id.rb_refund_yes);
        refund.mBinding.btnNextStep.performClick();
        waitFor(() -> queryScreen() instanceof TapToPhoneFragment
                && text(R.string.tap_card_hint).equals(((TapToPhoneFragment) queryScreen()).mBinding.tvProcessHint.getText().toString()));
        ContactlessReader.present("visa");
        // Waiting for resumed as well as the type makes sure the result screen has finished
        // starting.
        waitFor(() -> queryScreen() instanceof RefundResultFragment && queryScreen().isResumed());
        return (RefundResultFragment) queryScreen();
    }

    private Fragment queryScreen() {
        // Both screens use the platform's fragment manager, not the support one, and show their
        // current step in content_view.
        return query.get().getFragmentManager().findFragmentById(R.id.content_view);
    }

    private Fragment pay(String amount, int typeButton, String card) {
        return payUntil(amount, typeButton, card, TapToPhoneResultFragment.class);
    }

    /**
     * The screen it stops at lets the sign-pad test halt before the result screen.
     */
    private Fragment payUntil(String amount, int typeButton, String card, Class<? extends Fragment> screen) {
        startTap(amount, typeButton);
        ContactlessReader.present(card);
        return waitForScreen(screen);
    }

    private void sendMail(String address) {
        idle();
        // The mail dialog is the latest dialog, and its first EditText in depth-first order is the
        // address field.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = find(dialog.getWindow().getDecorView(), EditText.class);
        field.setText(address);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private Fragment screen() {
        return controller.get().getFragmentManager().findFragmentById(R.id.content_view);
    }

    private Fragment waitForScreen(Class<? extends Fragment> type) {
        // Waits until the screen is both of the wanted type and resumed, then returns it.
        waitFor(() -> type.isInstance(screen()) && screen().isResumed());
        return screen();
    }

    /**
     * Linear scan of the backend's orders; returns null when none has the id, which the declined
     * test relies on.
     */
    private static JsonObject order(String orderId) {
        for (JsonElement e : Backend.state().getAsJsonArray("orders")) {
            if (orderId.equals(e.getAsJsonObject().get("order_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int cardOrders() {
        int n = 0;
        for (JsonElement e : Backend.state().getAsJsonArray("orders")) {
            // Counts every order of wallet type "5", whatever its state.
            n += "5".equals(e.getAsJsonObject().get("wallet_type").getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The texts of the dialog on top, joined. */
    private static String dialogText() {
        // Empty when no dialog was shown or the latest one is closed, so a wait on its text keeps
        // polling instead of matching an old dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder sb = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            // EditText is a TextView, so typed text is collected too; one newline ends each view's
            // text.
            sb.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, checking a view before its children, so the first match in layout order
        // wins; null when none matches.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as posted HTTP replies and reader events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleepIdle(long ms) {
        // Idles at least once, then idles again every 20 ms until the time has passed, so a 1500
        // ms call gives about 75 rounds.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main thread (HTTP replies and the reader's events arrive there) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // A 20 s limit; the condition is checked before each 20 ms round, and the test fails with
        // "timed out" once the limit passes with the condition still false.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleepIdle(20);
        }
    }
}
