package com.garlaza.garlaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user would: start from the launcher, tap, type, follow started screens. */
public final class AppTestSupport {
    private AppTestSupport() {}

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on by ms (delayed posts, countdowns). */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until cond holds (work on other threads), at most 30 s (CI machines may be slow). */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 30 s");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Starts the activity that the manifest's launcher intent names, as the phone would. */
    public static Activity launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity a = start(intent);
        return a;
    }

    /** Builds, creates and resumes the activity an intent names. */
    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen some code started (null if none). */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the next screen that was asked for; fails if none was. */
    public static Activity follow() {
        Intent next = nextStarted();
        if (next == null) throw new AssertionError("no activity was started");
        return start(next);
    }

    /** Launches the app and agrees to the privacy consent; returns the screen that follows. */
    public static Activity startAndAgree() {
        launch();
        clickText(latestDialog().getWindow().getDecorView(), ctxString(R.string.agree));
        return follow();
    }

    public static String ctxString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The latest dialog still showing, or null. */
    public static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Every visible text in the tree (hints of empty fields shown as [hint]). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
            else if (v instanceof EditText && ((EditText) v).getHint() != null) out.add("[" + ((EditText) v).getHint() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The visible TextView whose text equals text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the view (or its nearest clickable parent) showing exactly text, then idles. */
    public static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\" in " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    public static void click(View v) {
        v.performClick();
        idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    // ---- accounts (A): register through the register screen and sign in ----

    /** The area code (without "+"), account and password of the last signInNew(). */
    public static String lastArea, lastAccount, lastPassword;
    private static long phoneSeq = System.currentTimeMillis() % 100000000L;

    /** A phone number no earlier call has used (8 digits after "55"). */
    public static String newPhone() {
        return String.format(java.util.Locale.US, "55%08d", ++phoneSeq % 100000000L);
    }

    /** The code ClientCore last logged (Log tag "ClientCore") for account (areaCode+number or the email) and type. */
    public static String loggedCode(String account, int type) {
        String prefix = "code for " + account + " type " + type + ": ";
        String code = null;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("ClientCore")) {
            if (item.msg.startsWith(prefix)) code = item.msg.substring(prefix.length());
        }
        if (code == null) throw new AssertionError("no code logged for " + account + " type " + type);
        return code;
    }

    /** Taps a "get code" button with its 120 s countdown task held back, so no thread sleeps on past the test. */
    public static void clickHoldingTasks(View v) {
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(
                new org.robolectric.android.util.concurrent.PausedExecutorService());
        try {
            click(v);
        } finally {
            org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * On the register screen's phone tab: types phone, gets the SMS code, types it with pwd, ticks the agreement
     * and registers. Returns the area code shown (without "+").
     */
    public static String registerPhone(Activity register, String phone, String pwd) {
        View root = root(register);
        type(root, R.id.et_phone, phone);
        clickHoldingTasks(root.findViewById(R.id.get_vercode));
        String area = ((TextView) root.findViewById(R.id.tx_country)).getText().toString().replace("+", "");
        type(root, R.id.et_vercode, loggedCode(area + phone, 2));
        type(root, R.id.et_pwd, pwd);
        ((android.widget.CheckBox) root.findViewById(R.id.img_protocol)).setChecked(true);
        click(root.findViewById(R.id.btn_register));
        return area;
    }

    /** On the sign-in screen: types account and password and signs in; returns the screen started (or null). */
    public static Activity signIn(Activity login, String account, String pwd) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.btn_login);
        Intent next = nextStarted();
        return next == null ? null : start(next);
    }

    /** Launches the app, registers a fresh phone account through the register screen, signs in remembering the password; returns MainActivity. */
    public static Activity signInNew() {
        Activity login = startAndAgree();
        click(login, R.id.tv_regist);
        lastAccount = newPhone();
        lastPassword = "pass" + lastAccount.substring(6);
        lastArea = registerPhone(follow(), lastAccount, lastPassword);
        ((android.widget.CheckBox) login.findViewById(R.id.cb_remberPwd)).setChecked(true); // kept for the next start
        Activity main = signIn(login, lastAccount, lastPassword);
        if (main == null) throw new AssertionError("sign-in failed: " + latestToast());
        return main;
    }

    // ---- devices (D): cameras from the stand-in's settings file (stubs/com/Player/cameras.json) ----

    /** From MainActivity's device tab: add device, wired, LAN search; taps "add" on the row of camera id. Returns the password screen. */
    public static Activity openDevicePassword(Activity main, String id) {
        click(main, R.id.ib_add_dev);
        click(follow(), R.id.r_wire);
        click(follow(), R.id.bt_next);
        final View search = root(follow());
        waitFor(() -> shows(search, id));
        View row = (View) findText(search, id).getParent().getParent();
        click(row.findViewById(R.id.iv_add));
        return follow();
    }

    /** Adds camera id (password from the settings file) named name through the wired path; back on main, list reloaded. */
    public static void addCamera(Activity main, String id, String name) {
        Activity check = openDevicePassword(main, id);
        type(check, R.id.et_pwd, com.Player.Core.Camera.find(id).password);
        click(check, R.id.bt_confirm);
        Activity add = awaitStarted(com.garlaza.garlaza.ui.device.AddDevActivity.class);
        type(add, R.id.et_name, name);
        click(add, R.id.bt_add);
        nextStarted(); // MainActivity is singleTask: the existing one receives the RefreshDevEvent
        waitFor(() -> shows(root(main), name));
    }

    /** Waits until code on another thread has started screen cls (the latest started intent), then builds it. */
    public static Activity awaitStarted(Class<? extends Activity> cls) {
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName());
        });
        return follow();
    }

    /** Lets one frame pass on the looper's clock (a list's relayout), then tells whether root shows text. */
    public static boolean shows(View root, String text) {
        idleFor(20);
        return findText(root, text) != null;
    }
}
