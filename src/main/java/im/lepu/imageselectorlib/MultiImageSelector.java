/*
 * Collects picker options in a fluent builder and starts MultiImageSelectorActivity for a result
 * with them as extras. The setters only change fields, so they can be chained in any order before
 * start.
 */
package im.lepu.imageselectorlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the image picker. The picker returns RESULT_OK with the paths of copies of the picked
 * images in the ArrayList&lt;String&gt; extra "select_result".
 */
public class MultiImageSelector {

    /**
     * Defaults: up to nine images, several at once, no camera.
     */
    private int maxCount = 9;
    private int mode = MultiImageSelectorActivity.MODE_MULTI;
    private boolean showCamera;

    private MultiImageSelector() {
    }

    /**
     * The context is not used; every call returns a fresh builder with the defaults.
     */
    public static MultiImageSelector getInstance(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector single() {
        mode = MultiImageSelectorActivity.MODE_SINGLE;
        return this;
    }

    public MultiImageSelector multi() {
        mode = MultiImageSelectorActivity.MODE_MULTI;
        return this;
    }

    /**
     * Only applies in multi mode: in single mode the activity caps the result at one image
     * whatever this holds.
     */
    public MultiImageSelector count(int count) {
        maxCount = count;
        return this;
    }

    /**
     * Whether the camera is offered beside the system's image picker.
     */
    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /**
     * The result arrives in the calling activity's onActivityResult under requestCode.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        activity.startActivityForResult(intent, requestCode);
    }
}
