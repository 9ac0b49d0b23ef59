/*
 * Drives QueryAndRefundActivity through its query, refund and result fragments as a user would:
 * logIn and openQuery reach the screen, then taps on tabs, the wallet picker, the calendar and row
 * buttons are each followed by await, which idles the main looper until the lists show what the
 * Backend's seed should yield. Expected rows and totals come from the seed orders, and refunds are
 * checked against each order's balance_amount afterwards. setUp sets the default time zone to
 * Asia/Taipei and rewrites today's order times; tearDown restores the zone. The current fragment
 * is looked up anew in content_view whenever it is needed, as the flows swap it.
 */
package com.evnemex.mcss.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evnemex.mcss.PlainPhone;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.LoginActivity;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.activity.QueryAndRefundActivity;
import com.evnemex.mcss.backend.Backend;
import com.evnemex.mcss.utils.OSInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * Order query and refund, from the main screen's query button after a log-in through the
 * launcher's LoginActivity, against the backend replacement. The phone is in Taiwan's time zone, as
 * the server and the app's query times are (the calendar reads the phone's zone); the seed's orders
 * of today are moved to the day's first seconds so that they lie before "now" at any hour.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2000dp")
public class QueryAndRefundTest {
    /**
     * The account bound to this phone on each logIn and typed into the log-in form.
     */
    private static final String SHOP1 = "MCSS000000000001";
    /**
     * Saved so tearDown can restore it, since TimeZone.setDefault changes the whole JVM and would
     * carry over into later tests.
     */
    private TimeZone zone;
    /**
     * Set by openQuery; it stays null until then, which is how openDay decides whether a log-in is
     * needed first.
     */
    private QueryAndRefundActivity activity;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        // Set before day(0) is computed below, so "today" is Taipei's date for both the seed
        // rewrite and the screens.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
        PlainPhone.setUp();
        Backend.start();
        Backend.reset();
        // day(0) is in yyyy/MM/dd, and the seed's times of today are found as the order_time
        // strings that start with it.
        String today = day(0);
        int second = 0;
        synchronized (Backend.class) {
            for (JsonElement e : Backend.state().getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("order_time").getAsString().startsWith(today)) {
                    // ++second numbers from 1, so the first of today's orders becomes "<today>
                    // 00:00:01", the next "<today> 00:00:02", and so on.
                    o.addProperty("order_time", String.format("%s 00:00:%02d", today, ++second));
                }
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void todaysSuccessfulOrdersWithTheDaysTotals() throws Exception {
        QueryFragment query = openQuery();
        assertEquals(day(0), query.mBinding.tvDate.getText().toString());
        // Two successful orders today, and the day's total is 1,200 + 500 = 1,700.
        assertEquals(2, rows(query));
        assertRow(query, 0, "Alipay", "$1,200");
        assertRow(query, 1, "Taiwan Pay", "$500");
        assertEquals(activity.getString(R.string.payment_total, "2"), query.mBinding.tvPaymentCount.getText().toString());
        assertEquals("$1,700", query.mBinding.tvTotalAmount.getText().toString());
    }

    @Test
    public void theFailedTabListsFailedAndPendingOrders() throws Exception {
        QueryFragment query = openQuery();
        // The failed tab reloads the list, so its two rows are awaited.
        query.mBinding.btnFailurePage.performClick();
        await(() -> rows(query) == 2);
        assertRow(query, 0, "Taiwan Pay", "$800");
        assertRow(query, 1, "JKO Pay", "$300");
        // The second failed row is the pending order, whose button reads re_query;
        // aPendingOrderIsRetried taps it.
        assertEquals(activity.getString(R.string.re_query), text(row(query, 1), R.id.tv_function_name));
    }

    @Test
    public void oneWalletOnly() throws Exception {
        QueryFragment query = openQuery();
        query.mBinding.btnSelectWallet.performClick();
        // chooseItem picks the wallet from the latest AlertDialog's item list.
        chooseItem("Alipay");
        await(() -> rows(query) == 1);
        assertRow(query, 0, "Alipay", "$1,200");
        assertEquals("Alipay", query.mBinding.btnSelectWallet.getText().toString());
    }

    @Test
    public void anotherDayPickedInTheCalendar() throws Exception {
        QueryFragment query = openQuery();
        query.mBinding.btnCalender.performClick();
        assertEquals(View.VISIBLE, query.mBinding.layoutCalender.getVisibility());
        // Only yesterday is picked, so confirming loads a single day.
        clickDay(query, 1);
        query.mBinding.btnDateConfirm.performClick();
        // Both the date and the count are awaited, because the list still holds today's two rows
        // until yesterday's arrive.
        await(() -> query.mBinding.tvDate.getText().toString().equals(day(1)) && rows(query) == 2);
        assertRow(query, 0, "Letspay", "$900");
        assertRow(query, 1, "EMV QR", "$650");
    }

    @Test
    public void morePagesLoadOnScroll() throws Exception {
        synchronized (Backend.class) {
            // Ten copies of a paid order of today, each with its own id and a time of 00:00:30 to
            // 00:00:39, give 12 orders of today.
            JsonObject paid = order("20240101000001TW");
            for (int i = 0; i < 10; i++) {
                JsonObject o = paid.deepCopy();
                o.addProperty("order_id", "2024010100010" + i + "TW");
                o.addProperty("order_time", day(0) + " 00:00:3" + i);
                Backend.state().getAsJsonArray("orders").add(o);
            }
        }
        QueryFragment query = openQuery();
        // The first page holds 10 rows; scrolling to the last one loads the remaining 2.
        assertEquals(10, rows(query));
        query.mBinding.rvDayTxnList.scrollToPosition(9);
        await(() -> rows(query) == 12);
        // The copies share wallet and amount with their original, so row 11 shows the same
        // whichever of them it is.
        assertRow(query, 11, "Taiwan Pay", "$500");
    }

    @Test
    public void aDateRangeWithEachDaysTotalsOpensADayAndComesBack() throws Exception {
        QueryFragment query = openQuery();
        query.mBinding.btnCalender.performClick();
        // Two taps make a range, from two days ago to today; the range list has one row per day,
        // three here.
        clickDay(query, 2);
        clickDay(query, 0);
        query.mBinding.btnDateConfirm.performClick();
        RecyclerView range = query.mBinding.rvDateRangeTxnList;
        await(() -> range.getVisibility() == View.VISIBLE && range.getAdapter().getItemCount() == 3);
        assertEquals(day(2) + " ~ " + day(0), query.mBinding.tvDate.getText().toString());
        // Rows run from day(2) to day(0), so row 1 is yesterday.
        View yesterday = row(range, 1);
        assertEquals(day(1), text(yesterday, R.id.tv_date));
        assertEquals(activity.getString(R.string.total_count, "2"), text(yesterday, R.id.tv_total_day_txn_count));
        // Yesterday's two orders add up to 900 + 650 = 1,550.
        assertEquals("$1,550", text(yesterday, R.id.tv_total_day_amount));
        // Six over the range: 2 today and 2 yesterday leave 2 for two days ago.
        assertEquals(activity.getString(R.string.payment_total, "6"), query.mBinding.tvPaymentCount.getText().toString());

        yesterday.performClick();
        await(() -> query.mBinding.rvDayTxnList.getVisibility() == View.VISIBLE && rows(query) == 2);
        assertEquals(day(1), query.mBinding.tvDate.getText().toString());
        // Back goes from the day to the range, which keeps its date text and totals.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, range.getVisibility());
        assertEquals(day(2) + " ~ " + day(0), query.mBinding.tvDate.getText().toString());
        assertEquals(activity.getString(R.string.payment_total, "6"), query.mBinding.tvPaymentCount.getText().toString());
    }

    @Test
    public void aRangeOfTheFailedTabComesBackFromADayWithItsOwnTotals() throws Exception {
        QueryFragment query = openQuery();
        query.mBinding.btnFailurePage.performClick();
        await(() -> rows(query) == 2);
        query.mBinding.btnCalender.performClick();
        clickDay(query, 1);
        clickDay(query, 0);
        query.mBinding.btnDateConfirm.performClick();
        RecyclerView range = query.mBinding.rvDateRangeTxnList;
        // Only one of the two picked days has failed or pending orders, so the range holds one
        // row.
        await(() -> range.getVisibility() == View.VISIBLE && range.getAdapter().getItemCount() == 1);
        row(range, 0).performClick();
        await(() -> query.mBinding.rvDayTxnList.getVisibility() == View.VISIBLE && rows(query) == 2);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, range.getVisibility());
        // tvTotalCount shows the range's own count of the failed tab again after the way back.
        assertEquals(activity.getString(R.string.total_count, "2"), query.mBinding.tvTotalCount.getText().toString());
    }

