/*
 * Feeds FireBaseMsgService the calls the Firebase SDK would make, building RemoteMessage bundles
 * for onMessageReceived and calling onNewToken directly, then reads the app's reaction from the
 * shadowed NotificationManager, the activities started and the Backend's JSON state. setUp runs
 * CrossAppTest.newProcess and PlainPhone.setUp, then starts, resets and binds the Backend before
 * the service is built. The request tests follow one chain: push posts notification 1, tap sends
 * its content intent and returns the intent it started, and each following screen is built from
 * nextStarted of the one before. Orders and users are read from Backend.state() under a lock on
 * Backend.class.
 */
package com.evnemex.mcss.activity;

import static com.evnemex.mcss.activity.CrossAppTest.clickPositive;
import static com.evnemex.mcss.activity.CrossAppTest.dialogShows;
import static com.evnemex.mcss.activity.CrossAppTest.nextStarted;
import static com.evnemex.mcss.activity.CrossAppTest.start;
import static com.evnemex.mcss.activity.CrossAppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.mcss.PlainPhone;
import com.evnemex.mcss.R;
import com.evnemex.mcss.backend.Backend;
import com.evnemex.mcss.constant.ConstantValue;
import com.evnemex.mcss.firebase.FireBaseMsgService;
import com.evnemex.mcss.utils.OSInfo;
import com.evnemex.mcss.utils.SPUtil;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages as the Firebase SDK hands them to the app's FireBaseMsgService (its push server
 * cannot be had): a plain one becomes a notification, one whose body carries data={ExPOS request}
 * starts the payment or refund when its notification is tapped, logged in or not; a new token
 * goes to the backend. A request kept in the notification list is replayed from its details.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The account that logs in, whose device binding is set in setUp and whose stored token
     * tokenOnServer looks for.
     */
    private static final String SHOP1 = "MCSS000000000001";
    /**
     * Built anew in each setUp; notification() reads the NotificationManager through this same
     * service, so a posted notification is looked for where it was posted.
     */
    private FireBaseMsgService service;

    @Before
    public void setUp() throws Exception {
        CrossAppTest.newProcess();
        PlainPhone.setUp();
        Backend.start();
        Backend.reset();
        // Binds SHOP1 to the serial OSInfo reports for this phone, so logIn can go from the
        // account form on to MainActivity.
        Backend.bindDevice(SHOP1, OSInfo.getSerialId());
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so none of the app's permission checks stand between a push or a log-in
        // and the screens the tests expect.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_PHONE_STATE);
        // create() runs only onCreate; the service is never started by an intent, and the tests
        // call its callbacks directly.
        service = Robolectric.buildService(FireBaseMsgService.class).create().get();
    }

    @Test
    public void aPlainMessageShowsANotification() {
        // A body without the data= prefix, so it is expected to appear word for word as the
        // notification's text.
        push("Store notice", "The store closes at 9 pm today");
        Notification n = notification();
        assertEquals("mcss", n.getChannelId());
        assertEquals(R.drawable.icon_app_notification, n.getSmallIcon().getResId());
        // The colour is resolved through the service's own getColor, so the comparison uses the
        // same resources the service drew it from.
        assertEquals(service.getColor(R.color.red_c01921), n.color);
        assertEquals("Store notice", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The store closes at 9 pm today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aNewTokenIsKeptAndReachesTheServer() throws Exception {
        logIn();
        service.onNewToken("token-0002");
        // The token is read back right after onNewToken returns, while the upload to the server is
        // awaited separately below.
        assertEquals("token-0002", SPUtil.getInstance().getFcmToken());
        // The upload runs in the background, so this polls until the user record of SHOP1 in the
        // Backend carries the new token.
        waitFor(() -> "token-0002".equals(tokenOnServer()));
    }

    @Test
    public void anExPOSPaymentWhileLoggedInShowsItsQrCode() throws Exception {
        logIn();
        // The body is data= followed by a JSON request; its order_id and amount 250 are what
        // qrShown later finds in the Backend's orders.
        push("Payment request", "data={\"order_id\":\"20261201100000EX11\",\"order_type\":\"P\",\"wallet_code\":\"ALIPAY\","
                + "\"scan_type\":\"01\",\"amount\":250}");
        // Logged in already, so the tap is expected to open MainActivity, which in turn starts the
        // TransactionActivity that qrShown checks.
        MainActivity main = start(MainActivity.class, tap(notification()));
        qrShown(start(TransactionActivity.class, nextStarted(main)), "20261201100000EX11", 250);
    }

    @Test
    public void anExPOSPaymentWhileLoggedOutGoesOnAfterTheLogIn() throws Exception {
        // No log-in before the push, so the tap is expected to land on LoginActivity and the
        // request must still go through after the log-in.
        push("Payment request", "data={\"order_id\":\"20261201100000EX12\",\"order_type\":\"P\",\"wallet_code\":\"ALIPAY\","
                + "\"scan_type\":\"01\",\"amount\":180}");
        LoginActivity login = start(LoginActivity.class, tap(notification()));
        // Logs in on the LoginActivity the tap started rather than on a launcher one, so the
        // intent that carried the request is the one the log-in continues from.
        MainActivity main = logIn(login);
        qrShown(start(TransactionActivity.class, nextStarted(main)), "20261201100000EX12", 180);
    }

    @Test
    public void anExPOSRefundOpensTheRefundOfTheOriginalOrder() throws Exception {
        logIn();
        // An R request whose original_id names a seeded order; the refund asked for is 200.
        push("Refund request", "data={\"order_id\":\"20261201100000EX13\",\"original_id\":\"20240101000002AL\","
                + "\"order_type\":\"R\",\"wallet_code\":\"ALIPAY\",\"amount\":200}");
        MainActivity main = start(MainActivity.class, tap(notification()));
        QueryAndRefundActivity refund = start(QueryAndRefundActivity.class, nextStarted(main));
        // The refund screen fills in after a call to the Backend, so its yes button is awaited
        // before the clicks.
        waitFor(() -> refund.findViewById(R.id.rb_refund_yes) != null);
        refund.findViewById(R.id.rb_refund_yes).performClick();
        refund.findViewById(R.id.btn_next_step).performClick();
        // The seeded original has a balance of 1200, so 1200 - 200 = 1000 shows that the requested
        // refund was applied to it.
        waitFor(() -> order("20240101000002AL").get("balance_amount").getAsInt() == 1000);
        // The pushed order id is itself recorded by the Backend, as an order of type R.
        assertEquals("R", order("20261201100000EX13").get("order_type").getAsString());
    }

    @Test
    public void anExPOSRequestIsReplayedFromTheNotificationList() throws Exception {
        // No push here: the request comes from the messages the list loads for SHOP1 from the
        // Backend.
        MainActivity main = logIn();
        // The drawer row at the NOTIFICATION ordinal is the one that opens the message list.
        row(main.drawerMenuList, ConstantValue.NavMenu.NOTIFICATION.ordinal()).performClick();
        NewsNotificationActivity list = start(NewsNotificationActivity.class, nextStarted(main));
        RecyclerView messages = list.mBinding.rvMsgList;
        // The adapter is set and filled after a Backend call, so both a non-null adapter and at
        // least one item are awaited.
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() > 0);
        View payment = null;
        // Each position is scrolled to before row reads it, as only laid-out positions have a view
        // holder; the loop stops at the first brief that mentions the id. If none does, payment
        // stays null and the click below fails.
        for (int i = 0; payment == null && i < messages.getAdapter().getItemCount(); i++) {
            messages.scrollToPosition(i);
            View item = row(messages, i);
            if (((TextView) item.findViewById(R.id.tv_msg_brief)).getText().toString().contains("20240104090000EX01")) {
                payment = item;
            }
        }
        payment.findViewById(R.id.layout_item).performClick();
        MsgDetailsActivity details = start(MsgDetailsActivity.class, nextStarted(list));
        // The resend button replays the stored request, which is expected to open a new
        // MainActivity and from it the payment.
        details.mBinding.tvResend.performClick();
        MainActivity again = start(MainActivity.class, nextStarted(details));
        // The stored request's amount is 120, checked against the Backend order it produced.
        qrShown(start(TransactionActivity.class, nextStarted(again)), "20240104090000EX01", 120);
    }

    // ---- the Firebase SDK and the phone

    /** The SDK builds the RemoteMessage from the received data and hands it to the service. */
    private void push(String title, String body) {
        // The title and body travel as data keys of the received bundle, the way the service reads
        // them, and not as a notification payload.
        Bundle received = new Bundle();
        received.putString("from", "1234567890");
        received.putString("title", title);
        received.putString("body", body);
        service.onMessageReceived(new RemoteMessage(received));
        // Runs the work the service posted to the main looper, so the notification exists before
        // any assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification notification() {
        NotificationManager nm = service.getSystemService(NotificationManager.class);
        // Every test reads notification id 1; a missing one fails here with "no notification".
        Notification n = shadowOf(nm).getNotification(1);
        assertNotNull("no notification", n);
        return n;
    }

    /** A tap on the notification sends its PendingIntent. */
    private static Intent tap(Notification n) throws Exception {
        // send() fires the PendingIntent; idling lets the resulting start be recorded, and
        // getNextStartedActivity then takes it off the application's queue.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    // ---- the merchant

    private static MainActivity logIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // LoginActivity is started from the package's launcher intent, as a tap on the home screen
        // icon would.
        return logIn(start(LoginActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    private static MainActivity logIn(LoginActivity login) throws Exception {
        login.mBinding.etAccount.setText(SHOP1);
        login.mBinding.etPwd.setText("Pass1234");
        login.mBinding.ivNextPage.performClick();
        // The first log-in can stop at the anti-virus reminder, so the wait accepts either a
        // started activity or that dialog, and the reminder is confirmed only when nothing was
        // started.
        String reminder = login.getString(R.string.remind_anti_virus);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || dialogShows(reminder));
        if (shadowOf(login).peekNextStartedActivity() == null) {
            clickPositive(reminder);
        }
        return start(MainActivity.class, nextStarted(login));
    }

    private static void qrShown(TransactionActivity txn, String exposId, int amount) throws Exception {
        // The toolbar's right label turns to the finish text once the code is shown, which is
        // taken as the sign the payment screen has its answer.
        waitFor(() -> txn.getString(R.string.finish).equals(txn.mBinding.toolbarTransaction.tvRightWording.getText().toString()));
        // order returns an empty object when no id matches, so a missing order makes get("amount")
        // null and the test fails here.
        assertEquals(amount, order(exposId).get("amount").getAsInt());
    }

    private static View row(RecyclerView list, int position) {
        // Idling lets the RecyclerView lay out first, since findViewHolderForAdapterPosition finds
        // no holder for a position not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String tokenOnServer() {
        synchronized (Backend.class) {
            for (JsonElement u : Backend.state().getAsJsonArray("users")) {
                JsonObject user = u.getAsJsonObject();
                if (SHOP1.equals(user.get("account").getAsString())) {
                    return user.has("token_id") ? user.get("token_id").getAsString() : null;
                }
            }
        }
        return null;
    }

    private static JsonObject order(String orderId) {
        synchronized (Backend.class) {
            for (JsonElement e : Backend.state().getAsJsonArray("orders")) {
                if (orderId.equals(e.getAsJsonObject().get("order_id").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        // An empty object, not null, so callers go on to get() and fail there when the order is
        // missing.
        return new JsonObject();
    }
}
