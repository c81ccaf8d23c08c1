package com.garlaza.garlaza;

import static com.garlaza.garlaza.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.garlaza.garlaza.ui.account.SelectPhoneAreaCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LScratchTest {
    @Test
    public void sidebar() {
        Activity a = start(new Intent(RuntimeEnvironment.getApplication(), SelectPhoneAreaCodeActivity.class));
        QuickSideBarView bar = a.findViewById(R.id.quickSideBarView);
        QuickSideBarTipsView tips = a.findViewById(R.id.quickSideBarTipsView);
        ListView lv = a.findViewById(R.id.lv_area_code);
        System.out.println("L: bar " + bar.getWidth() + "x" + bar.getHeight() + " letters " + bar.getLetters() + " tips " + tips.getWidth() + "x" + tips.getHeight());
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() * 0.6f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        idle();
        TextView tv = (TextView) ((ViewGroup) tips).getChildAt(0);
        System.out.println("L: touching tips vis=" + tips.getVisibility() + " text=" + tv.getText() + " top=" + tv.getTop() + " lv sel=" + lv.getSelectedItemPosition() + " first=" + lv.getFirstVisiblePosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + 100, 0));
        idle();
        System.out.println("L: moved tips text=" + tv.getText() + " top=" + tv.getTop() + " first=" + lv.getFirstVisiblePosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y + 100, 0));
        idle();
        System.out.println("L: up tips vis=" + tips.getVisibility());
    }
}
