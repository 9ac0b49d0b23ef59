/*
 * Runs the collect flows end to end: each one logs in through LoginActivity, taps a main-screen
 * button, builds the TransactionActivity it started and finds its platform fragments by their
 * simple class name as tag. QR flows pick a wallet in WalletFragment's grid and read the drawn
 * code back with ZXing; scan flows post a decoded result into the BarcodeView's handler. Outcomes
 * are compared with the orders Backend.state() records, read under a lock on Backend.class.
 * Background calls are awaited by waitFor, which idles the main looper in a loop so the answers
 * posted back to it get run.
 */
package com.evnemex.mcss.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evnemex.mcss.PlainPhone;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.LoginActivity;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.backend.Backend;
import com.evnemex.mcss.utils.OSInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The collect jobs from the main screen's buttons, logged in against the backend
 * replacement: amount entry, a QR code per wallet, scan to pay, the pending retries and the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    /**
     * The account bound to this phone in setUp and typed in by each logIn.
     */
    private static final String ACCOUNT = "MCSS000000000001";

    @Before
    public void setUp() throws Exception {
        PlainPhone.setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the scanner's beep: a sound file the player accepts
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Backend.start();
        Backend.reset();
        // Done before every test, so each logIn goes on to MainActivity, with at most the reminder
        // dialog in between.
        Backend.bindDevice(ACCOUNT, OSInfo.getSerialId());
    }

    @Test
    public void amountEntry() {
        CollectFragment collect = collect(R.id.btn_go_gen_qrcode);
        // A zero amount is cleared rather than kept: the field empties, the hint shows and the
        // next-step button is hidden.
        collect.mBinding.tvAmount.setText("0");
        assertEquals("", collect.mBinding.tvAmount.getText().toString());
        assertEquals(View.VISIBLE, collect.mBinding.tvPleaseInputAmount.getVisibility());
        assertEquals(View.GONE, collect.mBinding.btnNextStep.getVisibility());

        // 12a stays in the field but is refused on the next step with amount_format_err, and
        // TransactionActivity.amount is left at 0.
        collect.mBinding.tvAmount.setText("12a");
        collect.mBinding.btnNextStep.performClick();
        assertEquals(collect.getString(R.string.amount_format_err), dialogText());
        assertEquals(0, TransactionActivity.amount);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeForEachWallet() throws Exception {
        // Parallel arrays: names[w] is the label in the wallet grid and wallets[w] the wallet code
        // the Backend stores on the order; index 2 is the wallet whose image the app draws.
        String[] names = {"Alipay", "EMV QR", "Letspay"};
        String[] wallets = {"ALIPAY", "emvqr", "LETSPAY"};
        for (int w = 0; w < wallets.length; w++) {
            CollectFragment collect = collect(R.id.btn_go_gen_qrcode);
            collect.mBinding.tvAmount.setText("150");
            collect.mBinding.btnNextStep.performClick();
            ShowQrcodeFragment qr = tapWallet(collect, names[w]);
            // The grid is expected to list exactly the wallets in names, so its count is 3.
            assertEquals(names.length, ((WalletFragment) fragment(qr.getActivity(), WalletFragment.class)).mBinding.gvWalletList.getCount());
            assertEquals(View.VISIBLE, qr.mBinding.tvGenAmount.getVisibility());
            waitFor(() -> qr.mBinding.ivQrCode.getDrawable() != null);
            // order compares values as strings, so the int 150 matches a stored "150".
            JsonObject order = order("amount", 150, "wallet", wallets[w]);
            assertNotNull(order);
            // the server's image (not Letspay's, which the app draws) shows the EMV QR id, or else the order id
            String code = order.get("barcode").getAsString();
            // For w of 0 or 1, the decoded image must equal the order's barcode, or its order_id
            // when the barcode is empty; w == 2 skips the decode.
            assertTrue(w == 2 || decode(qr.mBinding.ivQrCode).equals(code.isEmpty() ? order.get("order_id").getAsString() : code));
        }
        // the toolbar's QR icon: a code without an amount
        CollectFragment collect = collect(R.id.btn_go_gen_qrcode);
        ((TransactionActivity) collect.getActivity()).mBinding.toolbarTransaction.btnRightLayout.performClick();
        // Reached through the toolbar button with no amount typed, so tvGenAmount stays GONE and
        // the order below is stored with amount 0.
        ShowQrcodeFragment qr = tapWallet(collect, "Alipay");
        assertEquals(View.GONE, qr.mBinding.tvGenAmount.getVisibility());
        waitFor(() -> qr.mBinding.ivQrCode.getDrawable() != null);
        assertNotNull(order("amount", 0, "wallet", "ALIPAY"));
    }

    @Test
    public void aRefusedQrCodeShowsTheServersReason() {
        CollectFragment collect = collect(R.id.btn_go_gen_qrcode);
        // Gson's asList is a live view of the JsonArray, so removeIf changes the Backend's store
        // list itself; the lock matches the one the other readers of Backend.state() take.
        synchronized (Backend.class) { // the store's Alipay is withdrawn after the log-in
            for (JsonElement store : Backend.state().getAsJsonArray("stores")) {
                store.getAsJsonObject().getAsJsonArray("wallets").asList().removeIf(w -> "ALIPAY".equals(w.getAsJsonObject().get("wallet").getAsString()));
            }
        }
        collect.mBinding.tvAmount.setText("150");
        collect.mBinding.btnNextStep.performClick();
        clickWallet(collect, "Alipay");
        // the reply's time is the server's (Taiwan's), so the app shows the reason, not its clock warning
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog shows the server's reason word for word.
        assertEquals("This wallet is not available at the store", dialogText());
    }

    @Test
    public void scanPaysThroughTheWalletOfThePrefix() {
        // Two codes with different leading characters, which are routed to different wallets.
        TxnResultFragment inner = scan("TW000000000000000011");
        assertEquals(inner.getString(R.string.transaction_success), inner.mBinding.tvResultMsg.getText().toString());
        assertEquals("S", order("barcode", "TW000000000000000011").get("status").getAsString());
        RecyclerView.Adapter amounts = inner.mBinding.rcListView.getAdapter();
        // Row 0 is created and bound by hand instead of laying out the list; its title is the
        // paid-amount line.
        RecyclerView.ViewHolder row = amounts.createViewHolder(inner.mBinding.rcListView, 0);
        amounts.bindViewHolder(row, 0);
        assertEquals("Paid: ", ((TextView) row.itemView.findViewById(R.id.tv_item_title)).getText().toString());

        TxnResultFragment outer = scan("280000000000000012");
        assertEquals(outer.getString(R.string.transaction_success), outer.mBinding.tvResultMsg.getText().toString());
        // The code starting with 28 is expected to be paid through the wallet this order records.
        assertEquals("ALIPAY", order("barcode", "280000000000000012").get("wallet").getAsString());
    }

    @Test
    public void unknownPrefixIsNotSupported() {
        // a store without the fallback wallet (TWQRP, scanned)
        synchronized (Backend.class) {
            for (JsonElement store : Backend.state().getAsJsonArray("stores")) {
                // Without the fallback wallet, a prefix that matches no wallet has nowhere to go.
                store.getAsJsonObject().getAsJsonArray("wallets").asList().removeIf(w -> "TWQRP".equals(w.getAsJsonObject().get("wallet").getAsString()));
            }
        }
        // The XX prefix matches none of the store's wallets, so both the not-supported dialog and
        // a failure result are expected.
        TxnResultFragment result = scan("XX000000000000000013");
        assertEquals(result.getString(R.string.wallet_not_support), dialogText());
        assertEquals(result.getString(R.string.transaction_failure), result.mBinding.tvResultMsg.getText().toString());
    }

    @Test
    public void pendingPaymentIsQueriedAgain() {
        // paid at the first query
        TxnResultFragment paid = scan("TW000000000000000017");
        // The first answer for this code is still on the way; one retry later it is paid.
        assertEquals(paid.getString(R.string.transaction_on_the_way), paid.mBinding.tvResultMsg.getText().toString());
        retry(paid);
        assertEquals(paid.getString(R.string.transaction_success), paid.mBinding.tvResultMsg.getText().toString());

        // still waiting after three queries: no fourth
        TxnResultFragment waiting = scan("280000000000000018");
        for (int i = 0; i < 3; i++) {
            retry(waiting);
        }
        // Cleared so that the answer of any fourth query would refill it.
        waiting.mBinding.tvResultMsg.setText("");
        // Thirty seconds is three times the ten-second retry gap, so a fourth query would have
        // been due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> true);
        assertEquals("", waiting.mBinding.tvResultMsg.getText().toString());
        // The retry layout stays visible after the last automatic query.
        assertEquals(View.VISIBLE, waiting.mBinding.layoutRetry.getVisibility());
    }

    @Test
    public void resultScreensLeadBackToTheMainScreen() {
        TxnResultFragment paid = scan("TW000000000000000021");
        ((TransactionActivity) paid.getActivity()).mBinding.toolbarTransaction.btnRightLayout.performClick();
        // The paid screen's right toolbar button starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(paid.getActivity()).getNextStartedActivity().getComponent().getClassName());

        TxnResultFragment declined = scan("TW000000000000000029");
        assertEquals(declined.getString(R.string.transaction_failure), declined.mBinding.tvResultMsg.getText().toString());
        // On a failure the result icon leads back, starting MainActivity and finishing the
        // transaction screen.
        declined.mBinding.ivIconResult.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(declined.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(declined.getActivity().isFinishing());
    }

    // ---- the app's way to the screens

    private CollectFragment collect(int button) {
        // Each call logs in again, so every collect starts from a fresh LoginActivity and
        // MainActivity.
        MainActivity main = logIn();
        main.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off the queue, so it can be read only once.
        TransactionActivity txn = start(TransactionActivity.class, shadowOf(main).getNextStartedActivity());
        return (CollectFragment) fragment(txn, CollectFragment.class);
    }

    private MainActivity logIn() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LoginActivity login = start(LoginActivity.class, launcher);
        login.mBinding.etAccount.setText(ACCOUNT);
        login.mBinding.etPwd.setText("Pass1234");
        login.mBinding.ivNextPage.performClick();
        // Accepts either a started activity or a showing MaterialDialog, whichever comes first.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        if (shadowOf(login).peekNextStartedActivity() == null) {
            // the anti-virus reminder of the first log-in
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            // Idling after the positive click lets the start of MainActivity be recorded before it
            // is read below.
            idle();
        }
        return start(MainActivity.class, shadowOf(login).getNextStartedActivity());
    }

    /**
     * Waits after the click, as ShowQrcodeFragment is added only once the looper has run the
     * switch.
     */
    private ShowQrcodeFragment tapWallet(CollectFragment collect, String name) {
        Activity txn = collect.getActivity();
        clickWallet(collect, name);
        waitFor(() -> fragment(txn, ShowQrcodeFragment.class) != null);
        return (ShowQrcodeFragment) fragment(txn, ShowQrcodeFragment.class);
    }

    private void clickWallet(CollectFragment collect, String name) {
        Activity txn = collect.getActivity();
        // Idling first makes sure WalletFragment has been added before the lookup.
        idle();
        WalletFragment wallets = (WalletFragment) fragment(txn, WalletFragment.class);
        GridView grid = wallets.mBinding.gvWalletList;
        // The grid is measured and laid out by hand at 1080 by 1920, because a GridView makes its
        // child views only during layout and getChildCount would otherwise be 0.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View row = null;
        // The last child whose label matches wins; with no match row stays null and the assertion
        // names the missing wallet.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(((android.widget.TextView) grid.getChildAt(i).findViewById(R.id.tv_wallet_name)).getText().toString())) {
                row = grid.getChildAt(i);
            }
        }
        assertNotNull(name, row);
        row.performClick();
    }

    /** Scans the code at 120: the library hands its decoded result to the screen's callback. */
    private TxnResultFragment scan(String code) {
        CollectFragment collect = collect(R.id.btn_go_scan_qrcode);
        collect.mBinding.tvAmount.setText("120");
        collect.mBinding.btnNextStep.performClick();
        idle();
        Activity txn = collect.getActivity();
        ScanCodeFragment scanner = (ScanCodeFragment) fragment(txn, ScanCodeFragment.class);
        try {
            BarcodeView view = scanner.mBinding.barcodeView.getBarcodeView();
            // Reflection reaches BarcodeView's private resultHandler; a zxing_decode_succeeded
            // message carrying a BarcodeResult is what the view's decoder would post, so the
            // screen's callback gets the code without a camera.
            Field handler = BarcodeView.class.getDeclaredField("resultHandler");
            handler.setAccessible(true);
            Message.obtain((Handler) handler.get(view), com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                    new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so scan needs no throws clause.
            throw new IllegalStateException(e);
        }
        idle();
        TxnResultFragment result = (TxnResultFragment) fragment(txn, TxnResultFragment.class);
        // Any non-empty result text ends the wait, whether success, on the way or failure.
        waitFor(() -> result.mBinding.tvResultMsg.length() > 0);
        return result;
    }

    /** Lets the ten seconds before the next query pass and waits for its answer. */
    private static void retry(TxnResultFragment result) {
        // Cleared first so the wait below sees only the answer of the new query.
        result.mBinding.tvResultMsg.setText("");
        // idleFor moves the main looper's clock forward and runs every delayed task that falls due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> result.mBinding.tvResultMsg.length() > 0);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull(intent);
        // setup() takes the activity through create, start and resume before it is idled.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        idle();
        return c.get();
    }

    private static android.app.Fragment fragment(Activity a, Class<?> type) {
        // Platform fragments tagged with their simple class name; null when that fragment has not
        // been added.
        return a.getFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private static String decode(ImageView view) throws Exception {
        // Expects a BitmapDrawable; another drawable type fails with a ClassCastException.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // ZXing decodes from the pixel array; an image with no readable code throws and fails the
        // test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    /**
     * keyValues alternates key and value, and the first order matching every pair is returned, or
     * null; for example order("barcode", code) finds the order paid with that scanned code.
     */
    private static JsonObject order(Object... keyValues) {
        synchronized (Backend.class) {
            for (JsonElement e : Backend.state().getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                boolean match = true;
                for (int i = 0; i < keyValues.length; i += 2) {
                    // has() is checked first so a missing key is a mismatch, not an exception, and
                    // &= keeps match false once any pair fails.
                    match &= o.has((String) keyValues[i]) && String.valueOf(keyValues[i + 1]).equals(o.get((String) keyValues[i]).getAsString());
                }
                if (match) {
                    return o;
                }
            }
        }
        return null;
    }

    private static String dialogText() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        // Assumes the latest dialog is a MaterialDialog and reads its content text.
        return ((MaterialDialog) d).getContentView().getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's background calls finish and their answers reach the main thread. */
    private static void waitFor(BooleanSupplier done) {
        // A 20-second wall-clock limit; each round idles the main looper and then sleeps 20 ms so
        // the app's background threads can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
