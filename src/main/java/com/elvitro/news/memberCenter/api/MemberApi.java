/*
 * Builds member-center and discussion URLs and creates Retrofit calls that callers enqueue
 * themselves. Signed requests go through Signer in three steps: it joins the sorted parameter
 * names, encrypts a secret made from devid, a random nonce, a timestamp, token and version, then
 * encrypts a sign over the sorted key=value pairs plus that secret. All of these travel as extra
 * arguments beside the form or multipart data. The static apiService is shared by every caller,
 * and most methods replace it with a freshly created service before use.
 */
package com.elvitro.news.memberCenter.api;

import android.util.Log;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.network.api.ApiService;
import com.elvitro.news.core.network.api.RetrofitClient;
import com.elvitro.news.util.PasswordEncryptor;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.RequestBody;

import retrofit2.Call;

public class MemberApi {
    private static final String TAG = MemberApi.class.getSimpleName();
    /**
     * One shared generator supplies the per-request random nonce for every signed request.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private static String baseUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);


    /**
     * Static and shared: it is set when the first instance is created and reassigned by most
     * request methods, so the last created service is the one every caller sees.
     */
    private static ApiService apiService;
    private MemberApi(){

    }

    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully constructed
     * object.
     */
    private volatile static MemberApi instance;

    /**
     * Double-checked locking: only the first caller that finds instance null creates it, and the
     * ApiService is created in the same locked block.
     */
    public static MemberApi getInstance() {
        if (instance == null) {
            synchronized (MemberApi.class) {
                if (instance == null) {
                    instance = new MemberApi();
                    apiService = RetrofitClient.create4(ApiService.class);
                }
            }
        }
        return instance;
    }

    /**
     * Returns an unexecuted GET call for the given path; a new ApiService is created on every
     * call.
     */
    public Call requestByPath(String url){
        apiService = RetrofitClient.create4(ApiService.class);
        Call result = apiService.getString(url);
        return result;
    }
    /**
     * Page size is fixed at 20 and type at 0; e.g. start=0, myuid "5", startLine 12 gives
     * "...myDiscuss?id=5&type=0&start=0&count=20&lastFileId=12", with apiBaseUrl as the prefix.
     */
    public String buildDiscussUrl(int start, String myuid, int startLine){
        String url = ReaderApplication.getInstance().apiBaseUrl + "myDiscuss?id=" + myuid + "&type=0&start=" + start + "&count=" + 20 + "&lastFileId=" + startLine;
        Log.i(TAG, TAG + "-loadingData-" + url);
        return url;
    }

    public String getRegisterUrl(){
        return ReaderApplication.getInstance().memberCenterUrl + "/register";
    }
    public String getUpdatePasswordUrl(){
        return ReaderApplication.getInstance().memberCenterUrl + "/updatePassword";
    }
    public String getBindUrl(){
        return ReaderApplication.getInstance().memberCenterUrl + "/bind";
    }
    public String getUnbindUrl(){
        return ReaderApplication.getInstance().memberCenterUrl + "/unbind";
    }

    /**
     * devid and token are read from the parameters themselves, so they are also covered by the
     * sign; when absent, both the header value and the secret use an empty string.
     */
    public Call postSignedRequest(String url, HashMap paramsMap, String version){
        String programname = Signer.buildParamString(paramsMap);
        String devid = "";
        if (paramsMap.containsKey("devid")){devid = paramsMap.get("devid").toString();}
        // nextDouble yields a value in [0, 1), sent as its decimal string, e.g. "0.5731...".
        String random = String.valueOf(RANDOM.nextDouble());
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = "";
        if (paramsMap.containsKey("token")){token = paramsMap.get("token").toString();}
        String secret = Signer.buildSecret(devid,random,timestamp,token,version);
        // The sign is computed over the same map that is posted, so any change to paramsMap after
        // this line would not match the sign.
        String sign = Signer.buildSign(paramsMap,secret);

        apiService = RetrofitClient.create4(ApiService.class);
        Call result = apiService.postFormWithHeaders(url, paramsMap, programname,devid,random,timestamp,token,version,sign);
        return result;

    }

