/*
 * Shows a news item's images as a swipeable pager that ends in an extra recommendation page, with
 * a bottom bar for comments, praise, collect and share. The images come from one of two paths. A
 * sticky EventBus NewsDetailInfo can set fromEventData and imageBeans before loadData runs, and
 * loadData then builds the pages from that list. Otherwise loadData requests the detail through
 * NewsDetailRepository and fills detail and imageEntities from the response. Both paths hand
 * imageEntities to an ImagePagerAdapter, and onPageSelected keeps the header counter and summary
 * text in step with the visible page. Praise and collect state are read from PraiseManager and
 * NewsCollectDao on load and changed by the bar's buttons.
 */
package com.elvitro.news.newsdetail;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elvitro.news.R;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.base.BaseFragment;
import com.elvitro.news.comment.ui.CommentActivity;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.newsdetail.api.NewsCollectDao;
import com.elvitro.news.newsdetail.api.NewsDetailInfo;
import com.elvitro.news.newsdetail.api.NewsDetailRepository;
import com.elvitro.news.newsdetail.api.PraiseManager;
import com.elvitro.news.newsdetail.bean.DetailImageResponse;
import com.elvitro.news.newsdetail.bean.NewsDetailResponse;
import com.elvitro.news.newsdetail.fragments.ImageRecommendViewerFragment;
import com.elvitro.news.newsdetail.fragments.ImageViewerFragment;
import com.elvitro.news.provider.PriseProvider;
import com.elvitro.news.share.ShareHelper;
import com.elvitro.news.util.ClickRecorder;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.widget.HackyViewPager;
import com.elvitro.news.widget.TypefaceTextView;

import java.io.Serializable;
import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Registers itself as the pager's page-change listener, so onPageSelected drives the header and
 * summary updates while the two scroll callbacks stay empty.
 */
