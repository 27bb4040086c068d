/*
 * Shows the signed-in user's profile with four verification photos, and lets a user whose isReal
 * value is not 1 replace those photos and submit them. onCreate asks the presenter for the user
 * info, and its callback fills the views, keeps the server image addresses and decides whether
 * editing is allowed. Tapping a photo area asks for camera and storage permissions and opens a
 * picker popup; an RxBus event from that popup starts the image selector, and onActivityResult
 * stores the chosen file as a local path. Submitting uploads each chosen path on its own thread,
 * waits on one shared CountDownLatch, and then hands the presenter a request that holds only the
 * images whose value lacks the server domain.
 */
package com.evroro.kc.view.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evroro.kc.R;
import com.evroro.kc.bean.ModifyRealReq;
import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.contract.mine.PersonalInformationContract;
import com.evroro.kc.event.InformationTypeEvent;
import com.evroro.kc.network.OssManager;
import com.evroro.kc.network.UploadImageThread;
import com.evroro.kc.presenter.mine.PersonalInformationPresenter;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.BaseActivity;
import com.evroro.kc.view.widget.InformationPopWindow;

import im.lepu.imageselectorlib.MultiImageSelector;
import im.lepu.imageselectorlib.MultiImageSelectorActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Acts as the contract's View: the presenter built in onCreate is given this activity, and the
 * overridden contract methods below update the screen.
 */
public class PersonalInformationActivity extends BaseActivity implements PersonalInformationContract.View {

    @BindView(R.id.actionTitle)
    TextView actionTitle;
    /**
     * Starts out showing a city name and becomes the submit button for a user who is not yet
     * verified; a click always runs the submit branch of onClick, whatever text it shows.
     */
    @BindView(R.id.actionRight)
    TextView actionRight;
    //头像
    @BindView(R.id.avatar)
    ImageView avatar;
    //姓名和是否交纳了保证金
    @BindView(R.id.nameAndStatus)
    TextView nameAndStatus;
    //手机号
    @BindView(R.id.mobilePhone)
    TextView mobilePhone;
    //车牌号
    @BindView(R.id.carNumber)
    TextView carNumber;
    //车型
    @BindView(R.id.carType)
    TextView carType;
    //特殊规格
    @BindView(R.id.special)
    TextView special;
    //身份证照片
    @BindView(R.id.icCardImage)
    ImageView icCardImage;
    //行驶证照片
    @BindView(R.id.drivingImage)
    ImageView drivingImage;
    //驾驶证照片
    @BindView(R.id.driversImage)
    ImageView driversImage;
    //车辆45度照片
    @BindView(R.id.carImage)
    ImageView carImage;

    /**
     * The four tap targets that open the photo picker; viewEnabled turns them on and off together
     * with actionRight.
     */
    @BindView(R.id.icCardLayout)
    RelativeLayout icCardLayout;
    @BindView(R.id.driversLayout)
    RelativeLayout driversLayout;
    @BindView(R.id.drivingLayout)
    RelativeLayout drivingLayout;
    @BindView(R.id.carLayout)
    RelativeLayout carLayout;

    /**
     * Captions whose string resources are chosen by car type in loadUserInfoSuccess.
     */
    @BindView(R.id.icCardTv)
    TextView icCardTv;
    @BindView(R.id.drivingTv)
    TextView drivingTv;
    @BindView(R.id.driversTv)
    TextView driversTv;
    @BindView(R.id.carTv)
    TextView carTv;

    /**
     * Local file paths picked in onActivityResult. An empty or null path means no new photo for
     * that slot; all four are cleared after a successful submit.
     */
    String carImagePath;
    String driversLicenseImagePath;
    String drivingLicenseImagePath;
    String idCardImagePath;

    /**
     * Hold the server addresses from user info until an upload success callback overwrites one
     * with its new object key; the submit step sends only the values that lack the server domain.
     */
    String carImageStr;
    String driversLicenseImage;
    String drivingLicenseImage;
    String idCardImage;
    // Set by a failed upload of the current submit, which then sends nothing.
    volatile boolean uploadFailed;

    PersonalInformationPresenter presenter;
    RequestManager glide;
    String project_name;

