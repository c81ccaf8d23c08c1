package com.common.play;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.Toast;

import com.common.R;

/**
 * Short toasts for the play screens, including the hint naming the PTZ direction just sent.
 */
public class Show {

    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the direction of a PTZ move (PlayLayout.MD_* / CORE_* codes) centred over rect, the
     * picture's bounds on screen. In portrait the status bar is above the window, so it is taken
     * off the offset; in landscape it is hidden.
     */
    public static void toast(Context context, Rect rect, int direction, boolean isLand) {
        int resId;
        switch (direction) {
            case PlayLayout.MD_UP:
                resId = R.string.ptz_up;
                break;
            case PlayLayout.MD_DOWN:
                resId = R.string.ptz_down;
                break;
            case PlayLayout.MD_LEFT:
                resId = R.string.ptz_left;
                break;
            case PlayLayout.MD_RIGHT:
                resId = R.string.ptz_right;
                break;
            case PlayLayout.CORE_UP_LEFT:
                resId = R.string.ptz_up_left;
                break;
            case PlayLayout.CORE_UP_RIGHT:
                resId = R.string.ptz_up_right;
                break;
            case PlayLayout.CORE_DOWN_LEFT:
                resId = R.string.ptz_down_left;
                break;
            case PlayLayout.CORE_DOWN_RIGHT:
                resId = R.string.ptz_down_right;
                break;
            default:
                return;
        }
        int y = rect.centerY();
        if (!isLand) {
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                y -= context.getResources().getDimensionPixelSize(id);
            }
        }
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, rect.centerX() - context.getResources().getDisplayMetrics().widthPixels / 2, y);
        toast.show();
    }
}
