package com.common.play;

/**
 * Told when a playback window has finished stopping (VideoCanvasPlayBack.Stop, called on the
 * worker thread) or when PlayBackLayout has re-prepared its windows (canvas is null then).
 */
public interface StopLisenter2 {
	void complete(VideoCanvasPlayBack canvas);
}
