/*
 * Uploads one local image file to an OSS bucket on a worker thread, under a random UUID object
 * key. The outcome goes to exactly one of two listener callbacks, both run on this thread. Every
 * run then counts down a shared CountDownLatch, so a caller that gives N threads a latch of count
 * N can await it to learn when all uploads have ended.
 */
package com.evroro.kc.network;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class UploadImageThread extends Thread {

    private Context context;
    private String bucketName;
    private String localImagePath;
    /**
     * Shared with the creator and counted down once per run, whether the upload succeeded or
     * failed.
     */
    private CountDownLatch latch;
    private OnUploadFinishListener onUploadFinishListener;
    private OnUploadFailListener onUploadFailListener;

    public UploadImageThread(Context context, String bucketName, String localImagePath, CountDownLatch latch, OnUploadFinishListener onUploadFinishListener, OnUploadFailListener onUploadFailListener) {
        this.context = context;
        this.bucketName = bucketName;
        this.localImagePath = localImagePath;
        this.latch = latch;
        this.onUploadFinishListener = onUploadFinishListener;
        this.onUploadFailListener = onUploadFailListener;
    }

    @Override
    public void run() {
        // A fresh random key per run gives repeated uploads of the same path distinct objects. The
        // key is passed to the finish listener because the caller has no other way to learn it.
        String objectKey = UUID.randomUUID().toString();
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, localImagePath);
        try {
            // putObject is the blocking call, so this thread waits here until OSS answers or
            // throws.
            PutObjectResult putObjectResult = OssManager.getOss(context).putObject(put);
            // 上传成功，回调结果及objectKey
            onUploadFinishListener.onUploadFinish(putObjectResult, objectKey);
        } catch (ClientException | ServiceException e) {
            onUploadFailListener.onUploadFail(e);
            e.printStackTrace();
        } finally {
            // This sits in finally so the latch still drops when the upload throws; without it, a
            // thread awaiting the latch would block forever.
            latch.countDown();
        }
    }

    public interface OnUploadFinishListener {
        void onUploadFinish(PutObjectResult result, String objectKey);
    }

    public interface OnUploadFailListener {
        void onUploadFail(Exception e);
    }
}
