package im.lepu.imageselectorlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import im.lepu.imageselectorlib.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class CropActivity extends AppCompatActivity {

    CropImageView cropImageView;

    TextView actionTitle;

    TextView actionRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        findViewById(R.id.actionBack).setOnClickListener(v -> {
            finish();
        });


        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        actionTitle = (TextView) findViewById(R.id.actionTitle);
        actionRight = (TextView) findViewById(R.id.actionRight);

        //获取传入的数据
        Intent intent = getIntent();
        // Both extras are used without checks, so the caller must put a CropMode under "CropMode"
        // and a path under "CROP_IMAGE_PATH".
        CropImageView.CropMode cropMode = (CropImageView.CropMode) intent.getSerializableExtra("CropMode");
        String cropImagePath = intent.getStringExtra("CROP_IMAGE_PATH");

        cropImageView.setCropMode(cropMode);
        if (!cropImagePath.startsWith("http://") && !cropImagePath.startsWith("https://")) {
            cropImagePath = "file://" + cropImagePath;
        }
        cropImageView.startLoad(Uri.parse(cropImagePath), new LoadCallback() {
            @Override
            public void onSuccess() {
                // actionRight, labelled 完成 below, is enabled only when the image loaded and
                // disabled when loading fails.
                actionRight.setEnabled(true);
            }

            @Override
            public void onError() {
                actionRight.setEnabled(false);
                Toast.makeText(CropActivity.this, "图片加载失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });


        //设置标题
        actionTitle.setText("裁剪");
        actionRight.setText("完成");

    }

    public void onClick(View v) {
        // A new random UUID on each call gives every result file a distinct name, so earlier crops
        // in the temp directory are kept.
        String croppedPath = FileUtils.TempDirPath + File.separator + UUID.randomUUID().toString() + ".jpg";
        Bitmap croppedBitmap = cropImageView.getCroppedBitmap();

        File file = new File(croppedPath);
        FileOutputStream fos = null;
        if (!file.exists()) {
            try {
                file.createNewFile();
                fos = new FileOutputStream(file);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(CropActivity.this, "图片保存失败,请重试", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // JPEG quality 85 on the 0 to 100 scale.
        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        // The result uses the same extra key as the input path, so the caller reads the cropped
        // path under the key it used to pass the source.
        intent.putExtra("CROP_IMAGE_PATH", croppedPath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
