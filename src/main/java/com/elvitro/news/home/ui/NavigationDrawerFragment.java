/*
 * Runs the home screen's side drawer: a fixed seven-entry menu list, cached weather from the
 * weatherSp preferences, and a header showing either the account's nickname and avatar or a login
 * prompt. The host activity must implement NavigationDrawerCallbacks, which onAttach checks, and
 * must call setUp with itself, the toolbar, this fragment's container id and the DrawerLayout
 * before rows are drawn or anything is clicked, because the adapter and every click handler use
 * homeActivity, which only setUp assigns. setUp builds the ActionBarDrawerToggle, makes the
 * toolbar's navigation icon open the drawer and records the first opening in default preferences.
 * Each menu or header tap starts another activity.
 */
package com.elvitro.news.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.activity.BaoLiaoActivity;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.memberCenter.ui.AboutActivity;
import com.elvitro.news.memberCenter.ui.FeedBackActivity;
import com.elvitro.news.memberCenter.ui.MyMemberCenterActivity;
import com.elvitro.news.memberCenter.ui.NewLoginActivity;
import com.elvitro.news.memberCenter.ui.PersonalInfoActivity;
import com.elvitro.news.memberCenter.ui.SettingActivity;
import com.elvitro.news.search.ui.SearchNewsActivity;
import com.elvitro.news.util.CommonUtil;
import com.elvitro.news.view.NewUIRoundImageView;
import com.elvitro.news.widget.TypefaceTextView;
import com.elvitro.news.widget.TypefaceTextViewInCircle;

public class NavigationDrawerFragment extends Fragment {
    /**
     * Bundle key for selectedPosition, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Default-preferences flag that turns true the first time the drawer is opened.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    @Bind(R.id.left_weather_text)
    TextView weatherText;
    @Bind(R.id.left_weather_city)
    TextView weatherCity;
    @Bind(R.id.left_weather_icon)
    ImageView weatherIcon;
    @Bind(R.id.list_left_drawer)
    ListView listLeftDrawer;
    @Bind(R.id.title_invitation_code)
    TypefaceTextViewInCircle invitationCodeText;
    @Bind(R.id.title_nickname_left)
    TextView titleNicknameLeft ;
    @Bind(R.id.login_head_left)
    NewUIRoundImageView loginHeadLeft;
    /**
     * Read in onCreateView under the keys city, temperature, weather, icon and isDay.
     */
    private SharedPreferences weatherPrefs;
    /**
     * Assigned only in setUp; the adapter inflates rows with it and every click handler starts
     * activities through it.
     */
    HomeActivity homeActivity;
    private NavigationDrawerCallbacks callbacks;
    private ActionBarDrawerToggle drawerToggle;