    @Test
    public void aPendingOrderIsRetriedAndShowsAmongTheSuccessfulOnes() throws Exception {
        QueryFragment query = openQuery();
        query.mBinding.btnFailurePage.performClick();
        await(() -> rows(query) == 2);
        // Row 1 of the failed tab is the pending order; its button queries it again, after which
        // the Backend marks it S.
        row(query, 1).findViewById(R.id.btn_function).performClick();
        await(() -> "S".equals(order("20240101000003JK").get("status").getAsString()));
        // The successful tab now has 3 rows, the retried order being the one at row 0.
        await(() -> rows(query) == 3);
        assertRow(query, 0, "JKO Pay", "$300");
    }

    @Test
    public void innerAndOuterWalletOrdersRefundInPartAndInFull() throws Exception {
        // A partial 200 on a balance of 500 leaves 300; a full refund of 1,200 then leaves 0, on
        // the query list the result screen led back to.
        refund(openQuery(), "20240101000001TW", 200);
        assertRefunded("20240101000001TW", 200, 300);
        refund(currentQuery(), "20240101000002AL", 0);
        assertRefunded("20240101000002AL", 1200, 0);
    }

    @Test
    public void emvQrAndLetspayOrdersRefund() throws Exception {
        // 150 of 650 leaves 500, and a full refund takes all 900; the day is picked again for each
        // refund, after the result screen has led back to the list.
        refund(openDay(1), "20240101000005EM", 150);
        assertRefunded("20240101000005EM", 150, 500);
        refund(openDay(1), "20240101000006LP", 0);
        assertRefunded("20240101000006LP", 900, 0);
    }

