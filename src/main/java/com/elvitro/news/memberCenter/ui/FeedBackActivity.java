/*
 * Lets a user type feedback and post it to the server. The commit button runs submitFeedback,
 * which gathers the trimmed text, the user's uid and nickname (or fixed fallbacks when nobody is
 * logged in) and the telephony device id, validates the text and posts a parameter map. The
 * submitting flag is set before the post and cleared by both callback paths. While it is set, back
 * and home presses show a wait toast; otherwise non-empty text asks for confirmation before
 * leaving.
 */
package com.elvitro.news.memberCenter.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.core.network.request.HttpRequestManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.widget.TypefaceEditText;
import com.elvitro.news.widget.TypefaceTextView;

import java.util.HashMap;

public class FeedBackActivity extends BaseActivity {


    @Bind(R.id.edt_feedback_content)
    TypefaceEditText edtFeedbackContent;
    @Bind(R.id.tv_feedback_wordnum)
    TypefaceTextView tvFeedbackWordnum;
    @Bind(R.id.btn_feedback_commit)
    Button btnFeedbackCommit;

    private String content;
    private String userId;
    private String userName;
    private String userOtherId;

    /**
     * True from the moment a post is sent until its success or failure handler runs; read by the
     * back and home handlers.
     */
    private boolean submitting = false;

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "意见反馈";
    }

    @Override
    protected boolean hasToolbarMenu() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        edtFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw, untrimmed text, so surrounding spaces are included here even
                // though validateInput checks the trimmed length.
                tvFeedbackWordnum.setText("" + s.length());
                // Turns the counter red past the same 1000-character limit validateInput enforces;
                // 1000 stays grey, 1001 turns red.
                if (s.length() > 1000) {
                    tvFeedbackWordnum.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    tvFeedbackWordnum.setTextColor(Color.parseColor("#999999"));
                }
            }
        });

    }


    @OnClick({R.id.btn_feedback_commit})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_feedback_commit:
                submitFeedback();
                break;
        }
    }


    private void submitFeedback() {
        // Trimmed before validation, so whitespace-only input becomes empty and is rejected as
        // blank.
        content = edtFeedbackContent.getText().toString().trim();
        // loginUser comes from the base class; when it is null, a uid of "0" and a fixed display
        // name are sent instead.
        if(loginUser != null) {
            userId = loginUser.getMember().getUid();
            userName = loginUser.getMember().getNickname();
        } else {
            userId = "0";
            userName = "手机用户";
        }
        userOtherId = getDeviceId2(this.mContext);

        // When validation fails nothing is sent and submitting stays false; validateInput has
        // already shown the reason.
        if (validateInput()) {
            hideKeyboard(edtFeedbackContent);
            HashMap params = new HashMap<>();
            params.put("siteID", String.valueOf(ReaderApplication.siteId));
            params.put("rootID", "0");
            params.put("content", content);
            params.put("userID", userId);
            params.put("userName", userName);
            params.put("userOtherID", userOtherId);
            submitting = true;
            postFeedback(getFeedbackUrl(), params);
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    private String getFeedbackUrl() {
        // The endpoint is app.baseUrl with "feed" appended directly, with no separator added.
        return app.baseUrl + "feed";
    }


    public static String getDeviceId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        return deviceId;
    }


    private void postFeedback(String feedbackUrl, HashMap params) {
        HttpRequestManager.getInstance().postJson(feedbackUrl, params, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                // Both callback results are cast to String, so the request layer must deliver the
                // response as a String.
                handleSuccess((String) object);
            }

            @Override
            public void onFail(Object object) {
                handleFailure((String) object);
            }

            @Override
            public void onStart() {

            }

            public void handleSuccess(String response) {
                submitting = false;
                Log.i(logTag, logTag + "-postSubmitFeedback-onSuccess-" + response);
                // Only a body equal to the exact text "true" counts as success; any other body,
                // null included, goes through handleFailure, which shows the error toast and
                // clears submitting.
                if(response != null && response.equals("true")) {
                    ToastUtil.showShortToast(mContext, getResources().getString(R.string.ask_submint_success));
                    finish();
                } else {
                    handleFailure(response);
                }

            }

            public void handleFailure(String response) {
                ToastUtil.showShortToast(mContext, "提交失败，请稍后重试");
                Log.i(logTag, logTag + "-postSubmitFeedback-onFail-" + response);

                submitting = false;
            }
        });
    }

    /**
     * The trimmed length is checked, so 1000 characters with surrounding spaces still pass, while
     * 1001 are rejected with a long toast.
     */
    private boolean validateInput() {
        boolean valid = false;
        if (StringUtils.isBlank(content)) {
            Toast.makeText(FeedBackActivity.this.mContext, "请输入意见内容", Toast.LENGTH_LONG).show();
        } else if (content.length() > 1000) {
            Toast.makeText(FeedBackActivity.this.mContext, "意见内容最多输入1000字", Toast.LENGTH_LONG).show();

        } else {
            valid = true;
        }
        return valid;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Only the toolbar home item is handled, after the superclass has seen it; true is
        // returned for every item.
        if (item.getItemId() == android.R.id.home) {
            if(submitting){
                ToastUtil.showShortToast(this.mContext, "正在提交，请稍后");
            } else {
                // The untrimmed text is compared, so even whitespace-only input asks for
                // confirmation.
                if (!edtFeedbackContent.getText().toString().equals("")){
                    showDiscardDialog();
                } else {
                    finish();
                }
            }
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Mirrors the home-button logic; super.onBackPressed is never called, so leaving happens
        // only through finish.
        if(submitting){
            ToastUtil.showShortToast(this.mContext, "正在提交，请稍后");
        } else {
            if (!edtFeedbackContent.getText().toString().equals("")){
                showDiscardDialog();
            } else {
                finish();
            }

        }
    }

    /**
     * Only the positive button has a callback and finishes the activity; choosing the negative one
     * keeps the screen and its text.
     */
    private void showDiscardDialog() {
        new MaterialDialog.Builder(this)
                .content("放弃此次编辑?")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        FeedBackActivity.this.finish();
                    }
                }).show();
    }


}
