// Stand-in for HappyBubble's Util: size and screen helpers.
package com.xujiaji.happybubble;

import android.content.Context;

/**
 * statusBarHeight gives 0 when the system defines no status_bar_height dimension.
 */
public class Util {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
