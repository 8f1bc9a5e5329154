/*
 * Base for the app's fragments: onCreate captures the host activity, application and cache and
 * passes arguments to readArguments. onCreateView inflates and binds the layout, then calls
 * initViews, initPresenter and initData in that order. Visibility is derived from three signals
 * (activity created, user-visible hint, hidden state), and only changes are reported: the first
 * visible state as onFirstUserVisible, later ones as onUserVisible or onUserInvisible.
 */
package com.elvitro.news.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.memberCenter.beans.Account;

/**
 * Fragment基类
 * 创建顺序：参数 → 布局 → 绑定控件 → 控件 → Presenter → 数据；
 * 对用户可见（ViewPager 当前页且未隐藏）时第一次调用 onFirstUserVisible，之后 onUserVisible / onUserInvisible
 */
public abstract class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected String logTag = TAG;
    protected String tag = TAG;
    protected Activity activity;
    protected Activity mActivity;
    protected Context context;
    protected Context mContext;
    protected ReaderApplication app;
    protected CacheManager cacheManager;
    private boolean prepared = false;
    /**
     * Never reset in onDestroyView, so a fragment whose view is recreated gets onUserVisible, not
     * onFirstUserVisible, when it next appears.
     */
    private boolean firstVisible = true;
    private boolean visible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = mActivity = getActivity();
        context = mContext = activity;
        // Requires the fragment to be attached (getActivity non-null) and the application to be a
        // ReaderApplication.
        app = (ReaderApplication) activity.getApplication();
        cacheManager = CacheManager.getInstance(activity);
        Bundle arguments = getArguments();
        readArguments(arguments != null ? arguments : new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // A layout id of 0 skips inflation and binding; such subclasses must build their view
        // themselves, and the hooks below still run.
        if (getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
        }
        // Unlike BaseActivity, views are initialized before the presenter, so initViews must not
        // call presenters directly.
        initViews();
        initPresenter();
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepared = true;
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    private void updateVisibility() {
        // Example: a ViewPager may set the hint to true before onActivityCreated; prepared is
        // still false, so nothing fires, and the later call from onActivityCreated reports the
        // first visibility.
        boolean nowVisible = prepared && getUserVisibleHint() && !isHidden();
        // Repeated calls with an unchanged state are ignored, so each callback fires once per
        // change.
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        if (!visible) {
            onUserInvisible();
        } else if (firstVisible) {
            firstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags lets the next onActivityCreated report visibility again for the new
        // view.
        prepared = false;
        visible = false;
        ButterKnife.unbind(this);
    }

    /* 子类需要实现的方法 */
    protected abstract int getLayoutId();

    /**
     * Fragment 参数（没有参数时为空 Bundle）
     */
    protected void readArguments(Bundle arguments) {
    }

    protected void initPresenter() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * 第一次对用户可见
     */
    protected void onFirstUserVisible() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    /* 加载状态，实现各 View 接口的子类按需覆盖 */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showError(String msg) {
    }

    public void showToast(String msg) {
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
    protected Account getAccount() {
        return app.getAccount();
    }
}
