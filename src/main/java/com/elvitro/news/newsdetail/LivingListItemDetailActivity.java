/*
 * Shows a live item with two tabs that share one FrameLayout: a DetailLivingFragment added in
 * initViews, and a CommentListFragment for discussion. The discussion fragment is added on its
 * first selection and afterwards only shown or hidden. readArguments keeps the extras Bundle and
 * the SeeLiving item, which the fragments and sharing read later. Every bound view calls onClick,
 * which builds one fragment transaction per click on the fragmentManager set by
 * showLivingFragment, so initViews must have run first. The same handler restyles the tab buttons,
 * finishes the activity, opens the comment view or shares through ShareHelper.
 */
package com.elvitro.news.newsdetail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.base.CommentBaseActivity;
import com.elvitro.news.comment.presenter.CommentSubmitPresenter;
import com.elvitro.news.comment.ui.CommentListFragment;
import com.elvitro.news.newsdetail.bean.SeeLiving;
import com.elvitro.news.newsdetail.fragments.DetailLivingFragment;
import com.elvitro.news.share.ShareHelper;
import com.elvitro.news.util.ClickRecorder;

/*
直播
  */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener {

    @Bind(R.id.see_list_item_detail_btn_living)
    Button seeListItemDetailBtnLiving;
    @Bind(R.id.see_list_item_detail_btn_discussing)
    Button seeListItemDetailBtnDiscussing;
    @Bind(R.id.see_list_item_detail_fragment_content)
    FrameLayout seeListItemDetailFragmentContent;
    @Bind(R.id.see_list_item_detail_back)
    ImageView seeListItemDetailBack;
    @Bind(R.id.see_list_item_detail_comment)
    ImageView seeListItemDetailComment;
    @Bind(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;
    private FragmentManager fragmentManager;
    private SeeLiving seeLiving;
    private DetailLivingFragment livingFragment;
    private CommentListFragment discussFragment;
    /**
     * The extras Bundle as received; the discussion fragment's flags are written into this same
     * Bundle, so that fragment also receives seeLiving and fullNodeName.
     */
    private Bundle arguments;
    
    /**
     * Share values filled by shareWithContent; attachmentUrl stays null when the item has no
     * attachments, or keeps its previous value.
     */
    private String attachmentUrl;
    private String shareContent;
    private String shareLink;
    private String fullNodeName;
    @Override
    protected void readArguments(Bundle extras) {
        this.arguments = extras;
        seeLiving = (SeeLiving) extras.getSerializable("seeLiving");
        // getString with a default returns the default when the key is missing, so fullNodeName is
        // not null after this.
        fullNodeName = extras.getString("fullNodeName","");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_list_item_detail;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "直播";
    }

    @Override
    protected boolean hasToolbarMenu() {
        return false;
    }

    @Override
    protected void initPresenter() {
        // presenter is an inherited field; the comment presenter is set up here, before any
        // comment view is shown.
        presenter = new CommentSubmitPresenter(this);
        setupViews();
    }

    private void setupViews() {

    }

    @Override
    protected void initViews() {
        showLivingFragment();
    }

    /**
     * 初始化话Fragment
     */
    private void showLivingFragment() {

        // Kept in a field because onClick starts its transactions from it, so a click before this
        // runs would find it unset.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        livingFragment = new DetailLivingFragment();
        // A new local Bundle that shadows the field, so the live fragment receives only the
        // seeLiving entry.
        Bundle arguments = new Bundle();
        arguments.putSerializable("seeLiving", seeLiving);
        livingFragment.setArguments(arguments);
        // The live fragment is the only one added at startup, so it is visible until the
        // discussion tab is chosen.
        transaction.add(R.id.see_list_item_detail_fragment_content, livingFragment, "mLivingFragment");
        transaction.commit();
    }

    @Override
    @OnClick({R.id.see_list_item_detail_btn_living, R.id.see_list_item_detail_btn_discussing, R.id.see_list_item_detail_back, R.id.see_list_item_detail_comment, R.id.see_list_item_detail_share, R.id.switch_mode_btn})
    public void onClick(View v) {
        // One transaction per click; back, comment, share and switch_mode_btn queue nothing, so
        // for them the commit below applies an empty transaction.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (v.getId()) {

            case R.id.see_list_item_detail_btn_living:   //直播
                // Living tab: restyle both buttons, hide the discussion fragment only if it was
                // ever created, then show the live fragment.
                updateTabState(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, LIVING);
                if (discussFragment != null) {
                    transaction.hide(discussFragment);
                }
                transaction.show(livingFragment);
                break;

            case R.id.see_list_item_detail_btn_discussing: //直播室讨论
                updateTabState(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, DISCUSSING);
                // The first visit creates the comment fragment with a submit frame, replies
                // disabled and newsid taken from seeLiving.fileId. Later visits skip creation and
                // only swap visibility.
                if (discussFragment == null) {
                    transaction.hide(livingFragment);
                    discussFragment = new CommentListFragment();
                    arguments.putBoolean("showSubmitFrame", true);
                    arguments.putBoolean("canReply", false);
                    arguments.putInt("newsid", Integer.valueOf(seeLiving.fileId));
                    arguments.putInt("source", 1);
                    arguments.putString("sourceType", "1");
                    arguments.putInt("type", 0);
                    discussFragment.setArguments(arguments);
                    transaction.add(R.id.see_list_item_detail_fragment_content, discussFragment, "mDiscussFragment");
                } else {
                    transaction.hide(livingFragment);
                    transaction.show(discussFragment);
                }
                break;

            case R.id.see_list_item_detail_back:  //返回
                finish();
                break;

            case R.id.see_list_item_detail_comment: //点击发表评论
                // The inherited comment setup runs before the submit view is shown.
                prepareComment();
                commentSubmitView.show();
                break;

            case R.id.see_list_item_detail_share: //分享
                share();
                break;
            default:
                break;
        }

        // Applies the queued hide, show or add operations; commit schedules them rather than
        // running them at once.
        transaction.commit();
    }

    /*
    * 顶部菜单栏点击变色
    * */
    private void updateTabState(Button btnLiving, Button btnDiscussing, int position) {

        // position picks the half to style as selected; any value other than LIVING or DISCUSSING
        // leaves both buttons unchanged.
        switch (position) {
            case LIVING:
                btnLiving.setBackgroundResource(R.drawable.shape_left_half_btn_selected);
                btnLiving.setTextColor(getResources().getColorStateList(R.color.white));
                btnDiscussing.setBackgroundResource(R.drawable.shape_right_half_btn_normal);
                btnDiscussing.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                break;

            case DISCUSSING:
                btnLiving.setBackgroundResource(R.drawable.shape_left_half_normal);
                btnLiving.setTextColor(getResources().getColorStateList(R.color.text_color_222));
                btnDiscussing.setBackgroundResource(R.drawable.shape_right_half_btn_selected);
                btnDiscussing.setTextColor(getResources().getColorStateList(R.color.white));
                break;
        }
    }

    //直播
    private static final int LIVING = 0;
    //直播讨论
    private static final int DISCUSSING = 1;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("LivingListItemActivity", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Android only calls this for configuration changes the activity declares it handles
        // itself; here it only logs whether the new orientation is landscape or portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d("LivingListItemActivity", "切换为横屏");
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("LivingListItemActivity", "切换为竖屏");
        }
    }

    /**
     * These overrides of the comment callbacks do nothing, so refresh, empty, loaded, posted and
     * failed events leave this activity unchanged.
     */
    @Override
    public void onCommentsRefresh() {

    }

    @Override
    public void onCommentsEmpty() {

    }

    @Override
    public void onCommentsLoaded() {

    }

    @Override
    public void onCommentPosted(String comment) {
    }
    @Override
    public void onCommentFailed(String toUIDString) {
    }

    public void share() {
        // Passes null as weixinContent, so plain sharing sends no extra text for that channel.
        shareWithContent(null);
    }

    public void shareWithContent(String weixinContent) {
        // Records the share event with the item id converted to a string and the node name.
        ClickRecorder.getInstance(ReaderApplication.getInstance()).trackArticleShare(seeLiving.fileId + "", fullNodeName);
        if (seeLiving != null) {
            // Only the first attachment's url is passed on to ShareHelper.
            if (seeLiving != null && seeLiving.attachments != null && seeLiving.attachments.size() > 0) {
                attachmentUrl = seeLiving.attachments.get(0).url;
            }

            if (seeLiving != null) {
                shareContent = seeLiving.content;
                // The link appends the id as a query parameter, e.g. fileId 42 gives liveShare
                // followed by "?id=42".
                shareLink = ReaderApplication.liveShare + "?id=" + seeLiving.fileId;
            }
            // The third argument is always empty, and weixinContent is null when the call comes
            // through share().
            ShareHelper.getInstance(activity).shareContent(seeLiving.title, shareContent, "", attachmentUrl, shareLink, weixinContent);
        }
    }
}
