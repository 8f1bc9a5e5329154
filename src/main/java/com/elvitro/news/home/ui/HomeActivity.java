/*
 * Hosts the app's home screen, where the column list loaded by loadColumns decides which content
 * fragment fills the container, and each of four bottom tabs picks the column at its own index in
 * the application's column list. onClick and handleColumns set currentTab and currentColumn.
 * showColumn then hides every fragment it already holds, shows or creates the one matching the
 * column style, and updates the title bar and tab highlights. Launch extras read in readArguments
 * may open a push-message or ad article screen once in initData. EventBus events keep the drawer's
 * account view and the title text in step, and the back key needs two presses within two seconds
 * to exit.
 */
package com.elvitro.news.home.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.activity.BaoLiaoActivity;
import com.elvitro.news.activity.HomeReceiver;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.base.ForegroundTracker;
import com.elvitro.news.bean.Column;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.digital.epaper.ui.EpaperFragment;
import com.elvitro.news.home.ui.adapter.ColumnGridAdapter;
import com.elvitro.news.home.ui.adapter.CustomUnderColumnAdapter;
import com.elvitro.news.home.ui.newsFragments.NewsViewPagerFragment;
import com.elvitro.news.memberCenter.api.MemberEvents;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.newsdetail.ImageViewActivity;
import com.elvitro.news.newsdetail.LinkWebViewActivity;
import com.elvitro.news.newsdetail.LivingListItemDetailActivity;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.newsdetail.bean.SeeLiving;
import com.elvitro.news.util.JsonUtils;
import com.elvitro.news.view.CustomGridView;
import com.elvitro.news.view.DragGridView;
import com.elvitro.news.welcome.model.TemplateManager;
import com.elvitro.news.welcome.beans.ColumnsResponse;
import com.elvitro.news.welcome.beans.ConfigResponse;
import com.elvitro.news.widget.TypefaceTextView;
import com.elvitro.news.widget.niceTabLayoutVp.NiceTabLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页部分使用 Fragment，通过 show()/hide() 切换
 */
public class HomeActivity extends BaseActivity implements EpaperFragment.SelectDateCallBackListener, NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.ItemClickListener {

    /**
     * Set from the launch extras; initData clears it once the push target screen has been started,
     * so that screen opens only once.
     */
    private boolean fromGeTui = false;
    private String getuiPayload;
    /**
     * Same one-shot pattern as fromGeTui, here for the ad article carried in the launch extras.
     */
    private boolean hasAdArticle = false;
    private ConfigResponse.ArticleEntity adArticle;

    /**
     * 时间戳
     */
    private long lastColumnRequestTime = 0;
    /**
     * Both request timestamps are sent to loadAllColumns as decimal strings, so the starting value
     * 0 is sent as "0".
     */
    private long lastConfigRequestTime = 0;

    private Bundle extras;
    public View columnSelectorView;
    public ColumnGridAdapter aboveAdapter;
    public CustomUnderColumnAdapter belowAdapter;
    public DragGridView aboveGridView;
    public CustomGridView belowGridView;
    private FragmentManager fragmentManager;
    public NavigationDrawerFragment navigationDrawer;
    public View anchorView;

    /**
     * Index of the selected bottom tab, also used as the index into the application's column list.
     * The value -1 means no tab is selected yet, so the first click on any tab passes the
     * currentTab check in onClick.
     */
    public int currentTab = -1;
    private int currentColumnId = -1;
    private Column currentColumn;
    /**
     * True for two seconds after the first back press; a second press while it is set exits the
     * app.
     */
    private boolean exitPending = false;
    private HomeReceiver homeReceiver = new HomeReceiver();

