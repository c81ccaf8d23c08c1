/*
 * Robolectric tests of the main screen after sign-in: the three tabs and which fragment each
 * shows, the two Back presses that leave, the Mine tab's account line and camera count, and the
 * About and privacy screens. Each test starts from signInNew. The shown helper tells which tab is
 * open by finding the visible fragment, not by reading the tab bar.
 */
package com.garlaza.garlaza;

import static com.garlaza.garlaza.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.garlaza.garlaza.ui.AboutActivity;
import com.garlaza.garlaza.ui.PrivacyPolicyActivity;
import com.garlaza.garlaza.ui.home.DeviceFragment;
import com.garlaza.garlaza.ui.home.MineFragment;
import com.garlaza.garlaza.ui.home.SmartDefFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 4 jobs 1 and 6: the home tabs, Back twice, the Mine tab and About. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The fragment whose view is on screen now. */
    private static Class<?> shown(Activity main) {
        // Walks the support fragment manager's fragments and returns the class of the first
        // visible one, or null when none is visible, which fails any equality check against a tab
        // fragment.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f.getClass();
        }
        return null;
    }

    @Test
    public void tabsSwitch() {
        Activity main = signInNew();
        // The device list tab is the one shown after sign-in.
        assertEquals(DeviceFragment.class, shown(main));
        clickText(root(main), ctxString(R.string.smart_defence));
        assertEquals(SmartDefFragment.class, shown(main));
        clickText(root(main), ctxString(R.string.my));
        assertEquals(MineFragment.class, shown(main));
        // The selected state moves to the tapped tab's label and leaves the device tab's label.
        assertTrue(findText(root(main), ctxString(R.string.my)).isSelected());
        assertFalse(findText(root(main), ctxString(R.string.app_name)).isSelected());
        clickText(root(main), ctxString(R.string.app_name));
        assertEquals(DeviceFragment.class, shown(main));
    }

    @Test
    public void backTwiceLeaves() {
        Activity main = signInNew();
        // The first Back only shows the press-again toast and keeps the activity open.
        main.onBackPressed();
        idle();
        assertEquals(ctxString(R.string.exit_press_again), latestToast());
        assertFalse(main.isFinishing());
        // A second Back right after the first finishes the activity.
        main.onBackPressed();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mineShowsAccountAndCameras() {
        Activity main = signInNew();
        addCamera(main, "GZ00000001", "Door");
        clickText(root(main), ctxString(R.string.my));
        // The account line joins the area code from sign-in, with a plus sign, and the account
        // name.
        assertEquals("+" + lastArea + " " + lastAccount, ((TextView) main.findViewById(R.id.tx_account)).getText().toString());
        // The count text is the device_count format filled in with "1" for the one added camera.
        assertEquals(main.getString(R.string.device_count, "1"), ((TextView) main.findViewById(R.id.device_count_tv)).getText().toString());
    }

    @Test
    public void aboutShowsVersionAndPolicy() {
        Activity main = signInNew();
        clickText(root(main), ctxString(R.string.my));
        click(main, R.id.center_about);
        Activity about = follow();
        assertTrue(about instanceof AboutActivity);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tx_version)).getText().toString());
        click(about, R.id.tx_privacy_policy);
        assertTrue(follow() instanceof PrivacyPolicyActivity);
        // The About screen stays under the privacy page, and its own back button finishes it.
        click(about, R.id.back_btn);
        assertTrue(about.isFinishing());
    }
}
