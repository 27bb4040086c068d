// Stand-in for iFlytek MSC's SpeechSynthesizer: each phrase goes to Android's TextToSpeech and the log, and
// onSpeakBegin / onCompleted are reported on the main looper, so callers queue one phrase after another.
// The InitListener hears whether TextToSpeech itself started.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;

public class SpeechSynthesizer {
    private static final String TAG = "SpeechSynthesizer";

    private final TextToSpeech tts;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int utterances;

    private SpeechSynthesizer(Context context, InitListener listener) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            if (listener != null) {
                listener.onInit(status == TextToSpeech.SUCCESS ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE);
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /** Logs the value; a numeric speed or pitch (0-100, 50 = normal) is applied to TextToSpeech. */
    public void setParameter(String key, String value) {
        // Volume and voice_name only reach the log in this stub, whereas iFlytek's synthesizer
        // applies them to the voice.
        Log.i(TAG, "parameter " + key + "=" + value);
        float scale = percentScale(value);
        if (scale > 0 && SpeechConstant.SPEED.equals(key)) {
            tts.setSpeechRate(scale);
        } else if (scale > 0 && SpeechConstant.PITCH.equals(key)) {
            tts.setPitch(scale);
        }
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        Log.i(TAG, "speak: " + text);
        int result = tts.speak(text, TextToSpeech.QUEUE_ADD, null, "phrase-" + (++utterances)) == TextToSpeech.SUCCESS
                ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE;
        if (listener != null) {
            // Both callbacks are posted as soon as the phrase is queued, so onCompleted arrives
            // before TextToSpeech has spoken it; iFlytek reports onCompleted when playback ends.
            // The progress callbacks are never called here.
            mainHandler.post(listener::onSpeakBegin);
            mainHandler.post(() -> listener.onCompleted(result == ErrorCode.SUCCESS ? null
                    : new SpeechError("TextToSpeech did not accept: " + text)));
        }
        return result;
    }

    public void stopSpeaking() {
        tts.stop();
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        tts.shutdown();
    }

    private static float percentScale(String value) {
        try {
            return Integer.parseInt(value) / 50f;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
