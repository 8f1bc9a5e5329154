/*
 * Adds comment posting to BaseActivity: prepareComment builds a bottom dialog with a text field.
 * Its send button passes the trimmed text, together with the Intent's newsid, sourceType and type,
 * to the presenter. The presenter reports the outcome through setRefreshing, which shows a toast
 * and calls onCommentPosted or onCommentFailed. Subclasses must assign presenter before the send
 * button can be tapped.
 */
package com.elvitro.news.base;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvitro.news.R;
import com.elvitro.news.comment.presenter.CommentSubmitPresenter;
import com.elvitro.news.comment.ui.BottomSheetDialog;
import com.elvitro.news.comment.view.LoadingView;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.util.ToastUtil;

/**
 * 可发表评论的页面基类：底部弹出评论输入框，经 CommentSubmitPresenter 提交
 * 评论对象取自 Intent 参数 newsid、sourceType、type
 */
public abstract class CommentBaseActivity extends BaseActivity implements LoadingView {
    protected CommentSubmitPresenter presenter;
    protected BottomSheetDialog commentSubmitView;
    /**
     * Text of the last submission, kept so the later result callback can hand it on.
     */
    private String commentContent = "";

    /**
     * 准备评论输入框，调用 commentSubmitView.show() 弹出
     */
    protected void prepareComment() {
        // Each call inflates a new view and a new dialog, replacing any earlier commentSubmitView.
        LinearLayout submitLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.comment_submit_view, null);
        final EditText contentEdit = (EditText) submitLayout.findViewById(R.id.comment_submit_content);
        submitLayout.findViewById(R.id.comment_submit_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment(contentEdit.getText().toString().trim());
            }
        });
        commentSubmitView = new BottomSheetDialog(this, submitLayout, submitLayout);
    }

    private void submitComment(String content) {
        commentContent = content;
        // Fallback identity used when no account or no member is present.
        String userId = "0";
        String userName = "手机用户";
        Account account = getAccountInfo();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUid();
            userName = account.getMember().getNickname();
        }
        // newsid and type are read as ints (0 when absent) and sent as strings; sourceType is read
        // as a string extra and may be null.
        presenter.submitComment(presenter.buildParams(0, "" + getIntent().getIntExtra("newsid", 0), content,
                getIntent().getStringExtra("sourceType"), "" + getIntent().getIntExtra("type", 0), userId, userName));
        // The dialog closes right after the request is issued, before the result arrives.
        commentSubmitView.dismiss();
    }

    /**
     * 评论提交结果：true 成功
     */
    @Override
    public void setRefreshing(boolean posted) {
        if (posted) {
            ToastUtil.showShortToast(context, "评论成功");
            onCommentPosted(commentContent);
        } else {
            ToastUtil.showShortToast(context, "评论失败");
            onCommentFailed(commentContent);
        }
    }

    public void onCommentsRefresh() {
    }

    public void onCommentsEmpty() {
    }

    public void onCommentsLoaded() {
    }

    public void onCommentPosted(String comment) {
    }

    public void onCommentFailed(String comment) {
    }
}
