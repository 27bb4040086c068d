/*
 * Lifecycle contract shared by every presenter: setup on create, teardown on destroy.
 */
package com.evroro.kc.presenter;

public interface BasePresenter {

    /**
     * 该方法必须被子类重写
     */
    void onCreate();

    void onDestroy();

}
