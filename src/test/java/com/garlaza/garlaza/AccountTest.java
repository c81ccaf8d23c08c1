/*
 * Robolectric tests that drive the account screens end to end through their views. They cover
 * sign-in, area-code picking, registration by phone and by email, password reset and change, the
 * account-info screen, unregistering, refused input, and screen re-creation. Statically imported
 * helpers start the login screen, type, click, follow the next started activity and read the
 * latest toast. signIn yields null when sign-in fails and the reached activity when it succeeds,
 * as these assertions rely on. Account names are built from newPhone(), and each expected message
 * is read from string resources through str().
 */
package com.garlaza.garlaza;

import static com.garlaza.garlaza.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.quicksidebar.QuickSideBarView;
import com.common.module.Account;
import com.garlaza.garlaza.ui.account.CheckIdentifyActivity;
import com.garlaza.garlaza.ui.account.FindPwdByEmailActivity;
import com.garlaza.garlaza.ui.account.FindPwdByPhoneActivity;
import com.garlaza.garlaza.ui.account.LoginActivity;
import com.garlaza.garlaza.ui.account.ModifyPwdActivity;
import com.garlaza.garlaza.ui.account.RegisterActivity;
import com.garlaza.garlaza.ui.account.SelectPhoneAreaCodeActivity;
import com.garlaza.garlaza.ui.account.UnregisterAccountActivity;
import com.garlaza.garlaza.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Issue 3: the account jobs, each from the launcher on input typed into the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Formats a string resource with its arguments, so the expected texts follow the app's own
     * resources.
     */
    private static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /**
     * Reads the text shown by the view with that id; a view that is not a TextView would fail the
     * cast.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Registers an email account on the register screen's email tab; returns the register screen. */
    private static FragmentActivity registerEmail(Activity login, String email, String pwd) {
        click(login, R.id.tv_regist);
        FragmentActivity reg = (FragmentActivity) follow();
        clickText(root(reg), str(R.string.account_by_email));
        // The email form is taken as the second fragment of the register screen, after the email
        // tab has been chosen.
        View form = reg.getSupportFragmentManager().getFragments().get(1).getView();
        type(form, R.id.et_email, email);
        clickHoldingTasks(form.findViewById(R.id.bt_send_vercode));
        // The code is read back with loggedCode only after the send button's held tasks have run.
        type(form, R.id.et_vercode, loggedCode(email, 1));
        type(form, R.id.et_pwd, pwd);
        ((CheckBox) form.findViewById(R.id.img_protocol)).setChecked(true);
        click(form.findViewById(R.id.btn_register));
        return reg;
    }

    /** From the home screen: the Mine tab's account row. */
    private static Activity openAccountInfo(Activity main) {
        clickText(root(main), str(R.string.my));
        click(main, R.id.ll_account);
        return follow();
    }

    @Test
    public void signInWithPhoneSavesAccount() {
        Activity main = signInNew();
        assertTrue(main instanceof MainActivity);
        assertEquals(str(R.string.login_success), latestToast());
        // Clearing the in-memory account before load() proves the values come back from storage,
        // not from the session still held in memory.
        Account.account = "";
        Account.load(RuntimeEnvironment.getApplication());
        assertEquals(lastAccount, Account.account);
        assertEquals(lastArea, Account.areacode);
        assertTrue(Account.autoLogin);
    }

    @Test
    public void pickAreaCodeBySideBarLetter() {
        Activity login = startAndAgree();
        click(login, R.id.rl_title);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        Activity picker = start(asked.intent);
        assertTrue(picker instanceof SelectPhoneAreaCodeActivity);
        QuickSideBarView bar = picker.findViewById(R.id.quickSideBarView);
        ListView list = picker.findViewById(R.id.lv_area_code);
        int u = bar.getLetters().indexOf("U");
        float rowHeight = 16 * picker.getResources().getDisplayMetrics().density;
        // The formula puts the touch at the middle of U's row when the letters are stacked in 16
        // dp rows centred on the bar. For example, 26 letters with U at index 20 on a 1000 px bar
        // at density 2 give 500 + (20 - 13 + 0.5) × 32 = 740 px.
        float y = bar.getHeight() / 2f + (u - bar.getLetters().size() / 2f + 0.5f) * rowHeight;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // While the finger is down, the tips view must be visible.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.quickSideBarTipsView).getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));
        // After lifting the finger and letting the main looper run, the list must have scrolled so
        // that U's section header is the first visible row.
        idle();
        View first = list.getChildAt(0);
        assertEquals("U", ((TextView) first.findViewById(R.id.tv_letter)).getText().toString());
        // getChildAt indexes only on-screen rows, so the adapter position passed to
        // performItemClick adds the first visible position.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findText(row, "United Kingdom") != null) {
                list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
            }
        }
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Hands the picker's result intent back to the login screen by hand, then expects the
        // calling code 44 shown with a plus.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("+44", text(login, R.id.tx_country));
    }

    @Test
    public void registerByPhoneWithCountdown() {
        Activity login = startAndAgree();
        click(login, R.id.tv_regist);
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class, nextStarted()).setup();
        Activity reg = c.get();
        String phone = newPhone();
        type(reg, R.id.et_phone, phone);
        TextView getCode = reg.findViewById(R.id.get_vercode);
        // On the pool rather than the serial executor, so a task another test left running cannot hold it up.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        click(getCode);
        // Reset to the default right after the click, so later tasks run on the usual executor.
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertEquals(str(R.string.get_validation_succeed), latestToast());
        // Waits until the button shows the resend text formatted with 120; the button must stay
        // disabled meanwhile.
        waitFor(() -> str(R.string.get_validation_again, 120).contentEquals(getCode.getText()));
        assertFalse(getCode.isEnabled());
        String area = text(reg, R.id.tx_country).replace("+", "");
        // The lookup joins the area code, without its plus, to the number; for example, 86 and
        // 13800000000 give 8613800000000.
        type(reg, R.id.et_vercode, loggedCode(area + phone, 2));
        type(reg, R.id.et_pwd, "secret1");
        click(reg, R.id.img_protocol);
        click(reg, R.id.btn_register);
        assertEquals(str(R.string.register_success), latestToast());
        assertTrue(reg.isFinishing());
        c.pause().stop().destroy(); // as the system does after finish(); this cancels the countdown
        assertTrue(signIn(login, phone, "secret1") instanceof MainActivity);
    }

    @Test
    public void registerByEmailAndSignIn() {
        Activity login = startAndAgree();
        String email = "u" + newPhone() + "@example.com";
        FragmentActivity reg = registerEmail(login, email, "secret1");
        // After registering, the first fragment is hidden, and the email form shows its sent row
        // instead of the send button.
        assertTrue(reg.getSupportFragmentManager().getFragments().get(0).isHidden());
        View form = reg.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_sended).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.bt_send_vercode).getVisibility());
        assertEquals(str(R.string.register_success), latestToast());
        assertTrue(reg.isFinishing());
        assertTrue(signIn(login, email, "secret1") instanceof MainActivity);
        // An email sign-in stores no area code.
        assertEquals("", Account.areacode);
    }

    @Test
    public void resetPasswordBySms() {
        Activity login = startAndAgree();
        click(login, R.id.tv_regist);
        String phone = newPhone();
        // registerPhone returns the area code it used, which is needed to rebuild the account text
        // shown on the reset screen.
        String area = registerPhone(follow(), phone, "oldpass1");
        click(login, R.id.tv_forgetpwd);
        Activity forget = follow();
        type(forget, R.id.et_account, phone);
        click(forget, R.id.btn_next);
        assertTrue(forget.isFinishing());
        Activity find = follow();
        assertTrue(find instanceof FindPwdByPhoneActivity);
        // The reset screen shows the area code and number joined by a dash, for example
        // 86-13800000000.
        assertEquals(area + "-" + phone, text(find, R.id.et_account));
        clickHoldingTasks(find.findViewById(R.id.iv_refresh));
        type(find, R.id.et_conmsg, loggedCode(area + phone, 1));
        type(find, R.id.et_pwd, "newpass1");
        type(find, R.id.et_conpwd, "newpass1");
        click(find, R.id.btn_get_back);
        assertEquals(str(R.string.reset_pwd_succeed), latestToast());
        assertTrue(find.isFinishing());
        // The old password must now fail (null) and the new one succeed.
        assertNull(signIn(login, phone, "oldpass1"));
        assertTrue(signIn(login, phone, "newpass1") instanceof MainActivity);
    }

    @Test
    public void resetPasswordByEmail() {
        Activity login = startAndAgree();
        String email = "r" + newPhone() + "@example.com";
        registerEmail(login, email, "oldpass1");
        click(login, R.id.tv_forgetpwd);
        Activity forget = follow();
        type(forget, R.id.et_account, email);
        click(forget, R.id.btn_next);
        Activity find = follow();
        assertTrue(find instanceof FindPwdByEmailActivity);
        clickHoldingTasks(find.findViewById(R.id.iv_refresh));
        type(find, R.id.et_conmsg, loggedCode(email, 2));
        type(find, R.id.et_pwd, "newpass1");
        type(find, R.id.et_conpwd, "newpass1");
        click(find, R.id.btn_get_back);
        assertEquals(str(R.string.reset_pwd_succeed), latestToast());
        assertTrue(signIn(login, email, "newpass1") instanceof MainActivity);
    }

    @Test
    public void changePasswordThenSignInAgain() {
        Activity info = openAccountInfo(signInNew());
        click(info, R.id.modify_pwd_rl);
        Activity modify = follow();
        assertTrue(modify instanceof ModifyPwdActivity);
        type(modify, R.id.old_pwd, lastPassword);
        type(modify, R.id.new_pwd, "changed1");
        type(modify, R.id.re_new_pwd, "changed1");
        click(modify, R.id.save);
        assertEquals(str(R.string.modify_success), latestToast());
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TASK, and it fills in the stored
        // account but not the new password.
        assertNotEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Activity login = start(next);
        assertEquals("+" + lastArea, text(login, R.id.tx_country)); // filled in from the stored account
        assertEquals(lastAccount, text(login, R.id.et_account));
        assertNull(signIn(login, lastAccount, lastPassword));
        assertTrue(signIn(login, lastAccount, "changed1") instanceof MainActivity);
    }

    @Test
    public void accountInfoShowsAccountAndOpensItsScreens() {
        Activity info = openAccountInfo(signInNew());
        assertEquals("+" + lastArea + " " + lastAccount, text(info, R.id.tx_account));
        click(info, R.id.modify_pwd_rl);
        assertEquals(ModifyPwdActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(info, R.id.unregister_rl);
        assertEquals(UnregisterAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unregisterDeletesTheAccount() {
        Activity info = openAccountInfo(signInNew());
        click(info, R.id.unregister_rl);
        Activity unregister = follow();
        click(unregister, R.id.next_btn);
        Activity check = follow();
        assertTrue(check instanceof CheckIdentifyActivity);
        assertEquals(lastAccount, text(check, R.id.tx_account));
        // A wrong password (one extra character) gives a toast and starts nothing. The right one
        // unregisters the account and returns to the login screen.
        type(check, R.id.et_pwd, lastPassword + "x");
        click(check, R.id.btn_confirm);
        assertEquals(str(R.string.password_error), latestToast());
        assertNull(nextStarted());
        type(check, R.id.et_pwd, lastPassword);
        click(check, R.id.btn_confirm);
        assertEquals(str(R.string.unregsited_account_success), latestToast());
        Activity login = follow();
        assertTrue(login instanceof LoginActivity);
        assertNull(signIn(login, lastAccount, lastPassword));
        // The deleted account is refused with the same user-or-password error as an unknown
        // account.
        assertEquals(str(R.string.NPC_D_MPI_MON_ERROR_USER_PWD_ERROR), latestToast());
    }

    @Test
    public void refusesWrongCodeExistingAccountAndWrongPassword() {
        Activity login = startAndAgree();
        click(login, R.id.tv_regist);
        Activity reg = follow();
        String phone = newPhone();
        type(reg, R.id.et_phone, phone);
        clickHoldingTasks(reg.findViewById(R.id.get_vercode));
        String area = text(reg, R.id.tx_country).replace("+", "");
        String code = loggedCode(area + phone, 2);
        // Picks a code that must differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(reg, R.id.et_vercode, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.et_pwd, "secret1");
        click(reg, R.id.img_protocol);
        click(reg, R.id.btn_register);
        // A wrong code shows the network error toast and keeps the screen open.
        assertEquals(str(R.string.net_error), latestToast());
        assertFalse(reg.isFinishing());
        assertNull(signIn(login, phone, "secret1")); // no such account
        assertEquals(str(R.string.NPC_D_MPI_MON_ERROR_USER_PWD_ERROR), latestToast());

        // The same screen then registers the number correctly; a second register screen must
        // refuse that number as already taken.
        registerPhone(reg, phone, "secret1");
        assertTrue(reg.isFinishing());
        click(login, R.id.tv_regist);
        Activity again = follow();
        registerPhone(again, phone, "secret2");
        assertEquals(str(R.string.user_name_already_exists), latestToast());
        assertFalse(again.isFinishing());

        // The refused second registration left the first password in place.
        assertNull(signIn(login, phone, "secret2"));
        assertEquals(str(R.string.NPC_D_MPI_MON_ERROR_USER_PWD_ERROR), latestToast());
        assertTrue(signIn(login, phone, "secret1") instanceof MainActivity);
    }

    @Test
    public void passwordNotKeptUnlessRemembered() {
        Activity login = startAndAgree();
        click(login, R.id.tv_regist);
        String phone = newPhone();
        registerPhone(follow(), phone, "secret1");
        ((CheckBox) login.findViewById(R.id.cb_remberPwd)).setChecked(false);
        assertTrue(signIn(login, phone, "secret1") instanceof MainActivity);
        Account.load(RuntimeEnvironment.getApplication());
        assertEquals(phone, Account.account);
        assertEquals("", Account.userPwd);
        Activity again = startAndAgree();
        assertTrue(again instanceof LoginActivity);
        assertEquals(phone, text(again, R.id.et_account));
        assertEquals("", text(again, R.id.et_pwd));
    }

    @Test
    public void registerScreenTurnedKeepsOneFormShown() {
        click(startAndAgree(), R.id.tv_regist);
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class, nextStarted()).setup();
        // recreate() runs the re-creation a rotation causes; the restored fragments must not leave
        // both forms visible once the email tab is chosen.
        c.recreate(); // the phone is turned
        RegisterActivity reg = c.get();
        clickText(root(reg), str(R.string.account_by_email));
        assertFalse(reg.findViewById(R.id.et_phone).isShown());
        assertTrue(reg.findViewById(R.id.et_email).isShown());
    }
}
