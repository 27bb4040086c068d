// Stand-in for iFlytek MSC's SpeechError: the failure handed to SynthesizerListener.onCompleted.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }
}