    public String getLoginUrl(){
        return ReaderApplication.getInstance().memberCenterUrl + "/login";
    }
    public String getBindFromOtherUrl(){
        return ReaderApplication.getInstance().memberCenterUrl + "/bindFromOther";
    }
    public String getLoginByOtherUrl(){
        return ReaderApplication.getInstance().memberCenterUrl + "/loginByOther";
    }
    public String getModifyUrl(){
        return ReaderApplication.getInstance().memberCenterUrl + "/modify";
    }

    /**
     * 上传文件接口
     */
    public Call uploadMultipart(String url, HashMap<String, RequestBody> fileMap, String version, String uid){
        if (apiService == null) {
            apiService = RetrofitClient.create4(ApiService.class);
        }

        // Only uid is signed; the map never holds devid or token, so both go out as empty strings.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        String programname = Signer.buildParamString(paramsMap);
        String devid = "";
        if (paramsMap.containsKey("devid")){devid = paramsMap.get("devid").toString();}
        String random = String.valueOf(RANDOM.nextDouble());
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = "";
        if (paramsMap.containsKey("token")){token = paramsMap.get("token").toString();}
        String secret = Signer.buildSecret(devid,random,timestamp,token,version);
        String sign = Signer.buildSign(paramsMap,secret);
        apiService = RetrofitClient.create4(ApiService.class);
        // The signed paramsMap is passed alongside the file parts so the server receives the uid
        // the sign was built from.
        Call result = apiService.uploadMultipartWithHeaders(url, fileMap, programname,devid,random,timestamp,token,version,sign,paramsMap);
        return result;
    }

    public String getForgetPasswordUrl(){
        return ReaderApplication.getInstance().memberCenterUrl + "/forgetPassword";
    }
    public String getLogoutUrl(){
        return ReaderApplication.getInstance().memberCenterUrl + "/logout";
    }
    public String getOpenAccountsUrl(){
        return ReaderApplication.getInstance().memberCenterUrl + "/openAccounts";
    }
    /**
     * uid is appended as a raw path segment, e.g. uid "42" gives ".../uploadPortrait/42".
     */
    public String getUploadPortraitUrl(String uid){
        return ReaderApplication.getInstance().memberCenterUrl + "/uploadPortrait/" + uid;
    }

    static class Signer{
        /**
         * Keys must be Strings because the TreeMap sorts them naturally; e.g. {uid, devid} gives
         * "devid,uid", and an empty map gives "".
         */
        public static String buildParamString(HashMap paramsMap){
            StringBuffer sbParams = new StringBuffer();
            TreeMap treeMap = new TreeMap(paramsMap);
            Set<String> keySet = treeMap.keySet();
            for (String key: keySet){
                sbParams.append(key).append(",");
            }
            // Only a non-empty map leaves a trailing comma, so this branch strips it; the else
            // branch is reached only for an empty map.
            if(sbParams.toString().endsWith(",")){
                sbParams = new StringBuffer(sbParams.substring(0,sbParams.length()-1));
            }else{
                sbParams = new StringBuffer("");
            }
            return sbParams.toString();
        }
        /**
         * The plain text has a fixed field order, e.g.
         * "devid=&random=0.57&timestamp=1700000000000&token=&version=2", which is then passed
         * through PasswordEncryptor.encrypt.
         */
        public static String buildSecret(String devid,String random, String timestamp,String token,String version){
            StringBuffer originSecret = new StringBuffer();
            originSecret.append("devid=").append(devid).append("&");
            originSecret.append("random=").append(random).append("&");
            originSecret.append("timestamp=").append(timestamp).append("&");
            originSecret.append("token=").append(token).append("&");
            originSecret.append("version=").append(version);
            String secret = originSecret.toString();

            secret = PasswordEncryptor.encrypt(secret);
            return secret;
        }

        /**
         * Pairs are sorted by key and the secret is always appended last; e.g. {uid: "7"} with
         * secret S gives "uid=7&secret=S" before encryption.
         */
        public static String buildSign(HashMap paramMap,String secret){
            StringBuffer originSbCookie = new StringBuffer();
            TreeMap treeMap = new TreeMap(paramMap);
            Set<String> keySet = treeMap.keySet();
            for (String key: keySet)
                originSbCookie.
                        append(key).
                        append("=").
                        append(treeMap.get(key)).
                        append("&");
            originSbCookie.append("secret=").append(secret).toString();
            String sign = PasswordEncryptor.encrypt(originSbCookie.toString());
            return sign;
        }
    }
}