    @Bind(R.id.container)
    FrameLayout layoutContainer;
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.tv_bottom_news)
    TypefaceTextView tvBottomNews;
    @Bind(R.id.ll_bottom_news)
    LinearLayout llBottomNews;
    @Bind(R.id.tv_bottom_digital)
    TypefaceTextView tvBottomDigital;
    @Bind(R.id.ll_bottom_digital)
    LinearLayout llBottomDigital;
    @Bind(R.id.tv_bottom_service)
    TypefaceTextView tvBottomService;
    @Bind(R.id.ll_bottom_service)
    LinearLayout llBottomService;
    @Bind(R.id.tv_bottom_wenzheng)
    TypefaceTextView tvBottomWenzheng;

    @Bind(R.id.mainview_column)
    NiceTabLayout viewNewsBar;
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    @Bind(R.id.rl_news_subcribe)
    View rlNewsSubcribe;

    /**
     * Each content fragment is created the first time its column style is shown and reused after
     * that; hideAllFragments hides whichever of them exist.
     */
    private NewsViewPagerFragment newsFragment;
    private EpaperFragment epaperFragment;
    private HomeServiceFragment serviceFragment;
    private HomeSSOWebViewFragment ssoWebFragment;
    private String title;

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {
        // extras must be non-null, because its getters are called without a check. Absent boolean
        // keys read as false, so a plain launch opens no extra screen.
        Log.i(logTag, logTag + "HomeActivity" + " getBundleExtras-extras " + extras);
        this.extras = extras;
        fromGeTui = this.extras.getBoolean("isFromGeTui");
        if (fromGeTui) {
            getuiPayload = this.extras.getString("getuiData");
        }
        hasAdArticle = this.extras.getBoolean("isHasAdArticalContent");
        if (hasAdArticle) {
            adArticle = (ConfigResponse.ArticleEntity) this.extras.getSerializable("AdArticalContent");
        }
    }

    public NiceTabLayout getNewsTabLayout() {
        return viewNewsBar;
    }

    @Override
    protected String getTitleText() {
        return "首页";
    }

    /**
     * One handler serves all bound clicks. Each bottom tab first checks that it is not already
     * selected and that the column list has an entry at its index; for example, the service tab
     * needs at least three columns. Otherwise the tap does nothing.
     */
    @OnClick({R.id.layout_error, R.id.ll_bottom_news, R.id.ll_bottom_disclose, R.id.ll_bottom_digital, R.id.ll_bottom_service, R.id.ll_bottom_wenzheng, R.id.rl_news_subcribe})
    public void onClick(View v) {
        ArrayList<Column> columns = getReaderApplication().columns;
        Column column;
        switch (v.getId()) {
            case R.id.ll_bottom_news:
                if (currentTab != 0 && columns.size() > 0) {
                    currentTab = 0;
                    currentColumn = getReaderApplication().columns.get(currentTab);
                    performColumnClick(currentColumn);
                }
                break;
            case R.id.ll_bottom_digital:
                if (currentTab != 1 && columns.size() > 1) {
                    currentTab = 1;
                    column = currentColumn = application.columns.get(currentTab);
                    performColumnClick(column);
                }
                break;
            case R.id.ll_bottom_service:
                if (currentTab != 2 && columns.size() > 2) {
                    currentTab = 2;
                    currentColumn = getReaderApplication().columns.get(currentTab);
                    performColumnClick(currentColumn);
                }
                break;
            case R.id.ll_bottom_wenzheng:
                if (currentTab != 3 && columns.size() > 3) {
                    currentTab = 3;
                    currentColumn = getReaderApplication().columns.get(currentTab);
                    performColumnClick(currentColumn);
                }
                break;
            // Opens the column selector popup only once the news fragment exists, which is after a
            // news-style column has been shown.
            case R.id.rl_news_subcribe:
                if (newsFragment != null) {
                    newsFragment.showColumnPopup();
                }
                break;
            case R.id.ll_bottom_disclose:
                startActivity(new Intent(this, BaoLiaoActivity.class));
                break;
            // Retry from the error screen: it swaps back to the container and requests the columns
            // again.
            case R.id.layout_error:
                layoutError.setVisibility(View.GONE);
                layoutContainer.setVisibility(View.VISIBLE);
                loadColumns();
                break;
        }
    }

    /**
     * A column style of "-1" is treated as unusable and shows a loading-error toast instead of
     * switching content.
     */
    private void performColumnClick(Column column) {
        Log.i(logTag, logTag + "-performClickForScrollModel-" + column.toString());
        if (column == null || column.getColumnStyle().equalsIgnoreCase("-1")) {
            Toast.makeText(context, context.getResources().getString(R.string.loading_error), Toast.LENGTH_SHORT).show();
        } else {

            showColumn(column);
        }
    }

    /**
     * Works in one fragment transaction: it hides every existing content fragment, then shows or
     * adds the one for this column's style, so at most one of them is visible after the commit.
     */
    private void showColumn(Column thisColumn) {
        currentColumnId = thisColumn.getColumnId();
        String columnName = "";
        String tagID;
        // The column id as a string becomes the fragment tag; for example, column 12 is added
        // under the tag "12".
        tagID = currentColumnId + "";
        columnName = thisColumn.getColumnName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        Log.i(logTag, logTag + "-showHomeView-" + thisColumn.toString());
        if (thisColumn.getColumnStyle().equalsIgnoreCase("101")) {
            //显示newsfragment
            if (newsFragment != null) {
                transaction.show(newsFragment);
            } else {
                newsFragment = new NewsViewPagerFragment();
                Bundle argument = new Bundle();
                argument.putInt("thisAttID", currentColumnId);
                argument.putString("theParentColumnName", columnName);
                newsFragment.setArguments(argument);
                transaction.add(R.id.container, newsFragment, tagID);
            }
            // isHidden reads the state from before this transaction is committed. The sticky event
            // is therefore posted when the fragment is new or was already visible, and not when it
            // is coming back from hidden.
            if (!newsFragment.isHidden()) {
                EventBus.getDefault().postSticky(new MemberEvents.BooleanEvent(true));
            }
            Log.i(logTag, logTag + "-newsViewPagerFragment-" + newsFragment.isHidden());
        } else if (thisColumn.getColumnStyle().equalsIgnoreCase("102")) {
            if (epaperFragment != null) {
                transaction.show(epaperFragment);
            } else {

                if (epaperFragment == null) {
                    epaperFragment = new EpaperFragment();
                }
                transaction.add(R.id.container, epaperFragment, tagID);
            }
        } else if (thisColumn.getColumnStyle().equalsIgnoreCase("103")) {
            if (serviceFragment != null) {
                transaction.show(serviceFragment);
            } else {
                serviceFragment = new HomeServiceFragment();
                Bundle argument = new Bundle();
                argument.putInt("thisAttID", currentColumnId);
                serviceFragment.setArguments(argument);
                transaction.add(R.id.container, serviceFragment, tagID);
            }
        } else if (thisColumn.getColumnStyle().equalsIgnoreCase("206")) {
            if (ssoWebFragment != null) {
                transaction.show(ssoWebFragment);
            } else {
                ssoWebFragment = new HomeSSOWebViewFragment();
                Bundle argument = new Bundle();
                argument.putInt("thisAttID", currentColumnId);
                argument.putString("theParentColumnName", columnName);
                // The URL is read from currentColumn. Every caller in this class sets
                // currentColumn to the column passed in before this point.
                argument.putString("url", currentColumn.linkUrl);
                ssoWebFragment.setArguments(argument);
                transaction.add(R.id.container, ssoWebFragment, tagID);
            }
        } else if (thisColumn.getColumnStyle().equalsIgnoreCase("109")) {
            // style 109 shows no fragment here
        } else {
            //显示newsfragment
            if (newsFragment != null) {
                // Any style not matched above falls back to the news pager, the same as style 101.
                transaction.show(newsFragment);
            } else {
                newsFragment = new NewsViewPagerFragment();
                Bundle argument = new Bundle();
                argument.putInt("thisAttID", currentColumnId);
                argument.putString("theParentColumnName", columnName);
                newsFragment.setArguments(argument);
                transaction.add(R.id.container, newsFragment, tagID);
            }
            if (!newsFragment.isHidden()) {
                EventBus.getDefault().postSticky(new MemberEvents.BooleanEvent(true));
            }
        }
        // commitAllowingStateLoss lets the switch go through even if the activity's state has
        // already been saved; in that case the change is not part of that saved state.
        transaction.commitAllowingStateLoss();
        // The title and tab highlight follow currentTab rather than the column style, so callers
        // must set currentTab before calling here. Tab 1 also turns swipe-back off.
        updateTitleBar(currentTab);
        updateBottomTabs(currentTab);
        if (currentTab == 1) {
            getSwipeBack().disableSwipe();
        } else {
            getSwipeBack().enableSwipe();
        }
    }


    /**
     * Only queues hides on the given transaction; nothing changes until the caller commits it.
     */
    public void hideAllFragments(FragmentTransaction transaction) {
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
        if (epaperFragment != null) {
            transaction.hide(epaperFragment);
        }
        if (serviceFragment != null) {
            transaction.hide(serviceFragment);
        }
        if (ssoWebFragment != null) {
            transaction.hide(ssoWebFragment);
        }
    }

    /**
     * Tab 0 shows the news tab strip and the subscribe button and re-posts the stored title
     * through a TokenEvent. Tabs 1 to 4 hide both and show the current column's name as the title.
     */
    private void updateTitleBar(int tabID) {
        switch (tabID) {
            case 0:
                tvHomeTitle.setVisibility(View.GONE);
                viewNewsBar.setVisibility(View.VISIBLE);
                rlNewsSubcribe.setVisibility(View.VISIBLE);
                // Posted from the main thread to a MAIN-mode subscriber, so
                // refreshLoginInfo(TokenEvent) runs right away and writes title into tvHomeTitle.
                EventBus.getDefault().post(new MemberEvents.TokenEvent(title));
                break;
            case 1:
                tvHomeTitle.setVisibility(View.VISIBLE);
                viewNewsBar.setVisibility(View.GONE);
                rlNewsSubcribe.setVisibility(View.INVISIBLE);
                tvHomeTitle.setText(currentColumn.getColumnName());
                break;
            case 2:
                tvHomeTitle.setVisibility(View.VISIBLE);
                viewNewsBar.setVisibility(View.GONE);
                rlNewsSubcribe.setVisibility(View.INVISIBLE);
                tvHomeTitle.setText(currentColumn.getColumnName());
                break;
            case 3:
                tvHomeTitle.setVisibility(View.VISIBLE);
                viewNewsBar.setVisibility(View.GONE);
                rlNewsSubcribe.setVisibility(View.INVISIBLE);
                tvHomeTitle.setText(currentColumn.getColumnName());
                break;
            case 4:
                tvHomeTitle.setVisibility(View.VISIBLE);
                viewNewsBar.setVisibility(View.GONE);
                rlNewsSubcribe.setVisibility(View.INVISIBLE);
                tvHomeTitle.setText(currentColumn.getColumnName());
                break;
        }
    }

    /**
     * Tabs 0 to 3 mark exactly one bottom label as selected, and 4 clears all four. Any other
     * value, such as -1, leaves the labels as they are.
     */
    private void updateBottomTabs(int tabID) {
        switch (tabID) {
            case 0:
                tvBottomNews.setSelected(true);
                tvBottomDigital.setSelected(false);
                tvBottomService.setSelected(false);
                tvBottomWenzheng.setSelected(false);
                break;
            case 1:
                tvBottomNews.setSelected(false);
                tvBottomDigital.setSelected(true);
                tvBottomService.setSelected(false);
                tvBottomWenzheng.setSelected(false);
                break;
            case 2:
                tvBottomNews.setSelected(false);
                tvBottomDigital.setSelected(false);
                tvBottomService.setSelected(true);
                tvBottomWenzheng.setSelected(false);
                break;
            case 3:
                tvBottomNews.setSelected(false);
                tvBottomDigital.setSelected(false);
                tvBottomService.setSelected(false);
                tvBottomWenzheng.setSelected(true);
                break;
            case 4:
                tvBottomNews.setSelected(false);
                tvBottomDigital.setSelected(false);
                tvBottomService.setSelected(false);
                tvBottomWenzheng.setSelected(false);
                break;
        }
    }

    @Override
    protected void initViews() {
        // Inflated with the toolbar only to supply layout parameters, without attaching it. The
        // view is kept for the column selector popup, whose upper grid reports item taps to
        // onItemClick3.
        columnSelectorView = LayoutInflater.from(context).inflate(R.layout.xhcustomcolumn, toolbar, false);
        aboveGridView = (DragGridView) columnSelectorView.findViewById(R.id.custom_gridview_above);
        belowGridView = (CustomGridView) columnSelectorView.findViewById(R.id.custom_gridview_under);
        anchorView = toolbar;
        aboveGridView.setDragGridViewItemClickListener(this);
        fragmentManager = getSupportFragmentManager();
        // The drawer fragment comes from the layout; onKeyDown and the account subscribers depend
        // on it.
        navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        navigationDrawer.setUp(this, toolbar, R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    @Override
    protected void initData() {
        // Login state is restored first so its sticky AccountEvent is available to the drawer. The
        // push and ad screens are opened after the column request has been made.
        restoreLoginInfo();
        loadColumns();
        if (fromGeTui) {
            Log.i(logTag, logTag + "-isFromGeTui-" + fromGeTui);
            Intent i2 = buildGeTuiIntent();
            if (i2 != null) {
                // Cleared only when an intent was built, so a payload that yields no intent leaves
                // the flag set.
                fromGeTui = false;
                startActivity(i2);
            }
        }
        if (hasAdArticle) {
            Log.i(logTag, logTag + "-isHasAdArticalContent-" + hasAdArticle);
            Intent i3 = buildAdArticleIntent();
            if (i3 != null) {
                hasAdArticle = false;
                startActivity(i3);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = true;
        // Key code 4 is the back key, and the repeat check ignores auto-repeat events from holding
        // it down. An open drawer is closed instead of counting toward exit.
        if (event.getKeyCode() == 4 && event.getRepeatCount() == 0) {
            if (navigationDrawer.isDrawerOpen()) {
                navigationDrawer.closeDrawer();
                isBack = false;
            } else {
                exitApp();
            }
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    /**
     * The first call arms exitPending and shows a hint, and a timer clears the flag after 2000 ms
     * on its own thread. A second call within that window finishes this activity and all tracked
     * activities, then ends the process with System.exit(0).
     */
    public void exitApp() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            finish();
            ForegroundTracker.getInstance().finishAll();
            System.exit(0);
        }
    }

    /**
     * Called by the column selector's upper grid. newsFragment and its popup must already exist,
     * which holds once the popup has been opened from the subscribe button.
     */
    @Override
    public void onItemClick3(int position) {
        newsFragment.selectPage(position);
        newsFragment.popupWindow.dismiss();
    }

    /**
     * Picks the target screen from the payload's "type": 4 is a web link, 1 an image view, 3 a
     * special page, 6 a live video, and anything else a news detail. For example,
     * {"type":1,"theNewsID":7} gives ImageViewActivity with news_id 7 and column_id 0. A missing
     * type reads as 0 and leads to news detail, and a null or empty payload returns null.
     */
    private Intent buildGeTuiIntent() {
        JSONObject jo;
        Intent i2 = null;
        Bundle b = new Bundle();
        b.putBoolean("isFromGeTui", fromGeTui);
        if (getuiPayload != null && !getuiPayload.equals("")) {
            try {
                jo = new JSONObject(getuiPayload);
                int geTuiType = jo.optInt("type");
                if (geTuiType == 4) {
                    i2 = new Intent(HomeActivity.this, LinkWebViewActivity.class);
                    b.putInt("theNewsID", jo.getInt("theNewsID"));
                    b.putString("URL", jo.getString("linkurl"));
                } else if (geTuiType == 1) {
                    i2 = new Intent(HomeActivity.this, ImageViewActivity.class);
                    b.putInt("news_id", jo.getInt("theNewsID"));
                    b.putInt("column_id", 0);
                    b.putInt("countPraise", 0);
                } else if (geTuiType == 3) {
                    i2 = new Intent(HomeActivity.this, XHSpecialActivity.class);
                    b.putString("specialnodeid", "" + jo.getInt("linkID"));
                } else if (geTuiType == 6) {					//同城推送视频
                    i2 = new Intent(HomeActivity.this, LivingListItemDetailActivity.class);
                    SeeLiving living = new SeeLiving();
                    living.fileId = jo.getString("linkID");
                    living.title = jo.getString("getui_title");
                    b.putSerializable("seeLiving", living);
                } else {
                    i2 = new Intent(HomeActivity.this, NewsDetailService.NewsDetailActivity.class);
                    b.putInt("countPraise", 0);
                    b.putInt("news_id", jo.getInt("theNewsID"));
                    b.putInt("column_id", 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        if (i2 != null) {
            i2.putExtras(b);
        }
        return i2;
    }

    /**
     * Only article types 0 (news detail) and 4 (web page) set a target class. Any other type
     * leaves the component null, so null is returned and initData opens nothing. adArticle must be
     * non-null here.
     */
    private Intent buildAdArticleIntent() {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        int articleType = adArticle.getArticleType();
        ;
        if (articleType == 0) { // 普通类型
            Log.i(logTag, logTag + "-isHasAdArticalContent-0");
            b.putBoolean("isHasAdArticalContent", hasAdArticle);
            b.putInt("news_id", adArticle.getFileId());
            b.putString("title", adArticle.getTitle());
            b.putString("contentUrl", adArticle.getContentUrl());
            intent.putExtras(b);
            intent.setClass(HomeActivity.this, NewsDetailService.NewsDetailActivity.class);
        } else if (articleType == 4) { // 新窗口页
            Log.i(logTag, logTag + "-isHasAdArticalContent-1");
            b.putBoolean("isHasAdArticalContent", hasAdArticle);
            b.putInt("fileId", adArticle.getFileId());
            b.putString("title", adArticle.getTitle());
            b.putString("URL", adArticle.getContentUrl());
            b.putString("shareUrl", adArticle.getContentUrl());
            intent.putExtras(b);
            intent.setClass(HomeActivity.this, LinkWebViewActivity.class);
        }
        return intent.getComponent() != null ? intent : null;
    }

    /**
     * Both registrations happen after super.onCreate. Because the account subscribers are sticky,
     * an AccountEvent or MessageEvent posted earlier is still delivered on register. The receiver
     * listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system broadcasts, for example, when the
     * home key is pressed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        registerReceiver(homeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations from onCreate, so no event or broadcast reaches the destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(homeReceiver);
    }
    /**
     * 初始化或刷新登录数据
     */
    private void restoreLoginInfo() {
        // A blank or missing saved login leaves the state as it is. A saved account with no code
        // or no member is removed from prefs and marks the user as logged out. A valid account
        // marks the user as logged in, records the third-party login flag and posts a sticky
        // AccountEvent for the drawer.
        String account_str = prefs.getAsString("login");
        Log.i(logTag, logTag + "-setLoginInfo-account_str-" + (account_str != null));
        if (account_str == null || account_str.trim().equals("")) {
            // 没有保存的登录数据
        } else {
            account = Account.objectFromData(account_str);
            if (account == null || account.getCode().equals("") || account.getMember() == null) {
                //账户已失效
                ReaderApplication.isLoggedIn = false;
                prefs.remove("login");
            } else {
                ReaderApplication.isLoggedIn = true;
                if (account.getIsThirdPartyLogin()) {
                    application.isThirdPartyLogin = true;
                }
                EventBus.getDefault().postSticky(new MemberEvents.AccountEvent(account));
            }
        }
    }

    /**
     * Sticky, so the last AccountEvent is delivered on registration as well as on later posts. The
     * account must have a member, because its username is logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(MemberEvents.AccountEvent aEvent) {
        ReaderApplication.isLoggedIn = true;
        Log.i(logTag, logTag + "-refreshLoginInfo-" + aEvent.account.getMember().getUsername());
        // 更新侧边栏的账户信息
        navigationDrawer.updateAccount(aEvent.account);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(MemberEvents.TokenEvent tEvent) {
        title = tEvent.token;
        Log.i(logTag, logTag + "-title-" + title);
        tvHomeTitle.setText(title);
    }

    /**
     * Any MessageEvent is treated as a logout; because it is sticky, the last one is also
     * delivered on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(MemberEvents.MessageEvent loginoutEvent) {
        ReaderApplication.isLoggedIn = false;
        navigationDrawer.resetAccount();
    }

    /**
     * Receives the sticky BooleanEvent posted when the news fragment is shown; it takes no action
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(MemberEvents.BooleanEvent arg0) {
    }

    /**
     * Requests all columns for the app id. On success the reply is parsed and the first column is
     * shown. A failure or an empty reply swaps the container for the error layout, and tapping
     * that layout calls this method again.
     */
    public void loadColumns() {
        TemplateManager.getInstance().loadAllColumns("" + ReaderApplication.appId, "" + lastColumnRequestTime, "" + lastConfigRequestTime, new DataCallback() {

            @Override
            public void onFail(Object o) {
                showError((String) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleColumns((String) o);
            }

            @Override
            public void onStart() {

            }

            public void handleColumns(String data) {
                // Blank text and the literal string "null" both count as no data and show the
                // error layout.
                if (!StringUtils.isBlank(data) && data.length() > 0 && !"null".equals(data)) {
                    final ColumnsResponse columnResponse = JsonUtils.fromJson(data, ColumnsResponse.class);
                    if (columnResponse.columns != null && columnResponse.columns.size() > 0) {
                        // Appends to the shared column list rather than replacing it, then selects
                        // index 0 of that list as the news tab and shows it.
                        application.columns.addAll(columnResponse.columns);
                        if (getReaderApplication().columns != null && getReaderApplication().columns.size() > 0) {
                            currentTab = 0;
                            currentColumn = getReaderApplication().columns.get(currentTab);
                            performColumnClick(currentColumn);
                        }
                    }
                } else {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                }
            }

            public void showError(String error) {
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
            }

        });
    }

}
