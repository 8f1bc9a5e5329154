/*
 * Base for the app's screens: onCreate first fills shared references (application, cache,
 * logged-in user) and applies window flags. It then runs a fixed chain of overridable hooks:
 * readArguments, layout, optional title bar, view binding, title setup, markLoadPending,
 * initWebView, initPresenter, initViews, initData, registerEventBus, and finally loadData unless
 * isLoadOnCreate returns false. Every touch event passes through the inner SwipeBack before normal
 * dispatch, so a rightward drag from the left edge finishes the screen. ForegroundTracker receives
 * the activity in onCreate and drops it in onDestroy, where ButterKnife bindings are also
 * released.
 */
package com.elvitro.news.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.memberCenter.beans.Account;

/**
 * 页面基类
 * 创建顺序：Intent参数 → 布局 → 标题栏 → 绑定控件 → WebView → Presenter → 控件 → 数据 → 加载
 * 使用 EventBus 的子类在 registerEventBus() 或 onCreate 中自行注册，在 onDestroy 中注销
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Simple name of the runtime subclass, not of BaseActivity, so log tags identify the concrete
     * screen.
     */
    protected String TAG = getClass().getSimpleName();
    protected String logTag = TAG;
    protected String LOG_TAG = TAG;
    /**
     * The activity, context and application fields below are aliases set once in onCreate to the
     * same objects; none of them is filled before BaseActivity.onCreate has run.
     */
    protected Activity activity;
    protected Context context;
    protected Context mContext;
    protected Context activityContext;
    protected ReaderApplication app;
    protected ReaderApplication appContext;
    protected ReaderApplication readApp;
    protected ReaderApplication readApplication;
    protected ReaderApplication application;
    protected CacheManager cache;
    protected CacheManager prefs;
    protected Account account;
    /**
     * Snapshot taken once in onCreate; null when nobody is logged in, and the base class does not
     * refresh it afterwards.
     */
    protected Account loginUser;
    protected Toolbar toolbar;
    /**
     * Created with the activity; its enabled flag is set from isSwipeBackEnabled in onCreate and
     * can be changed later through getSwipeBack.
     */
    private SwipeBack swipeBack = new SwipeBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = mContext = activityContext = this;
        // The cast requires the application class to be a ReaderApplication, otherwise onCreate
        // throws ClassCastException.
        app = appContext = readApp = readApplication = application = (ReaderApplication) getApplication();
        cache = prefs = CacheManager.getInstance(this);
        // Must run after app is assigned, because getAccountInfo reads through app.
        loginUser = getAccountInfo();
        ForegroundTracker.getInstance().addActivity(this);
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isTransparentStatus()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        swipeBack.enabled = isSwipeBackEnabled();

        Bundle extras = getIntent().getExtras();
        // Subclasses always get a non-null Bundle, so readArguments needs no null checks; it runs
        // before the layout exists, so it must not touch views.
        readArguments(extras != null ? extras : new Bundle());
        setContentView(getLayoutId());
        // The shared title bar is wrapped around the page only when the page layout has no
        // R.id.toolbar of its own; by default full-screen pages get none.
        if (shouldShowTitleBar() && findViewById(R.id.toolbar) == null) {
            addTitleBar();
        }
        // Binding after addTitleBar lets subclasses bind title-bar views as well as the page's own
        // views.
        ButterKnife.bind(this);
        initTitleBar();
        markLoadPending();
        initWebView();
        initPresenter();
        initViews();
        initData();
        registerEventBus();
        // Subclasses returning false from isLoadOnCreate have to trigger loadData themselves.
        if (isLoadOnCreate()) {
            loadData();
        }
    }

    /**
     * 公共标题栏（返回、标题、右侧按钮）放在页面布局之上
     */
    private void addTitleBar() {
        // The page inflated by setContentView is the single child of android.R.id.content; it is
        // detached and re-added under a vertical LinearLayout whose first child is the inflated
        // title_bar, with height 0 and weight 1 so the page fills whatever height the title bar
        // leaves.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        View page = content.getChildAt(0);
        content.removeView(page);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.title_bar, root);
        root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(root);
    }

    private void initTitleBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The toolbar title is blanked because the visible text comes from title_view_title,
            // filled from getTitleText (null by default, which leaves it empty).
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
        }
        TextView titleView = (TextView) findViewById(R.id.title_view_title);
        if (titleView != null) {
            titleView.setText(getTitleText());
        }
        View backButton = findViewById(R.id.title_btn_back);
        if (backButton != null) {
            // Visibility follows hasBackNavigation; a tap simply finishes the activity.
            backButton.setVisibility(hasBackNavigation() ? View.VISIBLE : View.GONE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        View rightButton = findViewById(R.id.img_right_submit);
        if (rightButton != null) {
            // Only visibility is handled here; click handling of the right-hand button is left to
            // subclasses.
            rightButton.setVisibility(hasToolbarMenu() ? View.VISIBLE : View.GONE);
        }
    }

    /* 子类需要实现的方法 */
    protected abstract int getLayoutId();

    /**
     * Intent 参数（没有参数时为空 Bundle）
     */
    protected void readArguments(Bundle arguments) {
    }

    protected String getTitleText() {
        return null;
    }

    protected boolean shouldShowTitleBar() {
        // Default: the title bar is shown unless the page is full screen.
        return !isFullScreen();
    }

    protected boolean hasBackNavigation() {
        return true;
    }

    protected boolean hasToolbarMenu() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isTransparentStatus() {
        return false;
    }

    protected boolean isLoadOnCreate() {
        return true;
    }

    protected void initWebView() {
    }

    protected void initPresenter() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void registerEventBus() {
    }

    protected void markLoadPending() {
    }

    protected void loadData() {
    }

    /* 加载状态，实现各 View 接口的子类按需覆盖 */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showError(String msg) {
    }

    public void onData(String data) {
    }

    public void onCached(String data) {
    }

    public void onError2() {
    }

    public void onComplete2() {
    }

    /**
     * 当前登录用户，未登录时为 null
     */
    protected Account getAccountInfo() {
        // Reads the account from the application on each call, so it reflects login state at call
        // time, unlike the loginUser snapshot.
        return app.getAccount();
    }

    protected ReaderApplication getReaderApplication() {
        return app;
    }

    public SwipeBack getSwipeBack() {
        return swipeBack;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event, including ones later consumed by child views, is shown to SwipeBack first;
        // nothing it does changes the return value, so swipe tracking never blocks normal touch
        // handling.
        swipeBack.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Pairs with addActivity in onCreate.
        ForegroundTracker.getInstance().removeActivity(this);
    }

    /**
     * 从屏幕左边缘向右滑动关闭页面
     */
    public class SwipeBack {
        /**
         * Written directly by onCreate; enableSwipe and disableSwipe change it afterwards.
         */
        private boolean enabled;
        /**
         * -1 means no edge swipe is being tracked; otherwise it holds the x where the gesture
         * started.
         */
        private float downX = -1;
        private float downY;

        public void enableSwipe() {
            enabled = true;
        }

        public void disableSwipe() {
            enabled = false;
        }

        private void onTouch(MotionEvent ev) {
            // Thresholds scale with the window width: the start must lie in the left tenth, and
            // the horizontal travel must exceed a third.
            int width = getWindow().getDecorView().getWidth();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Example with width 1080: a down at x=50 (below 108) is tracked, while a down
                    // at x=200 sets downX to -1 and the gesture is ignored.
                    downX = enabled && ev.getX() < width / 10f ? ev.getX() : -1;
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Example with width 1080: down at (50, 400), up at (500, 520) gives dx = 450
                    // > 360 and |dy| = 120 < 450, so the activity finishes; MOVE events are not
                    // examined, only the two endpoints.
                    if (downX >= 0 && ev.getX() - downX > width / 3f
                            && Math.abs(ev.getY() - downY) < ev.getX() - downX) {
                        finish();
                    }
                    // Reset after every release so a later up without a fresh edge down cannot
                    // finish the page.
                    downX = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    downX = -1;
                    break;
            }
        }
    }
}
