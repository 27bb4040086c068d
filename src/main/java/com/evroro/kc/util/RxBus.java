/*
 * Passes arbitrary event objects from senders to every current subscriber through one shared
 * subject.
 */
package com.evroro.kc.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus. Any thread may send; every subscriber receives on the main thread.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    /**
     * A PublishSubject hands each event only to those subscribed at that moment, with no replay;
     * toSerialized lets several threads call send at once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus get() {
        return INSTANCE;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        // Every subscriber sees events of every type and must filter them and dispose its own
        // subscription.
        return bus.observeOn(AndroidSchedulers.mainThread());
    }
}
