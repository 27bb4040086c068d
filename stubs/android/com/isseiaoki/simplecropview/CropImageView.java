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

    /** The frame's ratio width:height; without a mode the whole picture is kept. */
    public enum CropMode {
        /**
         * Only SQUARE exists in this stub; SimpleCropView's CropMode also offers other fixed
         * ratios and FREE.
         */
        SQUARE(1, 1);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CropMode cropMode;
    private Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    public void startLoad(Uri uri, LoadCallback callback) {
        new Thread(() -> {
            Bitmap loaded = null;
            try (InputStream in = open(uri)) {
                loaded = BitmapFactory.decodeStream(in);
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
        if (cropMode != null) {
            if ((long) width * cropMode.ratioY > (long) height * cropMode.ratioX) {
                width = Math.max(1, height * cropMode.ratioX / cropMode.ratioY);
            } else {
                height = Math.max(1, width * cropMode.ratioY / cropMode.ratioX);
            }
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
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
