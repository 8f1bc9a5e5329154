/*
 * Loads the member's own comments page by page for a CommentView. loadComments and loadMore set
 * the isRefresh and isLoadMore flags, then request a page from MemberService. The reply is parsed
 * into comment entries, and the view is told whether another page may exist. The list then either
 * replaces or extends the shown data, depending on the flags. release drops the view so later
 * replies skip the UI, and cancels the stored call.
 */
package com.elvitro.news.memberCenter.presenter;

import android.content.Context;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.memberCenter.api.MemberService;
import com.elvitro.news.memberCenter.beans.MyComment;
import com.elvitro.news.memberCenter.view.CommentView;
import com.elvitro.news.welcome.presenter.BasePresenter;

import java.util.ArrayList;

import retrofit2.Call;

public class MyCommentLoader implements DataCallback, BasePresenter {
	private static final String TAG = MyCommentLoader.class.getSimpleName();
	private Context context;
	private ReaderApplication app;
	private CommentView view;

	// 获取userid
	private String uid;

	boolean isRefresh = false;
	boolean isLoadMore = false;
    /**
     * Only loadComments stores its Call; loadMore's request is not kept, so release can cancel
     * only the latest refresh.
     */
    private Call call = null;

	public MyCommentLoader(Context context, ReaderApplication app, CommentView view, String uid) {
		this.context = context;
		this.app = app;
		this.view = view;
		this.uid = uid;
	}

	@Override
	public void initialize() {

		// The first load is page 0 of category 0, run as a refresh.
		loadComments(0, 0);
	}

	public void loadComments(int page, int categoryId) {
		isRefresh = true;
		isLoadMore = false;
		call=MemberService.getInstance().loadMyDiscuss(page, uid, categoryId, this);
	}

	@Override
	public void onStart() {
		if (view != null) {
			view.showLoading();
			view.onStartLoading(isRefresh, isLoadMore);
		}
	}

	@Override
	public void onSuccess(Object obj) {
		onSuccess((String) obj);
	}

	@Override
	public void onFail(Object obj) {
		// 错误
		onFail((String) obj);
	}

	public void onSuccess(String json) {
		// json格式的数据
		ArrayList<MyComment.ListEntity> commentList = (ArrayList<MyComment.ListEntity>) MyComment.objectFromData(json).getList();
		if (view != null) {
			// A full page is taken to be 20 entries. For example, 20 entries set hasMore to true
			// and 19 set it to false.
			if (commentList.size() == 20) {
				view.setHasMore(true, 0);
			} else {
				view.setHasMore(false, 0);
			}
		}

		// The two flags are always set as an opposite pair, so after any request exactly one of
		// these branches runs.
		if (isRefresh && view != null) {
			// 刷新操作
			view.loadMyCommentData(commentList);
			view.hideLoading();
		}
		if (isLoadMore && view != null) {
			// 加载更多操作
			view.loadNextData(commentList);
			view.hideLoading();
		}
	}

	public void onFail(String msg) {
		// 加载错误
	   if(view!=null) {
		   view.showMessage(msg);
		   view.hideLoading();
	   }
	}

	public void loadMore(int page, int categoryId) {
		isRefresh = false;
		isLoadMore = true;
		MemberService.getInstance().loadMyDiscuss(page, uid, categoryId, this);
	}

    public void release() {
    	if(view!=null){
    		// With view null every callback leaves the UI alone, because each one checks view
    		// before using it.
    		view=null;
    	}
		if(call!=null) {
			call.cancel();
		}
    }
}