    /**
     * Collects the RxBus subscription and every permission request so that onDestroy can dispose
     * of them all at once.
     */
    CompositeDisposable compositeDisposable;
    RxPermissions rxPermissions;

    //已上传到服务器的图片地址包含此域名
    String url = "wzkc-picture.img-cn-shanghai.aliyuncs.com";

    /**
     * The order of steps matters here: the views must be bound before any are touched,
     * presenter.onCreate runs before the first request, and pref must already hold a user whose id
     * is used. The photo areas and actionRight stay disabled until the user info arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        ButterKnife.bind(this);

        project_name = getResources().getString(R.string.project_name);
        actionTitle.setText(getResources().getString(R.string.b310_p_info));
        actionRight.setText("宁波");

        compositeDisposable = new CompositeDisposable();
        rxPermissions = new RxPermissions(this);

        presenter = new PersonalInformationPresenter(this);
        presenter.onCreate();
        presenter.getUserInfo(pref.getUserInfo().getUserId());

        glide = Glide.with(this);

        viewEnabled(false);

        // Receives every object posted on the bus but acts only on InformationTypeEvent. Both the
        // camera item and the album item start the same single-image selector with the camera
        // shown. The event's type becomes the request code that onActivityResult switches on.
        Disposable subscribe = RxBus.get()
                .toObservable()
                .subscribe(o -> {
                    if (o instanceof InformationTypeEvent) {
                        InformationTypeEvent event = (InformationTypeEvent) o;
                        if (event.getItem() == InformationPopWindow.FromCamera) {
                            MultiImageSelector.getInstance(getBaseContext())
                                    .single()
                                    .showCamera(true)
                                    .start(this, event.getType());
                        } else if (event.getItem() == InformationPopWindow.FromAlbum) {
                            MultiImageSelector.getInstance(getBaseContext())
                                    .single()
                                    .showCamera(true)
                                    .start(this, event.getType());
                        }
                    }
                });
        compositeDisposable.add(subscribe);
    }

    @Override
    public void showProgress(String message) {
        showProgressDialog(message);
    }

    /**
     * Re-enables the photo areas and actionRight as well, so each path that ends the progress
     * dialog through this method leaves the screen editable again.
     */
    @Override
    public void dismissProgress() {
        dismissProgressDialog();
        viewEnabled(true);
    }

    /**
     * Caches the user in pref, which later supplies getUserId for the request and getCarType for
     * the popup choice. It then fills the text views and loads the server images into the
     * previews.
     */
    @Override
    public void loadUserInfoSuccess(UserInfo userInfo) {
        pref.setUserInfo(userInfo);

        //姓名和是否交纳了保证金
        nameAndStatus.setText(
                userInfo.getRealName() + "(" + (userInfo.getIsDeposit() != 0 ? "已交纳保证金" : "未交纳保证金") + ")");

        //手机号
        mobilePhone.setText(userInfo.getMobilephone());
        //车牌号
        carNumber.setText(userInfo.getLicensePlate());
        //车型
        carType.setText(userInfo.getCarName());
        //特殊规格
        special.setText(userInfo.getIsSpecialStandard() != 0 ? "特殊规格" : "无");

        // Kept so that a submit with only some new picks still has values for the other slots;
        // those still contain the server domain and are left out of the request.
        idCardImage = userInfo.getIdCardImage();
        drivingLicenseImage = userInfo.getDrivingLicenseImage();
        driversLicenseImage = userInfo.getDriversLicenseImage();
        carImageStr = userInfo.getCarImage();
        //车辆45度照片
        glide.load(userInfo.getCarImage()).into(carImage);
        //驾驶证照片
        glide.load(userInfo.getDriversLicenseImage()).into(driversImage);
        //行驶证照片
        glide.load(userInfo.getDrivingLicenseImage()).into(drivingImage);
        //身份证照片
        glide.load(userInfo.getIdCardImage()).into(icCardImage);

        // When the car type is 50, all four captions use the _m strings, matching the M-prefixed
        // popup types chosen in onClick.
        icCardTv.setText(
                userInfo.getCarType() != 50 ? getResources().getString(R.string.b001_b310_ic_photo) : getResources().getString(R.string.b001_b310_ic_photo_m));
        drivingTv.setText(
                userInfo.getCarType() != 50 ? getResources().getString(R.string.b001_b310_t_l_photo) : getResources().getString(R.string.b001_b310_t_l_photo_m));
        driversTv.setText(
                userInfo.getCarType() != 50 ? getResources().getString(R.string.b001_b310_d_l_photo) : getResources().getString(R.string.b001_b310_d_l_photo_m));
        carTv.setText(userInfo.getCarType() != 50 ? getResources().getString(R.string.b001_b310_45) : getResources().getString(R.string.b001_b310_45_m));

        //判断该用户是否已经认证
        if (userInfo.getIsReal() == 1) {
            viewEnabled(false);
        } else {
            viewEnabled(true);
            actionRight.setText("提交");
        }
    }

