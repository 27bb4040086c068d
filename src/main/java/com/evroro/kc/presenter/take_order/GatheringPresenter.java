/*
 * Fetches an order's two pay links and turns each into a QR bitmap for the collection screen. The
 * network call and the drawing are two chained subscriptions. The first shows the progress dialog
 * and, on success, starts the second, which dismisses the dialog once both bitmaps are ready or
 * once drawing fails. Both subscriptions go into one CompositeDisposable, so onDestroy stops
 * whichever is running and no view method is called afterwards.
 */
package com.evroro.kc.presenter.take_order;

import android.graphics.Bitmap;

import com.evroro.kc.bean.PayOrderByScanCodeReturnInfo;
import com.evroro.kc.contract.take_order.GatheringContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the server for the Alipay and WeChat pay links of an order and draws each as a square QR
 * code of the requested size. The drawing runs on a computation thread.
 */
public class GatheringPresenter implements GatheringContract.Presenter {

    GatheringContract.View view;
    /**
     * Owns every subscription this presenter starts; once it is disposed, add disposes any new
     * subscription at once.
     */
    CompositeDisposable dises;

    public GatheringPresenter(GatheringContract.View view) {
        this.view = view;
        dises = new CompositeDisposable();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        if (dises != null && !dises.isDisposed()) {
            dises.dispose();
        }
    }

    @Override
    public void payOrderByScanCode(String userId, String orderNo, int size) {
        // showProgress sits after compose, so it runs on the calling thread at subscribe time. The
        // success lambda does not dismiss the dialog, because drawing still has to follow.
        Disposable disposable = ServiceManager.getDriverOrderService()
                .payOrderByScanCode(userId, orderNo)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(d -> view.showProgress("正在加载..."))
                .subscribe(result -> result.handleResult(() -> showQrCodes(result.getData(), size),
                        () -> {
                            view.dismissProgress();
                            CommonUtil.showToast(result.getErrMsg());
                        }),
                        e -> {
                            // A network failure closes the dialog with no toast; only a refusal
                            // from the server shows its message.
                            e.printStackTrace();
                            view.dismissProgress();
                        });
        dises.add(disposable);
    }

    private void showQrCodes(PayOrderByScanCodeReturnInfo info, int size) {
        // Both encodes run in one callable, so if either fails neither bitmap reaches the view. A
        // null info or link throws inside fromCallable and goes to the error handler below, which
        // shows the toast instead of crashing.
        Disposable disposable = Observable
                .fromCallable(() -> new Bitmap[]{encode(info.getAlipay_url(), size), encode(info.getWx_url(), size)})
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(qrCodes -> {
                            view.dismissProgress();
                            // Index 0 is the Alipay code and index 1 the WeChat code, the order in
                            // which the array was built.
                            view.payOrderByScanCodeSuccess(qrCodes[0], qrCodes[1]);
                        },
                        e -> {
                            e.printStackTrace();
                            view.dismissProgress();
                            CommonUtil.showToast("二维码生成失败");
                        });
        dises.add(disposable);
    }

    private static Bitmap encode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets any non-ASCII text in a link encode correctly, and MARGIN 1 keeps a
        // one-module white border, so more of size goes to the code itself.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // zxing scales the code to fill size by size. If size is smaller than the code plus its
        // margin, the matrix comes back larger, and a negative size throws.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // The bitmap's size is therefore read from the matrix instead of being assumed equal to
        // size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major buffer: for size 300 it holds 90,000 ints, and the point (5, 2) lands at 2 *
        // 300 + 5 = 605.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Opaque black for a set module and opaque white otherwise, so the code reads the
                // same over any background.
                pixels[offset + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // ARGB_8888 uses 4 bytes a pixel, about 360,000 bytes for a 300 by 300 code. setPixels
        // copies the buffer with a stride of width, matching the layout above.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
