/*
 * Comment list with paging: refresh requests the hot comments, and showComments replaces the list
 * with them and requests the first page of newest comments. showHotComments appends each page, and
 * onPageResult stores whether more pages exist and the id to continue after. Scrolling to the last
 * row while idle asks for the next page, guarded by loadingMore so only one page request runs at a
 * time. An optional inline form submits through a second presenter, and a successful post clears
 * the input and reloads everything.
 */
package com.elvitro.news.comment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.elvitro.news.R;
import com.elvitro.news.base.BaseFragment;
import com.elvitro.news.comment.adapter.CommentAdapter;
import com.elvitro.news.comment.bean.Comment;
import com.elvitro.news.comment.presenter.CommentPresenter;
import com.elvitro.news.comment.presenter.CommentSubmitPresenter;
import com.elvitro.news.comment.view.CommentListView;
import com.elvitro.news.comment.view.LoadingView;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.util.ToastUtil;

import java.util.ArrayList;

/**
 * 评论列表：热门评论在前，最新评论在后（分页）；showSubmitFrame 时底部可直接发表评论
 * 参数 newsid、source、sourceType、type、isPdf、showSubmitFrame
 */
public class CommentListFragment extends BaseFragment implements CommentListView, LoadingView,
        CommentAdapter.OnCommentClickListener {

    /**
     * Page size sent with every request and passed to the adapter.
     */
    private static final int PAGE_SIZE = 20;

    private ListView commentList;
    private View submitFrame;
    private EditText submitContent;

    private CommentPresenter loader;
    private CommentSubmitPresenter submitter;
    private CommentAdapter adapter;
    private ArrayList<Comment> comments = new ArrayList<>();
    private int newsId;
    private int source;
    private int type;
    private String sourceType;
    private boolean showSubmitFrame;
    private boolean hasMore;
    private boolean loadingMore;
    /**
     * Cursor for the next newest page; "0" starts from the beginning, and onPageResult advances
     * it.
     */
    private String lastFileId = "0";

    @Override
    protected int getLayoutId() {
        // Returning 0 makes BaseFragment skip inflation and binding; this class inflates its own
        // layout in onCreateView.
        return 0;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        newsId = arguments.getInt("newsid");
        source = arguments.getBoolean("isPdf") ? 3 : arguments.getInt("source");
        type = arguments.getInt("type");
        // Uses an explicit sourceType argument if one is given, else the numeric source as text;
        // for example, isPdf true gives "3".
        sourceType = arguments.getString("sourceType", "" + source);
        showSubmitFrame = arguments.getBoolean("showSubmitFrame");
    }

    @Override
    protected void initPresenter() {
        loader = new CommentPresenter(this);
        submitter = new CommentSubmitPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up before super.onCreateView because the hooks it runs (initViews,
        // initPresenter, initData) use them; the null it returns is discarded.
        View view = inflater.inflate(R.layout.comment_list_fragment, container, false);
        commentList = (ListView) view.findViewById(R.id.comment_list);
        submitFrame = view.findViewById(R.id.comment_submit_frame);
        submitContent = (EditText) view.findViewById(R.id.comment_submit_content);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        submitFrame.setVisibility(showSubmitFrame ? View.VISIBLE : View.GONE);
        submitFrame.findViewById(R.id.comment_submit_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text and the current user at tap time; submitter exists by then
                // because initPresenter runs right after initViews.
                submitter.submitComment(submitter.buildParams(0, "" + newsId, submitContent.getText().toString().trim(),
                        sourceType, "" + type, getUserId(), getUserName()));
            }
        });
        commentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Requests the next page only when scrolling stops with the final row visible, the
                // last result reported more pages, and no page request is in flight.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && hasMore && !loadingMore) {
                    loadNewest();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void initData() {
        refresh();
    }

    /**
     * 重新加载：热门评论，然后第一页最新评论
     */
    public void refresh() {
        // Resetting the cursor makes the page request chained from showComments start again from
        // the first newest page.
        lastFileId = "0";
        loader.loadComments(loader.getCommentsUrl(newsId, type, getUserId(), 0, PAGE_SIZE, source));
    }

    private void loadNewest() {
        loadingMore = true;
        // loadingMore stays true until onPageResult or onCached clears it.
        loader.loadMoreComments(loader.getCommentsUrlAfter(newsId, type, getUserId(), 0, PAGE_SIZE, source, lastFileId));
    }

    private String getUserId() {
        Account account = getAccount();
        return account != null && account.getMember() != null ? account.getMember().getUid() : "0";
    }

    private String getUserName() {
        Account account = getAccount();
        return account != null && account.getMember() != null ? account.getMember().getNickname() : "手机用户";
    }

    /**
     * 热门评论
     */
    @Override
    public void showComments(ArrayList<Comment> hotComments) {
        comments.clear();
        comments.addAll(hotComments);
        // The hot count tells the adapter where hot comments end and newest ones begin; for
        // example, 3 hot comments occupy positions 0–2 and the first newest page starts at 3. A
        // new adapter is created on every refresh.
        adapter = new CommentAdapter(context, comments, hotComments.size(), PAGE_SIZE, getUserId(), this);
        commentList.setAdapter(adapter);
        loadNewest();
    }

    /**
     * 一页最新评论
     */
    @Override
    public void showHotComments(ArrayList<Comment> newestComments) {
        if (newestComments != null) {
            comments.addAll(newestComments);
        }
        // Relies on the adapter created in showComments, which always precedes the first page
        // request.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendComments(ArrayList<Comment> list) {
    }

    @Override
    public void onPageResult(boolean hasMore, String lastFileId) {
        this.hasMore = hasMore;
        this.lastFileId = lastFileId;
        loadingMore = false;
    }

    @Override
    public void onCached(String error) {
        // Clearing the flag on this path lets a later scroll retry the page.
        loadingMore = false;
    }

    @Override
    public void setRefreshing(boolean posted) {
        // Result of the inline submission; on failure the typed text stays in the field.
        ToastUtil.showShortToast(context, posted ? "评论成功" : "评论失败");
        if (posted) {
            submitContent.setText("");
            refresh();
        }
    }

    @Override
    public void onCommentClick(Object object) {
    }

    @Override
    public void onDestroyView() {
        // Requests are cancelled before super.onDestroyView resets the visibility flags and
        // unbinds.
        loader.cancelRequests();
        super.onDestroyView();
    }
}
