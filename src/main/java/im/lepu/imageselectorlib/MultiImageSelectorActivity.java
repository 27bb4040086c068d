/*
 * Runs the picking as a short-lived activity with no layout: onCreate starts the system picker,
 * wrapped in a chooser with a camera capture when the camera is offered, and onActivityResult
 * turns what comes back into a list of file paths and finishes. cameraFile is the only state
 * carried between the two calls, and it survives recreation through the saved instance state.
 * Picked content is copied, so callers get files in the temp directory rather than content Uris.
 * FileUtils.initTempDirPath must have run first, because every file here is created under
 * FileUtils.TempDirPath.
 */
package im.lepu.imageselectorlib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.MimeTypeMap;

import im.lepu.imageselectorlib.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Hands the choice to the system's image picker (ACTION_GET_CONTENT, image/*), copies each picked
 * image into FileUtils.TempDirPath and returns the copies' paths in "select_result". With
 * EXTRA_SHOW_CAMERA the camera is offered beside the picker; it writes its photo into a new file
 * in FileUtils.TempDirPath, whose path is returned. Returns RESULT_CANCELED when nothing was
 * picked or taken.
 */
public class MultiImageSelectorActivity extends AppCompatActivity {
    private static final String TAG = "MultiImageSelector";

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Request code for the picker or chooser; results under any other code are ignored.
     */
    private static final int REQUEST_PICK = 100;
    private static final String STATE_CAMERA_FILE = "camera_file";

    /** Where the camera, when offered, writes its photo. */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the picker is already open; its result comes to onActivityResult.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Multi mode is the default when no mode extra was given, and only multi mode asks the
            // picker for several items.
            if (getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
                // A random name per launch keeps a capture from overwriting earlier files in the
                // same directory.
                cameraFile = new File(FileUtils.TempDirPath, UUID.randomUUID().toString() + ".jpg");
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // getUriForFile needs a FileProvider authority named package name plus
                // ".fileprovider" whose roots cover TempDirPath; otherwise it throws and the
                // picker never opens.
                capture.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile));
                // Lets the camera app write the photo through the content Uri and read it back.
                capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The chooser keeps the picker as its main target and lists the capture beside it
                // through EXTRA_INITIAL_INTENTS.
                intent = Intent.createChooser(intent, null);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            }
            startActivityForResult(intent, REQUEST_PICK);
        } else {
            // The camera may return to a recreated instance, so the file it was told to write is
            // restored here rather than a new one made.
            cameraFile = (File) savedInstanceState.getSerializable(STATE_CAMERA_FILE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, which restores as null and keeps the camera branch of
        // onActivityResult off.
        outState.putSerializable(STATE_CAMERA_FILE, cameraFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // Single mode caps at one image, multi mode at EXTRA_SELECT_COUNT, nine when absent;
            // for example a count of 3 with five picks copies only the first three.
            int max = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE
                    ? 1 : getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
            for (Uri uri : pickedUris(data)) {
                // The cap counts copied files, so a pick that failed to copy does not use up a
                // slot.
                if (paths.size() >= max) {
                    break;
                }
                String path = copyToTempDir(uri);
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        // The camera hands back no Uri: its photo is in cameraFile, unless the capture was empty.
        if (resultCode == RESULT_OK && paths.isEmpty() && cameraFile != null && cameraFile.length() > 0) {
            // Reached only when no picked image was copied, so a picker result always wins over
            // the camera file.
            paths.add(cameraFile.getAbsolutePath());
        }
        // An empty list is reported as a cancel, never as RESULT_OK with no paths.
        if (paths.isEmpty()) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra(EXTRA_RESULT, paths);
            setResult(Activity.RESULT_OK, result);
        }
        finish();
    }

    /**
     * Several picks come as ClipData, a single one as the data Uri.
     */
    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // Clip items without a Uri are skipped; an intent with neither clip nor data yields an
        // empty list, which the caller reports as a cancel.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                if (clipData.getItemAt(i).getUri() != null) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * Copies the content behind uri into a new file in the temp directory. Null if it can't be
     * read.
     */
    private String copyToTempDir(Uri uri) {
        // The file extension follows the content's MIME type, for example image/png gives png;
        // when no extension is found, jpg is used.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(FileUtils.TempDirPath, UUID.randomUUID().toString() + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // The output file already exists at this point, so a null stream deletes it rather
            // than leave an empty copy behind.
            if (in == null) {
                file.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "无法读取图片:" + uri, e);
            file.delete();
            return null;
        }
    }
}