public class ImageViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private String tag= ImageViewActivity.class.getSimpleName();
    private int columnId;
    private int parentColumnId;
    private int newsId;
    /**
     * Praise count from the launch arguments; refreshPraiseState shows it plus one when the item
     * is already praised locally, and a successful praise() increments it.
     */
    private int countPraise;
    /**
     * Both calls are set to null in onDestroy, and their callbacks return at once when they see
     * null, so results arriving after destruction touch no views.
     */
    private Call detailCall,praiseCall;
    private String fullNodeName;
    private String title;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    @Bind(R.id.tv_page_header)
    TypefaceTextView tvPageHeade;
    @Bind(R.id.lldetail_back)
    LinearLayout llDetailBack;
    @Bind(R.id.image_viewpager)
    HackyViewPager imageViewpager;
    @Bind(R.id.img_detail_praise)
    ImageButton imgDetailPraise;

    @Bind(R.id.img_detail_praise_cancle)
    ImageButton imgDetailPraiseCancle;

    @Bind(R.id.tv_img_detail_title)
    TypefaceTextView tvImgDetailTitle;

    @Bind(R.id.tv_img_detail_content)
    TypefaceTextView tvImgDetailContent;

    @Bind(R.id.text_image_scrollview)
    ScrollView textImageScrollview;

    @Bind(R.id.image_view_bottom)
    LinearLayout bottomLinearLayout;

    @Bind(R.id.tv_detail_praise_num)
    TypefaceTextView tvDetailPraiseNum;

    @Bind(R.id.img_btn_detail_collect)
    ImageButton imgBtnDetailCollect;

    @Bind(R.id.img_btn_detail_collect_cancle)
    ImageButton imgBtnDetailCollectCancle;

    @Bind(R.id.img_btn_detail_share)
    ImageButton imgBtnDetailShare;

    /**
     * A single handler serves every bound button. It dispatches on the clicked view's id, and any
     * id without a case falls through to default and does nothing.
     */
    @OnClick({2131624828, 2131624164, 2131624166, 2131624168, 2131624170, 2131624171, 2131624176, 2131624174,
            2131624175})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.lldetail_back:
                finish();
                break;
            // This case and the next both open CommentActivity with the same news id, source, type
            // and node name. They differ only in the isInput flag, which is true here and false
            // for the viewer button.
            case R.id.img_btn_comment_publish: {
                Intent intent = new Intent(context, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", true);
                bundle.putInt("newsid", newsId);
                bundle.putInt("source", 0);
                bundle.putInt("type", 0);
                bundle.putString("fullNodeName", fullNodeName);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.img_btn_commont_viewer: {
                Intent intent = new Intent(context, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", false);
                bundle.putInt("newsid", newsId);
                bundle.putInt("source", 0);
                bundle.putInt("type", 0);
                bundle.putString("fullNodeName", fullNodeName);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.img_detail_praise:
                praise();
                break;
            case R.id.img_btn_detail_collect:
                toggleCollect(true);
                break;
            case R.id.img_btn_detail_collect_cancle:
                toggleCollect(false);
                break;
            case R.id.img_btn_detail_share:
                share();
                break;
            // Retry from the error layout reruns the whole of loadData, which also re-reads the
            // collect and praise state.
            case R.id.layout_error:
                loadData();
                break;
            default:
                break;
        }
    }
    /**
     * Assigned only on the network path, so it stays null when the images came from the sticky
     * event; share() does nothing while it is null.
     */
    private DetailImageResponse detail;

    public DetailImageResponse getDetail() {
        return detail;
    }

    /**
     * Tracks whether toggleBars last showed or hid the header, text and bottom bar; it starts true
     * because those views begin visible.
     */
    private boolean headerVisible = true;
    private ArrayList<DetailImageResponse.ImagesEntity.ImagearrayEntity> imageEntities;
    private boolean praised = false;
    private ImagePagerAdapter pagerAdapter;

    /**
     * If params is null, every field keeps its default. A missing int key reads as 0 and a missing
     * fullNodeName as null.
     */
    @Override
    protected void readArguments(Bundle params) {
        if(params != null){
            columnId= params.getInt("column_id");
            newsId = params.getInt("news_id");
            fullNodeName = params.getString("fullNodeName");
            parentColumnId = params.getInt("theParentColumnId");
            countPraise = params.getInt("countPraise");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_view_activity;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected boolean hasBackNavigation() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "图集";
    }

    @Override
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }
    /**
     * Set by getNewDetailImgData from NewsDetailInfo.isCollected(); when true, loadData skips the
     * network and uses imageBeans.
     */
    private boolean fromEventData = false;
    @Override
    protected void loadData() {
        Log.i(TAG,TAG+"-getNewDetailImgData-initData"+fromEventData);
        if(!fromEventData){
            // Network path: onStart shows the progress bar and hides the bottom bar until a result
            // arrives.
            detailCall = NewsDetailRepository.getInstance().loadNewsDetail(
                    appContext.serverUrl, columnId, newsId, new DataCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            // A null detailCall means onDestroy already ran, so the result is
                            // dropped.
                            if(detailCall == null){
                                return;
                            }
                            detail = DetailImageResponse.objectFromData(result);
                            // An unparsable response or one with no image groups shows the error
                            // layout instead of the pager.
                            if(detail == null ||  detail.getImages() == null || detail.getImages().size() <= 0){
                                layoutError.setVisibility(View.VISIBLE);
                                return;
                            }
                            title = detail.getTitle();
                            // Only the first image group's array is paged. The cast requires the
                            // returned list to be an ArrayList, otherwise it throws
                            // ClassCastException.
                            imageEntities  = (ArrayList<DetailImageResponse.ImagesEntity.ImagearrayEntity>)detail.getImages().get(0).getImagearray();
                            // The network path always opens on the first image.
                            setupAdapter(0);
                            showProgress(View.GONE);
                            layoutError.setVisibility(View.GONE);
                            llDetailBottom.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            if(detailCall == null){
                                return;
                            }
                            showProgress(View.GONE);
                            layoutError.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onStart() {
                            showProgress(View.VISIBLE);
                            llDetailBottom.setVisibility(View.GONE);
                        }
                    });
        }else{
            // Images were handed over through the sticky event, no request needed
            showProgress(View.GONE);
            // Turns each event bean into a DetailImageResponse entity. The summary is copied only
            // when the image URL is non-empty, and a bean with no URL still adds an empty entity,
            // so the page count always equals imageBeans.size().
            imageEntities = new ArrayList<>();
            for(int i =0;i<imageBeans.size();i++){
                NewsDetailResponse.ImagesBean.ImagearrayBean imagearrayBean = imageBeans.get(i);
                Log.i(TAG,TAG+"-detail-img-"+new Gson().toJson(imagearrayBean));
                DetailImageResponse.ImagesEntity.ImagearrayEntity entity = new DetailImageResponse.ImagesEntity.ImagearrayEntity();
                String imageurl = imageBeans.get(i).imageUrl;
                String summary = imageBeans.get(i).summary;
                if(imageurl != null && !imageurl.equals("")){
                    entity.setImageUrl(imageurl);
                    if(summary!= null && !summary.equals("")){
                        entity.setSummary(summary);
                    }
                }
                imageEntities.add(entity);
            }
            // Opens on pageIndex, which was taken from the event's getCommentCount().
            setupAdapterFromLocal(pageIndex);
        }
        // Runs on both paths right after the request is started, without waiting for its result,
        // since both states are keyed only by newsId.
        refreshCollectState();
        refreshPraiseState();
    }
    private ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageBeans;
    private String shareImageUrl = "";
    /**
     * Sticky subscription on the main thread, so an event posted before this activity registered
     * is still delivered when it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getNewDetailImgData(NewsDetailInfo newsDetailInfo) {
        Log.i(TAG,TAG+"-getNewDetailImgData-"+newsDetailInfo.newsType);
        // Each field comes from the NewsDetailInfo getter shown here, exactly as written: newsId
        // from getNewsType(), fromEventData from isCollected(), pageIndex from getCommentCount().
        newsId = newsDetailInfo.getNewsType();
        fromEventData = newsDetailInfo.isCollected();
        title = newsDetailInfo.getTitle();
        pageIndex = newsDetailInfo.getCommentCount();
        imageBeans= newsDetailInfo.getImageArray();
        // Removing the sticky event stops later registrations from receiving the same image set
        // again.
        EventBus.getDefault().removeStickyEvent(newsDetailInfo);
    }
    /**
     * Offscreen limit equals the image count, so every image page stays created once loaded. The
     * header and summary are set for the first image whatever index is, which matches the only
     * caller, which passes 0. With 5 images the header reads "1/5" and the pager has 6 pages.
     */
    private void setupAdapter(int index) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        imageViewpager.setOffscreenPageLimit(imageEntities.size());
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(index);
        tvImgDetailTitle.setText(detail.getTitle());
        tvImgDetailContent.setText(imageEntities.get(0).getSummary());
        tvPageHeade.setText("1/" + imageEntities.size());
    }
    private int pageIndex = 0;
    /**
     * index must be below imageEntities.size(), otherwise get throws IndexOutOfBoundsException.
     * For example, pageIndex 2 with 4 images shows image 3's summary and the header "3/4".
     */
    private void setupAdapterFromLocal(int index) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        imageViewpager.setOffscreenPageLimit(imageBeans.size());
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(index);
        tvImgDetailTitle.setText(title);
        tvImgDetailContent.setText(imageEntities.get(index).getSummary());
        tvPageHeade.setText((index + 1) + "/" + imageEntities.size());
    }
    public void showProgress(int visible) {
        contentInitProgressbar.setVisibility(visible);
    }
    @Bind(R.id.ll_detail_bottom)
    LinearLayout llDetailBottom;

    @Bind(R.id.img_btn_commont_viewer)
    ImageButton imgBtnCommontViewer;

    @Bind(R.id.img_btn_comment_publish)
    ImageButton imgBtnCommentPublish;

    @Bind(R.id.layout_error)
    View layoutError;



    /**
     * Empty; required by ViewPager.OnPageChangeListener, and so is onPageScrolled below.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
    /**
     * When no share image has been chosen yet, it falls back to the first image of the first
     * group. Sharing uses detail's title, share URL and that image, and is also recorded through
     * ClickRecorder.
     */
    public void  share(){
        if((shareImageUrl ==null || shareImageUrl.length()<=0)
                && detail!=null && detail.getImages()!=null && detail.getImages().size()>0
                && detail.getImages().get(0).getImagearray()!=null && detail.getImages().get(0).getImagearray().size() > 0){
            shareImageUrl  =detail.getImages().get(0).getImagearray().get(0).getImageUrl();
        }
        if(detail!=null){
            ClickRecorder.getInstance(appContext).trackArticleShare(""+newsId,fullNodeName);
            ShareHelper.getInstance(this).share(detail.getTitle(),detail.getTitle(),"",shareImageUrl,detail.getShareUrl());
        }

    }

    /**
     * Pages are fragments from a FragmentStatePagerAdapter over imageEntities: one
     * ImageViewerFragment per image, then one ImageRecommendViewerFragment as the last page.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter() {
            super(getSupportFragmentManager());

        }

        @Override
        public int getCount() {
            // One extra page for the recommendation view; 3 images give positions 0 to 2 for
            // images and position 3 for recommendations.
            return imageEntities.size() + 1;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment ret = null;
            if (position == imageEntities.size()) {
                ret = new ImageRecommendViewerFragment();
                ret.setArguments(new Bundle());
            } else {
                ret =  new ImageViewerFragment();
                Bundle bundle = new Bundle();
                // The entity is passed by serialization, so it must implement Serializable or this
                // cast throws ClassCastException.
                bundle.putSerializable("imgEntity", (Serializable) imageEntities.get(position));
                ret.setArguments(bundle);
            }
            return ret;
        }

        /**
         * Returning POSITION_NONE for added fragments makes notifyDataSetChanged rebuild them;
         * fragments that are not added report POSITION_UNCHANGED.
         */
        @Override
        public int getItemPosition(Object object) {
            int ret = POSITION_UNCHANGED;
            Fragment f = (Fragment) object;
            if (f.isAdded()) {
                ret = POSITION_NONE;
            }
            return ret;
        }
    }


    /**
     * Position equal to imageEntities.size() is the recommendation page, which gets a fixed header
     * text and no bottom text area. Any other position shows "index+1/N" and that image's summary.
     */
    @Override
    public void onPageSelected(int index) {
        if (index == imageEntities.size()) {
            tvPageHeade.setText("推荐图集");
            bottomLinearLayout.setVisibility(View.GONE);
        } else {
            bottomLinearLayout.setVisibility(View.VISIBLE);
            tvPageHeade.setText((index+1) + "/" + imageEntities.size());
            tvImgDetailContent.setText(imageEntities.get(index).getSummary());
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden views keep their layout space and the pager
     * does not resize when they come back.
     */
    public void toggleBars() {
        if (headerVisible ) {
            tvPageHeade.setVisibility(View.INVISIBLE);
            textImageScrollview.setVisibility(View.INVISIBLE);
            llDetailBottom.setVisibility(View.INVISIBLE);
            headerVisible = false;
        } else {
            tvPageHeade.setVisibility(View.VISIBLE);
            textImageScrollview.setVisibility(View.VISIBLE);
            llDetailBottom.setVisibility(View.VISIBLE);
            headerVisible = true;
        }
    }



    /**
     * Example: countPraise 10 with the item already praised in PraiseManager shows 11; not praised
     * shows 10.
     */
    private void refreshPraiseState() {
        praised = PraiseManager.getInstance().isPraised(""+newsId);
        updatePraiseButtons(praised);
        if(praised){
            tvDetailPraiseNum.setText(""+(countPraise+1));
        }else{
            tvDetailPraiseNum.setText(""+(countPraise));
        }
    }
    private void refreshCollectState() {
        // Collect state is looked up by the news id as a string, the same key that toggleCollect
        // adds and removes.
        boolean colled = NewsCollectDao.getInstance().isCollected(""+newsId);
        updateCollectButtons(colled);
    }

    public void updatePraiseButtons(boolean praised) {
        imgDetailPraise.setVisibility(praised ? View.GONE : View.VISIBLE);
        imgDetailPraiseCancle.setVisibility(praised ? View.VISIBLE  : View.GONE);
    }
    public void updateCollectButtons(boolean collected) {
        imgBtnDetailCollect.setVisibility(collected? View.GONE : View.VISIBLE);
        imgBtnDetailCollectCancle.setVisibility(collected? View.VISIBLE  : View.GONE);
    }

    /**
     * A second praise only shows a toast. Otherwise it posts with the logged-in member's uid, or
     * "0" when there is no account; a non-null account must have a non-null getMember().
     */
    private void praise(){
        if(!praised){
            Account account = getAccountInfo();
            Log.i(TAG,TAG+"-account-"+new Gson().toJson(account));
            praiseCall = NewsDetailRepository.getInstance().postEvent(account!=null? account.getMember().getUid():"0",""+newsId,new DataCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(praiseCall ==null){
                        return;
                    }
                    Log.i(TAG,TAG+"-dealPrise-onSuccess:"+result);
                    // Only the exact body "true" counts as success. Success records the id through
                    // PriseProvider, switches the buttons, raises the count by one and colours it.
                    if(result!=null &&  result.equals("true")){
                        Uri url = PriseProvider.priseUri;
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("PRISED_NEWSID",newsId);
                        getContentResolver().insert(url,contentValues);
                        praised = true;
                        updatePraiseButtons(praised);
                        countPraise++;
                        tvDetailPraiseNum.setTextColor(getResources().getColor(R.color.light_green));
                        tvDetailPraiseNum.setText(""+countPraise);
                        ToastUtil.showShortToast(context,getResources().getString(R.string.prise_sucess));
                    }else{
                        ToastUtil.showShortToast(context,getResources().getString(R.string.prise_failed));
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    if(praiseCall ==null){
                        return;
                    }
                    Log.i(TAG,TAG+"-dealPrise-onFail:"+errorMsg);
                    ToastUtil.showShortToast(context,getResources().getString(R.string.prise_failed));
                }

                @Override
                public void onStart() {

                }
            });
        }else{
            ToastUtil.showShortToast(context,"您已经点过赞了");
        }
    }

    /**
     * Adding stores title, image URL, news id, column id and "1", and the buttons follow the DAO's
     * boolean result. Removing shows the uncollected buttons only when removal returns true, but
     * the removal toast is shown either way.
     */
    private void toggleCollect(boolean toAdd){
        if(toAdd){
            // Uses the same first-image fallback as share(), so the stored collect entry has a
            // thumbnail URL when the network detail exists.
            if((shareImageUrl ==null || shareImageUrl.length()<=0)
                    && detail!=null && detail.getImages()!=null && detail.getImages().size()>0
                    && detail.getImages().get(0).getImagearray()!=null && detail.getImages().get(0).getImagearray().size() > 0){
                shareImageUrl  = detail.getImages().get(0).getImagearray().get(0).getImageUrl();
            }
            boolean result =  NewsCollectDao.getInstance().addCollect(title,shareImageUrl,""+newsId,""+columnId,"1");
            ClickRecorder.getInstance(appContext).trackArticleCollect(""+newsId,fullNodeName);
            updateCollectButtons(result);
            ToastUtil.showShortToast(context,result?"收藏成功":"收藏失败");
        }else{
            boolean result =  NewsCollectDao.getInstance().removeCollect(""+newsId);
            updateCollectButtons(!result);
            ToastUtil.showShortToast(context,"取消收藏");
        }
    }

    /**
     * Cancels both pending calls and nulls them so their callbacks' null checks drop any late
     * result, then unregisters from EventBus to match registerEventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(detailCall!=null){
            detailCall.cancel();
            detailCall = null;
        }
        EventBus.getDefault().unregister(this);
        if(praiseCall!=null){
            praiseCall.cancel();
            praiseCall = null;
        }
    }
}
