/*
 * Callback contract that reports the position of a double-clicked item.
 */
package com.common.play;

public interface DoubleClickListener {
    void onDoubleClick(int position);
}
