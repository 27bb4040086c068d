/*
 * Hosts the three bottom tabs and turns order-related events from RxBus into a ring tone plus a
 * queue of spoken phrases. Each bus event clears or appends to wordList and posts CHECK_TTS_PLAY.
 * The handler then speaks one phrase at a time, and each onCompleted posts TTS_PLAY to take the
 * next one, while isPlaying stops a second phrase from starting during speech. A repeating
 * location client stores each successful fix in the static lat/lon and reports it through the
 * presenter. onDestroy releases the bus subscription, IM listener, synthesizer, location client
 * and sound pool that onCreate set up.
 */
package com.evroro.kc.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.orhanobut.logger.Logger;
import com.evroro.kc.App;
import com.evroro.kc.R;
import com.evroro.kc.bean.ImCancelOrderBean;
import com.evroro.kc.bean.ImOrderBean;
import com.evroro.kc.bean.ImageTabEntity;
import com.evroro.kc.contract.MainContract;
import com.evroro.kc.event.HaveNewOrderSpeechEvent;
import com.evroro.kc.event.ImCancelOrderEvent;
import com.evroro.kc.event.ImConstraintOrderEvent;
import com.evroro.kc.event.ImHaveNewOrderEvent;
import com.evroro.kc.event.ImHavePayOrderEvent;
import com.evroro.kc.event.ImOrderEvent;
import com.evroro.kc.event.RemindEvent;
import com.evroro.kc.event.TakeOrderSuccessEvent;
import com.evroro.kc.presenter.MainPresenter;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.mine.MineFragment;
import com.evroro.kc.view.record.RecordFragment;
import com.evroro.kc.view.take_order.OrderDetailActivity;
import com.evroro.kc.view.take_order.TakeOrderFragment;

import io.reactivex.disposables.Disposable;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.LinkedList;

public class MainActivity extends BaseActivity implements MainContract.View {

    @BindView(R.id.bottomBar)
    CommonTabLayout bottomBar;
    MainPresenter presenter;
    Gson gson;
    long exitTime = 0;
    AMapLocationClientOption option;
    SpeechSynthesizer mTts;
    /**
     * Last successful location fix, written only by the location listener; both stay 0.0 until the
     * first success, and being public static they can be read from any class without a reference
     * to this activity.
     */
    public static double lat, lon;
    AMapLocationClient locationClient;

    /**
     * FIFO queue of phrases waiting to be spoken: the handler removes from the front and events
     * add to the back. New-order, cancel, constraint and speech events clear it first, dropping
     * unspoken phrases; remind, take-success and pay events only append, so they wait behind
     * queued phrases.
     */
    LinkedList<String> wordList = new LinkedList<String>();

    /**
     * Set to true as soon as a phrase is taken off the queue and reset only in onCompleted;
     * CHECK_TTS_PLAY reads it so a new event never starts a second startSpeaking over a running
     * one.
     */
    boolean isPlaying = false;
    final int TTS_PLAY = 1;
    final int CHECK_TTS_PLAY = 2;
    Disposable disposable;
    SoundPool soundPool;
    /**
     * soundId and soundId1 are sample ids returned by SoundPool.load; onDestroy treats 0 as
     * "nothing to unload". streamId keeps the id of the last ring started.
     */
    int soundId = 0, soundId1 = 0, streamId = 0;

    /**
     * Raw payload of the latest ImOrderEvent; it is parsed for the spoken text and also passed
     * unchanged to the detail screen.
     */
    String jsonStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref.setIsfirst(0);
        final FragmentManager fm = getSupportFragmentManager();
        int currentSelect = 0;
        // The tab index saved in onSaveInstanceState picks the fragment after recreation, and a
        // fresh start shows tab 0. commit() only schedules the transaction, so it runs after
        // setContentView has created the container.
        if (savedInstanceState != null) {
            currentSelect = savedInstanceState.getInt("CurrentIndex", 0);
        }
        setCurrentTab(currentSelect, fm);
        Logger.e(currentSelect + "~~");
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        gson = new Gson();

        // Must be created before initLocation, because the location listener calls
        // presenter.reportToGeographicalPosition on every fix.
        presenter = new MainPresenter(this);
        initLocation();

        // initSpeech only builds the synthesizer when mTts is null, so the repeated calls in every
        // event branch below reuse this instance.
        initSpeech();
        initSoundPool();

