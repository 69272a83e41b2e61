/*
 * Tests Detector's static API. init binds the caller's input and output int arrays to a rate,
 * frame, hop, further settings and a channel count. detect takes 16-bit little-endian PCM bytes
 * and their byte length and returns how many frames it wrote to bufferOut. terminate runs after
 * each test.
 */
package com.example.pitchdetector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class DetectorTest {
	private static final int RATE = 22050;
	private static final int FRAME = 2048;
	private static final int HOP = 1024;
	private static final int SAMPLES = 8192;
	private final int[] bufferIn = new int[SAMPLES];
	/**
	 * Room for 16 results; 8192 samples give only 7 frames.
	 */
	private final int[] bufferOut = new int[16];

	@After
	public void tearDown() {
		Detector.terminate();
	}

	@Test
	public void sinesGiveTheirPitchInEveryFrame() {
		Detector.init(bufferIn, bufferOut, RATE, FRAME, HOP, 50, 1000, 15, 1);
		for (double pitch : new double[] { 261.6, 587.3 }) {
			int count = Detector.detect(pcm(pitch, 1), SAMPLES * 2);
			// (8192 - 2048) / 1024 + 1 = 7 frames, each one hop after the last.
			assertEquals((SAMPLES - FRAME) / HOP + 1, count);
			for (int i = 0; i < count; i++) {
				// Half a percent either way, e.g. 261.6 ± 1.308.
				assertEquals(pitch, bufferOut[i], pitch / 200);
			}
		}
		// 3072 samples give (3072 - 2048) / 1024 + 1 = 2 frames.
		assertEquals(2, Detector.detect(pcm(440, 1), 3072 * 2));
	}

	@Test
	public void stereoGivesWhatItsMonoMixGives() {
		byte[] stereo = pcm(330, 2);
		byte[] mix = new byte[SAMPLES * 2];
		for (int i = 0; i < SAMPLES; i++) {
			// The mean of left and right, e.g. 12000 and 6000 give 9000.
			int mono = (sample(stereo, 2 * i) + sample(stereo, 2 * i + 1)) / 2;
			mix[2 * i] = (byte) mono;
			mix[2 * i + 1] = (byte) (mono >> 8);
		}
		Detector.init(bufferIn, bufferOut, RATE, FRAME, HOP, 50, 1000, 15, 1);
		int count = Detector.detect(mix, mix.length);
		// Copied, because the next init and detect write into the same arrays.
		int[] monoIn = bufferIn.clone();
		int[] monoOut = bufferOut.clone();
		Detector.init(bufferIn, bufferOut, RATE, FRAME, HOP, 50, 1000, 15, 2);
		assertEquals(count, Detector.detect(stereo, stereo.length));
		assertArrayEquals(monoIn, bufferIn);
		assertArrayEquals(monoOut, bufferOut);
		assertEquals(330, bufferOut[0], 3.3);
	}

	@Test
	public void silenceGivesZero() {
		Detector.init(bufferIn, bufferOut, RATE, FRAME, HOP, 50, 1000, 15, 1);
		int count = Detector.detect(new byte[SAMPLES * 2], SAMPLES * 2);
		assertEquals((SAMPLES - FRAME) / HOP + 1, count);
		for (int i = 0; i < count; i++) {
			assertEquals(0, bufferOut[i]);
		}
	}

	/**
	 * 16-bit little-endian PCM of a sine; with two channels the right one is half as loud.
	 */
	private static byte[] pcm(double pitch, int channels) {
		byte[] pcm = new byte[SAMPLES * 2 * channels];
		for (int i = 0; i < SAMPLES; i++) {
			for (int c = 0; c < channels; c++) {
				// Integer division gives an amplitude of 12000 for the left channel and 6000 for
				// the right, both within a 16-bit sample.
				int value = (int) (12000 / (c + 1) * Math.sin(2 * Math.PI * pitch * i / RATE));
				pcm[2 * (i * channels + c)] = (byte) value;
				pcm[2 * (i * channels + c) + 1] = (byte) (value >> 8);
			}
		}
		return pcm;
	}

	private static int sample(byte[] pcm, int index) {
		// Masking stops the low byte's sign from spreading, and the short cast keeps the sample's
		// sign, e.g. bytes 0xE0 and 0x2E give 12000.
		return (short) ((pcm[2 * index] & 0xff) | (pcm[2 * index + 1] << 8));
	}
}
