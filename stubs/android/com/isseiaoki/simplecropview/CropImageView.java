// Stand-in for SimpleCropView's CropImageView: an ImageView that loads a picture from a Uri off the main thread
// and crops its centre to the ratio of the CropMode (no draggable frame).
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class CropImageView extends ImageView {
    private static final String TAG = "CropImageView";
    /** Pictures are decoded at most this many pixels on their longer side. */
    private static final int MAX_SIDE = 2048;

    /** Frame ratios width:height; 0:0 takes the picture's own ratio. */
    public enum CropMode {
        FIT_IMAGE(0, 0), FREE(0, 0), SQUARE(1, 1), RATIO_4_3(4, 3), RATIO_3_4(3, 4), RATIO_16_9(16, 9), RATIO_9_16(9, 16);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CropMode cropMode = CropMode.FIT_IMAGE;
    private Bitmap bitmap;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    public void startLoad(Uri uri, LoadCallback callback) {
        new Thread(() -> {
            Bitmap loaded = null;
            try {
                loaded = decode(uri);
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "cannot load " + uri, e);
            }
            final Bitmap result = loaded;
            mainHandler.post(() -> {
                if (result == null) {
                    callback.onError();
                    return;
                }
                bitmap = result;
                setImageBitmap(result);
                callback.onSuccess();
            });
        }, TAG).start();
    }

    /** The centre of the loaded picture at the CropMode's ratio, or null before a picture is loaded. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (cropMode != null && cropMode.ratioX > 0) {
            if ((long) width * cropMode.ratioY > (long) height * cropMode.ratioX) {
                width = Math.max(1, height * cropMode.ratioX / cropMode.ratioY);
            } else {
                height = Math.max(1, width * cropMode.ratioY / cropMode.ratioX);
            }
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = open(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new URL(uri.toString()).openStream();
        }
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no content at " + uri);
        }
        return in;
    }
}