        final ImageTabEntity order = new ImageTabEntity(getResources().getString(R.string.take_order), R.drawable.bottom_qd_hover_icon, R.drawable.bottom_qd_icon);
        ImageTabEntity record = new ImageTabEntity(getResources().getString(R.string.record), R.drawable.bttom_jl_hover_icon, R.drawable.bttom_jl_icon);
        ImageTabEntity mine = new ImageTabEntity(getResources().getString(R.string.mine), R.drawable.bottom_my_hover_icon, R.drawable.bottom_my_icon);

        // The list order must match the indexes that setCurrentTab handles: 0 take order, 1
        // record, 2 mine.
        ArrayList<CustomTabEntity> entityList = new ArrayList<>();
        entityList.add(order);
        entityList.add(record);
        entityList.add(mine);
        bottomBar.setTabData(entityList);
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setCurrentTab(position, fm);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Every branch builds phrases and then posts to handler instead of speaking directly, so
        // dequeuing and startSpeaking always run on the handler's looper, whatever thread RxBus
        // emits on.
        disposable = RxBus.get().toObservable().subscribe(o -> {
            if (o instanceof ImOrderEvent) {
                initSpeech();
                ImOrderEvent event = ((ImOrderEvent) o);
                Log.e("MainActivity", "o->" + event.getImOrder());
                // Loop count 3 plays the ring four times in total (the first play plus three
                // repeats), at full volume and normal rate.
                streamId = soundPool.play(soundId, 1.0f, 1.0f, 0, 3, 1.0f);
                jsonStr = event.getImOrder();
                ImOrderBean imOrderBean = gson.fromJson(jsonStr, ImOrderBean.class);
                if (wordList != null) {
                    wordList.clear();
                }
                wordList.add("新的订单");
                wordList.add("从" + imOrderBean.getStartPlace());
                wordList.add("到" + imOrderBean.getEndPlace());
                // The total price goes through AmountUtils.changeF2Y before being spoken, while
                // the HaveNewOrderSpeechEvent branch speaks its price unchanged.
                wordList.add("订单金额" + AmountUtils.changeF2Y(imOrderBean.getTotalPrice()) + "元");
                // Starts the queue only if nothing is playing; otherwise the onCompleted chain of
                // the current phrase reaches these new phrases.
                handler.obtainMessage(CHECK_TTS_PLAY).sendToTarget();

                // The "qd" type and the raw JSON go to the detail screen, which opens on every new
                // order at the same time as the speech.
                Intent intent = new Intent(MainActivity.this, OrderDetailActivity.class);
                intent.putExtra("type", "qd");
                intent.putExtra("keyJsonString", jsonStr);
                startActivity(intent);
            } else if (o instanceof RemindEvent) {
                RemindEvent remindEvent = ((RemindEvent) o);
                initSpeech();
                // A status other than 0 or 1 adds no phrase. The CHECK_TTS_PLAY posted below then
                // finds an empty queue, and TTS_PLAY does nothing.
                switch (remindEvent.getStatus()) {
                    case 0:
                        wordList.add("已关闭接单，您已休息");
                        break;
                    case 1:
                        wordList.add("开始听单");
                        break;
                }
                handler.obtainMessage(CHECK_TTS_PLAY).sendToTarget();
            } else if (o instanceof ImCancelOrderEvent) {
                initSpeech();
                ImCancelOrderEvent imCancelOrderEvent = ((ImCancelOrderEvent) o);
                Log.e("MainActivity", "o->" + imCancelOrderEvent.getImContent());
                String imContent = imCancelOrderEvent.getImContent();
                ImCancelOrderBean cancelOrderBean = gson.fromJson(imContent, ImCancelOrderBean.class);
                // This parameter stays set on mTts for every later phrase, because the code here
                // never resets it.
                mTts.setParameter("rdn", "2");
                if (wordList != null) {
                    wordList.clear();
                }
                wordList.add("订单" + cancelOrderBean.getOrderNo() + "已取消");
                handler.obtainMessage(CHECK_TTS_PLAY).sendToTarget();
            } else if (o instanceof ImConstraintOrderEvent) {
                initSpeech();
                // Assigned orders use the second ring sample, soundId1, not the new-order ring.
                streamId = soundPool.play(soundId1, 1.0f, 1.0f, 0, 3, 1.0f);
                if (wordList != null) {
                    wordList.clear();
                }
                wordList.add("分配到一个新订单");
                wordList.add("请到订单页面及时处理");
                handler.obtainMessage(CHECK_TTS_PLAY).sendToTarget();
            } else if (o instanceof ImHaveNewOrderEvent) {
                initSpeech();
                streamId = soundPool.play(soundId, 1.0f, 1.0f, 0, 3, 1.0f);
                if (wordList != null) {
                    wordList.clear();
                }
                wordList.add("有");
                wordList.add("新的顺风单");
                handler.obtainMessage(CHECK_TTS_PLAY).sendToTarget();
            } else if (o instanceof HaveNewOrderSpeechEvent) {
                initSpeech();
                if (wordList != null) {
                    wordList.clear();
                }
                // The event's type string is spoken as the first phrase, followed by the start,
                // end and price phrases.
                wordList.add(((HaveNewOrderSpeechEvent) o).getType());
                wordList.add("从" + ((HaveNewOrderSpeechEvent) o).getStart());
                wordList.add("到" + ((HaveNewOrderSpeechEvent) o).getEnd());
                wordList.add("订单金额" + ((HaveNewOrderSpeechEvent) o).getPrice() + "元");
                handler.obtainMessage(CHECK_TTS_PLAY).sendToTarget();
            } else if (o instanceof TakeOrderSuccessEvent) {
                initSpeech();
                wordList.add("抢单成功");
                handler.obtainMessage(CHECK_TTS_PLAY).sendToTarget();
            } else if (o instanceof ImHavePayOrderEvent) {
                initSpeech();
                this.wordList.add("支付成功");
                handler.obtainMessage(CHECK_TTS_PLAY).sendToTarget();
            }
        });

