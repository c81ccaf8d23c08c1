/*
 * Java front end to a native audio decoder. create initializes the native library and stores a
 * handle from the native create call. decode passes the backing arrays of two buffers to the
 * native input call, and release frees the handle.
 */
package com.teldano;

import java.nio.ByteBuffer;

public class aacDecode {

	static {
		// Both libraries load on first use of the class, and a missing one makes class
		// initialization fail with UnsatisfiedLinkError.
		System.loadLibrary("ffmpeg");
		System.loadLibrary("MediaAudioDecode");
	}

	private long handle = -1;

	private aacDecode() {
	}

	public static aacDecode create(int channelsOut, int decodeBitSize) {
		aacDecode decode = new aacDecode();
		decode.initLibrary();
		// Arguments go to the native create in this order: type 1, channelsOut, decodeBitSize, a
		// fixed 16000, then decodeBitSize again.
		decode.handle = AudioDecodeCreate(1, channelsOut, decodeBitSize, 16000, decodeBitSize);
		return decode;
	}

	public void enableFFmpegLog(boolean open) {
		openFFmpegLog(open ? 1 : 0);
	}

	public synchronized void release() {
		AudioDecodeRelease(handle);
	}

	//orignBuffers转码后返回转码数量
	public int decode(ByteBuffer orignBuffers, int insize, ByteBuffer targetBuffers) {
		// Both buffers must be backed by an accessible array; the output capacity passed is the
		// whole backing array, ignoring position and limit.
		return AudioDecodeInput(handle, orignBuffers.array(), insize, targetBuffers.array(), targetBuffers.array().length);
	}

	public synchronized int initLibrary() {
		try {
			MediaAudioDecode_Init(1);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static final native long AudioDecodeCreate(int type, int first, int second, int three, int fore);

	public static final native int AudioDecodeInput(long handle, byte[] origin, int insize, byte[] target, int targetLenght);

	public static final native int AudioDecodeRelease(long handle);

	public static final native int MediaAudioDecode_Init(int paramInt);

	private static final native void openFFmpegLog(int open);
}
