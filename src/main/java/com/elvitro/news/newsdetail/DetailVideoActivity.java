/*
 * Plays one news item's video above a list of recommended videos and comments. initPresenter
 * builds the presenter from newsId, so readArguments must have run first or the presenter gets 0.
 * loadData then asks the presenter to refresh. The presenter answers through the view methods
 * below: it toggles the progress view, supplies the video address and hands over both lists for
 * the adapter.
 */
package com.elvitro.news.newsdetail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.elvitro.news.R;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.comment.bean.Comment;
import com.elvitro.news.newsdetail.adapter.VideoListAdapter;
import com.elvitro.news.newsdetail.bean.VideoRecommendBean;
import com.elvitro.news.newsdetail.impl.VideoDetailPresenterImpl;
import com.elvitro.news.newsdetail.view.VideoDetailView;
import com.elvitro.news.newsdetail.presenter.NewsDetailCallback;
import com.elvitro.news.view.MyVideoPlayerView;
import com.elvitro.news.widget.ListViewOfNews;

import java.util.List;

//播放视频的activity
public class DetailVideoActivity extends BaseActivity implements VideoDetailView{
    @Bind(R.id.video_videoview)
    MyVideoPlayerView vVideoView;
    @Bind(R.id.video_progress)
    View mProgressView;
    @Bind(R.id.video_list)
    ListViewOfNews mListView;



    private NewsDetailCallback presenter;
    private int columnId;
    private int newsId;
    private String fullNodeName;
    private VideoListAdapter adapter;

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }



    @Override
    protected void initPresenter() {
        presenter=new VideoDetailPresenterImpl(this,newsId,mContext);
    }

    @Override
    protected void loadData() {
        presenter.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detailvideo;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // With no bundle, or with keys missing from it, both ids stay 0 and fullNodeName stays
        // null.
        if(bundle!=null){
            columnId=bundle.getInt("column_id");
            newsId=bundle.getInt("news_id");
            fullNodeName=bundle.getString("fullNodeName");
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // GONE rather than INVISIBLE, so the hidden progress view also takes no layout space.
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void setVideoUrl(String url) {
        // The address goes straight to the player; nothing here checks it for null or empty.
        vVideoView.setVideoURI(url);
    }

    @Override
    public void showVideoList(List<VideoRecommendBean> videoList, List<Comment> commentList) {
        // Each call builds a fresh adapter from both lists, replacing whatever the list showed
        // before rather than appending to it.
        adapter=new VideoListAdapter(this,videoList,commentList);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("DetailVideoActivity","onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the activity's current resources rather than from
        // newConfig. Landscape enters full screen and portrait leaves it; any other orientation
        // leaves the player as it is.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            //切换为横屏
            Log.d("DetailVideoActivity","切换为横屏");
            vVideoView.enterFullScreen();
        }else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            //切换为竖屏
            Log.d("DetailVideoActivity","切换为竖屏");
            vVideoView.exitFullScreen();
        }
    }
}
