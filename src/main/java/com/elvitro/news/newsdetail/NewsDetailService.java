/*
 * Shows one news article in a WebView-based screen, with a companion service that the screen
 * starts and stops around its own lifetime and that only logs its start requests. The nested
 * activity reads article ids from its launch arguments and asks a presenter for the article. On
 * setData it loads a local HTML template into the WebView, and when loading reaches 100 percent it
 * pushes share and font-size settings into the page through javascript: URLs and shows or hides
 * the audio and comment controls. Links tapped in the page are routed in Java to related articles,
 * the image viewer, the video player or a share channel. The collect, praise, comment and share
 * buttons all act on the same newsId, and most of them read detailResponse, which only setData
 * fills.
 */
package com.elvitro.news.newsdetail;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.mobile.common.StringUtils;
import com.google.gson.Gson;
import com.elvitro.news.R;
import com.elvitro.news.activity.VideoViewActivity;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.comment.ui.CommentActivity;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.digital.util.ClickThrottle;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.newsdetail.api.NewsCollectDao;
import com.elvitro.news.newsdetail.api.NewsDetailInfo;
import com.elvitro.news.newsdetail.api.NewsDetailRepository;
import com.elvitro.news.newsdetail.api.PraiseManager;
import com.elvitro.news.newsdetail.presenter.NewsDetailPresenter;
import com.elvitro.news.newsdetail.bean.NewsDetailResponse;
import com.elvitro.news.newsdetail.view.ArticleDetailView;
import com.elvitro.news.share.ShareHelper;
import com.elvitro.news.util.ClickRecorder;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.util2.ReadMarkUtils;
import com.elvitro.news.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Started in NewsDetailActivity.initViews and stopped in its onDestroy, so it lives as long as a
 * detail screen is open; its lifecycle overrides only delegate to the superclass.
 */
public class NewsDetailService extends Service {

