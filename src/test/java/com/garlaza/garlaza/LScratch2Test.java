package com.garlaza.garlaza;

import static com.garlaza.garlaza.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.Player.web.websocket.ClientCore;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LScratch2Test {

    static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 20; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 20 + i * 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 820, 0));
        idle();
    }

    @Test
    public void deviceList() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Activity main = signInNew();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ClientCore.getInstance().addNodeInfo("Front door", "GZ00000001", "admin", "123456", 1, new Handler(Looper.getMainLooper()));
        ClientCore.getInstance().addNodeInfo("Attic", "GZ00000004", "admin", "888888", 1, new Handler(Looper.getMainLooper()));
        idle();
        SmartRefreshLayout srl = main.findViewById(R.id.srl);
        final RecyclerView rv = main.findViewById(R.id.recyclerView);
        assertEquals(0, rv.getAdapter().getItemCount());
        pull(srl);
        System.out.println("L: refreshing after pull " + srl.isRefreshing());
        idleFor(1000);
        for (int k = 0; k < 50 && rv.getAdapter().getItemCount() < 2; k++) { idleFor(100); try { Thread.sleep(20); } catch (InterruptedException e) { } }
        System.out.println("L: after pull count " + rv.getAdapter().getItemCount() + " refreshing " + srl.isRefreshing() + " toast " + latestToast());

        for (int k = 0; k < 50 && rv.getAdapter().getItemCount() < 2; k++) { idleFor(100); try { Thread.sleep(20); } catch (InterruptedException e) { } }
        System.out.println("L: after event count " + rv.getAdapter().getItemCount() + " toast " + latestToast());
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        idleFor(1000);
        System.out.println("L: refreshing after load " + srl.isRefreshing());
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        for (int i = 0; i < 2; i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            System.out.println("L: row " + i + " texts " + texts(row) + " tv_offline=" + row.findViewById(R.id.tv_offline).getVisibility()
                    + " iv_offline=" + row.findViewById(R.id.iv_offline).getVisibility());
        }
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        click(row.findViewById(R.id.iv_more));
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("L: bubble " + d + " showing " + d.isShowing() + " " + d.getWindow().getAttributes());
        click(d.findViewById(R.id.rl_set));
        assertFalse(d.isShowing());
        System.out.println("L: next " + nextStarted());
        click(row.findViewById(R.id.play_iv));
        Activity play = follow();
        System.out.println("L: play " + play);
        click(play, R.id.iv_pre_point);
        idleFor(5000);
        final RecyclerView pre = play.findViewById(R.id.recycler_prepoint);
        waitFor(() -> pre.getAdapter().getItemCount() == 1);
        pre.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pre.layout(0, 0, 1080, 800);
        View add = pre.findViewHolderForAdapterPosition(0).itemView;
        System.out.println("L: add tile iv_add=" + add.findViewById(R.id.iv_add).getVisibility() + " iv_select=" + add.findViewById(R.id.iv_select).getVisibility());
        click(add);
        for (int k = 0; k < 100 && pre.getAdapter().getItemCount() < 2; k++) {
            idleFor(500);
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
        System.out.println("L: presets after add " + pre.getAdapter().getItemCount() + " toast " + latestToast());
        pre.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pre.layout(0, 0, 1080, 800);
        for (int i = 0; i < pre.getAdapter().getItemCount(); i++) {
            View r = pre.findViewHolderForAdapterPosition(i).itemView;
            System.out.println("L: preset " + i + " " + texts(r) + " iv_add=" + r.findViewById(R.id.iv_add).getVisibility());
        }
        pre.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle(); pre.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)); pre.layout(0, 0, 1080, 800);
        click(pre.findViewHolderForAdapterPosition(0).itemView);
        pre.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)); pre.layout(0, 0, 1080, 800);
        View r0 = pre.findViewHolderForAdapterPosition(0).itemView;
        System.out.println("L: after long+click iv_select=" + r0.findViewById(R.id.iv_select).getVisibility() + " fn=" + play.findViewById(R.id.fl_prepoint_function).getVisibility());
        click(play, R.id.btn_popdelete);
        Dialog confirm = latestDialog();
        System.out.println("L: confirm " + texts(confirm.getWindow().getDecorView()));
        clickText(confirm.getWindow().getDecorView(), ctxString(R.string.confirm));
        for (int k = 0; k < 50 && pre.getAdapter().getItemCount() != 1; k++) { idleFor(100); try { Thread.sleep(20); } catch (InterruptedException e) { } }
        System.out.println("L: presets after delete " + pre.getAdapter().getItemCount());
    }
}
