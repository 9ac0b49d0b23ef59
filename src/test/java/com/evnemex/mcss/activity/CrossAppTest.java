/*
 * Drives LoginActivity through a cross-app request, as another app would, up to the result intent
 * that app receives. request builds the JSON request and its HMAC-SHA256 signature, and call
 * starts LoginActivity with it under the calling package POS. toTransaction follows the started
 * intents from LoginActivity to MainActivity to TransactionActivity. answer waits for
 * LoginActivity to finish and parses its MCSS_RESPONSE extra, while order reads the Backend's
 * stored orders. All UI work runs on Robolectric's main looper, which waitFor keeps idling while
 * it polls.
 */
package com.evnemex.mcss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evnemex.mcss.PlainPhone;
import com.evnemex.mcss.R;
import com.evnemex.mcss.backend.Backend;
import com.evnemex.mcss.cross.CrossUtils;
import com.evnemex.mcss.expos.ExPOSUtils;
import com.evnemex.mcss.fragment.TapToPhoneFragment;
import com.evnemex.mcss.fragment.TapToPhoneResultFragment;
import com.evnemex.mcss.utils.Utility;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import my.com.elnefen.ssfasstapsdk.device.ContactlessReader;

/**
 * Another app (com.example.pos, whose key is in the backend's data) starts LoginActivity for a
 * result with MCSS_REQUEST, as Android does: the activity's calling package is that app's. Its
 * account is MCSS000000000001, so the backend's check logs it in (001).
 */
@RunWith(RobolectricTestRunner.class)
public class CrossAppTest {
    /**
     * Set as the calling package of every LoginActivity that call builds.
     */
    private static final String POS = "com.example.pos";
    /**
     * Signs each request. It has to match the key that Backend's data holds for POS, or the
     * signature check fails.
     */
    private static final String POS_KEY = "pos-app-hmac-key";

    @Before
    public void setUp() throws Exception {
        // Runs first, so no singleton or log-in data from an earlier test in the same JVM
        // survives.
        newProcess();
        PlainPhone.setUp();
        Backend.start();
        Backend.reset();
        // the scanner's beep: a sound file the player accepts
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the screens' permission checks pass without a request prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void aPaymentByQrCodeAnswers0000AndTheSameOrderIdAgainIsADuplicate() throws Exception {
        // A payment (type 01) of 300 with wallet type 01 under order id POS-0001.
        LoginActivity login = call(request("01", "01", "ALIPAY", "POS-0001", 300, null));
        TransactionActivity txn = toTransaction(login);
        // The toolbar's right button reads the finish text once the payment completes. Clicking it
        // is what lets LoginActivity finish with the response.
        waitFor(() -> txn.getString(R.string.finish).equals(txn.mBinding.toolbarTransaction.tvRightWording.getText().toString()));
        txn.mBinding.toolbarTransaction.btnRightLayout.performClick();
        JsonObject answer = answer(login, Activity.RESULT_OK);
        assertEquals("0000", answer.get("Trans_Resp_Code").getAsString());
        assertEquals("POS-0001", answer.get("Trans_Orderid").getAsString());
        assertEquals(300, order("POS-0001").get("amount").getAsInt());

        // The same order id a second time brings up the duplicate dialog. Its OK answers
        // RESULT_CANCELED with code 0001 and the dialog's text as the message.
        LoginActivity again = call(request("01", "01", "ALIPAY", "POS-0001", 300, null));
        clickPositive(again.getString(R.string.cross_duplicate_order_id));
        answer = answer(again, Activity.RESULT_CANCELED);
        assertEquals("0001", answer.get("Trans_Resp_Code").getAsString());
        assertEquals(again.getString(R.string.cross_duplicate_order_id), answer.get("Trans_Resp_Msg").getAsString());
    }

    @Test
    public void aQrCodeThatTheServerRefusesIsAnsweredToTheCallingApp() throws Exception {
        LoginActivity refused = call(request("01", "01", "ALIPAY", "POS-0008", 300, null));
        // Locks Backend.class, as order does, while changing the shared state.
        synchronized (Backend.class) {
            // Gson's asList is a live view, so removeIf drops the wallet from the stored array
            // itself. This happens after LoginActivity is up but before the payment reaches the
            // server.
            Backend.state().getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonArray("wallets")
                    .asList().removeIf(w -> "ALIPAY".equals(w.getAsJsonObject().get("wallet").getAsString()));
        }
        toTransaction(refused);
        JsonObject answer = answer(refused, Activity.RESULT_CANCELED);
        assertEquals("0001", answer.get("Trans_Resp_Code").getAsString());
        assertEquals("This wallet is not available at the store", answer.get("Trans_Resp_Msg").getAsString());
    }

