/*
 * Runs the splash screen shown at launch. It fetches a splash configuration, may show an
 * advertising image for a set number of seconds with a skip button, and then opens HomeActivity.
 * initData queues loadConfigTask, and the presenter reports back through onConfigLoaded, or
 * through showError and onComplete2. Work is routed through SplashHandler: message 206 shows the
 * ad, 207 asks to enter the home screen, and 208 updates the countdown label. A Timer, a countdown
 * thread, clicks and config results can all send 207, and the static flags plus navigated make
 * sure only the first accepted one opens HomeActivity.
 */
package com.elvitro.news.welcome.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.InfoHelper;
import com.igexin.sdk.PushManager;
import com.elvitro.news.R;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.home.ui.HomeActivity;
import com.elvitro.news.util.CommonUtil;
import com.elvitro.news.util.StringUtils2;
import com.elvitro.news.view.VideoView;
import com.elvitro.news.welcome.view.ConfigListener;
import com.elvitro.news.welcome.beans.ConfigResponse;
import com.elvitro.news.welcome.presenter.SplashPresenter;
import com.elvitro.news.welcome.presenter.SplashPresenterImpl;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity implements ConfigListener {

    /**
     * These flags are static, so they belong to the class rather than to one activity instance;
     * sExiting blocks navigation once back has been pressed.
     */
    private static boolean sExiting = false;
    private static boolean sReadyToEnter = false;
    /**
     * These type codes travel in arg2 of message 206; onConfigLoaded only sets imageType or
     * gifType, while the video and web branches read their source from message.obj.
     */
    private final int imageType = 5;
    private final int gifType = 6;
    private final int videoType = 7;
    private final int webType = 8;
    @Bind(R.id.ivSpash)
    ImageView ivSpash;
    @Bind(R.id.vdoViSpash)
    VideoView vdoViSpash;
    @Bind(R.id.flSplashWebview)
    FrameLayout flSplashWebview;
    @Bind(R.id.btnSplashSkip)
    Button btnSplashSkip;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.layout_content)
    FrameLayout layoutContent;
    private Bundle extras; // 启动时传入的参数，进入主界面时转交
    private boolean skipped;
    private ConfigResponse config;
    private WebView webView;
    /**
     * A value of -1 means nothing has been saved; onResume resumes playback only for a position
     * above zero.
     */
    private int videoPosition = -1;
    private boolean adClicked = false;
    private boolean showHelp = false;
    private boolean navigated = false;
    private String imageUrl = null;
    private SharedPreferences helpPrefs = null;
    protected SharedPreferences readerPrefs;
    private SplashPresenter presenter = null;
    /**
     * The handler is built during construction with the default Handler constructor, so it uses
     * the looper of the thread creating the activity.
     */
    private SplashHandler handler = new SplashHandler(this);
    /**
     * This holds the seconds left on the skip label. It is set from the page time, read by
     * CountdownRunnable on its own thread and decremented by the handler on message 208.
     */
    private int countdown = 0;
    private SharedPreferences checkStatePrefs;
    /**
     * This task is shared by the first load and the error-layout retry; it swaps error for
     * content, and because the presenter is created lazily, a retry reuses it.
     */
    private Runnable loadConfigTask = new Runnable() {
        @Override
        public void run() {
            layoutContent.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            if (presenter == null) {
                presenter = new SplashPresenterImpl(context, SplashActivity.this);
            }
            presenter.loadSplash();
        }
    };

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "Splash";
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void readArguments(Bundle extras) {
        Log.i(TAG, TAG + "SplashActivity getBundleExtras-extras " + extras);
        this.extras = extras;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initWebView() {

        // The WebView is created in code and put into the container; onDestroy removes and
        // destroys it.
        webView = new WebView(this);
        flSplashWebview.addView(webView);

    }

    @Override
    protected void initData() {

        readerPrefs = getSharedPreferences("readerMsg", MODE_PRIVATE);

        helpPrefs = getSharedPreferences("helpMsg", MODE_PRIVATE);
        checkStatePrefs = getSharedPreferences("checkStateMsg", MODE_PRIVATE);
        // When nothing is stored yet, the default is true, so push is initialised on first launch.
        boolean isPush = checkStatePrefs.getBoolean("pushState", true);
        Log.i(TAG, TAG + "-initData-pushState-" + isPush);
        if (isPush) {//true时绑定推送把手机注册进系统
            // SDK初始化，第三方程序启动时，构造此
            PushManager.getInstance().initialize(getApplicationContext());
        }
        // 初始化闪屏界面
        Window w = getWindow();
        // Posting to the decor view delays the load until the window's view has processed its
        // queue; the task is then queued again on the handler.
        w.getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(loadConfigTask);
            }
        });
    }

    @OnClick({R.id.ivSpash, R.id.btnSplashSkip, R.id.layout_error})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSpash:
                // A tap on the image is ignored unless the loaded config carries an article.
                if (config != null && config.getArticle() != null) {// 含有文章，则做广告跳转
                    btnSplashSkip.setVisibility(View.GONE);

                    // The flag must be set before 207 is sent, because the handler only navigates
                    // when it is true.
                    sReadyToEnter = true;
                    adClicked = true;
                    handler.obtainMessage(207).sendToTarget();

                }
                break;
            case R.id.btnSplashSkip:
                btnSplashSkip.setVisibility(View.GONE);
                sReadyToEnter = true;
                skipped = true;
                handler.obtainMessage(207).sendToTarget();
                break;
            // Retry uses the same deferred path as initData.
            case R.id.layout_error:
                Window w = getWindow();
                w.getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(loadConfigTask);
                    }
                });
                break;

            default:
                break;
        }
    }

    // 返回键直接退出应用
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Setting sExiting before exit means a Timer-sent 207 still in the queue does not start
        // HomeActivity.
        sExiting = true;
        this.finish();
        System.exit(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPosition > 0) {
            vdoViSpash.seekTo(videoPosition);
            vdoViSpash.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved here so onResume can seek back to it.
        vdoViSpash.pause();
        videoPosition = vdoViSpash.getCurrentPosition();

    }

    @Override
    protected void onDestroy() {
        vdoViSpash.destroyDrawingCache();
        if (flSplashWebview != null) {
            flSplashWebview.removeAllViews();
        }
        webView.removeAllViews();
        webView.destroy();
        System.gc();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        Log.i(TAG, TAG + "开始加载配置文件");
    }

    @Override
    public void showError(String message) {

        Log.i(TAG, TAG + "-showError-" + message);
        layoutContent.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onData(String data) {
    }

    /**
     * This callback is treated like a network error: it shows the error layout with an empty
     * message.
     */
    @Override
    public void onComplete2() {
        Log.i(TAG, TAG + "-showNetError-");

        showError("");
    }

    @Override
    public void hideLoading() {
        Log.i(TAG, TAG + "配置文件加载完成");
    }

    @Override
    public void onConfigLoaded(ConfigResponse configResponse) {
        // With no config there is nothing to show, so the request to go home is sent straight
        // away.
        if (configResponse == null){
            sReadyToEnter = true;
            handler.obtainMessage(207).sendToTarget();
            return;
        }
        this.config = configResponse;
        // It starts as 206 (show the ad). It is either sent, replaced by 207 for an unsupported
        // image type, or dropped when the early return sends its own 207.
        Message message = handler.obtainMessage(206);

        Log.i(TAG, TAG + "-splashPage-time-" + configResponse.toString());

        switch (configResponse.getPageType()) {
            case 0: // 广告页 图片
                // For example, pageTime 5 with picUrlBig "a.jpg" gives arg1 5 and arg2 imageType,
                // and 206 is sent. With pageTime 1 or no URL at all, 207 is sent and the method
                // returns.
                int time = configResponse.getPageTime();
                countdown = time;
                imageUrl = configResponse.getPicUrlBig();
                // The URL falls back from big to middle to small, using the first one that is not
                // empty.
                if (StringUtils2.isEmpty(imageUrl))
                    imageUrl = configResponse.getPicUrlMiddle();
                if (StringUtils2.isEmpty(imageUrl))
                    imageUrl = configResponse.getPicSmall();
                Log.i(TAG, TAG + "-loadSplashData-time-" + time);
                Log.i(TAG, TAG + "-loadSplashData-imageURL-" + imageUrl);

                if (time > 1 && !StringUtils2.isEmpty(imageUrl)) {
                    message.arg1 = time;
                    // The gif test is case-sensitive and matches only the end of the URL. The
                    // png/jpg test lowercases and matches anywhere, so "X.PNG?v=1" counts as an
                    // image.
                    if (imageUrl.endsWith(".gif")) {
                        message.arg2 = gifType;
                    } else {
                        if (imageUrl.toLowerCase().contains(".png")
                                || imageUrl.toLowerCase().contains(".jpg")) {
                            message.arg2 = imageType;
                        } else {
                            // For an unrecognised extension the message is swapped for 207; it is
                            // still sent by the sendToTarget below.
                            sReadyToEnter = true;
                            message = handler.obtainMessage(207);
                        }
                    }
                } else {
                    sReadyToEnter = true;
                    handler.obtainMessage(207).sendToTarget();
                    return;
                }

                message.sendToTarget();
                break;

            // Type 1 and every other page type skip the ad and go home.
            case 1:
            default:
                sReadyToEnter = true;
                handler.obtainMessage(207).sendToTarget();
                break;
        }
    }

    /**
     * 进入主界面
     */
    private void goToHome() {
        // This is set first so that any later 207 fails the check in SplashHandler.
        navigated = true;

        showHelp = CommonUtil.shouldShowHelp(context, true);
        Log.i(TAG, TAG + "-isShowHelp-:" + showHelp);
        // On an ad click, the article and a flag are added to the extras that HomeActivity
        // receives.
        if (adClicked) {
            extras.putBoolean("isHasAdArticalContent",
                    adClicked);
            extras.putSerializable("AdArticalContent",
                    config.getArticle());

        }

        // 跳过帮助页
        showHelp = false;
        if (!showHelp) {
            //无引导页，直接进入主界面
            Intent mainIntent = new Intent();
            mainIntent.setClass(getApplication().getApplicationContext(),
                    HomeActivity.class);
            // If no extras arrived at launch, HomeActivity is started without any.
            if (extras != null)
                mainIntent.putExtras(extras);
            startActivity(mainIntent);
            // finish removes the splash screen, so back from HomeActivity does not return to it.
            finish();
        }
    }

    private void handleSplashMessage(Message message) {
        // Without a network connection the ad is not shown and entering home is requested instead.
        if (!InfoHelper.checkNetWork(context)) {
            sReadyToEnter = true;
            handler.obtainMessage(207).sendToTarget();
            return;
        }
        // The skip label is set once, as the resource text followed by the current countdown, for
        // example the text plus "5".
        if (btnSplashSkip.getVisibility() != View.VISIBLE) {
            btnSplashSkip.setText(getResources().getText(R.string.splashSkipButtonText)
                    .toString() + countdown);

            btnSplashSkip.setVisibility(View.VISIBLE);
        }
        // 广告页-启动定时策略
        if (message.arg2 == imageType || (message.arg2 == gifType)) {
            // Seconds become milliseconds, so arg1 5 gives 5000. The Timer thread only posts 207,
            // so goToHome still runs on the handler's thread.
            long delay = ((long) message.arg1) * 1000;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // 广告 倒计时
                    sReadyToEnter = true;
                    handler.obtainMessage(207).sendToTarget();
                }

            }, delay);
            // This thread drives the per-second label updates until the countdown reaches 1 or the
            // user skips.
            new Thread(new CountdownRunnable()).start();
        }

        switch (message.arg2) {
            case imageType: // 广告页 图片
            {
                vdoViSpash.setVisibility(View.GONE);
                ivSpash.setVisibility(View.VISIBLE);

                Glide.with(getApplicationContext()).load(imageUrl)
                        .crossFade(300).centerCrop().placeholder(R.drawable.splash)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivSpash);
            }
            break;

            // For a gif both the image and the video view are hidden, and nothing is loaded in
            // this branch.
            case gifType:// 广告页动画效果gif
                ivSpash.setVisibility(View.GONE);
                vdoViSpash.setVisibility(View.GONE);
                break;

            // message.obj must be a file path string. When playback completes, only sReadyToEnter
            // is set; no 207 is sent from here.
            case videoType:// 广告页-视频
            {
                ivSpash.setVisibility(View.GONE);
                vdoViSpash.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        readApp.screenWidth, readApp.screenHeight);

                vdoViSpash.setLayoutParams(params);
                vdoViSpash.destroyDrawingCache();

                File file = new File(message.obj.toString());

                vdoViSpash.setVideoPath(file.getAbsolutePath());
                Log.i(TAG, "videoView.setVideoPath(filePath):--->");
                vdoViSpash.start();
                Log.i(TAG, "videoView.start():--->");

                vdoViSpash
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                sReadyToEnter = true;
                            }
                        });
            }

            break;

            // message.obj is the URL to load into the WebView made in initWebView.
            case webType: // 广告页，网页
            {
                ivSpash.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                String data = (String) message.obj;
                setupWebView(webView);
                webView.loadUrl(data);
            }
            break;

            default:
                break;

        }

    }

    protected void setupWebView(WebView webview) {
        // Loading the URL here and returning true keeps link navigation inside this WebView
        // instead of handing it to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Each loop iteration sleeps one second, then sends 208. It stops once countdown is 1 or less,
     * or once skip is pressed. Starting from 5, the handler's decrements take countdown to 1 after
     * four updates, and the loop then returns.
     */
    public class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            while (true) {
                if (countdown <= 1 || skipped) {
                    return;
                }
                try {

                    Thread.sleep(1000);
                    Message message = handler.obtainMessage(208);
                    handler.sendMessage(message);

                } catch (Exception e) {

                }
            }

        }
    }

    /**
     * 开屏的handler
     */
    private class SplashHandler extends Handler {
        /**
         * The weak reference lets handleMessage return early once the activity has been collected.
         */
        WeakReference<Activity> activityRef = null;

        SplashHandler(Activity activity) {
            super();
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            Activity acitvity = activityRef.get();
            if (acitvity == null) {
                return;
            }

            switch (msg.what) {
                case 206: // 消息开屏数据
                    handleSplashMessage(msg);
                    break;
                case 207: // 消息初始化完毕，进入主界面
                    // Several sources can send 207. Only a message that finds sReadyToEnter set,
                    // no exit under way and no earlier navigation goes home, and it resets
                    // sReadyToEnter.
                    if (sReadyToEnter && !sExiting && !navigated) {
                        sReadyToEnter = false;
                        goToHome();
                    }
                    break;
                case 208: // 显示倒计时
                    // The postfix decrement shows the current value and only then lowers it, so
                    // with countdown at 5 the label shows 5 and countdown becomes 4.
                    btnSplashSkip.setText(getResources().getText(R.string.splashSkipButtonText)
                            .toString() + countdown--);
                    break;
                default:
                    break;
            }
        }
    }

}
