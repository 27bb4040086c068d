// Stand-in for SimpleCropView's LoadCallback (the 1.1.x form): told on the main thread whether CropImageView.startLoad worked.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError();
}
