/*
 * Native side of com.example.pitchdetector.Detector: pitch detection with the YIN method.
 * apiInit keeps the two Java arrays and the settings, apiDetect mixes 16-bit little-endian PCM
 * to mono into bufferIn and writes one pitch in Hz per frame into bufferOut, apiTerminate
 * releases the arrays.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

static jintArray bufferIn;
static jintArray bufferOut;
static int sampleRate, frameSize, hopSize, minFreq, maxFreq, channels;
static double threshold;

static void release(JNIEnv *env)
{
	if (bufferIn != NULL) {
		(*env)->DeleteGlobalRef(env, bufferIn);
		(*env)->DeleteGlobalRef(env, bufferOut);
		bufferIn = NULL;
		bufferOut = NULL;
	}
}

JNIEXPORT void JNICALL Java_com_example_pitchdetector_Detector_apiInit(JNIEnv *env, jclass cls,
		jintArray in, jintArray out, jint rate, jint frame, jint hop, jint minF, jint maxF,
		jint yinThreshold, jint ch)
{
	release(env);
	bufferIn = (*env)->NewGlobalRef(env, in);
	bufferOut = (*env)->NewGlobalRef(env, out);
	sampleRate = rate;
	frameSize = frame;
	hopSize = hop;
	minFreq = minF;
	maxFreq = maxF;
	threshold = yinThreshold / 100.0;
	channels = ch;
}

JNIEXPORT void JNICALL Java_com_example_pitchdetector_Detector_apiTerminate(JNIEnv *env, jclass cls)
{
	release(env);
}

/* The pitch of one frame in Hz, or 0 when no dip of the normalised difference is under the threshold. */
static int yin(const jint *x, double *d)
{
	int tauMin = sampleRate / maxFreq;
	int tauMax = sampleRate / minFreq;
	int tau, j;
	double sum = 0;

	if (tauMax > frameSize / 2)
		tauMax = frameSize / 2;
	if (tauMin < 2)
		tauMin = 2;
	int window = frameSize - tauMax;
	d[0] = 1;
	for (tau = 1; tau <= tauMax; tau++) {
		double diff = 0;
		for (j = 0; j < window; j++) {
			double delta = (double) x[j] - x[j + tau];
			diff += delta * delta;
		}
		sum += diff;
		d[tau] = sum > 0 ? diff * tau / sum : 1;
	}
	for (tau = tauMin; tau < tauMax; tau++) {
		if (d[tau] < threshold) {
			while (tau + 1 < tauMax && d[tau + 1] < d[tau])
				tau++;
			double better = tau;
			double den = 2 * (d[tau - 1] - 2 * d[tau] + d[tau + 1]);
			if (den != 0)
				better += (d[tau - 1] - d[tau + 1]) / den;
			return (int) lround(sampleRate / better);
		}
	}
	return 0;
}

JNIEXPORT jint JNICALL Java_com_example_pitchdetector_Detector_apiDetect(JNIEnv *env, jclass cls,
		jbyteArray buffer, jint size)
{
	jint inLength = (*env)->GetArrayLength(env, bufferIn);
	jint outLength = (*env)->GetArrayLength(env, bufferOut);
	int samples = size / (2 * channels);
	int i, c, count = 0;

	if (samples > inLength)
		samples = inLength;
	jbyte *bytes = (*env)->GetByteArrayElements(env, buffer, NULL);
	jint *in = (*env)->GetIntArrayElements(env, bufferIn, NULL);
	jint *out = (*env)->GetIntArrayElements(env, bufferOut, NULL);
	double *d = malloc(sizeof(double) * (frameSize / 2 + 1));

	for (i = 0; i < samples; i++) {
		int mix = 0;
		for (c = 0; c < channels; c++) {
			const unsigned char *p = (const unsigned char *) bytes + 2 * (i * channels + c);
			mix += (short) (p[0] | (p[1] << 8));
		}
		in[i] = mix / channels;
	}
	for (i = 0; i + frameSize <= samples && count < outLength; i += hopSize)
		out[count++] = yin(in + i, d);

	free(d);
	(*env)->ReleaseIntArrayElements(env, bufferOut, out, 0);
	(*env)->ReleaseIntArrayElements(env, bufferIn, in, 0);
	(*env)->ReleaseByteArrayElements(env, buffer, bytes, JNI_ABORT);
	return count;
}
