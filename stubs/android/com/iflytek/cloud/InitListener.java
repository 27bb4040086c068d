// Stand-in for iFlytek MSC's InitListener: told the outcome of creating a SpeechSynthesizer.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