    /**
     * Logs each start request and returns START_NOT_STICKY, so the system does not recreate the
     * service after killing it unless a new start intent arrives.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);

        return Service.START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Returning null makes the service start-only; binding to it gives no interface.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Article screen driven by NewsDetailPresenter through the ArticleDetailView callbacks
     * (showLoading, showError, showContent, setData, showToast); the views marked with Bind are
     * injected from R.layout.activity_newdetail.
     */
    public static class NewsDetailActivity extends BaseActivity implements ArticleDetailView {

        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @Bind(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @Bind(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @Bind(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @Bind(R.id.content_init_progressbar)
        public MaterialProgressBar nfProgressBar;
        @Bind(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;
        @Bind(R.id.comment_list_layout)
        LinearLayout commentListLayout;
        @Bind(R.id.comment_layout)
        RelativeLayout commentLayout;
        @Bind(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @Bind(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(R.id.view_btn_audio)
        ImageButton audioBtn;
        @Bind(R.id.view_btn_audio_cancle)
        ImageButton cancleAudioBtn;
        @Bind(R.id.content_view_audio)
        FrameLayout frame_audio;

        /**
         * Built in code rather than from the layout and added to mLayoutNewDetal at the end of
         * initViews; set to null in onDestroy, which is why later uses check for null.
         */
        private WebView webView;
        private int columnId;//栏目Id
        private int newsId;//新闻Id
        private String leftImageUrl;//左侧图片，收藏、分享的时候要用
        private String fullNodeName;
        /**
         * Count passed in as "countPraise"; it is never incremented here, and the display adds 1
         * when this user has praised, so 12 is shown as 13 after a successful praise.
         */
        private int praiseCount = 0;
        /**
         * Filled from PraiseManager in loadData and after a successful praise; while true, the
         * praise button click is ignored.
         */
        private boolean isPraised = false;
        private int commentCount = 0;

        NewsDetailPresenter presenter;

        /**
         * Static, so every instance of this activity shares one value, and the last setData call
         * decides it.
         */
        private static String templateUrl = "";

        /**
         * Both flags are recomputed by refreshFlags from detailResponse when the page finishes
         * loading, and then drive the audio frame and the comment buttons.
         */
        private boolean hasAudio = false;
        private boolean commentEnabled = true;
        private boolean isPdf;

        /**
         * Launch source; a value of 3 forces isPdf to true in readArguments.
         */
        private int source;
        /**
         * Semi-transparent black overlay (alpha 0x80, about half opacity) handed to appContext
         * when night mode is on.
         */
        private View nightModeMask;
        private WindowManager.LayoutParams windowParams;
        private Window window;


        /**
         * Set only in setData; the image, related-article, collect and share paths dereference it,
         * so they rely on setData having run.
         */
        private NewsDetailResponse detailResponse;
        private ArrayList<HashMap<String, String>> detailRows = new ArrayList<HashMap<String, String>>();
        private SharedPreferences readerPrefs;

        /**
         * Compared against "65" and "70" in setData to choose the HTML template; any other value,
         * or null, selects the standard content template.
         */
        public String templateType;

        public static int defaultPageSize = 5;
        private int fontSize;

        @Override
        protected boolean isFullScreen() {
            return false;
        }

        @Override
        protected String getTitleText() {
            return null;
        }

        /**
         * Builds the whole screen: starts the companion service, applies night mode, registers
         * with EventBus, configures the WebView with its chrome and page clients, and finally adds
         * it to the layout. The bottom bar stays hidden until onPageFinished.
         */
        @Override
        protected void initViews() {
            // Paired with stopService in onDestroy.
            startService(new Intent(this, NewsDetailService.class));

            window = getWindow();
            windowParams = window.getAttributes();
            readerPrefs = getSharedPreferences("readerMsg", Context.MODE_PRIVATE);

            nightModeMask = new View(this);
            nightModeMask.setId(R.id.view_nightmode_mask);
            nightModeMask.setBackgroundColor(0x80000000);
            if (appContext.isNightMode) {
                appContext.enableNightMask(this, nightModeMask);
            }

            // Must be balanced by the unregister in onDestroy; EventBus needs the Subscribe method
            // getData on this class for registration to succeed.
            EventBus.getDefault().register(this);

            layoutBottom.setVisibility(View.GONE);

            webView = new WebView(this);
            // 根据屏幕密度选择默认缩放
            int densityDpi = getResources().getDisplayMetrics().densityDpi;
            // Maps screen density to a default zoom: 240 dpi gives FAR, 160 gives MEDIUM, 120
            // gives CLOSE, and any other density keeps MEDIUM.
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            switch (densityDpi) {
                case 240:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                case 160:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case 120:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                default:
                    break;
            }
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);//支持js脚本
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);//字体大小
            // LOAD_NO_CACHE makes every load fetch fresh content instead of reusing the WebView
            // cache.
            webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);//不使用缓存
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 自动打开windows
            webSettings.setDomStorageEnabled(true);//支持DOM存储
            webSettings.setDefaultZoom(zoomDensity);//默认的缩放比

            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            // The two file-URL access setters exist only from API 16, hence the version check;
            // they stop scripts in file pages from reading other files or cross-origin content.
            if (Build.VERSION.SDK_INT >= 16)
            {
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }

            webView.setScrollbarFadingEnabled(false);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Post-load work runs only once progress reaches 100: it records the browse,
                    // tells the page whether sharing applies, recomputes hasAudio and
                    // commentEnabled, shows the matching controls and then applies the saved font
                    // size.
                    if (newProgress == 100) {
                        ClickRecorder.getInstance(appContext).trackArticleBrowse("" + newsId, fullNodeName);
                        setShareState(isPdf);
                        refreshFlags();

                        if (hasAudio) {
                            frame_audio.setVisibility(View.VISIBLE);
                        } else {
                            frame_audio.setVisibility(View.GONE);
                        }
                        if (commentEnabled) {
                            imgBtnCommontViewer.setVisibility(View.VISIBLE);
                            commontBtn.setVisibility(View.VISIBLE);
                        } else {
                            imgBtnCommontViewer.setVisibility(View.GONE);
                            commontBtn.setVisibility(View.GONE);
                        }

                        Log.i(TAG, TAG + "-onProgressChanged-");
                        loadFontSize();
                    }
                }

            });
            // Only the error callback taking WebResourceRequest is overridden, and it only logs,
            // so a failed load does not show layoutError here.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                    super.onReceivedError(webView, webResourceRequest, webResourceError);

                    Log.i(TAG, TAG + "-onReceivedError-");

                }