    private DrawerLayout drawerLayout;
    private View drawerView;
    private boolean userLearnedDrawer ;
    private boolean restored ;
    private int selectedPosition = 0;
    /**
     * Index i of menuTitles pairs with menuIcons[i] in the adapter and with case i of the
     * item-click switch, so reordering one means reordering the other array and the switch cases
     * too.
     */
    String[] menuTitles =new String[]{"我的评论","我的收藏","意见反馈","报料","设置","搜索","关于我们"};
    int[] menuIcons = new int[]{ R.drawable.icon_left_my_comment,R.drawable.icon_left_my_collect, R.drawable.icon_setting_feedback, R.drawable.bottom_disclose_nomal, R.drawable.icon_left_setting, R.drawable.icon_left_search,R.drawable.icon_setting_about};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view exists so onDrawerOpened knows whether the preference still has to
        // be written.
        userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(PREF_USER_LEARNED_DRAWER, false);
        // A non-null state means the fragment is being recreated, and the saved position replaces
        // the default 0.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            restored = true;
        }
        // getActivity is non-null here because onAttach has already run before onCreate.
        weatherPrefs=getActivity().getApplicationContext().getSharedPreferences("weatherSp", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.drawer_home, container, false);
        // Binding has to come first because the adapter, the listener and the weather code below
        // all use the bound fields.
        ButterKnife.bind(this, view);
        listLeftDrawer.setAdapter(new DrawerListAdapter());
        listLeftDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions 0 and 1 both open MyMemberCenterActivity and differ only in mctype (1
                // or 4); 2 to 6 open feedback, BaoLiaoActivity, settings, search with columnId
                // "0", and about. For 2 to 5 the Bundle b is empty, so putExtras adds nothing, and
                // case 5's columnId survives it.
                Intent intent= new Intent();
                Bundle b = new Bundle();
                switch (position) {
                    case 0:
                        intent.setClass(homeActivity, MyMemberCenterActivity.class);
                        b.putInt("mctype",1);
                        intent.putExtras(b);
                        homeActivity.startActivity(intent);
                        break;
                    case 1:
                        intent.setClass(homeActivity, MyMemberCenterActivity.class);
                        b.putInt("mctype",4);
                        intent.putExtras(b);
                        homeActivity.startActivity(intent);
                        break;
                    case 2:
                        Intent feedbackIntent=new Intent(homeActivity, FeedBackActivity.class);
                        feedbackIntent.putExtras(b);
                        homeActivity.startActivity(feedbackIntent);
                        break;
                    case 3:
                        intent.setClass(homeActivity, BaoLiaoActivity.class);
                        intent.putExtras(b);
                        homeActivity.startActivity(intent);
                        break;
                    case 4:
                        intent.setClass(homeActivity, SettingActivity.class);
                        intent.putExtras(b);
                        homeActivity.startActivity(intent);
                        break;
                    case 5:
                        intent.putExtra("columnId", "0");
                        intent.setClass(homeActivity ,  SearchNewsActivity.class);
                        intent.putExtras(b);
                        homeActivity.startActivity(intent);
                        break;
                    case 6:
                        Intent aboutUsIntent=new Intent(homeActivity, AboutActivity.class);
                        homeActivity.startActivity(aboutUsIntent);
                        break;
                }
            }

        });
        // A blank or missing city means no weather was saved; then the application's savedCity is
        // shown with a fixed unknown-weather text. Otherwise the text is temperature, "℃ " and
        // weather joined, so 25 and Sunny give "25℃ Sunny".
        if(!StringUtils.isBlank(weatherPrefs.getString("city",""))){
            weatherCity.setText( weatherPrefs.getString("city",""));
            weatherText.setText( weatherPrefs.getString("temperature","") +  "℃ " + weatherPrefs.getString("weather","") );
            // The day/night flag defaults to day when isDay is absent; Glide is called only for a
            // non-empty path, so otherwise the icon view keeps its layout default.
            String iconPath =  CommonUtil.findIconPath(getContext() , weatherPrefs.getBoolean("isDay",true) , weatherPrefs.getString("icon",""));
            if (iconPath!=null && !iconPath.equals("")){
                Glide.with(getContext()).load(iconPath).asBitmap().fitCenter().into(weatherIcon);
            }
            weatherCity.setText(weatherPrefs.getString("city", ""));
        }else{
            weatherCity.setText(ReaderApplication.savedCity);
            weatherText.setText("  未知天气");
        }
        return view;
    }
    /**
     * Stays false until setUp supplies drawerLayout, which makes closeDrawer do nothing before
     * setUp; openDrawer, though, needs setUp first, since it then calls drawerLayout directly.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }
    public void openDrawer() {
        if (!isDrawerOpen()) {
            drawerLayout.openDrawer(drawerView);
        }
    }
    public void closeDrawer(){
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    /**
     * drawerView is looked up in the activity by fragmentId, so that id must name the drawer child
     * of the given DrawerLayout; opening, closing and the toolbar listener all act on it.
     */
    public void setUp(HomeActivity context,Toolbar toolbar , int fragmentId, DrawerLayout _drawerLayout) {
        homeActivity= context;
        drawerView = homeActivity.findViewById(fragmentId);
        drawerLayout = _drawerLayout;
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // The activity's support action bar must already exist here, since both calls go straight
        // to it.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        toolbar.setNavigationIcon(R.drawable.icon_lefthead_menu);
        drawerToggle = new ActionBarDrawerToggle(
                getActivity(),
                drawerLayout,
            toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        ) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Drawer callbacks can arrive after the fragment has been removed, and isAdded
                // guards the getContext and activity use below.
                if (!isAdded()) {
                    return;
                }
                // Written only on the first opening; apply stores the value asynchronously.
                if (!userLearnedDrawer) {
                    userLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
                    sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }
                // Lets the activity rebuild its options menu for the open-drawer state.
                homeActivity.invalidateOptionsMenu();
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (!isAdded()) {
                    return;
                }
            }
        };
        // With the indicator off, the toggle does not draw its own icon, so the toolbar keeps the
        // icon set above and its clicks go to the listener set next.
        drawerToggle.setDrawerIndicatorEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This always opens and never toggles; closing is left to the drawer's own
                // gestures or closeDrawer.
                drawerLayout.openDrawer(drawerView);
            }
        });
        // syncState is posted so it runs after the layout has restored its open or closed state.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
        // Registers the toggle so the onDrawerOpened and onDrawerClosed overrides above receive
        // drawer events; this replaces any listener set earlier.
        drawerLayout.setDrawerListener(drawerToggle);
    }
    /**
     * Fails fast when the host does not implement NavigationDrawerCallbacks; the interface
     * declares no methods, so the cast is its whole requirement.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
    }

    /**
     * Relies on setUp having already created drawerToggle.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }
    private ActionBar getActionBar() {
        return homeActivity.getSupportActionBar();
    }

    public static interface NavigationDrawerCallbacks {
    }

    private class DrawerListAdapter extends BaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and its ViewHolder stored as the tag only when nothing is
            // recycled; otherwise the holder comes back from the tag, and both paths then set the
            // title and icon for this position.
            if(convertView==null) {
                convertView = LayoutInflater.from(homeActivity).inflate(R.layout.drawer_left_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.leftItem.setText(menuTitles[position]);
            holder.leftMyCommentIcon.setBackgroundResource(menuIcons[position]);
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return menuTitles[position];
        }

        @Override
        public int getCount() {
            // The row count follows menuTitles, so menuIcons must be at least as long or getView
            // indexes past its end.
            return menuTitles.length;
        }
    }

    /**
     * Caches the two row views found once at inflation, so recycled rows skip the lookups.
     */
    static class ViewHolder {
        @Bind(R.id.left_item)
        TypefaceTextView leftItem;
        @Bind(R.id.left_my_comment_icon)
        ImageView leftMyCommentIcon;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the matching view binder; the fragment's other state
        // survives until a later onCreateView binds again.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.login_head_left,R.id.title_nickname_left, R.id.title_invitation_code})
    public void onClick(View view) {
        // Avatar and nickname share one branch, where ReaderApplication.isLoggedIn picks the
        // personal-info or login screen at tap time. The invitation entry opens
        // HomeServiceWebViewActivity with inviteUrl plus a fixed path, an invitation flag and a
        // column title.
        Intent intent = new Intent();
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.login_head_left:
            case R.id.title_nickname_left:
                if(ReaderApplication.isLoggedIn){
                    intent.setClass(homeActivity, PersonalInfoActivity.class);
                }else{
                    intent.setClass(homeActivity, NewLoginActivity.class);
                }
                homeActivity.startActivity(intent);
                break;
            case R.id.title_invitation_code:
                intent.setClass(homeActivity, HomeServiceWebViewActivity.class);
                b.putString("url", ReaderApplication.inviteUrl + "amucsite/invite/invite.html");
                b.putBoolean("invitation", true);
                b.putString("columnName", "输入邀请码");
                intent.putExtras(b);
                homeActivity.startActivity(intent);
                break;
        }
    }
    /**
     * A null account shows the login prompt and default head image, the same as resetAccount;
     * otherwise Glide loads the member's head image and falls back to that drawable if loading
     * fails. A non-null account must carry a non-null member.
     */
    public void updateAccount(Account account){
        if (account != null) {
            titleNicknameLeft.setText( account.getMember().getNickname());
            Glide.with(homeActivity).load(account.getMember().getHead()).asBitmap().error(R.drawable.me_icon_head).into(loginHeadLeft);
        }else{
            titleNicknameLeft.setText(  "立即登录");
            loginHeadLeft.setImageResource(R.drawable.me_icon_head);
        }
    }
    /**
     * Gives the same result as updateAccount(null).
     */
    public  void resetAccount() {
        titleNicknameLeft.setText(  "立即登录");
        loginHeadLeft.setImageResource(R.drawable.me_icon_head);
    }
}
