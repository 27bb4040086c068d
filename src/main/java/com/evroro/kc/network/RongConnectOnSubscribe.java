/*
 * Wraps the IM SDK's callback-based connect so it can join an Rx chain. Each subscription starts
 * its own connect call with the stored token. The SDK callback is turned into either one onNext
 * followed by onComplete, or a single error. Callers can match RongTokenIncorrectException to
 * decide whether to fetch a new token and retry.
 */
package com.evroro.kc.network;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.rong.imlib.RongIMClient;

/**
 * Connects to the IM server with a token and emits the IM user id. A refused token fails with
 * RongTokenIncorrectException, any other failure with an exception whose message can be shown.
 */
public class RongConnectOnSubscribe implements ObservableOnSubscribe<String> {

    private String token;

    public RongConnectOnSubscribe(String token) {
        this.token = token;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // tryOnError is used so that an error arriving after the subscriber has disposed
                // is dropped, instead of going to RxJavaPlugins' global error handler.
                emitter.tryOnError(new RongTokenIncorrectException());
            }

            @Override
            public void onSuccess(String userId) {
                // onComplete follows straight after, so the Observable emits at most one user id
                // per connect.
                emitter.onNext(userId);
                emitter.onComplete();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Both the SDK's message and its numeric code go into the text, so a failure shown
                // to the user still identifies which error occurred.
                emitter.tryOnError(new Exception("连接融云失败：" + errorCode.getMessage() + "(" + errorCode.getValue() + ")"));
            }
        });
    }
}