                // Reveals the bottom bar and swaps the progress bar for the content layout once
                // the page has loaded.
                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    layoutBottom.setVisibility(View.VISIBLE);

                    showLoading(false);
                    showContent(true);

                    Log.i(TAG, TAG + "-onPageFinished-");

                }

                // Returns true on every path, so the WebView never navigates by itself; each URL
                // is either loaded explicitly or handled in Java below.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!StringUtils.isBlank(url)) {

                        if (url != null && (!url.startsWith("http://") && !url.startsWith("https://"))) {
                        } else {
                            webView.loadUrl(url);
                        }
                        // Related-article links are handled first; handleRelatedUrl returns true
                        // for any URL containing "relatedarticle", so those never reach the image,
                        // video or share checks.
                        if (!handleRelatedUrl(url)) {
                            if (url.contains("image"))// 新闻内容里面的图片点击
                            {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                String httpURL = null;
                                //获取当前点击的httpUrl
                                String[] split = url.split("http:");
                                if (split.length > 0) {
                                    httpURL = "http:" + split[split.length - 1];
                                }
                                Log.i(TAG, TAG + "image--httpURL:" + httpURL);
                                //发送当前图片信息
                                NewsDetailInfo mDetailInfo = new NewsDetailInfo(newsId, true, detailResponse.title, findImagePosition(httpURL), detailResponse.images.get(0).imagearray);
                                EventBus.getDefault().postSticky(mDetailInfo);
                                intent.setClass(activityContext, ImageViewActivity.class);
                                activityContext.startActivity(intent);

                            } else if (url.contains("video")) {
                                Uri uri = Uri.parse(url.substring(url.indexOf("http")));
                                Intent intent = new Intent();
                                intent.setClass(NewsDetailActivity.this, VideoViewActivity.class);
                                intent.putExtra("url", url.substring(url.indexOf("http")));
                                startActivity(intent);
                            } else if (url.contains("share://")) {
                                if (url.contains("wechatmoments")) {
                                    shareTo(WechatMoments.NAME);
                                } else if (url.contains("wechat")) {
                                    shareTo(Wechat.NAME);
                                } else if (url.contains("qzone")) {
                                    shareTo(QZone.NAME);
                                } else if (url.contains("sinaweibo")) {
                                    shareTo(SinaWeibo.NAME);
                                }
                            }
                        }
                    }
                    return true;
                }

            });

            // Calls the page function funFromjs through a javascript: URL right after setup,
            // before any template has been loaded by setData.
            if (webView != null) {
                webView.loadUrl("javascript:funFromjs()");
            }

            // Added only after its settings and clients are configured.
            mLayoutNewDetal.addView(webView);
        }

        /**
         * Puts the screen into its loading state, reflects locally stored collect and praise
         * status for newsId, marks the article as read when enabled, then asks the presenter for
         * the article.
         */
        @Override
        protected void loadData() {
            showLoading(true);
            showContent(false);

            boolean isCollect = NewsCollectDao.getInstance().isCollected("" + newsId);
            updateCollectButton(isCollect);

            // Praise status comes from local storage keyed by newsId as a string, not from the
            // server.
            isPraised = PraiseManager.getInstance().isPraised("" + newsId);

            updatePraiseButton(isPraised);
            // Adds this user's own praise to the passed-in count, for example countPraise 7 with a
            // local praise shows 8.
            praiseNumTV.setText(isPraised ? "" + (praiseCount + 1) : "" + praiseCount);

            openReaderIfNeeded();
            requestDetail();

        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_newdetail;
        }

        /**
         * Copies the launch extras into fields; a missing key leaves the type's default (0, false
         * or null), and "source" defaults to 0 explicitly.
         */
        @Override
        protected void readArguments(Bundle arguments) {
            if (arguments != null) {
                fullNodeName = arguments.getString("fullNodeName");
                columnId = arguments.getInt("column_id");
                newsId = arguments.getInt("news_id");
                leftImageUrl = arguments.getString("leftImageUrl");
                praiseCount = arguments.getInt("countPraise");
                isPdf = arguments.getBoolean("isPdf");
                source = arguments.getInt("source", 0);
                // Source 3 overrides whatever "isPdf" said and treats the article as a PDF
                // article, which affects sharing and the presenter request.
                if (source == 3) {
                    isPdf = true;
                }
            }
        }

        @Override
        protected boolean isTransparentStatus() {
            return false;
        }

        /**
         * Reads the saved size from the cache under "detailFontSize"; null, an empty string or the
         * text "null" give 0, and any other value must parse as an int. The result is sent to the
         * page.
         */
        private void loadFontSize() {
            String size = CacheManager.getInstance(this).getAsString("detailFontSize");
            if (size != null && !"".equalsIgnoreCase(size) && !"null".equalsIgnoreCase(size)) {
                fontSize = Integer.parseInt(size);
            } else {
                fontSize = 0;
            }

            changeFontSize3(fontSize);
        }

        /**
         * Hands the size to the page's changeFontSize function as a quoted string, for example
         * size 2 becomes javascript:changeFontSize('2').
         */
        private void changeFontSize3(int fontSize) {
            String functionName = "javascript:changeFontSize('" + fontSize + "')";
            if (webView != null) {
                webView.loadUrl(functionName);
            }
        }

        /**
         * Single handler for all bottom-bar and header buttons. Every action except the two audio
         * toggles is guarded by ClickThrottle.isFastClick, so a tap in quick succession after the
         * previous one is dropped.
         */
        @OnClick({R.id.lldetail_back, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.img_btn_detail_collect, R.id
                .img_btn_detail_collect_cancle, R.id.img_btn_detail_share, R.id.view_btn_audio, R.id.view_btn_audio_cancle, R.id.layout_error})
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.lldetail_back:
                    if (!ClickThrottle.isFastClick()) {
                        finish();
                    }
                    break;
                case R.id.img_btn_comment_publish://写评论
                    if (!ClickThrottle.isFastClick()) {
                        openComments(true);
                    }
                    break;
                case R.id.img_btn_commont_viewer://查看评论
                    if (!ClickThrottle.isFastClick()) {
                        openComments(false);
                    }
                    break;
                case R.id.img_detail_praise://点赞
                    // Skipped while isPraised is true, so an already praised article sends no
                    // second request.
                    if (!ClickThrottle.isFastClick() && !isPraised) {
                        praise(true);
                    }
                    break;
                // praise(false) never calls the server; it only shows a toast saying the user has
                // already praised.
                case R.id.img_detail_praise_cancle://点赞
                    if (!ClickThrottle.isFastClick()) {
                        praise(false);
                    }
                    break;
                case R.id.img_btn_detail_collect://收藏
                    if (!ClickThrottle.isFastClick()) {
                        toggleCollect(true);
                    }
                    break;
                case R.id.img_btn_detail_collect_cancle://收藏
                    if (!ClickThrottle.isFastClick()) {
                        toggleCollect(false);
                    }
                    break;
                case R.id.img_btn_detail_share://分享
                    if (!ClickThrottle.isFastClick()) {
                        share();
                    }
                    break;
                // The audio buttons only swap which of the two is visible; nothing here starts or
                // stops playback.
                case R.id.view_btn_audio:
                    setAudioVisible(true);
                    break;
                case R.id.view_btn_audio_cancle:
                    setAudioVisible(false);
                    break;
                // Tapping the error layout retries the request through the same presenter.
                case R.id.layout_error:
                    if (!ClickThrottle.isFastClick()) {
                        requestDetail();
                    }
                    break;
                default:
                    break;
            }
        }

        private void setAudioVisible(boolean visible) {
            if (visible) {
                audioBtn.setVisibility(View.GONE);
                cancleAudioBtn.setVisibility(View.VISIBLE);
            } else {
                audioBtn.setVisibility(View.VISIBLE);
                cancleAudioBtn.setVisibility(View.GONE);
            }

        }

        /**
         * The presenter is created once, on first use, with the ids read in readArguments; later
         * calls such as retries reuse it and only run checkTemplate again.
         */
        public void requestDetail() {
            if (presenter == null) {
                presenter = new NewsDetailPresenter(columnId, newsId, isPdf);
                presenter.setView(this);
            }

            presenter.checkTemplate();
        }

        @Override
        public void showLoading(boolean show) {
            nfProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showError(boolean show, Throwable e) {
            layoutError.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showContent(boolean show) {
            mLayoutNewDetal.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        /**
         * Presenter callback with the loaded article: stores it and loads the template matching
         * templateType from getFilesDir()/FounderReader/localClientTemplate/, for example type
         * "65" loads food_template.html. Page setup then continues in the WebView clients.
         */
        @Override
        public void setData(Object data) {
            detailResponse = (NewsDetailResponse) data;

            String templateDir = "file://" + getApplicationContext().getFilesDir() + "/FounderReader" + "/localClientTemplate/";
            if (templateType != null && templateType.equals("65")) {
                //食品需要加载专门的模板
                templateUrl = templateDir + "food_template.html";
            } else if (templateType != null && templateType.equals("70")){
                templateUrl = templateDir + "content_template_gift.html";
            } else {
                templateUrl = templateDir + "content_template.html";
            }
            // The template is loaded only while the WebView still exists, so a callback arriving
            // after onDestroy does nothing.
            if (webView != null && templateUrl != null && !templateUrl.trim().equals("")) {
                webView.loadUrl(templateUrl);
            }
        }

        public void onItemClick(View v) {

        }

        @Override
        public void showToast(String message) {
            ToastUtil.showShortToast(this, message);
        }

        /**
         * Opens CommentActivity for this article, with isInput true for writing a comment and
         * false for reading the list; source and type are sent as 0.
         */
        public void openComments(boolean isInput) {
            Intent intent = new Intent(activityContext, CommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isInput", isInput);
            bundle.putInt("newsid", newsId);
            bundle.putInt("source", 0);
            bundle.putInt("type", 0);
            bundle.putBoolean("isPdf", isPdf);
            bundle.putString("fullNodeName", fullNodeName);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        /**
         * Adding stores title, leftImageUrl, fileId and columnId through NewsCollectDao and uses
         * its return value both for the button state and the toast. Removing is keyed by newsId
         * and inverts its result, so a successful removal shows the collect button again.
         */
        public void toggleCollect(boolean toBeCollect) {
            if (toBeCollect) {
                boolean isColected = NewsCollectDao.getInstance().addCollect(detailResponse.title, leftImageUrl, detailResponse.fileId, columnId + "", "63");
                updateCollectButton(isColected);
                ClickRecorder.getInstance(appContext).trackArticleCollect("" + newsId, fullNodeName);
                ToastUtil.showShortToast(activityContext, isColected ? "收藏成功" : "收藏失败");
            } else {
                boolean isCollected = NewsCollectDao.getInstance().removeCollect("" + newsId);
                updateCollectButton(!isCollected);
                ToastUtil.showShortToast(activityContext, "取消收藏");
            }
        }

        /**
         * Shows exactly one of the two collect buttons: the cancel button when collected, the
         * collect button otherwise.
         */
        public void updateCollectButton(boolean yesOrNo) {
            collectBtn.setVisibility(yesOrNo ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(yesOrNo ? View.VISIBLE : View.GONE);
        }

        /**
         * True sends the praise to the server for the logged-in member's uid, or "0" when
         * getAccountInfo returns null; the local state changes only when the server answers
         * "true". False only shows a toast.
         */
        public void praise(boolean yesOrNo) {
            if (yesOrNo) {
                Account account = getAccountInfo();
                Log.i(TAG,TAG + "-account-" + new Gson().toJson(account));

                NewsDetailRepository.getInstance().postEvent(account != null ? account.getMember().getUid() : "0", "" + newsId, new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(Object response) {
                        handleFail((String)response);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((String)response);
                    }

                    public void handleSuccess(String response) {
                        Log.i(TAG, TAG + "-dealPrise-onSuccess:" + response);
                        // Only the exact string "true" counts as success; any other body,
                        // including null, is reported as a failure without changing local state.
                        if (response != null && response.equals("true")) {
                            isPraised = PraiseManager.getInstance().addPraise("" + newsId);
                            updatePraiseButton(isPraised);
                            ToastUtil.showShortToast(activityContext, getResources().getString(R.string.prise_sucess));
                            // Shows praiseCount plus one; praiseCount itself stays at the
                            // passed-in value.
                            praiseNumTV.setText("" + (praiseCount + 1));
                        } else {
                            ToastUtil.showShortToast(activityContext, getResources().getString(R.string.prise_failed));
                        }
                    }

                    public void handleFail(String errorMsg) {
                        Log.i(TAG, TAG + "-dealPrise-onFail:" + errorMsg);
                        ToastUtil.showShortToast(activityContext, getResources().getString(R.string.prise_failed));
                    }
                });
            } else {
                ToastUtil.showShortToast(activityContext, "您已经点过赞了");
            }
        }

        /**
         * Same one-of-two pattern as updateCollectButton, for the praise buttons.
         */
        public void updatePraiseButton(boolean yesOrNo) {
            praiseBtn.setVisibility(yesOrNo ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(yesOrNo ? View.VISIBLE : View.GONE);
        }

        /**
         * Passes a null channel, so ShareHelper receives no target platform and chooses how to
         * share.
         */
        public void share() {
            shareTo(null);
        }

        /**
         * The share is recorded before the null check, so it is tracked even when no article has
         * loaded, while the share itself needs detailResponse. The subtitle is sent via toString
         * and the description argument is an empty string.
         */
        public void shareTo(String channel) {
            ClickRecorder.getInstance(appContext).trackArticleShare("" + newsId, fullNodeName);
            if (detailResponse != null) {
                String shareUrl = detailResponse.shareUrl;
                ShareHelper.getInstance(this).shareContent(detailResponse.title, detailResponse.subtitle.toString(),
                        "",
                        leftImageUrl, shareUrl, channel);
            }
        }

        /**
         * Marks newsId as read only when ReadMarkUtils reports read marking as enabled.
         */
        private void openReaderIfNeeded() {
            boolean isNew = ReadMarkUtils.isMarkReadEnabled(activityContext);
            if (isNew) {
                ReadMarkUtils.markArticleRead(this, activityContext, newsId);
            }
        }

        /**
         * Subscribes to NewsDetailInfo on the main thread without sticky delivery, so only events
         * posted while this activity is registered reach it; the body does nothing.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void getData(NewsDetailInfo detailInfo) {
        }

        /**
         * Linear search of the first images entry for an exact URL match; returns the first
         * matching index, or 0 when nothing matches, so an unknown image opens the viewer at the
         * first picture.
         */
        private int findImagePosition(String httpUrl) {
            int position = 0;
            ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imagearrays = detailResponse.images.get(0).imagearray;
            for (int index = 0; index < imagearrays.size(); index++) {
                String imageUrl = imagearrays.get(index).imageUrl;
                if (imageUrl != null && imageUrl.equals(httpUrl)) {
                    Log.i(TAG,TAG+"-getDetailImagesPosition-current_position:"+index);
                    position = index;
                    break;
                }
            }
            return position;
        }

        /**
         * Returns true whenever the URL contains "relatedarticle", whether or not a matching
         * related entry is found, and false otherwise so the caller goes on to its other checks.
         */
        public boolean handleRelatedUrl(String urls) {
            if (urls.contains("relatedarticle")) {
                String startStr = "relatedarticle:///";
                String relationIdStr = urls.substring(startStr.length(), urls.length()-3);
                Log.i(TAG, TAG + "-relatedarticleID:" + relationIdStr);
                if (relationIdStr != null && !relationIdStr.equals("")) {
                    int relationid = Integer.valueOf(relationIdStr);
                    // Any id of -1 or above is looked up by relId in detailResponse.getRelated();
                    // the first match wins and no match opens nothing.
                    if (relationid >= -1) {
                        NewsDetailResponse.RelatedEntity related = null;
                        for (int index = 0; index < detailResponse.getRelated().size(); index++) {
                            if (detailResponse.getRelated().get(index).getRelId() == relationid) {
                                related = detailResponse.getRelated().get(index);
                                break;
                            }
                        }

                        if (related != null) {
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent();
                            // Article type 4 opens LinkWebViewActivity with the related URL as
                            // both page and share address; type 1 opens ImageViewActivity; any
                            // other type opens a new NewsDetailActivity. The last two pass column
                            // 0 and praise count 0.
                            if (related.getArticleType() == 4) {
                                bundle.putString("URL", related.getRelUrl());
                                bundle.putString("title", related.getTitle());
                                bundle.putInt("theNewsID", related.getRelId());
                                bundle.putString("shareUrl", related.getRelUrl());
                                bundle.putString("isHasShare", "true");
                                intent.setClass(activityContext, LinkWebViewActivity.class);

                            } else if (related.getArticleType() == 1) {
                                bundle.putInt("column_id", 0);
                                bundle.putInt("news_id", related.getRelId());
                                bundle.putInt("countPraise", 0);
                                intent.setClass(activityContext, ImageViewActivity.class);

                            } else {
                                bundle.putInt("column_id", 0);
                                bundle.putInt("news_id", related.getRelId());
                                bundle.putInt("countPraise", 0);
                                intent.setClass(activityContext, NewsDetailActivity.class);
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }

                return true;
            } else {
                return false;
            }
        }

        /**
         * Derives the control flags from the response: hasAudio is true only for a non-empty
         * audios list, and comments are off only when discussClosed is 1, so 0 or any other value
         * keeps them on. With no response both flags are off.
         */
        private void refreshFlags() {
            if (detailResponse != null) {
                if (detailResponse.audios != null && detailResponse.audios.size() > 0) {
                    hasAudio = true;
                } else {
                    hasAudio = false;
                }

                if (detailResponse.discussClosed == 0) {
                    commentEnabled = true;
                } else if (detailResponse.discussClosed == 1) {
                    commentEnabled = false;
                } else {
                    commentEnabled = true;
                }
            } else {
                hasAudio = false;
                commentEnabled = false;
            }
        }

        /**
         * Tears down in order: records the return event, releases the presenter, destroys the
         * WebView and nulls it so later callbacks skip it, unregisters from EventBus, stops the
         * share SDK, then stops the companion service started in initViews.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            ClickRecorder.getInstance(appContext).trackReturnEvent("" + newsId, fullNodeName);

            if (presenter != null) {
                presenter.release();
            }
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            EventBus.getDefault().unregister(this);

            ShareHelper.getInstance(this).stopSdk();

            stopService(new Intent(this, NewsDetailService.class));
        }

        /**
         * Calls finish after the default back handling, so the screen closes even if the
         * superclass does not finish it.
         */
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        /**
         * Tells the page through its isShare function whether the article is a PDF article, for
         * example javascript:isShare(true).
         */
        private void setShareState(boolean isPdf) {
            if (webView != null) {
                String functionName = "javascript:isShare(" + isPdf + ")";
                webView.loadUrl(functionName);
            }
        }

    }
}
