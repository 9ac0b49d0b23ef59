/*
 * Checks the main screen and the screens its drawer opens; each test first logs a bound account in
 * through the launcher's LoginActivity and lets toMain step through reminders and a branch choice.
 * Each next screen is built from the Intent the previous one sent, so navigation is checked
 * through the shadow's queue of started activities, and dialogs through ShadowDialog's latest
 * dialog. Posted work runs only when the main looper is idled; await repeats idle with short
 * sleeps until backend replies land. Every read of Backend.state() holds the lock on
 * Backend.class.
 */
package com.evnemex.mcss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evnemex.mcss.PlainPhone;
import com.evnemex.mcss.R;
import com.evnemex.mcss.backend.Backend;
import com.evnemex.mcss.constant.ConstantValue;
import com.evnemex.mcss.utils.OSInfo;
import com.evnemex.mcss.utils.SPUtil;
import com.evnemex.mcss.utils.Utility;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The main screen's jobs, from a log-in through the launcher's LoginActivity against the
 * backend replacement: what the screen shows, banners, the drawer (store, news, notifications,
 * fingerprint log-in, customer service, log-out), quitting, the update prompt and the idle guard.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String SHOP1 = "MCSS000000000001";
    private static final String SHOP2 = "MCSS000000000002";
    /**
     * Its rights enable only the query-and-refund button, as the first test checks.
     */
    private static final String QUERY_ONLY = "MCSS000000000007";

    @Before
    public void setUp() throws Exception {
        PlainPhone.setUp();
        Backend.start();
        Backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void showsTheMerchantStoreVersionAndTheButtonsItsRightsAllow() throws Exception {
        MainActivity main = logIn(SHOP1, "Pass1234");
        // The expected text comes from the same Utility.getMaskString call with 8 and 8, not
        // written out.
        assertEquals(Utility.getMaskString(SHOP1, 8, 8), main.tvLoginId.getText().toString());
        assertEquals("Main Street", main.tvStoreName.getText().toString());
        assertEquals("Main Street", main.tvSubtitle.getText().toString());
        assertEquals(main.getString(R.string.version_name, "1.0.0"), main.tvVersion.getText().toString());
        assertTrue(main.btnGoGenCode.isEnabled() && main.btnGoQueryRefund.isEnabled());

        // A second log-in in the same test; logIn binds the account and launches a new
        // LoginActivity of its own.
        MainActivity queryOnly = logIn(QUERY_ONLY, "Pass7890");
        assertFalse(queryOnly.btnGoGenCode.isEnabled());
        assertFalse(queryOnly.btnGoScanCode.isEnabled());
        assertFalse(queryOnly.btnGoTapToPhone.isEnabled());
        assertTrue(queryOnly.btnGoQueryRefund.isEnabled());
        queryOnly.btnGoQueryRefund.performClick();
        assertEquals(QueryAndRefundActivity.class.getName(), nextStarted(queryOnly).getComponent().getClassName());
    }

    @Test
    public void bannersLoadFromTheServerAndATapOpensTheirLink() throws Exception {
        MainActivity main = logIn(SHOP1, "Pass1234");
        // Two banners are awaited, then the first one's image, before the tap.
        await(() -> main.banner.getChildCount() == 2);
        ImageView first = (ImageView) main.banner.getChildAt(0);
        await(() -> first.getDrawable() != null);
        first.performClick();
        Intent view = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://payments.example/promo/spring", view.getDataString());
    }

    @Test
    public void switchingStoreFromTheDrawerChangesItOnTheServerAndOnScreen() throws Exception {
        MainActivity main = logIn(SHOP2, "Pass2345");
        main.btnSelectStore.performClick();
        assertEquals(View.VISIBLE, main.rvStoreList.getVisibility());
        // Row 1 is the second store; the name changes only after the server replies, so it is
        // awaited.
        row(main.rvStoreList, 1).performClick();
        await(() -> "Harbor Branch".equals(main.tvStoreName.getText().toString()));
        assertEquals("Harbor Branch", main.tvSubtitle.getText().toString());
        assertEquals(View.VISIBLE, main.drawerMenuList.getVisibility());
        synchronized (Backend.class) {
            // After a single log-in sessions holds one entry, so the first one is this session;
            // its store field is the server's record of the switch.
            JsonObject sessions = Backend.state().getAsJsonObject("sessions");
            assertEquals("Harbor Branch", sessions.entrySet().iterator().next().getValue()
                    .getAsJsonObject().get("store").getAsString());
        }
    }

    @Test
    public void newsListOpensAnItemAndShowsTheEmptyState() throws Exception {
        MainActivity main = logIn(SHOP1, "Pass1234");
        NewsNotificationActivity news = open(main, ConstantValue.NavMenu.NEWS, NewsNotificationActivity.class);
        await(() -> news.mBinding.rvMsgList.getAdapter().getItemCount() == 2);
        assertEquals("Letspay joins the wallets", ((TextView) row(news.mBinding.rvMsgList, 0)
                .findViewById(R.id.tv_msg_title)).getText().toString());
        // layout_item is the tappable part of the row.
        row(news.mBinding.rvMsgList, 0).findViewById(R.id.layout_item).performClick();
        MsgDetailsActivity details = start(MsgDetailsActivity.class, nextStarted(news));
        assertEquals("Letspay joins the wallets", details.mBinding.tvMsgTitle.getText().toString());
        assertEquals("Merchants can now show Letspay codes.", details.mBinding.tvMsgContent.getText().toString());
        assertEquals(View.GONE, details.mBinding.tvResend.getVisibility());

        synchronized (Backend.class) {
            // asList() is a live view of the JSON array, so clearing it empties the server's news.
            Backend.state().getAsJsonArray("news").asList().clear();
        }
        // A newly built screen fetches again and now gets an empty list.
        NewsNotificationActivity empty = open(main, ConstantValue.NavMenu.NEWS, NewsNotificationActivity.class);
        await(() -> empty.mBinding.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.mBinding.rvMsgList.getVisibility());
        assertEquals(R.drawable.icon_empty_news, shadowOf(empty.mBinding.ivEmpty.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void notificationsPageOnScrollOpenAndDeleteOnTheServer() throws Exception {
        MainActivity main = logIn(SHOP1, "Pass1234");
        NewsNotificationActivity ntf = open(main, ConstantValue.NavMenu.NOTIFICATION, NewsNotificationActivity.class);
        RecyclerView list = ntf.mBinding.rvMsgList;
        // The first page brings 10 rows; scrolling to the last of them loads one more, for 11.
        await(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        await(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);

        row(list, 0).findViewById(R.id.layout_item).performClick();
        MsgDetailsActivity details = start(MsgDetailsActivity.class, nextStarted(ntf));
        assertEquals(ntf.getString(R.string.txn_result_notification), details.mBinding.tvMsgTitle.getText().toString());
        assertEquals(View.GONE, details.mBinding.tvResend.getVisibility()); // a plain message: no request to resend

        // Row 10 must be scrolled into view, or row() finds no holder for it.
        list.scrollToPosition(10);
        View swiped = row(list, 10); // the oldest, a broadcast to every account
        String deleted = ((TextView) swiped.findViewById(R.id.tv_msg_brief)).getText().toString();
        swipeLeft(swiped);
        settle(ntf);
        // Once the swipe settles, the item is shifted left by exactly the delete button's width,
        // uncovering it.
        assertEquals(-swiped.findViewById(R.id.btn_delete).getWidth(), swiped.findViewById(R.id.layout_item).getLeft());
        swiped.findViewById(R.id.btn_delete).performClick();
        // The row leaves the list at once; the server's count is awaited separately.
        assertEquals(10, list.getAdapter().getItemCount());
        await(() -> messagesOnServer() == 10);
        // The deleted broadcast stays in messages, and messagesOnServer counts it no longer once
        // its JSON mentions SHOP1.
        synchronized (Backend.class) { // kept for the other accounts
            assertTrue(Backend.state().getAsJsonArray("messages").toString().contains(deleted));
        }
    }

    @Test
    public void fingerprintLogInIsTurnedOnUsedAtTheNextStartAndRefusedWithoutASensor() throws Exception {
        // Logged in with remember-me checked, which the later fingerprint start relies on.
        MainActivity main = logIn(SHOP1, "Pass1234", true);
        RapidLoginActivity noSensor = open(main, ConstantValue.NavMenu.RAPID_LOGIN, RapidLoginActivity.class);
        noSensor.mBinding.swtchFingerprint.setChecked(true);
        clickPositive(noSensor.getString(R.string.fingerprint_no_device));
        // Without a sensor, the switch falls back to off after the dialog.
        assertFalse(noSensor.mBinding.swtchFingerprint.isChecked());

        ShadowFingerprintManager fingerprints = Shadow.extract(main.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(main.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        RapidLoginActivity rapid = open(main, ConstantValue.NavMenu.RAPID_LOGIN, RapidLoginActivity.class);
        // Forgets earlier dialogs, so the check below sees only what turning the switch on shows.
        ShadowDialog.reset();
        rapid.mBinding.swtchFingerprint.setChecked(true);
        // A null text means no dialog is showing.
        assertNull(visibleText(ShadowDialog.getLatestDialog()));
        assertTrue(SPUtil.getInstance().getRapidLogin());

        ActivityController<LoginActivity> next = launch();
        // One second of looper time, then the prompt is awaited before the finger is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        fingerprints.authenticationSucceeds();
        MainActivity again = toMain(next);
        assertEquals("Main Street", again.tvStoreName.getText().toString());
    }

    @Test
    public void customerServiceOpensAChooserAddressedToTheServiceMail() throws Exception {
        MainActivity main = logIn(SHOP1, "Pass1234");
        // A NavMenu's ordinal is its row in the drawer list.
        row(main.drawerMenuList, ConstantValue.NavMenu.SERVICE.ordinal()).performClick();
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send Intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("service@payments.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void logOutReturnsToTheLoginScreenAndEndsTheSessionOnTheServer() throws Exception {
        MainActivity main = logIn(SHOP1, "Pass1234");
        assertEquals(1, sessionsOnServer());
        row(main.drawerMenuList, ConstantValue.NavMenu.LOGOUT.ordinal()).performClick();
        clickPositive(main.getString(R.string.confirm_to_logout));
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra(MainActivity.IS_FROM_LOGOUT, false));
        assertTrue(main.isFinishing());
        // Logging out finishes the screen and keeps the process alive.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        await(() -> sessionsOnServer() == 0);
    }

    @Test
    public void backAsksToQuit() throws Exception {
        MainActivity main = logIn(SHOP1, "Pass1234");
        // Opened without animation; the first back closes it, and settle() runs the closing.
        main.drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        settle(main);
        assertFalse(main.drawer.isDrawerOpen(Gravity.START));
        // With the drawer closed, back asks to quit instead of leaving.
        main.onBackPressed();
        assertEquals(main.getString(R.string.confirm_to_quit_app, main.getString(R.string.app_name)),
                visibleText(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void aNewerVersionInTheLogInDataPromptsForAnUpdate() throws Exception {
        synchronized (Backend.class) {
            // Set before the log-in, since the prompt comes from the log-in data.
            Backend.state().getAsJsonObject("app").addProperty("ver", "1.0.1");
        }
        MainActivity main = logIn(SHOP1, "Pass1234");
        clickPositive(main.getString(R.string.app_new_ver_found));
        Intent store = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.evnemex.mcss"));
    }

    @Test
    public void thirtyIdleMinutesReturnToTheLoginScreen() throws Exception {
        MainActivity main = logIn(SHOP1, "Pass1234");
        // Moving lastTouchTime 30 minutes, 1,800,000 ms, back and then advancing the looper 30
        // minutes makes the idle guard find the screen untouched long enough.
        BaseActivity.lastTouchTime -= 30 * 60 * 1000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    // ---- through the screens as the app starts them

    private static ActivityController<LoginActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The controller is returned so toMain can tear the screen down.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static MainActivity logIn(String account, String password) throws Exception {
        return logIn(account, password, false);
    }

    private static MainActivity logIn(String account, String password, boolean remember) throws Exception {
        Backend.bindDevice(account, OSInfo.getSerialId());
        ActivityController<LoginActivity> controller = launch();
        LoginActivity login = controller.get();
        // Always set explicitly, so the default of the box does not matter.
        login.mBinding.cbCheckBox.setChecked(remember);
        login.mBinding.etAccount.setText(account);
        login.mBinding.etPwd.setText(password);
        login.mBinding.ivNextPage.performClick();
        return toMain(controller);
    }

    /**
     * Answers the log-in's reminder and picks the first branch where the log-in asks for one, then
     * starts MainActivity; the log-in screen, finished, is destroyed as Android would.
     */
    private static MainActivity toMain(ActivityController<LoginActivity> controller) throws Exception {
        LoginActivity login = controller.get();
        String reminder = login.getString(R.string.remind_anti_virus);
        String pickBranch = login.getString(R.string.please_select_branch);
        // Each pass waits for a started screen, the reminder or the branch request, and presses OK
        // on a dialog; this handles both dialogs in either order.
        while (shadowOf(login).peekNextStartedActivity() == null) {
            await(() -> shadowOf(login).peekNextStartedActivity() != null
                    || reminder.equals(visibleText(ShadowDialog.getLatestDialog()))
                    || pickBranch.equals(visibleText(ShadowDialog.getLatestDialog())));
            if (shadowOf(login).peekNextStartedActivity() == null) {
                clickPositive(visibleText(ShadowDialog.getLatestDialog()));
            }
        }
        Activity from = login;
        Intent next = nextStarted(login);
        // When a branch is asked for, the first row is picked and the Intent that branch screen
        // sends is followed instead.
        if (next.getComponent().getClassName().equals(SelectBranchActivity.class.getName())) {
            SelectBranchActivity branch = start(SelectBranchActivity.class, next);
            row(branch.mBinding.rvBranchList, 0).findViewById(R.id.tv_branch_name).performClick();
            branch.mBinding.tvFinish.performClick();
            await(() -> shadowOf(branch).peekNextStartedActivity() != null);
            from = branch;
            next = nextStarted(branch);
        }
        // Only a finishing log-in screen is destroyed; one that is not finishing is left as it is.
        if (login.isFinishing()) {
            controller.pause().stop().destroy();
        }
        MainActivity main = start(MainActivity.class, next);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static <T extends Activity> T open(MainActivity main, ConstantValue.NavMenu menu, Class<T> type) {
        row(main.drawerMenuList, menu.ordinal()).performClick();
        return start(type, nextStarted(main));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Counts as a touch now, so the idle guard measures from the start of this screen.
        BaseActivity.lastTouchTime = Utility.getCurrTimestamp();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent nextStarted(Activity activity) {
        // Idles first so a posted startActivity has run; the Intent is then taken off the queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity.getLocalClassName(), intent);
        return intent;
    }

    private static View row(RecyclerView list, int position) {
        // 100 ms lets the list lay out; findViewHolderForAdapterPosition returns null for rows not
        // laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * A MaterialDialog's content text, otherwise the platform message view; null when nothing
     * shows.
     */
    private static String visibleText(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        if (dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getContentView() != null) {
            return ((MaterialDialog) dialog).getContentView().getText().toString();
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static void clickPositive(String text) throws Exception {
        // Waits for the exact text, then presses the positive button of the latest dialog, which
        // must be a MaterialDialog.
        await(() -> text.equals(visibleText(ShadowDialog.getLatestDialog())));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int sessionsOnServer() {
        synchronized (Backend.class) {
            return Backend.state().getAsJsonObject("sessions").size();
        }
    }

    /** The messages the server holds for SHOP1: its own and the broadcasts it has not deleted. */
    private static int messagesOnServer() {
        synchronized (Backend.class) {
            int mine = 0;
            for (JsonElement m : Backend.state().getAsJsonArray("messages")) {
                String to = m.getAsJsonObject().get("account").getAsString();
                if (to.equals("*") && !m.toString().contains(SHOP1) || to.equals(SHOP1)) {
                    mine++;
                }
            }
            return mine;
        }
    }

    private static void swipeLeft(View view) {
        // The finger goes down 10 px from the right edge and moves left in ten 10 ms steps of
        // width/12 each; for a 1200 px row it goes 1190, 1090 down to 190, and lifts at 200,
        // width/6, after 120 ms.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, view.getWidth() - 10 - i * view.getWidth() / 12f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, view.getWidth() / 6f, y, 0));
    }

    /** Runs the views' animations to their end: Robolectric does not draw, and scrollers move on draw. */
    private static void settle(Activity activity) {
        // Ten rounds of 100 ms of looper time, each followed by a draw into a bitmap of the decor
        // view's size; createBitmap needs that size to be above zero, so the window must be laid
        // out.
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private static void await(BooleanSupplier condition) throws Exception {
        // Sixty seconds of wall time, with a 20 ms sleep between idles; fail() ends the test once
        // it is over.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
