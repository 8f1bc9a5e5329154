/*
 * Shows one digital-newspaper article in a WebView and handles the actions around it, with a bare
 * Service kept running for as long as that screen is open. The nested activity reads the article
 * and column ids from its bundle and asks an EpaperArticlePresenter to load the article. The
 * presenter reports back through the ArticleDetailView callbacks. setData keeps the response and
 * loads a local HTML template into the WebView, picked by templateType. Link taps inside the page
 * are intercepted and routed to related-article, image-viewer or video screens. The bottom bar
 * drives praise, collect, share and comment, each guarded by ClickThrottle.
 */
package com.elvitro.news.digital.epaper.ui;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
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

import com.galvovex.mobile.common.StringUtils;
import com.google.gson.Gson;
import com.elvitro.news.R;
import com.elvitro.news.activity.VideoViewActivity;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.comment.ui.CommentActivity;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.digital.epaper.bean.EpaperNewsDetailResponse;
import com.elvitro.news.digital.epaper.loader.EpaperArticlePresenter;
import com.elvitro.news.digital.util.ClickThrottle;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.newsdetail.ImageViewActivity;
import com.elvitro.news.newsdetail.LinkWebViewActivity;
import com.elvitro.news.newsdetail.api.NewsCollectDao;
import com.elvitro.news.newsdetail.api.NewsDetailInfo;
import com.elvitro.news.newsdetail.api.NewsDetailRepository;
import com.elvitro.news.newsdetail.api.PraiseManager;
import com.elvitro.news.newsdetail.bean.NewsDetailResponse;
import com.elvitro.news.newsdetail.view.ArticleDetailView;
import com.elvitro.news.share.ShareHelper;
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
 * The Service does no work of its own: EpapaerNewsDetailActivity starts it in initViews and stops
 * it in onDestroy. onBind returns null, so it can only be started and stopped, not bound.
 */
public class EpaperNewsDetailService extends Service {


    /**
     * START_NOT_STICKY means that if the process is killed, the system does not recreate this
     * service until startService is called again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return START_NOT_STICKY;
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

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 数字报
     */
    public static class EpapaerNewsDetailActivity extends BaseActivity implements ArticleDetailView {
        /**
         * Set only by setData. Until the presenter delivers data it is null, and image links,
         * related links and collecting all dereference it.
         */
        private EpaperNewsDetailResponse detailResponse;//内容详情
        /**
         * Static, so all instances of the activity share it, and each setData call overwrites it
         * with the template chosen for that instance.
         */
        private static String templateUrl = "";
        public static int defaultPageSize = 5;
        /**
         * Compared as a string in setData: "65" and "70" select special templates, and any other
         * value, including null, selects the default content template.
         */
        public String templateType;//栏目模板类型
        private int columnId;
        private int newsId;
        /**
         * Comes from the launch bundle and is reused as the cover image when collecting or
         * sharing.
         */
        private String leftImageUrl;