    @Test
    public void easypayAndTopsOrdersRefund() throws Exception {
        // A full refund takes all 1,500, and 500 of 2,000 leaves 1,500.
        refund(openDay(2), "20240101000007EZ", 0);
        assertRefunded("20240101000007EZ", 1500, 0);
        refund(openDay(2), "20240101000008TP", 500);
        assertRefunded("20240101000008TP", 500, 1500);
    }

    @Test
    public void aRefundAboveTheBalanceIsRefused() throws Exception {
        QueryFragment query = openQuery();
        // one more than the balance, and more digits than an int holds
        for (String amount : new String[] {"501", "12345678901"}) {
            rowOf(query, "20240101000001TW").findViewById(R.id.btn_function).performClick();
            chooseItem(activity.getString(R.string.partial_refund));
            enterAndConfirm(amount);
            assertEquals(activity.getString(R.string.refund_amount_err), materialText());
        }
        assertEquals(query, currentFragment());
        assertEquals(500, order("20240101000001TW").get("balance_amount").getAsInt());
    }

    @Test
    public void aTapToPhoneOrdersQrCodeOpensFromTheList() throws Exception {
        synchronized (Backend.class) {
            // A copy of a paid order made into one with wallet NFC and wallet_type 5; its time
            // 00:00:40 is later than every rewritten seed time, and the checks expect it at row 0.
            JsonObject o = order("20240101000001TW").deepCopy();
            o.addProperty("order_id", "20240101000099NF");
            o.addProperty("order_time", day(0) + " 00:00:40");
            o.addProperty("wallet", "NFC");
            o.addProperty("wallet_type", "5");
            o.addProperty("url", "https://payments.example/receipt/20240101000099NF");
            Backend.state().getAsJsonArray("orders").add(o);
        }
        QueryFragment query = openQuery();
        View row = row(query, 0);
        assertEquals("Tap to phone", text(row, R.id.tv_wallet_name));
        ImageView qr = row.findViewById(R.id.iv_touch_qr_icon);
        assertEquals(View.VISIBLE, qr.getVisibility());
        qr.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is expected to carry a drawn image in iv_qrcode.
        ImageView code = dialog.findViewById(R.id.iv_qrcode);
        assertNotNull(code.getDrawable());
    }

