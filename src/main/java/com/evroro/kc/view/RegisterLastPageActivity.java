/*
 * Final registration step: gathers four photos, uploads them in parallel and submits them with the
 * earlier entries for certification. Personal details, car number and car type arrive as intent
 * extras. Each photo tile asks for camera and storage permission and opens a single-image selector
 * with its own request code, and onActivityResult stores the chosen path and shows a preview.
 * Commit requires all four paths and disables itself. A worker thread then runs four uploads that
 * share a CountDownLatch, waits for them, and calls the presenter only if every object key was
 * set.
 */
package com.evroro.kc.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evroro.kc.App;
import com.evroro.kc.R;
import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.contract.RegisterLastPageContract;
import com.evroro.kc.network.OssManager;
import com.evroro.kc.network.UploadImageThread;
import com.evroro.kc.presenter.RegisterLastPagePresenter;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.view.widget.StepView;

import im.lepu.imageselectorlib.MultiImageSelector;
import im.lepu.imageselectorlib.MultiImageSelectorActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class RegisterLastPageActivity extends BaseActivity implements RegisterLastPageContract.View {

    @BindView(R.id.actionTitle)
    TextView actionTitle;
    @BindView(R.id.stepView)
    StepView stepView;
    @BindView(R.id.icCardImage)
    ImageView icCardImage;
    @BindView(R.id.drivingImage)
    ImageView drivingImage;
    @BindView(R.id.driversImage)
    ImageView driversImage;
    @BindView(R.id.carImage)
    ImageView carImage;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.idCardTv)
    TextView idCardTv;
    @BindView(R.id.drivingCardTv)
    TextView drivingCardTv;
    @BindView(R.id.driversTv)
    TextView driversTv;
    @BindView(R.id.carTv)
    TextView carTv;

    /**
     * Created in onCreate; each photo tile requests its permissions through it.
     */
    RxPermissions rxPermissions;
    /**
     * Holds the permission subscriptions made in onClick so onDestroy can dispose any that are
     * still pending.
     */
    CompositeDisposable compositeDisposable;
    /**
     * Glide request manager bound to this activity, used to show the chosen photos as previews.
     */
    RequestManager glide;
    RegisterLastPagePresenter presenter;


    String name;//姓名
    String idCard;//身份证号
    String eContact;//紧急联系人
    String eContactMp;//紧急联系人手机
    int carType;//车种
    int mainCarType;
    int isSpecialStandard;
    String carNum;//车牌号
    /**
     * Local file paths of the chosen photos, set only in onActivityResult; commit requires all
     * four to be non-empty.
     */
    String icCardPath;//身份证
    String drivingPath;//行驶证
    String driversPath;//司机证
    String carPath;//车

    /**
     * Object keys returned by the four uploads, reset to null before each upload round and read by
     * the certification call and by success.
     */
    String icCardPhotoParam;//身份证
    String drivingPhotoParam;//行驶证
    String driverPhotoParam;//司机证
    String carPhotoParam;//车

    /**
     * Used as the log tag for upload messages.
     */
    String project_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_last_page);
        ButterKnife.bind(this);
        actionTitle.setText(getResources().getString(R.string.b001_register));
        stepView.setStepColor(3);
        project_name = getResources().getString(R.string.project_name);
        // These four extras use the same keys that RegisterFirstPageActivity writes.
        name = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("idCard");
        eContact = getIntent().getStringExtra("eContact");
        eContactMp = getIntent().getStringExtra("eContactMp");
        // Missing extras leave carType, mainCarType and isSpecialStandard at -1. These values are
        // passed on to certification unchanged.
        carType = getIntent().getIntExtra("carType",-1);
        mainCarType = getIntent().getIntExtra("mainCarType",-1);
        isSpecialStandard = getIntent().getIntExtra("special",-1);
        carNum = getIntent().getStringExtra("carNum");
        glide = Glide.with(this);
        // The presenter receives this activity as its RegisterLastPageContract.View.
        presenter = new RegisterLastPagePresenter(this);
        // When carType is 50, each of the four captions switches to its _m variant; the commit
        // checks use the same test to choose their messages.
        idCardTv.setText(carType != 50 ?getResources().getString(R.string.b001_b310_ic_photo):getResources().getString(R.string.b001_b310_ic_photo_m));
        drivingCardTv.setText(carType != 50 ?getResources().getString(R.string.b001_b310_t_l_photo):getResources().getString(R.string.b001_b310_t_l_photo_m));
        driversTv.setText(carType != 50 ?getResources().getString(R.string.b001_b310_d_l_photo):getResources().getString(R.string.b001_b310_d_l_photo_m));
        carTv.setText(carType !=50 ? getResources().getString(R.string.b001_b310_45):getResources().getString(R.string.b001_b310_45_m));
        // Both helpers are ready before any click can reach onClick.
        compositeDisposable = new CompositeDisposable();
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void showProgress(String str){
        showProgressDialog(str);
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    /**
     * The four layout clicks follow one pattern and differ only in the request code, 2001 to 2004,
     * which onActivityResult maps back to a photo.
     */
    @OnClick({R.id.icCardLayout, R.id.drivingLayout, R.id.driversLayout, R.id.carLayout, R.id.commit})
    public void onClick(View view) {
        Disposable disposable;
        switch (view.getId()) {
            case R.id.icCardLayout:
                // RxPermissions emits true only when both CAMERA and READ_EXTERNAL_STORAGE are
                // granted; then a single-image selector with a camera option opens for a result. A
                // denial shows a toast and nothing opens.
                disposable = rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        MultiImageSelector.getInstance(RegisterLastPageActivity.this)
                                .single()
                                .showCamera(true)
                                .start(RegisterLastPageActivity.this, 2001);
                    } else {
                        CommonUtil.showToast("您拒绝了相关权限,无法选择图片");
                    }

                });
                // Kept so the subscription is disposed in onDestroy if the permission result
                // arrives after the activity is gone.
                compositeDisposable.add(disposable);
                break;
            case R.id.drivingLayout:
                disposable = rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        MultiImageSelector.getInstance(RegisterLastPageActivity.this)
                                .single()
                                .showCamera(true)
                                .start(RegisterLastPageActivity.this, 2002);
                    } else {
                        CommonUtil.showToast("您拒绝了相关权限,无法选择图片");
                    }

                });
                compositeDisposable.add(disposable);
                break;
            case R.id.driversLayout:
                disposable = rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        MultiImageSelector.getInstance(RegisterLastPageActivity.this)
                                .single()
                                .showCamera(true)
                                .start(RegisterLastPageActivity.this, 2003);
                    } else {
                        CommonUtil.showToast("您拒绝了相关权限,无法选择图片");
                    }

                });
                compositeDisposable.add(disposable);
                break;
            case R.id.carLayout:
                disposable = rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                    if (aBoolean) {
                        MultiImageSelector.getInstance(RegisterLastPageActivity.this)
                                .single()
                                .showCamera(true)
                                .start(RegisterLastPageActivity.this, 2004);
                    } else {
                        CommonUtil.showToast("您拒绝了相关权限,无法选择图片");
                    }

                });
                compositeDisposable.add(disposable);
                break;
            case R.id.commit:
                // Photos are checked in the order ID card, driving, drivers, car; the first
                // missing one shows its message and stops the commit.
                if (TextUtils.isEmpty(icCardPath)) {
                    CommonUtil.showToast(carType !=50 ?getResources().getString(R.string.add_id_card):getResources().getString(R.string.add_id_card_a));
                    return;
                }
                if (TextUtils.isEmpty(drivingPath)) {
                    CommonUtil.showToast(carType !=50 ?getResources().getString(R.string.add_driving_path):getResources().getString(R.string.add_id_card_b));
                    return;
                }
                if (TextUtils.isEmpty(driversPath)) {
                    CommonUtil.showToast(carType !=50 ?getResources().getString(R.string.add_drivers_path):getResources().getString(R.string.add_hand_id_card));
                    return;
                }
                if (TextUtils.isEmpty(carPath)) {
                    CommonUtil.showToast(carType !=50 ?getResources().getString(R.string.add_car_path):getResources().getString(R.string.add_person_picture));
                    return;
                }
                // Commit stays disabled during the upload so a second tap cannot start another
                // round; it is enabled again below only when a key is missing.
                isEnabled(false);
                showProgress(getResources().getString(R.string.loading));
                // Uploading and waiting run off the UI thread, because latch.await blocks.
                Thread thread = new Thread(() -> {
                    // One count per upload; each UploadImageThread receives this latch.
                    CountDownLatch latch = new CountDownLatch(4);
                    // A photo whose upload fails keeps no key from an earlier attempt.
                    icCardPhotoParam = carPhotoParam = drivingPhotoParam = driverPhotoParam = null;
                    //上传身份证照片
                    UploadImageThread thread1 = new UploadImageThread(this, OssManager.pictureBucket, icCardPath, latch, (putObjectResult, objectKey) -> {
                        icCardPhotoParam = objectKey;
                        Log.e(project_name, "║身份证照片上传成功");
                    }, throwable -> Log.e(project_name, "║身份证照片上传失败：" + throwable.getMessage()));
                    thread1.start();
                    //上传车辆45度侧面照片
                    UploadImageThread thread2 = new UploadImageThread(this, OssManager.pictureBucket, carPath, latch, (putObjectResult, objectKey) -> {
                        carPhotoParam = objectKey;
                        Log.e(project_name, "║车辆45度侧面照片上传成功");
                    }, throwable -> Log.e(project_name, "║车辆45度侧面照片上传失败：" + throwable.getMessage()));
                    thread2.start();
                    //上传行驶证照片
                    UploadImageThread thread3 = new UploadImageThread(this, OssManager.pictureBucket, drivingPath, latch, (putObjectResult, objectKey) -> {
                        drivingPhotoParam = objectKey;
                        Log.e(project_name, "║行驶证照片上传成功");
                    }, throwable -> Log.e(project_name, "║行驶证照片上传失败：" + throwable.getMessage()));
                    thread3.start();
                    //上传司机证件照片
                    UploadImageThread thread4 = new UploadImageThread(this, OssManager.pictureBucket, driversPath, latch, (putObjectResult, objectKey) -> {
                        driverPhotoParam = objectKey;
                        Log.e(project_name, "║身份证照片上传成功");
                    }, throwable -> Log.e(project_name, "║身份证照片上传失败：" + throwable.getMessage()));
                    thread4.start();
                    try {
                        // Blocks this worker until the latch count reaches zero. If the wait is
                        // interrupted, the code still goes on to the key check below.
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        CommonUtil.showToast("上传文件失败,请重试!");
                    }

                    Log.e(project_name, "║上传图片完成");
                    // Certification goes out only with all four photos uploaded.
                    if (icCardPhotoParam == null || carPhotoParam == null || drivingPhotoParam == null || driverPhotoParam == null) {
                        // UI changes are posted to the main thread because this code runs on the
                        // worker thread.
                        runOnUiThread(() -> {
                            CommonUtil.showToast("上传文件失败,请重试!");
                            dismissProgress();
                            isEnabled(true);
                        });
                        return;
                    }

                    // Called on the worker thread with the stored user info, the intent extras and
                    // the four object keys.
                    presenter.certification(
                            pref.getUserInfo(),
                            name,
                            eContact,
                            eContactMp,
                            idCard,
                            carNum,
                            carType,
                            mainCarType,
                            icCardPhotoParam,
                            carPhotoParam,
                            drivingPhotoParam,
                            driverPhotoParam,
                            isSpecialStandard);
                });
                thread.start();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only the first path is used, matching the single selection mode.
        List<String> stringArrayListExtra = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);

        if (stringArrayListExtra == null || stringArrayListExtra.isEmpty()) return;


        String path = stringArrayListExtra.get(0);
        switch (requestCode) {
            case 2001:
                icCardPath = path;
                glide.load(Uri.parse("file://"+path)).into(icCardImage);
                break;
            case 2002:
                drivingPath = path;
                glide.load(Uri.parse("file://"+path)).into(drivingImage);
                break;
            case 2003:
                driversPath = path;
                glide.load(Uri.parse("file://"+path)).into(driversImage);
                break;
            case 2004:
                carPath = path;
                glide.load(Uri.parse("file://"+path)).into(carImage);
                break;
            default:
                break;

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released first. Pending permission subscriptions are then disposed so
        // their callbacks cannot open the selector on a destroyed activity.
        presenter.onDestroy();
        if (!compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }
    }

    @Override
    public void isEnabled(boolean enabled) {
        commit.setEnabled(enabled);
    }

    @Override
    public void success() {
        CommonUtil.showToast("成功");
        UserInfo userInfo = pref.getUserInfo();
        userInfo.setName(eContact);
        userInfo.setRealName(name);
        userInfo.setTel(eContactMp);
        userInfo.setIdNumber(idCard);
        userInfo.setLicensePlate(carNum);
        userInfo.setCarType(carType);
        userInfo.setIdCardImage(icCardPhotoParam);
        userInfo.setCarImage(carPhotoParam);
        userInfo.setDrivingLicenseImage(drivingPhotoParam);
        userInfo.setDriversLicenseImage(driverPhotoParam);
        pref.setUserInfo(userInfo);
        startActivity(new Intent(this, MainActivity.class));
        App.me.removeActivity(RegisterLastPageActivity.class.getName());
        App.me.removeActivity(RegisterSecondActivity.class.getName());
        App.me.removeActivity(RegisterFirstPageActivity.class.getName());
        App.me.removeActivity(RegisterDriverActivity.class.getName());
        App.me.removeActivity(LoginActivity.class.getName());
    }
}