        /**
         * Refreshed from the cache each time the page reports 100% progress, with 0 when nothing
         * has been saved.
         */
        private int fontSize;


        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @Bind(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @Bind(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @Bind(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @Bind(R.id.content_init_progressbar)
        public MaterialProgressBar nfProgressBar;
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @Bind(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @Bind(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        /**
         * Holds the WebView created in initViews. showContent toggles this frame, not the WebView
         * itself.
         */
        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;

        private ArrayList<HashMap<String, String>> relatedList = new ArrayList<HashMap<String, String>>();

        /**
         * Mirrors PraiseManager for this newsId. praiseCount is never incremented: the label shows
         * praiseCount + 1 whenever praised is true.
         */
        private boolean praised = false;
        private int praiseCount = 0;

        /**
         * Created in code rather than inflated. onDestroy destroys it and sets it to null, which
         * is why later calls check for null first.
         */
        private WebView webView;

        @Override
        protected boolean shouldShowTitleBar() {
            return false;
        }

        @Override
        protected String getTitleText() {
            return null;
        }

        @Override
        protected void initViews() {
            // The service started here is stopped in onDestroy, and the EventBus registration is
            // undone there too. Both calls must stay paired.
            startService(new Intent(EpapaerNewsDetailActivity.this, EpaperNewsDetailService.class));
            EventBus.getDefault().register(this);

            // Hidden until onPageFinished, so the praise, collect and share buttons cannot be used
            // before the page has rendered.
            layoutBottom.setVisibility(View.GONE);
            webView = new WebView(this);

            // Maps screen density to the WebView zoom: low dpi gives CLOSE, medium gives MEDIUM,
            // high gives FAR. Any other density, for example xhdpi at 320, keeps the MEDIUM
            // default.
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            int density = getResources().getDisplayMetrics().densityDpi;
            switch (density) {
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                default:
                    break;
            }

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setTextSize(WebSettings.TextSize.NORMAL);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            settings.setDefaultZoom(zoomDensity);
            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(true);
            // These two setters exist only from API 16. They stop pages loaded from file URLs from
            // reading other file URLs or any other origin.
            if(Build.VERSION.SDK_INT>=16){
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            webView.setScrollbarFadingEnabled(false);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Applies the saved font size only once loading completes, because
                    // changeFontSize is a function defined in the loaded page.
                    if (newProgress == 100) {
                        Log.i(TAG,TAG+"-onProgressChanged-");
                        //WebView加载完成
                        loadFontSize();
                    }
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                // Only logs the error and does not show layoutError. This overload is called only
                // on API 23 and later.
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Log.i(TAG,TAG+"-onReceivedError-");

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    layoutBottom.setVisibility(View.VISIBLE);
                    showLoading(false);
                    showContent(true);
                    Log.i(TAG,TAG+"-onPageFinished-");

                }

                // Always returns true, so the WebView never navigates on its own. An http or https
                // URL is loaded into this same WebView, and the URL then still goes through the
                // related, image and video checks, in that order.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!StringUtils.isBlank(url)) {
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            webView.loadUrl(url);
                        }
                        if(!handleRelatedLink(url)){
                            if (url.contains("image")) {
                                //显示图片
                                Intent intent = new Intent();
                                Bundle mBundle = new Bundle();
                                String httpURL=null;
                                String[] tempArray = url.split("http:");
                                if(tempArray.length>0)
                                {
                                    httpURL=( "http:" + tempArray[tempArray.length-1]);
                                }
                                Log.i(TAG,TAG+"image--httpURL:"+httpURL);
                                // Posted sticky before ImageViewActivity starts, so the event is
                                // still there when that activity registers. It uses the first
                                // images entry, so the loaded article must have at least one.
                                EventBus.getDefault().postSticky(new NewsDetailInfo(newsId,true,detailResponse.title, getImagePosition(httpURL),detailResponse.images.get(0).imagearray));
                                intent.setClass(mContext, ImageViewActivity.class);
                                mContext.startActivity(intent);
                            } else if(url.contains("video")){
                                Uri videoUri=Uri.parse(url.substring(url.indexOf("http")));
                                Intent intent = new Intent();
                                intent.setClass(EpapaerNewsDetailActivity.this , VideoViewActivity.class);
                                intent.putExtra("url",url.substring(url.indexOf("http")));
                                startActivity(intent);
                            }
                        }

                    }
                    return true;  //表示自己处理自己的点击事件
                }
            });
            if (webView != null) {
                webView.loadUrl("javascript:funFromjs()");
            }
            // The WebView is attached to the frame that showContent toggles, so hiding that frame
            // hides the page.
            mLayoutNewDetal.addView(webView);


        }

        /**
         * Hides content behind the progress bar, restores the collect and praise button states for
         * newsId, marks the article read, then starts the load. It relies on readArguments having
         * already set newsId and praiseCount.
         */
        @Override
        protected void initData() {
            showLoading(true);
            showContent(false);

            // 查询是否收藏
            boolean isCollected = NewsCollectDao.getInstance().isCollected("" + newsId);
            showCollectButtons(isCollected);

            praised = PraiseManager.getInstance().isPraised("" + newsId);
            showPraiseButtons(praised);
            // For example, with praiseCount 7 and the article already praised, the label shows
            // "8". If it is not praised, the label shows "7".
            praiseNumTV.setText(praised ? "" + (praiseCount + 1) : "" + praiseCount);

            recordRead();
            loadDetail();
        }
        /**
         * 改变字体大小
         */
        private void changeFontSize2(int size) {
            // The size is passed to the page as a quoted string. For example, 2 becomes
            // javascript:changeFontSize('2').
            String call = "javascript:changeFontSize('" + size + "')";
            if (webView != null) {
                webView.loadUrl(call);
            }
        }
        @Override
        protected int getLayoutId() {
            return R.layout.activity_newdetail;
        }

