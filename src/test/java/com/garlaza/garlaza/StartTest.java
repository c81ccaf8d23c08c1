/*
 * Checks the launcher flow: the consent dialog shows the policy title and link. Agreeing leads to
 * sign-in, or to the main screen when a stored account signs in again. Disagreeing finishes the
 * launcher with nothing started. The policy link opens the policy screen while the dialog stays
 * up. A stored wrong password falls back to sign-in with an error toast.
 */
package com.garlaza.garlaza;

import static com.garlaza.garlaza.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.garlaza.garlaza.ui.LaunchActivity;
import com.garlaza.garlaza.ui.PrivacyPolicyActivity;
import com.common.module.Account;
import com.garlaza.garlaza.ui.account.LoginActivity;
import com.garlaza.garlaza.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 2: the app's start from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsConsentThenSignIn() {
        Activity launch = launch();
        assertTrue(launch instanceof LaunchActivity);
        Dialog consent = latestDialog();
        assertNotNull(consent);
        assertTrue(texts(consent.getWindow().getDecorView()).contains(ctxString(R.string.privacypolicy_title)));
        clickText(consent.getWindow().getDecorView(), ctxString(R.string.agree));
        // Agreeing must both close the dialog and finish the launcher before the next activity is
        // checked.
        assertFalse(consent.isShowing());
        assertTrue(launch.isFinishing());
        assertTrue(follow() instanceof LoginActivity);
    }

    @Test
    public void disagreeLeaves() {
        Activity launch = launch();
        clickText(latestDialog().getWindow().getDecorView(), ctxString(R.string.dis_agree));
        assertTrue(launch.isFinishing());
        // Disagreeing leaves no activity started after the launcher.
        assertNull(nextStarted());
    }

    @Test
    public void policyLinkOpensPolicy() {
        launch();
        Dialog consent = latestDialog();
        TextView content = consent.findViewById(com.garlaza.privacypolicy.R.id.sn_login_dialog_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The content text must carry exactly one clickable span, covering the policy link text.
        assertEquals(1, links.length);
        assertEquals("User Agreement and Privacy Policy",
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(content);
        idle();
        Activity policy = follow();
        assertTrue(policy instanceof PrivacyPolicyActivity);
        assertNotNull(findText(root(policy), ctxString(R.string.privacy_policy_text)));
        // The consent dialog stays showing behind the policy screen, so the user returns to it.
        assertTrue(consent.isShowing());
        click(policy, R.id.back_btn);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void storedAccountSignsInAgain() {
        // signInNew stores an account, which the second launch then uses.
        signInNew();
        launch();
        Dialog consent = latestDialog();
        Spanned text = (Spanned) ((TextView) consent.findViewById(com.garlaza.privacypolicy.R.id.sn_login_dialog_content)).getText();
        // The link starts at character 18 of the dialog text in this configuration.
        assertEquals(18, text.getSpanStart(text.getSpans(0, text.length(), ClickableSpan.class)[0]));
        clickText(consent.getWindow().getDecorView(), ctxString(R.string.agree));
        assertTrue(follow() instanceof MainActivity);
    }

    @Test
    public void storedAccountWithWrongPasswordGoesToSignIn() {
        Activity main = signInNew();
        // Prefixing "not" makes the stored password differ from the one last used, so the
        // automatic sign-in is rejected.
        Account.userPwd = "not" + lastPassword;
        Account.save(main);
        Activity login = startAndAgree();
        assertTrue(login instanceof LoginActivity);
        assertEquals(ctxString(R.string.NPC_D_MPI_MON_ERROR_USER_PWD_ERROR), latestToast());
    }
}
