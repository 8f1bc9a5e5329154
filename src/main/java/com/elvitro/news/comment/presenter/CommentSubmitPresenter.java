/*
 * Submits a new comment as a JSON POST and reports the outcome to a LoadingView. buildParams
 * assembles the request map from its arguments plus application-wide site, location and user
 * values. submitComment posts that map to the discuss address and turns the reply into
 * setRefreshing(true) only when the body is exactly true.
 */
package com.elvitro.news.comment.presenter;

import android.util.Log;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.comment.view.LoadingView;
import com.elvitro.news.core.network.request.HttpRequestManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.welcome.presenter.BasePresenter;

import java.util.HashMap;

public class CommentSubmitPresenter implements BasePresenter {
    private static final String TAG = CommentSubmitPresenter.class.getSimpleName();

    /**
     * Every callback uses this view without a null check, so it must stay non-null for as long as
     * a request is running.
     */
    private LoadingView view;

    public CommentSubmitPresenter(LoadingView view) {
        this.view = view;
    }

    @Override
    public void initialize() {

    }

    /**
     * Both success and failure end with onError2, so the view can finish its loading state
     * whichever way the request goes.
     */
    public void submitComment(HashMap params) {

        HttpRequestManager.getInstance().postJson(getCommentUrl(), params, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onFail(Object error) {
                handleFailure((String) error);
            }

            @Override
            public void onStart() {
                view.showLoading();
            }

            public void handleSuccess(String data){
                // Only the literal body true counts as success; a null body, "false" or any other
                // text leads to setRefreshing(false).
                if (data != null && data.equals("true")) {
                    view.setRefreshing(true);
                }else{
                    view.setRefreshing(false);
                }
                view.onError2();

                Log.i(TAG, TAG + "-commintComment-onSuccess-" + data);
            }
            public void handleFailure(String error){
                Log.i(TAG, TAG + "-commintComment-onFail-" + error);

                view.setRefreshing(false);
                view.onError2();
            }

        });
    }

    public String getCommentUrl() {
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "discuss";
    }

     /*
     *参数说明：
        rootID: 根帖id
        content: 帖子内容
        parentID: 父id，大于0时才提交
        longitude: 经度
        latitude: 纬度
        location: 所在地
        sourceType：用户来源
        userID:用户ID
        userName: 用户名称
        userOtherID: 第三方id
     */
    public HashMap buildParams(int rootID, String type, String content, String TextOne, String TextTwo, String userID, String userName) {
        // parentID is sent only when rootID is above zero, while the rootID key takes the type
        // argument. For example, rootID 0 with type "88" sends no parentID and rootID="88".
        // TextOne fills sourceType and TextTwo fills type.
        HashMap params = new HashMap();
        params.put("siteID", "" + ReaderApplication.siteId);
        if(rootID>0) {
            params.put("parentID", String.valueOf(rootID));
        }
        params.put("rootID", type);
        params.put("content", content);
        params.put("longitude", "" + ReaderApplication.getInstance().locationInfo.getLongitude());
        params.put("latitude", "" + ReaderApplication.getInstance().locationInfo.getLatitude());
        params.put("location", ReaderApplication.getInstance().locationInfo.getAddress());
        params.put("sourceType", TextOne);
        params.put("type", TextTwo);
        params.put("userID", userID);
        params.put("userName", userName);
        params.put("userOtherID",ReaderApplication.getInstance().userOtherId);
        return params;
    }
}