        @Override
        protected void readArguments(Bundle savedInstanceState) {
            // Reads the same four keys that handleRelatedLink puts when it opens another instance
            // of this activity. A missing key leaves 0 for the int fields and null for
            // leftImageUrl.
            Bundle bundle = savedInstanceState;
            if (bundle != null) {
                columnId = bundle.getInt("column_id");
                newsId = bundle.getInt("news_id");
                leftImageUrl = bundle.getString("leftImageUrl");
                praiseCount = bundle.getInt("countPraise");
            }
        }

        @Override
        protected boolean isFullScreen() {
            return false;
        }
        private void loadFontSize() {
            CacheManager cm = CacheManager.getInstance(this);
            String value = cm.getAsString("detailFontSize");
            // A missing cache value, an empty string, or the literal text "null" all fall back to
            // 0. A stored "2", for example, becomes 2.
            if (value == null || "".equalsIgnoreCase(value) || "null".equalsIgnoreCase(value)) {
                fontSize = 0;
            } else {
                fontSize = Integer.parseInt(value);
            }
            changeFontSize2(fontSize);
        }
        /**
         * Each branch returns after handling its view, and each is gated by
         * ClickThrottle.isFastClick, so a quick repeated tap is ignored.
         */
        @OnClick({R.id.lldetail_back, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_btn_detail_share,  R.id.layout_error})
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.lldetail_back) {
                if (!ClickThrottle.isFastClick()) {
                    finish();
                }
                return;
            }

            if (id == R.id.img_btn_comment_publish) {
                if (!ClickThrottle.isFastClick()) {
                    openComment(true);
                }
                return;
            } else if (id == R.id.img_btn_commont_viewer) {
                if (!ClickThrottle.isFastClick()) {
                    openComment(false);
                }
                return;
            }

            if (id == R.id.img_detail_praise) {
                if (!ClickThrottle.isFastClick()) {
                    // The praise request is sent only if the article is not already praised, so a
                    // second tap cannot send another one.
                    if (!praised) {
                        doPraise(true);
                    }
                }
                return;
            } else if (id == R.id.img_detail_praise_cancle) {
                // The cancel-praise button does not remove the praise: doPraise(false) only shows
                // a toast.
                if (!ClickThrottle.isFastClick()) {
                    doPraise(false);
                }
                return;
            }

            if (id == R.id.img_btn_detail_collect) {
                if (!ClickThrottle.isFastClick()) {
                    updateCollect(true);
                }
                return;
            } else if (id == R.id.img_btn_detail_collect_cancle) {
                if (!ClickThrottle.isFastClick()) {
                    updateCollect(false);
                }
                return;
            }

            if (id == R.id.img_btn_detail_share) {
                if (!ClickThrottle.isFastClick()) {
                    share();
                }
                return;
            }

