package com.evroro.kc.view;

/**
 * Contract for showing a titled progress indicator and hiding it again.
 */
public interface BaseView {
    void showProgress(String title);
    void dismissProgress();
}
