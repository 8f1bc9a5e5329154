/*
 * Comment screen for one item: it hosts a CommentListFragment built from the same argument Bundle
 * and opens the inherited input dialog from the write button, or at once when isInput is set.
 * After a successful post it refreshes the list.
 */
package com.elvitro.news.comment.ui;

import android.os.Bundle;
import android.view.View;

import com.elvitro.news.R;
import com.elvitro.news.base.CommentBaseActivity;
import com.elvitro.news.comment.presenter.CommentSubmitPresenter;

/**
 * 稿件评论页：评论列表，底部写评论
 * 参数 isInput（打开即弹出输入框）、newsid、source、type、isPdf
 */
public class CommentActivity extends CommentBaseActivity {

    private Bundle arguments;
    private CommentListFragment listFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.comment_activity;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        this.arguments = arguments;
        // isPdf overrides source: true gives 3, otherwise source (0 when absent). The result is
        // written into the Intent because CommentBaseActivity.submitComment reads sourceType from
        // there; this runs in onCreate before any dialog exists.
        int source = arguments.getBoolean("isPdf") ? 3 : arguments.getInt("source");
        // 提交评论时按 sourceType 区分来源（稿件 0、直播 1、数字报 3）
        getIntent().putExtra("sourceType", "" + source);
    }

    @Override
    protected String getTitleText() {
        return "评论";
    }

    @Override
    protected void initPresenter() {
        presenter = new CommentSubmitPresenter(this);
    }

    @Override
    protected void initViews() {
        listFragment = new CommentListFragment();
        // The fragment reads newsid, type, source and isPdf from the same Bundle and derives the
        // same default sourceType.
        listFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.comment_list_content, listFragment, "commentList").commit();
        findViewById(R.id.comment_write).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeComment();
            }
        });
        // presenter already exists here because initPresenter runs before initViews in
        // BaseActivity.onCreate.
        if (arguments.getBoolean("isInput")) {
            writeComment();
        }
    }

    private void writeComment() {
        prepareComment();
        commentSubmitView.show();
    }

    @Override
    public void onCommentPosted(String comment) {
        listFragment.refresh();
    }
}
