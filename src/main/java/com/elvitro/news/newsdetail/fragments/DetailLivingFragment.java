/*
 * Shows a live room's posts in a ListView. readArguments takes the SeeLiving, initViews binds an
 * adapter that starts empty, and initData requests getLive for that SeeLiving's fileId. When the
 * request succeeds, the parsed posts replace the adapter's entries. seeLiving and adapter must
 * both be set before the request runs, because the URL and the success callback use them.
 */
package com.elvitro.news.newsdetail.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvitro.news.R;
import com.elvitro.news.base.BaseFragment;
import com.elvitro.news.core.network.request.HttpRequestManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.newsdetail.adapter.LivingCommentAdapter;
import com.elvitro.news.newsdetail.bean.LivingResponse;
import com.elvitro.news.newsdetail.bean.SeeLiving;
import com.elvitro.news.util.ToastUtil;

import java.util.ArrayList;

/**
 * 直播室的直播内容
 */
public class DetailLivingFragment extends BaseFragment {

    private ListView livingList;

    private SeeLiving seeLiving;
    private LivingCommentAdapter adapter;

    @Override
    protected int getLayoutId() {
        // Returns 0 because onCreateView inflates its own layout instead.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated ListView is the fragment's root; the view returned by super is ignored.
        livingList = (ListView) inflater.inflate(R.layout.detail_living_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return livingList;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // A missing key leaves seeLiving null, and initData then dereferences it to read fileId.
        seeLiving = (SeeLiving) arguments.getSerializable("seeLiving");
    }

    @Override
    protected void initViews() {
        adapter = new LivingCommentAdapter(context, new ArrayList<LivingResponse.MainEntity>(), getAccount());
        livingList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // For example, fileId 123 appends getLive?id=123 to the app_global_address string.
        String url = context.getString(R.string.app_global_address) + "getLive?id=" + seeLiving.fileId;
        HttpRequestManager.getInstance().request(url, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object data) {
                // The cast assumes the request manager delivers the body as a String.
                LivingResponse response = LivingResponse.objectFromData((String) data);
                // A null response or a missing list leaves the current entries unchanged.
                if (response != null && response.list != null) {
                    adapter.setEntities(response.list);
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtil.showShortToast(context, "获取直播失败");
            }
        });
    }
}