    @Test
    public void aPaymentByScanningTheCustomersCodeAnswers0000() throws Exception {
        // Wallet type 02 is the flow where the app scans the customer's code, here
        // TW000000000000000011.
        JsonObject answer = scanPay("POS-0002", 450, "TW000000000000000011");
        assertEquals("0000", answer.get("Trans_Resp_Code").getAsString());
        assertEquals("TW000000000000000011", order("POS-0002").get("barcode").getAsString());
    }

    @Test
    public void aPaymentByCardAnswers0000() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The card path is set up with NFC present and enabled, and with a GPS fix stamped with
        // the current time.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        LocationManager gps = app.getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(here);
        ContactlessReader.read(new byte[0], 0); // no card left on the reader

        JsonObject card = request("01", "01", "NFC", "POS-0007", 600, null);
        // Neither field is among those that request signs, so adding them after signing leaves the
        // HMAC valid.
        card.addProperty("Trans_NFC_Type", "1");
        card.addProperty("Trans_Period", 0);
        LoginActivity login = call(card);
        TransactionActivity txn = toTransaction(login);
        // Waits for the tap screen to fill content_view in the framework fragment manager before a
        // card is presented.
        waitFor(() -> txn.getFragmentManager().findFragmentById(R.id.content_view) instanceof TapToPhoneFragment);
        ContactlessReader.present("visa");
        waitFor(() -> txn.getFragmentManager().findFragmentById(R.id.content_view) instanceof TapToPhoneResultFragment
                && txn.findViewById(R.id.iv_icon_result).isShown());
        txn.findViewById(R.id.iv_icon_result).performClick();
        JsonObject answer = answer(login, Activity.RESULT_OK);
        assertEquals("0000", answer.get("Trans_Resp_Code").getAsString());
        assertEquals(600, order("POS-0007").get("amount").getAsInt());
    }

    @Test
    public void aRefundOfAnEarlierOrderAnswers0000AndLowersItsBalance() throws Exception {
        // First pays 500 under POS-0003, so that a later refund can refer to it.
        scanPay("POS-0003", 500, "TW000000000000000012");

        // A refund (type 02) of 200 naming POS-0003 as its original. The original's balance goes
        // from 500 to 500 − 200 = 300.
        LoginActivity refund = call(request("02", "02", "TWQRP", "POS-0004", 200, "POS-0003"));
        JsonObject answer = answer(refund, Activity.RESULT_OK);
        assertEquals("0000", answer.get("Trans_Resp_Code").getAsString());
        assertEquals(300, order("POS-0003").get("balance_amount").getAsInt());
    }

    @Test
    public void aWrongHmacOrAMissingFieldIsRefused() throws Exception {
        JsonObject forged = request("01", "01", "ALIPAY", "POS-0005", 300, null);
        // The amount changes after signing: the signature covers "300" but the request says 30000,
        // so the check answers 412.
        forged.addProperty("Trans_Amount", 30000);
        JsonObject answer = answer(call(forged), Activity.RESULT_CANCELED);
        assertEquals("412", answer.get("Trans_Resp_Code").getAsString());

        // A refund with no Trans_Orderid_Ori is answered with 0001 and the not-found message.
        JsonObject noOriginal = request("02", "01", "ALIPAY", "POS-0006", 300, null);
        answer = answer(call(noOriginal), Activity.RESULT_CANCELED);
        assertEquals("0001", answer.get("Trans_Resp_Code").getAsString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cross_original_order_not_found),
                answer.get("Trans_Resp_Msg").getAsString());

        JsonObject noOrderId = request("01", "01", "ALIPAY", "POS-0007", 300, null);
        // Removed after signing, so the request fails on the missing field rather than on the
        // signature.
        noOrderId.remove("Trans_Orderid");
        answer = answer(call(noOrderId), Activity.RESULT_CANCELED);
        assertEquals("Trans_Orderid is required", answer.get("Trans_Resp_Msg").getAsString());
    }

    // ---- the calling app

    /** Its request, signed with its key as the backend checks it. */
    private static JsonObject request(String type, String walletType, String wallet, String orderId, int amount,
                                      String original) throws Exception {
        JsonObject r = new JsonObject();
        r.addProperty("Trans_Orderid", orderId);
        r.addProperty("Trans_Type", type);
        r.addProperty("Trans_Wallet_Type", walletType);
        r.addProperty("Trans_Wallet_Code", wallet);
        // Local time, from the year down to the second.
        r.addProperty("Trans_Timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        r.addProperty("Trans_Amount", amount);
        if (original != null) {
            r.addProperty("Trans_Orderid_Ori", original);
        }
        r.addProperty("Trans_Acct", "MCSS000000000001");
        // The values of seven fields are concatenated in a fixed order with no separator, and a
        // missing Trans_Orderid_Ori adds nothing. The first test's request, for example, signs
        // "POS-00010101ALIPAY" + timestamp + "300". Trans_Acct is not signed.
        StringBuilder signed = new StringBuilder();
        for (String f : new String[]{"Trans_Orderid", "Trans_Type", "Trans_Wallet_Type", "Trans_Wallet_Code",
                "Trans_Timestamp", "Trans_Amount", "Trans_Orderid_Ori"}) {
            signed.append(r.has(f) ? r.get(f).getAsString() : "");
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(POS_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(signed.toString().getBytes(StandardCharsets.UTF_8))) {
            // Two lowercase hex digits per byte, so the 32-byte digest gives 64 characters.
            hex.append(String.format("%02x", b));
        }
        r.addProperty("Trans_Hmac", hex.toString());
        return r;
    }

    /** startActivityForResult from the calling app: LoginActivity knows the caller's package. */
    static LoginActivity call(JsonObject request) {
        // An explicit component in the app's package carries the request as a JSON string extra.
        Intent intent = new Intent().setClassName("com.evnemex.mcss", LoginActivity.class.getName())
                .putExtra("MCSS_REQUEST", request.toString());
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, intent);
        // Set before setup, so the activity already sees POS as its caller while it is created.
        shadowOf(c.get()).setCallingPackage(POS);
        // Reset to the current time before the screen starts, as start does for later screens.
        BaseActivity.lastTouchTime = Utility.getCurrTimestamp();
        c.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The MCSS_RESPONSE that the calling app gets back in onActivityResult. */
    private static JsonObject answer(Activity login, int resultCode) throws Exception {
        // Waits for the activity to finish with a result intent, and fails after 20 seconds
        // otherwise.
        waitFor(() -> login.isFinishing() && shadowOf(login).getResultIntent() != null);
        assertEquals(resultCode, shadowOf(login).getResultCode());
        return JsonParser.parseString(shadowOf(login).getResultIntent().getStringExtra("MCSS_RESPONSE"))
                .getAsJsonObject();
    }

    // ---- what the app shows on the way

    private static JsonObject scanPay(String orderId, int amount, String code) throws Exception {
        LoginActivity login = call(request("01", "02", "TWQRP", orderId, amount, null));
        TransactionActivity txn = toTransaction(login);
        // The scan view appears only once the scan screen has been laid out.
        waitFor(() -> txn.findViewById(R.id.barcode_view) != null);
        scanned(((DecoratedBarcodeView) txn.findViewById(R.id.barcode_view)).getBarcodeView(), code);
        // The right toolbar button is clicked only after the result text shows
        // transaction_success.
        waitFor(() -> txn.findViewById(R.id.tv_result_msg) != null && txn.getString(R.string.transaction_success)
                .equals(((TextView) txn.findViewById(R.id.tv_result_msg)).getText().toString()));
        txn.mBinding.toolbarTransaction.btnRightLayout.performClick();
        return answer(login, Activity.RESULT_OK);
    }

    private static TransactionActivity toTransaction(LoginActivity login) throws Exception {
        // start asserts that each started intent names the expected class.
        MainActivity main = start(MainActivity.class, nextStarted(login));
        return start(TransactionActivity.class, nextStarted(main));
    }

    /** The library's decoder hands the decoded code to the scan screen's callback. */
    private static void scanned(BarcodeView camera, String code) throws Exception {
        // Reads the private resultHandler field by reflection. The message it receives carries
        // zxing_decode_succeeded and a QR BarcodeResult holding the code, and idle delivers it on
        // the main looper.
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        Message.obtain((Handler) handler.get(camera), com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject order(String crossOrderId) {
        synchronized (Backend.class) {
            for (JsonElement e : Backend.state().getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                // Only rows of order_type P count, so other rows that carry the same cross-app
                // order id are skipped.
                if (o.has("cross_app_orderid") && crossOrderId.equals(o.get("cross_app_orderid").getAsString())
                        && "P".equals(o.get("order_type").getAsString())) {
                    return o;
                }
            }
        }
        // fail throws, so the null return is never reached.
        fail("no order " + crossOrderId);
        return null;
    }

    /** Each test runs in a new app process: the app's singletons and log-in data start empty. */
    static void newProcess() throws Exception {
        // Clears each static instance field by reflection, so these singletons are created afresh.
        for (Class<?> c : new Class<?>[]{CrossUtils.class, ExPOSUtils.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        MainActivity.loginData = null;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        BaseActivity.lastTouchTime = Utility.getCurrTimestamp();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent nextStarted(Activity activity) throws Exception {
        // peek leaves the intent queued. getNextStartedActivity removes it, so a later call sees
        // the next intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static boolean dialogShows(String text) {
        // True only when the latest dialog is a MaterialDialog, is showing and has exactly this
        // text.
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && text.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    static void clickPositive(String text) throws Exception {
        waitFor(() -> dialogShows(text));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // A 20-second deadline. Each round idles the main looper and then sleeps 20 ms, so work on
        // other threads can progress between checks.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