    /**
     * Clearing the paths means a later submit with no new pick counts zero and stops at once. The
     * image fields keep the uploaded keys.
     */
    @Override
    public void modifyRealSuccess() {
        CommonUtil.showToast("提交成功");
        idCardImagePath = "";
        driversLicenseImagePath = "";
        drivingLicenseImagePath = "";
        carImagePath = "";
    }

    /**
     * Disposing first stops RxBus events and permission results from reaching a destroyed activity
     * before the presenter is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        presenter.onDestroy();
    }


    @OnClick({
            R.id.actionRight,
            R.id.icCardLayout,
            R.id.driversLayout,
            R.id.drivingLayout,
            R.id.carLayout
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionRight:
                // Controls are disabled and the dialog shown before anything else, so a second tap
                // cannot start a parallel submit.
                viewEnabled(false);
                showProgress(getResources().getString(R.string.loading));
                // The count is the number of non-empty paths. For example, if only the ID card and
                // the car photo were picked, the count is 4 - 2 = 2, and the latch below waits for
                // two uploads.
                int count = 4;
                if (TextUtils.isEmpty(idCardImagePath)) {
                    --count;
                }
                if (TextUtils.isEmpty(drivingLicenseImagePath)) {
                    --count;
                }
                if (TextUtils.isEmpty(driversLicenseImagePath)) {
                    --count;
                }
                if (TextUtils.isEmpty(carImagePath)) {
                    --count;
                }

                // When nothing new was picked, no upload runs and no request is sent.
                if (count == 0) {
                    dismissProgress();
                    return;
                }

                // An effectively final copy is needed so the lambda can use the count.
                final int size = count;
                // Reset for every submit so that a failure from an earlier attempt does not block
                // this one.
                uploadFailed = false;

                // Runs on its own thread because countDownLatch.await blocks until every started
                // upload has finished.
                Thread uploadImageThread = new Thread(() -> {
                    // The await below returns only after the latch has been counted down size
                    // times. Each upload started here must therefore count it down once, whether
                    // it succeeds or fails. The four isEmpty tests must stay identical to the
                    // counting tests above so that size equals the number of uploads started.
                    CountDownLatch countDownLatch = new CountDownLatch(size);
                    if (!TextUtils.isEmpty(idCardImagePath)) {
                        UploadImageThread thread = new UploadImageThread(this,
                                OssManager.pictureBucket,
                                idCardImagePath,
                                countDownLatch,
                                (putObjectResult, objectKey) -> {
                                    // Runs on the upload thread and replaces the server address
                                    // with the new object key for this image.
                                    idCardImage = objectKey;
                                    Log.e(project_name, "║身份证照片/身份证正面照片上传成功");
                                },
                                clientException -> {
                                    Log.e(project_name, "║身份证照片上传失败：" + clientException.getMessage());
                                    uploadFailed = true;
                                });
                        thread.start();
                    }
                    if (!TextUtils.isEmpty(drivingLicenseImagePath)) {
                        UploadImageThread thread = new UploadImageThread(this,
                                OssManager.pictureBucket,
                                drivingLicenseImagePath,
                                countDownLatch,
                                (putObjectResult, objectKey) -> {
                                    // Swaps in the new object key, as the ID card callback does.
                                    drivingLicenseImage = objectKey;
                                    Log.e(project_name, "║行驶证照片/身份证反面上传成功");
                                },
                                clientException -> {
                                    Log.e(project_name, "║行驶证照片/身份证反面上传失败：" + clientException.getMessage());
                                    uploadFailed = true;
                                });
                        thread.start();
                    }
                    if (!TextUtils.isEmpty(driversLicenseImagePath)) {
                        UploadImageThread thread = new UploadImageThread(this,
                                OssManager.pictureBucket,
                                driversLicenseImagePath,
                                countDownLatch,
                                (putObjectResult, objectKey) -> {
                                    // Swaps in the new object key, as the ID card callback does.
                                    driversLicenseImage = objectKey;
                                    Log.e(project_name, "║驾驶证照片/手持身份证照片上传成功");
                                },
                                clientException -> {
                                    Log.e(project_name, "║驾驶证照片/手持身份证照片上传失败：" + clientException.getMessage());
                                    uploadFailed = true;
                                });
                        thread.start();
                    }
                    if (!TextUtils.isEmpty(carImagePath)) {
                        UploadImageThread thread = new UploadImageThread(this,
                                OssManager.pictureBucket,
                                carImagePath,
                                countDownLatch,
                                (putObjectResult, objectKey) -> {
                                    // Swaps in the new object key, as the ID card callback does.
                                    carImageStr = objectKey;
                                    Log.e(project_name, "║车辆45度照片/个人照片照片上传成功");
                                },
                                clientException -> {
                                    Log.e(project_name, "║车辆45度照片/个人照片照片上传失败：" + clientException.getMessage());
                                    uploadFailed = true;
                                });
                        thread.start();
                    }
                    // An interrupt ends the wait early; execution then falls through to the
                    // failure check below.
                    try {
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        CommonUtil.showToast("上传文件失败,请重试!");
                    }

                    Log.e(project_name, "║上传图片完成");
                    // A single failed upload cancels the whole submit. The dialog and the controls
                    // are handled on the UI thread because dismissProgress touches views.
                    if (uploadFailed) {
                        runOnUiThread(() -> {
                            CommonUtil.showToast("上传文件失败,请重试!");
                            dismissProgress();
                        });
                        return;
                    }
                    ModifyRealReq req = new ModifyRealReq();
                    req.setUserId(pref.getUserInfo().getUserId());

                    // A value that still contains the server domain was not replaced in this
                    // submit and is omitted. For example, if only the car photo was picked,
                    // carImageStr holds the new key and the request carries just the user id and
                    // the car image.
                    if (!idCardImage.contains(url)) {
                        req.setIdCardImage(idCardImage);
                    }
                    if (!driversLicenseImage.contains(url)) {
                        req.setDriversLicenseImage(driversLicenseImage);
                    }
                    if (!drivingLicenseImage.contains(url)) {
                        req.setDrivingLicenseImage(drivingLicenseImage);
                    }
                    if (!carImageStr.contains(url)) {
                        req.setCarImage(carImageStr);
                    }
                    // Called from the submit thread, not from the UI thread.
                    presenter.modifyReal(req);
                });
                uploadImageThread.start();
                break;
            // Car type 50 opens the popup with the M-prefixed types and any other type with the
            // document types.
            case R.id.icCardLayout:
                // The request asks for two permissions, and granted is true only when both are
                // given. The popup type picked here travels back through the RxBus event and
                // becomes the request code.
                Disposable icCardLayoutDisposable = rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                InformationPopWindow window = new InformationPopWindow(this,
                                        pref.getUserInfo().getCarType() != 50 ? InformationPopWindow.SFZ : InformationPopWindow.MSFZA);
                                // Puts the activity's background alpha back to 1.0 when the popup
                                // closes.
                                window.setOnDismissListener(() -> CommonUtil.setBackAlpha(this, 1.0f));
                                window.show(this);
                            } else {
                                CommonUtil.showToast("您拒绝了相关权限,无法选择图片");
                            }
                        });
                // Kept in the composite so that a permission result arriving after onDestroy is
                // dropped.
                compositeDisposable.add(icCardLayoutDisposable);
                break;
            // Follows the same flow as the ID card area, using JSZ or MSSFZ, both of which fill
            // driversLicenseImagePath.
            case R.id.driversLayout:
                Disposable driversLayoutDisposable = rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                InformationPopWindow window = new InformationPopWindow(this,
                                        pref.getUserInfo().getCarType() != 50 ? InformationPopWindow.JSZ : InformationPopWindow.MSSFZ);
                                window.setOnDismissListener(() -> CommonUtil.setBackAlpha(this, 1.0f));
                                window.show(this);
                            } else {
                                CommonUtil.showToast("您拒绝了相关权限,无法选择图片");
                            }
                        });
                compositeDisposable.add(driversLayoutDisposable);

                break;
            // Follows the same flow, using XSZ or MSFZB, both of which fill
            // drivingLicenseImagePath.
            case R.id.drivingLayout:
                Disposable drivingLayoutDisposable = rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                InformationPopWindow window = new InformationPopWindow(this,
                                        pref.getUserInfo().getCarType() != 50 ? InformationPopWindow.XSZ : InformationPopWindow.MSFZB);
                                window.setOnDismissListener(() -> CommonUtil.setBackAlpha(this, 1.0f));
                                window.show(this);
                            } else {
                                CommonUtil.showToast("您拒绝了相关权限,无法选择图片");
                            }
                        });
                compositeDisposable.add(drivingLayoutDisposable);

                break;
            // Follows the same flow, using CAR or MZP, both of which fill carImagePath.
            case R.id.carLayout:
                Disposable carDisposable = rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                InformationPopWindow window = new InformationPopWindow(this,
                                        pref.getUserInfo().getCarType() != 50 ? InformationPopWindow.CAR : InformationPopWindow.MZP);
                                window.setOnDismissListener(() -> CommonUtil.setBackAlpha(this, 1.0f));
                                window.show(this);
                            } else {
                                CommonUtil.showToast("您拒绝了相关权限,无法选择图片");
                            }
                        });
                compositeDisposable.add(carDisposable);

                break;
            default:
                break;
        }
    }

    /**
     * A cancelled pick, or one with no result, leaves the state unchanged. Only the first path is
     * used because the selector was started in single mode. Each pair of request codes fills the
     * same path field and preview. For example, a car type 50 user who taps drivingLayout gets
     * MSFZB, which fills drivingLicenseImagePath and drivingImage. Unknown codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        List<String> resultStringList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
        if (resultStringList == null || resultStringList.isEmpty()) {
            return;
        }
        String resultFilePath = resultStringList.get(0);
        switch (requestCode) {
            //101:身份证正面照片 102:驾驶证照片 103:行驶证照片 104:车辆45度照片
            case InformationPopWindow.SFZ:
                idCardImagePath = resultFilePath;
                glide.load(Uri.parse("file://" + resultFilePath)).into(icCardImage);
                break;
            case InformationPopWindow.JSZ:
                driversLicenseImagePath = resultFilePath;
                glide.load(Uri.parse("file://" + resultFilePath)).into(driversImage);
                break;
            case InformationPopWindow.XSZ:
                drivingLicenseImagePath = resultFilePath;
                glide.load(Uri.parse("file://" + resultFilePath)).into(drivingImage);
                break;
            case InformationPopWindow.CAR:
                carImagePath = resultFilePath;
                glide.load(Uri.parse("file://" + resultFilePath)).into(carImage);
                break;
            case InformationPopWindow.MSFZA:
                idCardImagePath = resultFilePath;
                glide.load(Uri.parse("file://" + resultFilePath)).into(icCardImage);
                break;
            case InformationPopWindow.MSFZB:
                drivingLicenseImagePath = resultFilePath;
                glide.load(Uri.parse("file://" + resultFilePath)).into(drivingImage);
                break;
            case InformationPopWindow.MSSFZ:
                driversLicenseImagePath = resultFilePath;
                glide.load(Uri.parse("file://" + resultFilePath)).into(driversImage);
                break;
            case InformationPopWindow.MZP:
                carImagePath = resultFilePath;
                glide.load(Uri.parse("file://" + resultFilePath)).into(carImage);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the four photo areas and actionRight together; the text views and captions are left
     * untouched.
     */
    private void viewEnabled(boolean enabled) {
        carLayout.setEnabled(enabled);
        icCardLayout.setEnabled(enabled);
        driversLayout.setEnabled(enabled);
        drivingLayout.setEnabled(enabled);
        actionRight.setEnabled(enabled);
    }
}