        // Only KICKED_OFFLINE_BY_OTHER_CLIENT is acted on. The toast goes through runOnUiThread so
        // it reaches the main thread, and the login screen is started before exitApp.
        RongIMClient.setConnectionStatusListener(status -> {
            if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                runOnUiThread(() -> CommonUtil.showToast(getResources().getString(R.string.other_login)));
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                App.me.exitApp();
                // A presenter of its own: exitApp closes this screen, whose onDestroy would cancel the request.
                new MainPresenter(this).logout(pref.getUserInfo().getUserId());
            }
        });

    }

    /**
     * Builds the synthesizer lazily. Its init result arrives later in the callback, which shows a
     * toast only on failure. The voice, speed 55, volume 50 and pitch 50 are set right after
     * creation, as strings.
     */
    private void initSpeech() {
        if (mTts == null) {
            mTts = SpeechSynthesizer.createSynthesizer(MainActivity.this, code -> {
                if (code != ErrorCode.SUCCESS)
                    CommonUtil.showToast("语音合成初始化失败!");
            });
            mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
            mTts.setParameter(SpeechConstant.SPEED, "55");
            mTts.setParameter(SpeechConstant.VOLUME, "50");
            mTts.setParameter(SpeechConstant.PITCH, "50");
        }
    }

    private void initSoundPool() {
        // 初始化声音
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(MainActivity.this, R.raw.ring, 1);
        soundId1 = soundPool.load(MainActivity.this, R.raw.ring2, 1);
        // Loading runs asynchronously. The listener only logs the result, so a play call made
        // before loading finishes is not held back by it.
        soundPool.setOnLoadCompleteListener((soundPool1, sampleId, status) ->
                Log.e("MainActivity", "soundPool load success"));

    }

    /**
     * Sets up continuous high-accuracy positioning: interval 5000 ms, onceLocation false, 30000 ms
     * HTTP timeout, and address lookup. Of the two setGpsFirst calls, the later value, true, is
     * the one handed to the client.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setInterval(5000);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        option.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        option.setGpsFirst(true);
        locationClient.setLocationOption(option);
        // On each successful fix this updates lat/lon and sends a report to the server, so reports
        // go out about every 5 s while the client runs.
        locationClient.setLocationListener(aMapLocation -> {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    lat = aMapLocation.getLatitude();
                    lon = aMapLocation.getLongitude();
                    presenter.reportToGeographicalPosition(pref.getUserInfo().getUserId(), aMapLocation.getLatitude(), aMapLocation.getLongitude());
                } else {
                    // Only a missing location permission shows a toast. Every other error is just
                    // logged.
                    if (aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                        CommonUtil.showToast(getResources().getString(R.string.unau_gps));
                    }
                    Log.e("KcProject", "|| " + aMapLocation.getErrorCode() + "," + aMapLocation.getErrorInfo());
                }
            }
        });
        // Updates continue until onDestroy calls locationClient.onDestroy.
        locationClient.startLocation();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the selected tab under the key that onCreate reads back.
        outState.putInt("CurrentIndex", bottomBar.getCurrentTab());
        super.onSaveInstanceState(outState);
    }

    /**
     * Exit needs two back presses within 2000 ms. For example, a press at t=10000 shows the hint
     * and sets exitTime=10000. A second press at 11500 (1500 ms later) sets work status -1 and
     * finishes. A press at 12500 (2500 ms later) shows the hint again. Both paths return true, so
     * the default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                pref.setworkStatus(-1);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription is disposed first, so no further event can queue speech after the
        // synthesizer below is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        RongIMClient.setConnectionStatusListener(null);

        if (wordList != null) {
            wordList.clear();
        }

        if (mTts != null) {
            mTts.destroy();
        }

        presenter.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            option = null;
        }
        // Samples are unloaded before release, and only the ones that got a non-zero id from load.
        if (soundId != 0)
            soundPool.unload(soundId);
        if (soundId1 != 0) {
            soundPool.unload(soundId1);
        }
        soundPool.release();
    }

    /**
     * TTS_PLAY dequeues and speaks one phrase when idle. CHECK_TTS_PLAY only forwards to TTS_PLAY
     * when idle. Because onCompleted posts TTS_PLAY, a four-phrase new-order queue is spoken as
     * four back-to-back startSpeaking calls until the list is empty.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TTS_PLAY:
                    synchronized (mTts) {
                        if (!isPlaying && mTts != null) {
                            if (wordList.size() > 0) {
                                // The flag is set before startSpeaking, so a CHECK_TTS_PLAY
                                // arriving before onSpeakBegin does not start a second phrase.
                                isPlaying = true;
                                String remove = wordList.removeFirst();
                                Log.e("MainActivity", "playtts--->" + remove);
                                if (mTts == null) {
                                    initSpeech();
                                }

                                mTts.startSpeaking(remove, new SynthesizerListener() {
                                    @Override
                                    public void onSpeakBegin() {
                                        isPlaying = true;
                                        Log.e("MainActivity", "onSpeakBegin-->" + isPlaying);
                                    }

                                    @Override
                                    public void onBufferProgress(int i, int i1, int i2, String s) {
                                        isPlaying = true;
                                        Log.e("MainActivity", "onBufferProgress-->" + isPlaying);
                                    }

                                    @Override
                                    public void onSpeakPaused() {
                                        Log.e("MainActivity", "onSpeakPaused-->" + isPlaying);
                                    }

                                    @Override
                                    public void onSpeakResumed() {
                                        isPlaying = true;
                                        Log.e("MainActivity", "onSpeakResumed-->" + isPlaying);
                                    }

                                    @Override
                                    public void onSpeakProgress(int i, int i1, int i2) {
                                        isPlaying = true;
                                        Log.e("MainActivity", "onSpeakProgress-->" + isPlaying);
                                    }

                                    @Override
                                    public void onCompleted(SpeechError speechError) {
                                        // speechError is ignored, so the chain moves on to the
                                        // next phrase even if this one failed.
                                        isPlaying = false;
                                        Log.e("MainActivity", "onCompleted-->" + isPlaying);
                                        handler.obtainMessage(TTS_PLAY).sendToTarget();
                                    }

                                    @Override
                                    public void onEvent(int i, int i1, int i2, Bundle bundle) {
                                        Log.e("MainActivity", "onEvent-->" + isPlaying);
                                    }
                                });
                            }
                        }
                    }
                    break;
                case CHECK_TTS_PLAY:
                    if (!isPlaying) {
                        handler.obtainMessage(TTS_PLAY).sendToTarget();
                    }
                    break;
            }
        }
    };

    /**
     * replace builds a new fragment on every switch, so the previous tab's fragment does not
     * survive. An index outside 0..2 changes nothing.
     */
    private void setCurrentTab(int index, FragmentManager fm) {
        switch (index) {
            case 0:
                fm.beginTransaction().replace(R.id.fragmentContent, new TakeOrderFragment()).commit();
                break;
            case 1:
                fm.beginTransaction().replace(R.id.fragmentContent, new RecordFragment()).commit();
                break;
            case 2:
                fm.beginTransaction().replace(R.id.fragmentContent, new MineFragment()).commit();
                break;
        }
    }

    @Override
    public void logoutSuccess() {
        // Clears stored user and card data and writes work status -1, the same value the back-key
        // exit writes.
        pref.removeUserInfo();
        pref.removeCardsInfo();
        pref.setworkStatus(-1);
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void reportToGeographicalPositionSuccess() {
    }

    @Override
    public void showProgress(String msg) {
    }
}
