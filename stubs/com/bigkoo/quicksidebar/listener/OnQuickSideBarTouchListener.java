// Stand-in for QuickSideBar's touch listener: reports the letter under the finger and touch start/end.
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {

    /** letter and its index in the side bar; y is the letter's centre in the side bar's coordinates. */
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
