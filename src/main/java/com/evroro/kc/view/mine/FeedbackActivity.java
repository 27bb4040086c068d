/*
 * Collects feedback text and up to three images, then submits them through the presenter. The text
 * field rejects single-space or single-newline input, and a label shows the remaining count out of
 * 500. The last grid cell starts a permission check and then a multi-image picker; long-pressing
 * an image offers to delete it. pathAmount tracks the picked image count alongside the adapter's
 * list. On submit, the presenter receives the text and images and can call back uploadImages,
 * which uploads every image on background threads. Only when every upload returns a key does it
 * call optionImages; feedBackSuccess then closes the screen.
 */
package com.evroro.kc.view.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evroro.kc.R;
import com.evroro.kc.adapter.FeedBackPhotoAdapter;
import com.evroro.kc.contract.mine.FeedbackContract;
import com.evroro.kc.network.OssManager;
import com.evroro.kc.network.UploadImageThread;
import com.evroro.kc.presenter.mine.FeedbackPresenter;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.view.BaseActivity;
import com.evroro.kc.view.widget.NoScrollGridView;

import im.lepu.imageselectorlib.MultiImageSelector;
import im.lepu.imageselectorlib.MultiImageSelectorActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class FeedbackActivity extends BaseActivity implements FeedbackContract.View {

    @BindView(R.id.actionTitle)
    TextView actionTitle;

    @BindView(R.id.actionRight)
    TextView actionRight;

    @BindView(R.id.submit)
    TextView submit;

    @BindView(R.id.wordCount)
    TextView wordCountTv;

    @BindView(R.id.gridView)
    NoScrollGridView gridView;

    @BindView(R.id.et_suggest)
    EditText content;

    FeedbackPresenter presenter;

    Disposable disposable;

    RxPermissions rxPermissions;

    ArrayList<String> images;
    FeedBackPhotoAdapter adapter;

    /**
     * Count of picked images; it must stay equal to the adapter's image list size, as the picker
     * cap and the long-press check both rely on it.
     */
    int pathAmount;

    /**
     * Used only for the remaining-count label; this class sets no length limit from it.
     */
    final int wordCount = 500;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        actionTitle.setText(getResources().getString(R.string.b3_b340_feedback));
        actionRight.setText(getResources().getString(R.string.b33_custom_service));
        // Applied before the watcher, so rejected spaces and newlines never reach the count.
        content.setFilters(new InputFilter[]{filter});
        images = new ArrayList<>(3);
        rxPermissions = new RxPermissions(this);
        adapter = new FeedBackPhotoAdapter(this, images);
        gridView.setAdapter(adapter);
        presenter = new FeedbackPresenter(this);
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 120 characters gives 余380字; the label goes negative past 500, as
                // nothing here stops longer text.
                wordCountTv.setText("余" + (wordCount - content.getText().length()) + "字");
            }
        });
    }

    @OnItemClick(R.id.gridView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last cell opens the picker; taps on image cells do nothing.
        if (position == adapter.getCount() - 1) {
            // At three images the add cell does nothing.
            if (pathAmount == 3) return;
            // RxPermissions emits true only if both camera and storage are granted; a single
            // denial shows the toast instead.
            disposable = rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        // The remaining slots limit the pick, e.g. with 1 image chosen, at most 2
                        // more; the result comes back to onActivityResult with code 1001.
                        MultiImageSelector.getInstance(getBaseContext())
                                .multi() // 多选模式, 默认模式;
                                .count(3 - pathAmount) // 默认选择图片的数量 可选项;
                                .showCamera(true) // 是否显示拍照按钮;
                                .start(FeedbackActivity.this, 1001); // 请求码;
                    } else {
                        CommonUtil.showToast("您拒绝了相关权限");
                    }
                }
            });
        }
    }

    @OnItemLongClick(R.id.gridView)
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Position pathAmount is the cell after the last image, so long-pressing it shows no
        // dialog.
        if (position == pathAmount) return false;
        new AlertDialog.Builder(this)
                .setTitle("删除图片")
                .setMessage("是否删除所选图片")
                .setNegativeButton("否", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("是", (dialog, witch) -> {
                    // Counter and list shrink together so pathAmount keeps matching the list size.
                    pathAmount--;
                    adapter.getImages().remove(position);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }).create().show();
        return false;

    }

    @Override
    public void showProgress(String message) {
        showProgressDialog(message);
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
        // Re-enables submit after a request or a failed upload, so the user can try again.
        isEnabled(true);
    }

    @OnClick({R.id.submit, R.id.actionRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionRight:
                // The right action button is bound but does nothing here.
                break;
            case R.id.submit:
                // Whitespace-only text is ignored with no message, and submit stays enabled.
                if (TextUtils.isEmpty(content.getText().toString().trim())) return;
                isEnabled(false);
                presenter.option(content.getText().toString().trim(), adapter.getImages(), pref.getUserInfo().getUserId());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes neither the list nor the count.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            // The list and the count grow by the same size.
            List<String> datas = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            adapter.addData((ArrayList<String>) datas);
            pathAmount = pathAmount + datas.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        presenter.onDestroy();
    }

    @Override
    public void uploadImages(String text, List<String> imagePaths) {
        // Upload callbacks run on several threads at once, so additions must be synchronized; keys
        // end up in completion order, not path order.
        final List<String> list = Collections.synchronizedList(new ArrayList<>());
        showProgress("正在提交...");
        new Thread(() -> {
            // Sized to the path count, so await returns once each UploadImageThread has counted
            // down; with no paths it returns at once and an empty key list is sent.
            CountDownLatch countDownLatch = new CountDownLatch(imagePaths.size());
            for (String imagePath : imagePaths) {
                Uri uri = Uri.parse(imagePath);
                String path = uri.getPath();
                // Only successful uploads add a key; with fewer keys than paths nothing is sent.
                new UploadImageThread(FeedbackActivity.this, OssManager.pictureBucket, path, countDownLatch,
                        (putObjectResult, objectKey) -> list.add(objectKey),
                        serviceException -> serviceException.printStackTrace()).start();
            }
            try {
                // Blocks only this worker thread; if interrupted, it falls through to the size
                // check with whatever keys have arrived.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (list.size() < imagePaths.size()) {
                // Toast and dialog changes must run on the UI thread, as this code runs on the
                // worker.
                runOnUiThread(() -> {
                    CommonUtil.showToast("上传文件失败,请重试!");
                    dismissProgress();
                });
                return;
            }
            // Called from the worker thread, not the UI thread.
            presenter.optionImages(text, list, pref.getUserInfo().getUserId());
        }).start();
    }

    @Override
    public void feedBackSuccess() {
        dismissProgress();
        CommonUtil.showToast("提交成功");
        finish();
    }

    private void isEnabled(boolean isEnable) {
        submit.setEnabled(isEnable);
    }

    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Compares the whole inserted chunk, so only a lone space or newline is dropped;
            // pasted text that contains them still goes in. Returning null keeps the input
            // unchanged.
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };
}
