/*
 * Drives the log-in flow end to end under Robolectric: each test opens LoginActivity from the
 * launcher Intent, types into its binding's fields and clicks, then waits on the main looper for a
 * MaterialDialog holding some text or for a started Intent, which it builds into the next activity
 * by hand. All helpers share the main looper and ShadowDialog's record of shown dialogs, so each
 * step idles the looper before checking anything. waitFor also sleeps between idles, because
 * backend replies arrive on the main thread only after some real time. Backend state is read as
 * JSON to check sessions, mail and device bindings.
 */
package com.evnemex.mcss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evnemex.mcss.PlainPhone;
import com.evnemex.mcss.R;
import com.evnemex.mcss.backend.Backend;
import com.evnemex.mcss.utils.OSInfo;
import com.evnemex.mcss.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The log-in jobs, from LoginActivity as the launcher starts it, against the backend replacement:
 * each following screen is started from the Intent the previous one sends.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Sixteen characters: 4 letters plus 12 digits. With its device bound and the password
     * Pass1234, it passes the log-in and the reminder and reaches the main screen.
     */
    private static final String ONE_STORE = "MCSS000000000001";

    @Before
    public void setUp() throws Exception {
        PlainPhone.setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Reset after start so each test begins from the same backend data; the new-phone test
        // relies on the first user having no uuid yet.
        Backend.start();
        Backend.reset();
    }

    @Test
    public void logInKeepsTheDataAndSessionAndOpensTheMainScreen() {
        logInToTheMainScreen();
        // The session the main screen holds must exist on the server and match the one SPUtil
        // stored.
        String session = MainActivity.loginData.getSession_id();
        assertTrue(Backend.state().getAsJsonObject("sessions").has(session));
        assertEquals(session, SPUtil.getInstance().getSecureSessionId());
        assertEquals("Main Street", MainActivity.loginData.getStore().getStore_name());
        assertEquals(ONE_STORE, SPUtil.getInstance().getSecureUsrId());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndClearsTheField() {
        // Bound first, as for the successful log-in, so only the password differs from it.
        Backend.bindDevice(ONE_STORE, OSInfo.getSerialId());
        LoginActivity login = start();
        logIn(login, ONE_STORE, "Pass9999");
        dialog("Wrong account or password");
        // The field is already empty while the error dialog still shows; dialog() only waits for
        // the dialog and never presses OK.
        assertEquals("", login.mBinding.etPwd.getText().toString());
    }

    @Test
    public void accountOfAnotherLengthIsRefused() {
        LoginActivity login = start();
        // One digit short, 4 letters plus 11 digits, so 15 characters.
        logIn(login, "MCSS00000000001", "Pass1234");
        dialog(login.getString(R.string.account_length_not_16));
    }

    @Test
    public void rememberMeFillsTheAccountInNextTime() {
        logInToTheMainScreen();

        // A second launch after a log-in finds the account filled and the box checked, though
        // logInToTheMainScreen never touches cbCheckBox.
        LoginActivity again = start();
        assertEquals(ONE_STORE, again.mBinding.etAccount.getText().toString());
        assertTrue(again.mBinding.cbCheckBox.isChecked());
    }

    @Test
    public void afterLogOutFingerprintLogInWaitsForATapOnThePasswordRow() {
        LoginActivity login = logInToTheMainScreen();
        fingerprintLogInOn();
        // Forgets the dialogs shown so far, so the null check below sees only those of the new
        // screen.
        ShadowDialog.reset();

        LoginActivity again = start(new Intent(login, LoginActivity.class).putExtra(MainActivity.IS_FROM_LOGOUT, true));
        // Two seconds pass, more than the one second fingerprint() allows for the prompt, and
        // still no dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowDialog.getLatestDialog());
        // Sent as touch events through the root view rather than performClick; only after this tap
        // does the prompt show.
        tap(again.mBinding.etPwd);
        fingerprint().authenticationSucceeds();
        assertStarted(again, MainActivity.class);
    }

    @Test
    public void firstLogInOnANewPhoneBindsItWithTheMailedCode() {
        LoginActivity login = start();
        logIn(login, ONE_STORE, "Pass1234");
        ok("verification code was sent");
        assertEquals(View.VISIBLE, login.mBinding.layoutAuth.getVisibility());
        // Counted before the resend, so the check below expects exactly one more mail.
        int mails = Backend.state().getAsJsonArray("outbox").size();

        login.mBinding.tvResendAuth.performClick();
        ok("A new verification code was sent");
        assertEquals(mails + 1, Backend.state().getAsJsonArray("outbox").size());
        // The code is the digits of the account's last mail; \D removes every non-digit.
        String code = Backend.lastMail(ONE_STORE).replaceAll("\\D", "");

        // Any code that differs from the real one; 111111 stands in only when the real code is
        // 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        certify(login, wrong);
        ok("Wrong verification code");
        // Index 0 is this account's record, as the later check after the right code shows; its
        // uuid stays unset while the code is wrong.
        assertNull(Backend.state().getAsJsonArray("users").get(0).getAsJsonObject().get("uuid"));

        certify(login, code);
        ok(login.getString(R.string.first_login_change_pwd));
        assertEquals("SECRET_CHANGE_FIRST_LOGIN", assertStarted(login, PwdActivity.class).getStringExtra("SECRET_MODE"));
        assertEquals(OSInfo.getSerialId(), Backend.state().getAsJsonArray("users").get(0).getAsJsonObject().get("uuid").getAsString());
    }

    @Test
    public void phoneBoundElsewhereIsOfferedTheReset() {
        String account = "MCSS000000000006";
        LoginActivity login = start();
        logIn(login, account, "Pass6789");
        // Two dialogs in turn: the phone is bound elsewhere, then the binding was reset; ok()
        // presses the positive button on each.
        ok("bound to another phone");
        ok("binding was reset");
        assertEquals(View.VISIBLE, login.mBinding.layoutAuth.getVisibility());

        certify(login, Backend.lastMail(account).replaceAll("\\D", ""));
        ok(login.getString(R.string.first_login_change_pwd));
        assertStarted(login, PwdActivity.class);
        // Index 5 holds this account's record; after the code its uuid is this phone's serial.
        assertEquals(OSInfo.getSerialId(), Backend.state().getAsJsonArray("users").get(5).getAsJsonObject().get("uuid").getAsString());
    }

    @Test
    public void forgotPasswordMailsANewOneForTheRightEmail() {
        String account = "MCSS000000000002";
        LoginActivity login = start();
        login.mBinding.tvForgetPwd.performClick();
        PwdActivity pwd = follow(login, PwdActivity.class);
        text(pwd, R.id.et_account, account);
        text(pwd, R.id.et_email, "shop1@merchant.example");
        pwd.findViewById(R.id.iv_next_page).performClick();
        // A mail address that does not belong to the account gets an error dialog, and no mail is
        // sent.
        dialog("don't match");
        assertNull(Backend.lastMail(account));

        text(pwd, R.id.et_email, "shop2@merchant.example");
        pwd.findViewById(R.id.iv_next_page).performClick();
        ok(pwd.getString(R.string.use_new_pwd_login));
        assertStarted(pwd, LoginActivity.class);
        assertTrue(Backend.lastMail(account).startsWith("Your temporary password is "));
    }

    @Test
    public void firstLogInAsksForANewPassword() {
        String account = "MCSS000000000003";
        Backend.bindDevice(account, OSInfo.getSerialId());
        LoginActivity login = start();
        logIn(login, account, "Pass3456");
        ok(login.getString(R.string.first_login_change_pwd));
        assertEquals("SECRET_CHANGE_FIRST_LOGIN", assertStarted(login, PwdActivity.class).getStringExtra("SECRET_MODE"));
    }

    @Test
    public void expiredPasswordIsChangedThenTheNewOneLogsInByFingerprint() {
        String account = "MCSS000000000004";
        Backend.bindDevice(account, OSInfo.getSerialId());
        // Turned on before the log-in, so the LoginActivity that the password screen later starts
        // prompts for a finger by itself.
        fingerprintLogInOn();
        LoginActivity login = start();
        logIn(login, account, "Pass4567");
        ok("expired");
        PwdActivity pwd = follow(login, PwdActivity.class);
        text(pwd, R.id.et_origin_pwd, "Pass4567");
        text(pwd, R.id.et_new_pwd, "Next4567");
        // The confirmation differs in its last digit, so the change is refused and the fields are
        // typed again.
        text(pwd, R.id.et_confirm_pwd, "Next4568");
        pwd.findViewById(R.id.iv_next_page).performClick();
        ok(pwd.getString(R.string.confirm_pwd_err));

        text(pwd, R.id.et_new_pwd, "Next4567");
        text(pwd, R.id.et_confirm_pwd, "Next4567");
        pwd.findViewById(R.id.iv_next_page).performClick();
        ok(pwd.getString(R.string.use_new_pwd_login));
        LoginActivity again = follow(pwd, LoginActivity.class);
        fingerprint().authenticationSucceeds();
        ok(again.getString(R.string.remind_anti_virus));
        assertStarted(again, MainActivity.class);
    }

    @Test
    public void dueChangeIsPostponed() {
        String account = "MCSS000000000005";
        Backend.bindDevice(account, OSInfo.getSerialId());
        LoginActivity login = start();
        logIn(login, account, "Pass5678");
        // For this account the reminder comes first, then the notice that the password is due for
        // a change.
        ok(login.getString(R.string.remind_anti_virus));
        ok("due for a change");
        ChangeActivity change = follow(login, ChangeActivity.class);
        change.mBinding.btnDelay.performClick();
        assertStarted(change, MainActivity.class);
        // Postponing still keeps the session: the one the main screen holds is the one stored.
        assertEquals(MainActivity.loginData.getSession_id(), SPUtil.getInstance().getSecureSessionId());
    }

    @Test
    public void severalBranchesAskForOne() {
        String account = "MCSS000000000002";
        Backend.bindDevice(account, OSInfo.getSerialId());
        LoginActivity login = start();
        logIn(login, account, "Pass2345");
        ok(login.getString(R.string.please_select_branch));
        SelectBranchActivity select = follow(login, SelectBranchActivity.class);
        select.mBinding.tvFinish.performClick();
        // Finishing without a chosen branch only repeats the request.
        ok(select.getString(R.string.please_select_branch));

        // The second row, whose choice becomes the store name checked below.
        View row = select.mBinding.rvBranchList.getChildAt(1);
        row.findViewById(R.id.tv_branch_name).performClick();
        select.mBinding.tvFinish.performClick();
        assertStarted(select, MainActivity.class);
        assertEquals("Harbor Branch", MainActivity.loginData.getStore().getStore_name());
    }

    // ---- the way there

    private static LoginActivity start() {
        // The launcher's own Intent, so the screen starts as the home screen starts it.
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    private static LoginActivity start(Intent intent) {
        // setup() creates, starts and resumes the activity; idling then runs what it posted on the
        // way.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        idle();
        return login;
    }

    /** A finger's tap on the middle of the view, handed down from the window as the screen does. */
    private static void tap(View view) {
        // getLocationInWindow gives the top-left corner in window coordinates; adding half the
        // size gives the center, so a 200 by 60 view at (40, 300) is tapped at (140, 330).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share one down time and the up comes 50 ms after the down; dispatching from
        // the root lets the parents hit-test the point.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void logIn(LoginActivity login, String account, String password) {
        login.mBinding.etAccount.setText(account);
        login.mBinding.etPwd.setText(password);
        // Nothing is idled here; callers then wait through dialog() or assertStarted.
        login.mBinding.ivNextPage.performClick();
    }

    /** The bound store account logs in and, past the anti-virus reminder, reaches the main screen. */
    private static LoginActivity logInToTheMainScreen() {
        // Binding this phone first skips the verification-code step that an unbound phone gets.
        Backend.bindDevice(ONE_STORE, OSInfo.getSerialId());
        LoginActivity login = start();
        logIn(login, ONE_STORE, "Pass1234");
        ok(login.getString(R.string.remind_anti_virus));
        assertStarted(login, MainActivity.class);
        return login;
    }

    private static void fingerprintLogInOn() {
        // The shadowed sensor gets hardware and one enrolled fingerprint, the keyguard is marked
        // secure, and the rapid-login preference is set.
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        SPUtil.getInstance().putRapidLogin(true);
    }

    /** The fingerprint sensor, once the dialog that asks for a finger shows (a second after it is asked for). */
    private static ShadowFingerprintManager fingerprint() {
        // One second of main-looper time passes, after which the prompt must be the showing
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    private static void certify(LoginActivity login, String code) {
        login.mBinding.etAuth.setText(code);
        // The code goes through the same Next button as the password.
        login.mBinding.ivNextPage.performClick();
    }

    private static void text(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The Intent the activity sent to start the next screen, once it was sent. */
    private static Intent assertStarted(Activity from, Class<? extends Activity> type) {
        // peekNextStartedActivity only looks; getNextStartedActivity then takes the Intent off the
        // queue, so a second call on the same activity sees the following one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the next screen from the Intent the activity sent. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        T next = Robolectric.buildActivity(type, assertStarted(from, type)).setup().get();
        idle();
        return next;
    }

    /** Waits for a shown dialog whose text holds the given part. */
    private static MaterialDialog dialog(String part) {
        // A one-element array, so the lambda can hand out what it found.
        MaterialDialog[] found = new MaterialDialog[1];
        waitFor(() -> {
            // Every shown dialog is scanned on each pass and the last match wins; dialogs without
            // content text are passed over.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getContentView() != null
                        && ((MaterialDialog) d).getContentView().getText().toString().contains(part)) {
                    found[0] = (MaterialDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void ok(String part) {
        MaterialDialog dialog = dialog(part);
        // Presses OK, idles so the click's work runs, then checks that the dialog closed.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread (the HTTP replies arrive there) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // Twenty seconds of wall time; the 20 ms sleeps leave real time for replies between idles.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // Fails the test with "timed out" once the deadline passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