            // Tapping the error layout retries the load, reusing the existing presenter.
            if (id == R.id.layout_error) {
                if (!ClickThrottle.isFastClick()) {
                    loadDetail();
                }
                return;
            }
        }

        EpaperArticlePresenter presenter;
        /**
         * The presenter is created on the first call, with the current columnId and newsId, and
         * reused afterwards. Each call re-runs checkTemplate, whose results come back through
         * showLoading, showError, showContent and setData.
         */
        public void loadDetail() {
            if (presenter == null) {
                presenter = new EpaperArticlePresenter(columnId, newsId);
                presenter.setView(this);
            }
            presenter.checkTemplate();
        }

        @Override
        public void showLoading(boolean isShow) {
            nfProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);

        }

        @Override
        public void showError(boolean isShow, Throwable error) {
            // The Throwable is ignored. Only the visibility of the error layout changes.
            layoutError.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showContent(boolean isShow) {
            mLayoutNewDetal.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setData(Object baseEntity) {
            detailResponse = (EpaperNewsDetailResponse) baseEntity;
            //获取模板类型
            String templateHost = "file://" + this.getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
            if (templateType != null && templateType.equals("65")) {
                templateUrl = templateHost + "food_template.html";
            } else if (templateType != null && templateType.equals("70")) {
                templateUrl = templateHost + "content_template_gift.html";
            } else {
                templateUrl = templateHost + "content_template.html";
            }
            // Every branch above assigns a non-empty URL, so this check only guards against the
            // WebView having been destroyed. Loading the template leads to onPageFinished, which
            // reveals the content.
            if (webView != null&&templateUrl != null && !templateUrl.trim().equals("")) {
                webView.loadUrl(templateUrl);
            }
        }

        public void onItemClick(View view) {

        }

        @Override
        public void showToast(String msg) {
            ToastUtil.showShortToast(EpapaerNewsDetailActivity.this, msg);
        }
        /**
         * isInput true opens the comment screen for writing, false opens it for viewing. source
         * and type are always 0 here.
         */
        public void openComment(boolean isInput) {
            Intent it = new Intent(mContext, CommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isInput", isInput);
            bundle.putInt("newsid", newsId);
            bundle.putInt("source", 0);
            bundle.putInt("type", 0);
            it.putExtras(bundle);
            startActivity(it);
        }


        public void updateCollect(boolean isAdd) {
            if (isAdd) {
                // The entry is stored with the article's fileId, the column id as text and the
                // fixed type "63". Buttons and toast follow the returned success flag.
                boolean collectSuccess = NewsCollectDao.getInstance().addCollect(detailResponse.title, leftImageUrl, detailResponse.fileId, "" + columnId, "63");
                showCollectButtons(collectSuccess);
                ToastUtil.showShortToast(mContext, (collectSuccess ? "收藏成功" : "收藏失败"));
            } else {
                // The cancel-collect button appears only when removal fails. The toast says the
                // collection was cancelled whatever the result.
                boolean collectSuccess = NewsCollectDao.getInstance().removeCollect("" + newsId);
                showCollectButtons(!collectSuccess);
                ToastUtil.showShortToast(mContext, "取消收藏");
            }
        }

        /**
         * Exactly one button of the collect pair is visible at a time. showPraiseButtons follows
         * the same pattern.
         */
        public void showCollectButtons(boolean isCollect) {
            collectBtn.setVisibility((isCollect ? View.GONE : View.VISIBLE));
            collectCancleBtn.setVisibility((isCollect ? View.VISIBLE : View.GONE));
        }
        public void doPraise(boolean isAdd) {
            if (isAdd) {
                Account account = getAccountInfo();
                Log.i(TAG,TAG+"-account-"+new Gson().toJson(account));
                // A signed-out user is sent as uid "0". When an account exists, its member must be
                // non-null, since getUid is called on it directly.
                NewsDetailRepository.getInstance().postEvent((account != null ? account.getMember().getUid() : "0"), "" + newsId, new DataCallback() {
                    @Override
                    public void onFail(Object o) {
                        onPraiseFail((String) o);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        onPraiseSuccess((String) o);

                    }

                    @Override
                    public void onStart() {

                    }

                    public void onPraiseSuccess(String data) {
                        Log.i(TAG,TAG+"-dealPrise-onSuccess:"+data);
                        // Only the exact response "true" counts as success. Then PraiseManager
                        // records it locally and the label moves to praiseCount + 1.
                        if (data != null && data.equals("true")) {
                            praised = PraiseManager.getInstance().addPraise("" + newsId);
                            showPraiseButtons(praised);
                            ToastUtil.showShortToast(mContext, getResources().getString(R.string.prise_sucess));
                            praiseNumTV.setText("" + (praiseCount + 1));
                        } else {
                            ToastUtil.showShortToast(mContext, getResources().getString(R.string.prise_failed));
                        }
                    }


                    public void onPraiseFail(String msg) {
                        Log.i(TAG,TAG+"-dealPrise-onFail:"+msg);
                        ToastUtil.showShortToast(mContext, getResources().getString(R.string.prise_failed));
                    }
                });
            } else {
                ToastUtil.showShortToast(mContext, "您已经点过赞了");
            }
        }

        public void showPraiseButtons(boolean isPraise) {
            praiseBtn.setVisibility((isPraise ? View.GONE : View.VISIBLE));
            praiseCancleBtn.setVisibility((isPraise ? View.VISIBLE : View.GONE));
        }

        public void share() {
            // Does nothing until the article has loaded. subtitle must be non-null, because
            // toString is called on it.
            if (detailResponse != null) {
                ShareHelper.getInstance(this).share(detailResponse.title, detailResponse.subtitle.toString(), "", leftImageUrl, detailResponse.shareUrl);
            }
        }
        private void recordRead() {
            // Marks the article read only when the read-marking setting is enabled.
            if (ReadMarkUtils.isMarkReadEnabled(mContext)) {
                ReadMarkUtils.markArticleRead(this, mContext, newsId);
            }
        }
        /**
         * Returns a 1-based position in the first image array. A match at index 2 returns 3, and
         * no match or a null URL returns 0.
         */
        private int getImagePosition(String image_URL) {
            int currentPosition = 0;
            ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imagearray = detailResponse.images.get(0).imagearray;
            for (int i = 0; i < imagearray.size(); i++) {
                String imageUrl = imagearray.get(i).imageUrl;
                if (imageUrl != null && imageUrl.equals(image_URL)) {
                    currentPosition = i + 1;
                    Log.i(TAG,TAG + "-getDetailImagesPosition-current_position:" + currentPosition);
                    break;
                }
            }
            return currentPosition;
        }

        public boolean handleRelatedLink(String url) {
            final String technique = "relatedarticle";

            // Any URL containing "relatedarticle" returns true, even when no article is opened, so
            // the caller then skips the image and video handling.
            if (url.contains(technique)) {
                String id = url.substring((technique + ":///").length(), url.length()-3);
                Log.i(TAG,TAG + "-relatedarticleID:" + id);
                if (id != null && !id.equals("")) {
                    int articleId = Integer.valueOf(id).intValue();
                    if (articleId >= -1) {
                        EpaperNewsDetailResponse.RelatedItem item = null;
                        // Takes the first related item whose article id matches. With no match,
                        // nothing is opened.
                        for (int i = 0; i < detailResponse.getRelated().size(); i++) {
                            if (detailResponse.getRelated().get(i).getArticleId() == articleId) {
                                item = detailResponse.getRelated().get(i);
                                break;
                            }
                        }
                        if (item != null) {
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent();
                            // Type 4 opens the item's URL in LinkWebViewActivity and type 1 opens
                            // ImageViewActivity. Any other type opens a new instance of this
                            // activity, with the bundle keys that readArguments expects.
                            if (item.getArticleType() == 4) {
                                bundle.putString("URL", item.getUrl());
                                bundle.putString("title", item.getTitle());
                                bundle.putInt("theNewsID", item.getArticleId());
                                bundle.putString("isHasShare", "true");
                                intent.setClass(mContext, LinkWebViewActivity.class);
                            } else if (item.getArticleType() == 1) {
                                bundle.putInt("column_id", 0);
                                bundle.putInt("news_id", item.getArticleId());
                                bundle.putInt("countPraise", 0);
                                intent.setClass(mContext, ImageViewActivity.class);
                            } else {
                                bundle.putInt("column_id", 0);
                                bundle.putInt("news_id", item.getArticleId());
                                bundle.putInt("countPraise", 0);

                                intent.setClass(mContext, EpapaerNewsDetailActivity.class);
                            }

                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }

                return true;

            }
            return false;
        }

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void getData(NewsDetailInfo sample) {
        }

        /**
         * Cancels the presenter, destroys the WebView, unregisters from EventBus, stops the share
         * SDK and stops the service started in initViews.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            if(presenter!=null){
                presenter.cancel();
            }
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            EventBus.getDefault().unregister(this);
            ShareHelper.getInstance(this).stopSdk();
            stopService(new Intent(this, EpaperNewsDetailService.class));
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }
    }
}
