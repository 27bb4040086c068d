// Stand-in for iFlytek MSC's ErrorCode: the result codes the SpeechSynthesizer stand-in reports.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Android's TextToSpeech did not start, or did not accept the phrase. */
    public static final int ERROR_ENGINE = 1;
}
