/*
 * Submits a tip-off report in up to two steps. submitTipoff keeps the form map and, when files are
 * attached, uploads them first through HttpRequestManager; uploadCallback then adds the returned
 * file URLs to that map before commitTipoff posts it as JSON. With no files, the map is posted at
 * once. If the upload fails, nothing further happens, because handleFailure is empty. The
 * ContentView gets showLoading on start, showContent plus hideLoading on success, and showContent
 * plus showError on failure.
 */
package com.elvitro.news.home.presenter;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.network.request.HttpRequestManager;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.home.view.ContentView;
import com.elvitro.news.util.LogUtil;
import com.elvitro.news.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 报料Presenter类
 * 用于处理报料页面的业务逻辑
 * 负责处理文件上传和报料信息提交
 */
public class BaoliaoPresenter implements BasePresenter {
    private ContentView view;
    /**
     * Form map of the current submission, set by submitTipoff and read later by the upload
     * callback; a second submit before the upload returns replaces it.
     */
    private HashMap tipoffFields;
    private Call uploadCall;
    /**
     * Kept so cancelRequests can cancel the tip-off post.
     */
    private Call tipoffCall;
    
    /**
     * 构造函数
     * @param view 视图接口实例
     */
    public BaoliaoPresenter(ContentView view) {
        this.view = view;
    }
    
    @Override
    public void initialize() {
    }
    
    /**
     * 上传文件的回调接口
     * 用于处理文件上传的回调结果
     */
    DataCallback uploadCallback = new DataCallback() {
        @Override
        public void onFail(Object object) {
            handleFailure((String) object);
        }

        @Override
        public void onSuccess(Object object) {
            String json = (String) object;
            handleSuccess(json);
        }

        @Override
        public void onStart() {
            // 上传开始前的回调
        }
        
        /**
         * 上传成功回调
         * @param jsonA 上传返回的JSON字符串
         */
        public void handleSuccess(String jsonA) {
            LogUtil.logInfo("AAAA","AAAA-onSuccess:"+jsonA);
            try {
                JSONObject jsonObject = new JSONObject(jsonA);
                // A false success flag skips the URL step but still posts the report, with no
                // imgUrl added.
                boolean uploadResult = jsonObject.getBoolean("success");
                if(uploadResult){
                    JSONArray files = jsonObject.getJSONArray("fileList");
                    StringBuffer imgBuffer=new StringBuffer();
                    for (int i = 0; i < files.length(); i++){
                        JSONObject jobj=  (JSONObject)files.get(i);
                        // Each file URL is followed by a semicolon, so two files u1 and u2 give an
                        // imgUrl of "u1;u2;".
                        imgBuffer.append( jobj.getString("url")).append(";");
                    }
                    tipoffFields.put("imgUrl",imgBuffer.toString());
                }
                commitTipoff(tipoffFields);
            } catch (Exception e) {
                LogUtil.logInfo("AAAA","AAAA-onSuccess parse error:"+e);
                // Any parse error, such as a missing fileList or url, is shown on the view, and
                // the report is not posted.
                view.showError(e.getMessage());
            }
        }
        
        /**
         * 上传失败回调
         * @param msg 错误信息
         */
        public void handleFailure(String msg) {
        }
    };
    
    /**
     * 提交报料信息
     * @param valueMap 报料信息Map
     * @param list 图片路径列表
     * @param uniqid 唯一标识
     * @param fileType 文件类型标识
     */
    public void submitTipoff(HashMap valueMap, ArrayList<String> list, String uniqid, String fileType) {
        // Stored before the upload starts so the asynchronous callback can add imgUrl to this same
        // map.
        tipoffFields = valueMap;
        // A null or empty list skips the upload step.
        if(list!=null&& list.size()>0){
            HttpRequestManager.getInstance().uploadFiles(buildUploadUrl(uniqid, fileType), list, uploadCallback);
        } else {
            commitTipoff(valueMap);
        }
    }

    /**
     * 提交报料信息到服务器
     * @param valueMap 报料信息Map
     */
    private void commitTipoff(HashMap valueMap) {
        LogUtil.logInfo("AAA","AAA-commitBaoliaoInfo:"+valueMap.toString());
       // The returned call is stored in tipoffCall so cancelRequests can reach it.
       tipoffCall = HttpRequestManager.getInstance().postJson(buildTipoffUrl(), valueMap, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                String json = (String) object;
                handleSuccess(json);
            }

            @Override
            public void onFail(Object jsonS) {
                String json = (String) jsonS;
                handleFailure(json);
            }

            @Override
            public void onStart() {
                // 报料发起前回调
                view.showLoading();
            }

            /**
             * 报料失败回调
             * @param json 失败信息JSON字符串
             */
            public void handleFailure(String json){
                // Failure passes the same text to both showContent and showError; hideLoading is
                // not called on this path.
                view.showContent(json);
                view.showError(json);
            }
            
            /**
             * 报料成功回调
             * @param json 成功信息JSON字符串
             */
            public void handleSuccess(String json) {
                view.showContent(json);
                view.hideLoading();
            }
        });
    }


    /**
     * 构建文件上传URL
     * @param uniqid 唯一标识
     * @param fileType 文件类型标识
     * @return 文件上传API URL
     */
    private String buildUploadUrl(String uniqid, String fileType) {
        // siteId is fixed at 1 here; uniqid and fileType are appended exactly as given.
        return ReaderApplication.getInstance().apiUrl + "upload"+"?uniqid="+uniqid+"&siteId="+1+"&fileType="+fileType;
    }

    /**
     * 构建报料提交URL
     * @return 报料提交API URL
     */
    private String buildTipoffUrl() {
        return ReaderApplication.getInstance().apiUrl + "tipoff";
    }
    
    /**
     * 取消正在执行的请求
     */
    public void cancelRequests() {
        // Only calls that are set and not yet cancelled get cancelled, so calling this twice has
        // no further effect.
        if (uploadCall != null && !uploadCall.isCanceled()) {
            uploadCall.cancel();
        }
        if (tipoffCall != null && !tipoffCall.isCanceled()) {
            tipoffCall.cancel();
        }
    }
}