    // ---- the screens

    private QueryFragment openQuery() throws Exception {
        // Every openQuery logs in afresh before opening the query screen.
        MainActivity main = logIn();
        main.findViewById(R.id.btn_go_txn_query).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(QueryAndRefundActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is kept in the field, which currentFragment and the dialog helpers go on to
        // use.
        activity = Robolectric.buildActivity(QueryAndRefundActivity.class, intent).setup().get();
        QueryFragment query = currentQuery();
        // The first load is asynchronous, so the wait ends on either rows or the empty-list
        // message.
        await(() -> rows(query) > 0 || query.mBinding.layoutEmptyMsg.getVisibility() == View.VISIBLE);
        return query;
    }

    private QueryFragment openDay(int daysAgo) throws Exception {
        // Reuses the open screen when one exists, and otherwise logs in and opens it first.
        QueryFragment query = activity == null ? openQuery() : currentQuery();
        query.mBinding.btnCalender.performClick();
        clickDay(query, daysAgo);
        query.mBinding.btnDateConfirm.performClick();
        await(() -> query.mBinding.tvDate.getText().toString().equals(day(daysAgo)) && rows(query) > 0);
        return query;
    }

    /** Logs in on a phone that the account's verified first log-in has bound already. */
    private MainActivity logIn() throws Exception {
        // Bound again on each call, before LoginActivity is built.
        Backend.bindDevice(SHOP1, OSInfo.getSerialId());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        login.mBinding.etAccount.setText(SHOP1);
        login.mBinding.etPwd.setText("Pass1234");
        login.mBinding.ivNextPage.performClick();
        String reminder = login.getString(R.string.remind_anti_virus);
        // materialText returns null unless a MaterialDialog shows, so reminder.equals stays false
        // while nothing is showing.
        await(() -> shadowOf(login).peekNextStartedActivity() != null || reminder.equals(materialText()));
        if (shadowOf(login).peekNextStartedActivity() == null) {
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Refunds the listed order: in full when amount is 0, else that part of it, and answers yes. */
    private void refund(QueryFragment query, String orderId, int amount) throws Exception {
        // The row's button opens the refund-type chooser: amount 0 picks the full refund, any
        // other amount the partial one with that amount typed in.
        rowOf(query, orderId).findViewById(R.id.btn_function).performClick();
        if (amount == 0) {
            chooseItem(activity.getString(R.string.full_refund));
        } else {
            chooseItem(activity.getString(R.string.partial_refund));
            enterAndConfirm(String.valueOf(amount));
        }
        shadowOf(Looper.getMainLooper()).idle();
        RefundFragment refund = (RefundFragment) currentFragment();
        // The yes answer is set through RadioGroup.check instead of a click on the button.
        refund.mBinding.radioConfirmRefund.check(R.id.rb_refund_yes);
        refund.mBinding.btnNextStep.performClick();
        await(() -> currentFragment() instanceof RefundResultFragment);
    }

    private void assertRefunded(String orderId, int refunded, int balance) throws Exception {
        RefundResultFragment result = (RefundResultFragment) currentFragment();
        // The failure message is the fragment's RESULT_MSG argument, so a refused refund shows
        // why.
        assertEquals(result.getArguments().getString(RefundFragment.RESULT_MSG),
                activity.getString(R.string.refund_success), result.mBinding.tvResultMsg.getText().toString());
        // With a comma-grouping locale, "$%,d" turns 1200 into "$1,200", the form the screen uses.
        assertEquals(String.format("$%,d", refunded), result.mBinding.tvRefundAmount.getText().toString());
        assertEquals(String.format("$%,d", balance), result.mBinding.tvRemainAmount.getText().toString());
        // isShown needs the view and all its parents visible, not only the view itself.
        assertTrue(result.mBinding.tvRemainAmount.isShown());
        assertEquals(balance, order(orderId).get("balance_amount").getAsInt());
        // The toolbar button leaves the result for the query list, and rows are awaited so the
        // next refund finds its row.
        activity.getToolBar().btnRightLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QueryFragment query = currentQuery();
        await(() -> rows(query) > 0);
    }

    private QueryFragment currentQuery() {
        shadowOf(Looper.getMainLooper()).idle();
        return (QueryFragment) currentFragment();
    }

    private android.app.Fragment currentFragment() {
        shadowOf(Looper.getMainLooper()).idle();
        // content_view holds the fragment on screen, looked up through the platform
        // FragmentManager.
        return activity.getFragmentManager().findFragmentById(R.id.content_view);
    }

    private static void clickDay(QueryFragment query, int daysAgo) throws Exception {
        // The Calendar uses the default zone, which setUp set to Taipei's.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        CalendarDay wanted = CalendarDay.from(c);
        // setCurrentDate pages the calendar to the wanted day's month, so a day of the month
        // before can be found; the 100 ms idle lets the pager settle.
        query.mBinding.calendarView.setCurrentDate(wanted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View day = find(query.mBinding.calendarView, wanted);
        assertNotNull("no day " + wanted, day);
        day.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The calendar's view of the day (the library's DayView, which tells its date). */
    private static View find(View view, CalendarDay wanted) throws Exception {
        // DayView is matched by its simple class name and its getDate called by reflection;
        // isShown skips days on pages that are not showing.
        if (view.getClass().getSimpleName().equals("DayView") && view.isShown()) {
            java.lang.reflect.Method getDate = view.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            // A shown DayView of another date gives null without looking inside it.
            return wanted.equals(getDate.invoke(view)) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void chooseItem(String name) {
        shadowOf(Looper.getMainLooper()).idle();
        // The refund type and wallet pickers are platform AlertDialogs listing items.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        CharSequence[] items = dialog.getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(name)) {
                dialog.clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // An item that is not in the list fails the test, naming it.
        fail("no item " + name);
    }

    private static void enterAndConfirm(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        // The positive button submits the typed amount.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String materialText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null instead of throwing, so await conditions and the timeout message can call
        // it while no MaterialDialog shows.
        if (!(dialog instanceof MaterialDialog) || !dialog.isShowing() || ((MaterialDialog) dialog).getContentView() == null) {
            return null;
        }
        return ((MaterialDialog) dialog).getContentView().getText().toString();
    }

    private static int rows(QueryFragment query) {
        RecyclerView list = query.mBinding.rvDayTxnList;
        // A hidden list counts as 0 rows, so while the range view shows, rows is 0.
        return list.getVisibility() == View.VISIBLE ? list.getAdapter().getItemCount() : 0;
    }

    private static View row(QueryFragment query, int position) {
        return row(query.mBinding.rvDayTxnList, position);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and a 100 ms idle let the row at that position be laid out before its holder
        // is asked for.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The row of a successful order, whose details name its id. */
    private static View rowOf(QueryFragment query, String orderId) {
        // Only rows already loaded are searched, so an order on a page not yet loaded is not
        // found.
        for (int i = 0; i < rows(query); i++) {
            View row = row(query, i);
            if (text(row, R.id.tv_txn_more_details).contains(orderId)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + orderId);
    }

    private static void assertRow(QueryFragment query, int position, String wallet, String amount) {
        View row = row(query, position);
        assertEquals(wallet, text(row, R.id.tv_wallet_name));
        assertEquals(amount, text(row, R.id.tv_txn_amount));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static JsonObject order(String orderId) {
        synchronized (Backend.class) {
            for (JsonElement e : Backend.state().getAsJsonArray("orders")) {
                if (orderId.equals(e.getAsJsonObject().get("order_id").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        // Throws instead of returning an empty object, so a missing order fails with its id.
        throw new AssertionError("no order " + orderId);
    }

    /** The day so many days ago, as the screen shows it (yyyy/MM/dd). */
    private static String day(int daysAgo) {
        // Subtracts whole 24-hour spans from now and formats in the default zone; day(1) is the
        // date 86,400,000 ms ago.
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
    }

    private static void await(BooleanSupplier condition) throws Exception {
        // A 60-second wall-clock limit; on timeout the message adds any showing MaterialDialog's
        // text, so an error from the server explains the failure.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                fail("timed out" + (dialog != null && dialog.isShowing() ? ", showing: " + materialText() : ""));
            }
            // Idles the main looper, then sleeps 20 ms so background calls can progress between
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
