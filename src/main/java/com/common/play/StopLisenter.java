package com.common.play;

/**
 * Called once a live tile has stopped (on the stopping thread); video may be null when a whole
 * layout was stopped.
 */
public interface StopLisenter {
    void complete(VideoCanvas video);
}
