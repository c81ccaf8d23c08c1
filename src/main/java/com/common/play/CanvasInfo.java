package com.common.play;

/**
 * Bounds of one tile inside its page, in the page's pixels, used to hit-test touches.
 */
public class CanvasInfo {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
