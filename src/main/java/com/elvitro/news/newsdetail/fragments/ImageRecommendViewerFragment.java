/*
 * Last page of an image gallery: lists other articles from the same column and opens the tapped
 * one in a new ImageViewActivity. initData picks the column and requests that column's article
 * list. It keeps the title and fileId of each article whose articleType is 1 and whose fileId
 * differs from the current one, storing them in two parallel lists. It then notifies the
 * ArrayAdapter that initViews bound to the titles list. The click handler reads the id at the
 * tapped index, so both lists must always grow together. The host activity must be an
 * ImageViewActivity, or the cast in initData fails.
 */
package com.elvitro.news.newsdetail.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvitro.news.R;
import com.elvitro.news.base.BaseFragment;
import com.elvitro.news.core.network.request.HttpRequestManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.home.api.ArticleService;
import com.elvitro.news.newsdetail.ImageViewActivity;
import com.elvitro.news.newsdetail.bean.DetailImageResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 图集最后一页：本栏目的其他图集，点击打开
 */
public class ImageRecommendViewerFragment extends BaseFragment {

    private ListView recommendList;
    /**
     * Parallel to newsIds: index i in each list describes the same article.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Integer> newsIds = new ArrayList<>();
    /**
     * Used both to build the request and as the column_id extra for the activity opened on a tap.
     */
    private int columnId;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recommendList = (ListView) inflater.inflate(R.layout.image_recommend_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return recommendList;
    }

    @Override
    protected void initViews() {
        // The adapter wraps titles itself, so appending to titles and calling notifyDataSetChanged
        // is enough to show new rows.
        recommendList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("column_id", columnId);
                bundle.putInt("news_id", newsIds.get(position));
                // Passes column_id and news_id, the same extras this fragment reads from its own
                // activity's intent, so the opened gallery can repeat this lookup.
                startActivity(new Intent(context, ImageViewActivity.class).putExtras(bundle));
            }
        });
    }

    @Override
    protected void initData() {
        // 本图集自己的栏目；图片由稿件页带来时（没有加载详情）用打开时的栏目
        DetailImageResponse detail = ((ImageViewActivity) activity).getDetail();
        // With no loaded detail and no column_id extra, the column falls back to 0.
        columnId = detail != null ? detail.getColumnID() : activity.getIntent().getIntExtra("column_id", 0);
        // Used only to leave the currently shown article out of the list; it defaults to 0 when
        // the extra is absent.
        final int newsId = activity.getIntent().getIntExtra("news_id", 0);
        String url = ArticleService.buildArticlesUrl(context.getString(R.string.app_global_address), columnId, 0, 0, 0, 20);
        HttpRequestManager.getInstance().request(url, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object data) {
                try {
                    JSONArray list = new JSONObject((String) data).getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject article = list.getJSONObject(i);
                        // optInt returns 0 for a missing field, so an entry without fileId passes
                        // the id check unless newsId is also 0.
                        if (article.optInt("articleType") == 1 && article.optInt("fileId") != newsId) {
                            titles.add(article.optString("title"));
                            newsIds.add(article.optInt("fileId"));
                        }
                    }
                } catch (JSONException e) {
                    // On a parse error, entries added before the failure stay in the lists, but
                    // the adapter is not notified.
                    return;
                }
                ((ArrayAdapter) recommendList.getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onFail(Object error) {
            }
        });
    }
}
