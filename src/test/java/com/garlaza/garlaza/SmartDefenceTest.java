package com.garlaza.garlaza;

import static com.garlaza.garlaza.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 7: smart defence tab and alarm push. */
@RunWith(RobolectricTestRunner.class)
public class SmartDefenceTest {

    @Test
    public void noAlarms() {
        Activity main = signInNew();
        clickText(root(main), ctxString(R.string.smart_defence));
        idle();
        System.out.println("TEXTS " + texts(root(main)));
        assertEquals(ctxString(R.string.no_alarm_record), latestToast());
    }
}
