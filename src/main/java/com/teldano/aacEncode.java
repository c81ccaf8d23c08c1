/*
 * Java front end to a native audio encoder loaded from the same native libraries as aacDecode.
 * create initializes the library and stores a native handle. The three encode methods pass raw
 * arrays, or the arrays behind ByteBuffers, to one native input call along with the full output
 * length, and release frees the handle.
 */
package com.teldano;

import java.nio.ByteBuffer;

public class aacEncode {

    static {
        System.loadLibrary("ffmpeg");
        System.loadLibrary("MediaAudioDecode");
    }

    public static final native long AudioEncodeCreate(int bitrata, int sampleFMT, int first, int second, int three, int fore);

    public static final native int AudioEncodeInput(long handle, byte[] origin, int insize, byte[] target, int targetLenght);

    public static final native int AudioEncodeRelease(long handle);

    /**
     * Holds -1 until create stores the native handle; because the constructor is private, create
     * is the only way to get an instance.
     */
    private long handle = -1;

    public static final native int MediaAudioDecode_Init(int paramInt);

    private static final native void openFFmpegLog(int open);

    private aacEncode() {
    }

    public static aacEncode create(int channelIn, int bitrata) {
        aacEncode decode = new aacEncode();
        decode.initLibrary();
        // Arguments in native order: bitrata, channelIn, a fixed 16000, 1, channelIn again, then
        // bitrata again.
        decode.handle = AudioEncodeCreate(bitrata, channelIn, 16000, 1, channelIn, bitrata);
        return decode;
    }

    public void enableFFmpegLog(boolean open) {
        openFFmpegLog(open ? 1 : 0);
    }

    public synchronized void release() {
        AudioEncodeRelease(handle);
    }

    //bytes转码后返回转码数量
    public int encodeBuffers(ByteBuffer bytes, int insize, ByteBuffer out) {
        // bytes and out must be array-backed; insize limits the input, while the whole out array
        // is offered as output space.
        return AudioEncodeInput(handle, bytes.array(), insize, out.array(), out.array().length);
    }

    public int encodeBytesToBuffer(byte[] bytes, int insize, ByteBuffer out) {
        return AudioEncodeInput(handle, bytes, insize, out.array(), out.array().length);
    }

    public int encodeBytes(byte[] bytes, int insize, byte[] out) {
        return AudioEncodeInput(handle, bytes, insize, out, out.length);
    }


    public synchronized int initLibrary() {
        try {
            // A missing native symbol is printed and ignored, and 0 is returned either way, so a
            // failure here does not stop create.
            MediaAudioDecode_Init(1);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return 0;
    }
}
