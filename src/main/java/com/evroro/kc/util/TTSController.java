/*
 * Queues guidance phrases from the navigation engine and feeds them one at a time to a single
 * SpeechSynthesizer. The shared state is wordList, a first-in-first-out queue of waiting phrases,
 * and isPlaying, which is true while a phrase is with the synthesizer. onGetNavigationText adds a
 * phrase and starts playback, and the listener's onCompleted clears the flag and starts the next.
 * Callers need getInstance, then init before any speech, and destroy when done; after that, a new
 * getInstance and init are needed.
 */
package com.evroro.kc.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.LinkedList;

/**
 * Speaks the navigation guidance. Listens to the navigation engine and reads each
 * onGetNavigationText phrase aloud with the iFlytek synthesizer, one phrase after the other.
 * The other navigation callbacks carry nothing to speak.
 */
public class TTSController implements AMapNaviListener {
    private static final String TAG = "TTSController";

    /**
     * Created lazily by getInstance and cleared by destroy.
     */
    private static TTSController instance;

    /**
     * The application context, so the controller never holds an activity alive.
     */
    private final Context context;
    /**
     * Phrases waiting to be spoken, oldest first; the phrase being spoken has already been
     * removed.
     */
    private final LinkedList<String> wordList = new LinkedList<>();
    private SpeechSynthesizer mTts;
    /**
     * Guards the single synthesizer: playNext starts nothing while this is true.
     */
    private boolean isPlaying = false;

    private final SynthesizerListener listener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Also reached after an error, so a failed phrase does not stop the queue.
            isPlaying = false;
            playNext();
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };

    private TTSController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TTSController getInstance(Context context) {
        // Later calls ignore their context and return the same controller until destroy clears it.
        if (instance == null) {
            instance = new TTSController(context);
        }
        return instance;
    }

    public void init() {
        // Repeated calls keep the first synthesizer, and its parameters are set only here.
        if (mTts == null) {
            mTts = SpeechSynthesizer.createSynthesizer(context, code -> {
                // The init listener only logs; whether speech starts still depends on the code
                // startSpeaking returns.
                if (code != ErrorCode.SUCCESS) {
                    Log.e(TAG, "语音合成初始化失败,错误码:" + code);
                }
            });
            mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
            mTts.setParameter(SpeechConstant.SPEED, "55");
            mTts.setParameter(SpeechConstant.VOLUME, "80");
            mTts.setParameter(SpeechConstant.PITCH, "50");
        }
    }

    /**
     * Drops the phrases not yet spoken and stops the one being spoken.
     */
    public void stopSpeaking() {
        // The queue is emptied before the synthesizer is stopped, so a completion callback from
        // the stopped phrase finds nothing to play.
        wordList.clear();
        isPlaying = false;
        if (mTts != null) {
            mTts.stopSpeaking();
        }
    }

    public void destroy() {
        stopSpeaking();
        if (mTts != null) {
            mTts.destroy();
            mTts = null;
        }
        // With the singleton cleared, the next getInstance builds a new controller, which needs
        // init again.
        instance = null;
    }

    private void playNext() {
        // Nothing starts while a phrase plays, before init, after destroy, or with an empty queue;
        // a phrase queued before init waits until a later phrase arrives after init.
        if (isPlaying || mTts == null || wordList.isEmpty()) {
            return;
        }
        // Set before speaking, so any call made during playback stops at the guard above.
        isPlaying = true;
        String text = wordList.removeFirst();
        int code = mTts.startSpeaking(text, listener);
        if (code != ErrorCode.SUCCESS) {
            Log.e(TAG, "语音播报失败,错误码:" + code);
            // The phrase was already removed, so it is not retried; the next phrase that arrives
            // restarts playback.
            isPlaying = false;
        }
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        // Null or empty text is skipped, so no empty phrase ever reaches the synthesizer.
        if (text == null || text.isEmpty()) {
            return;
        }
        // Appended at the end; playNext starts it at once only if nothing is playing.
        wordList.add(text);
        playNext();
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int i) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onCalculateRouteSuccess() {
    }

    @Override
    public void onCalculateRouteFailure(int i) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int i) {
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {
    }

    @Override
    public void notifyParallelRoad(int i) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public void onPlayRing(int i) {
    }
}
