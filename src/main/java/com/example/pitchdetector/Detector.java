/*
 * Wraps three native functions behind static methods: init passes two int buffers and numeric
 * settings, detect passes a byte buffer with a size and returns the native int result, and
 * terminate calls the native teardown.
 */
package com.example.pitchdetector;

public class Detector {

    private static native void apiInit(int[] bufferIn, int[] bufferOut,
                                       int sampleRate, int frameSize, int hopSize,
                                       int minFreq, int maxFreq, int yinThreshold, int channels);

    private static native void apiTerminate();

    private static native int apiDetect(byte[] buffer, int size);

    public Detector() {
    }

    public static void init(int[] bufferIn, int[] bufferOut, int sampleRate, int frameSize, int hopSize, int minFreq, int maxFreq, int yinThreshold, int channels) {
        apiInit(bufferIn, bufferOut, sampleRate, frameSize, hopSize, minFreq, maxFreq, yinThreshold, channels);
    }

    public static void terminate() {
        apiTerminate();
    }

    public static int detect(byte[] buffer, int size) {
        return apiDetect(buffer, size);
    }


    static {
        // Runs once, when the class is initialized, so the library is loaded before any native
        // method is called; if the library cannot be found, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("detector");
    }
}
