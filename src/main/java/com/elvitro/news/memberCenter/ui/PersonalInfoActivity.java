/*
 * Shows the signed-in member's profile from the cached "login" JSON and lets the user edit the
 * nickname, replace the avatar, bind or unbind QQ, WeChat and Weibo, and log out. initData
 * registers with EventBus, creates AccountPresenter2 and calls loadAccountInfo, which copies the
 * Account into fields and views and asks the presenter for linked accounts. Results come back
 * through the AccountSaveView and ProfileView methods. An avatar change runs from the camera or
 * gallery, through the crop in SelectPictureActivity, into showCroppedImage and uploadHeadImage,
 * then rewrites the cached account and posts a sticky AccountEvent. The "other_accounts" cache
 * entry is shared by setNickname2 and getThirdPartyOid, and progressDialog by showProgress, the
 * upload callback and onError2.
 */
package com.elvitro.news.memberCenter.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.google.gson.Gson;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.activity.AvatarPickerPopup;
import com.elvitro.news.activity.SelectPictureActivity;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.memberCenter.api.MemberApi;
import com.elvitro.news.memberCenter.api.MemberEvents;
import com.elvitro.news.memberCenter.api.MemberService;
import com.elvitro.news.memberCenter.presenter.AccountPresenter;
import com.elvitro.news.memberCenter.presenter.AccountPresenter2;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.memberCenter.view.AccountSaveView;
import com.elvitro.news.memberCenter.view.ProfileView;
import com.elvitro.news.util.CommonUtil;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.util2.FileUtils;
import com.elvitro.news.view.CircleImageView;
import com.elvitro.news.widget.TypefaceEditText;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料页面
 */
public class PersonalInfoActivity extends BaseActivity implements AccountSaveView, ProfileView {

    @Bind(R.id.personal_info_head) CircleImageView personalInfoHead;
    @Bind(R.id.personal_info_et_nickname) TypefaceEditText personalInfoEtNickname;
    @Bind(R.id.personal_info_et_username) TypefaceEditText personalInfoEtUserName;
    @Bind(R.id.personal_info_et_mobilephone) TypefaceEditText personalInfoEtMoilephone;
    @Bind(R.id.personal_info_et_email) TypefaceEditText personalInfoEtEmail;

    @Bind(R.id.personal_info_change_head) RelativeLayout personalInfoChangeHead;
    @Bind(R.id.personal_info_btn_bind_main_account) View personalInfoBtnBindMainAccount;
    @Bind(R.id.personal_info_btn_bind_third_account) View personal_info_btn_bind_third_account;
    @Bind(R.id.personal_info_btn_bind_qq) View personalInfoBtnBindQQ;
    @Bind(R.id.personal_info_btn_bind_qq_img) ImageView img_qq;
    @Bind(R.id.personal_info_btn_bind_wechat) View personalInfoBtnBindWechat;
    @Bind(R.id.personal_info_btn_bind_wechat_img) ImageView img_wechat;
    @Bind(R.id.personal_info_btn_bind_weibo) View personalInfoBtnBindWeibo;
    @Bind(R.id.personal_info_btn_bind_weibo_img) ImageView img_weibo;

    @Bind(R.id.personal_info_btn_logout) Button personalInfoLogout;

    @Bind(R.id.img_right_submit) ImageView imgRightSubmit;


    /**
     * Parsed from the "login" cache entry; null until loadAccountInfo or setNickname2 fills it,
     * and replaced by getAccountInfo in setPhone and after an upload.
     */
    private Account account = null;
    private String imageType;
    /**
     * Each gallery pick or camera shot clears both lists and stores the one chosen file name and
     * path, so each holds at most one entry.
     */
    private ArrayList<String> imageNames = new ArrayList<String>();
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private BitmapFactory.Options bitmapOptions;
    private AccountPresenter2 presenter = null;
    private AccountPresenter accountPresenter = null;
    private SharedPreferences userInfoPrefs = null;
    private AvatarPickerPopup avatarPopup;
    /**
     * Set in setNickname2 from the keys in the cached "value" object and passed to authorize
     * together with the platform key and its oid.
     */
    private boolean qqBound = false;
    private boolean wechatBound = false;
    private boolean weiboBound = false;
    /**
     * uid, phone, nickname, email and headUrl are copied from the account by bindAccountFields;
     * nickname is overwritten with the edited text in submitUserInfo and read back in setPhone.
     */
    private String uid;
    private String phone;
    private String nickname;
    private String email;
    private String headUrl;
    /**
     * At most one dialog is referenced at a time; onError2 dismisses it and nulls the field, so
     * callers need not check it first.
     */
    private ProgressDialog progressDialog;
    /**
     * The three request codes tell onActivityResult which step returned: camera shot, gallery pick
     * or crop.
     */
    protected int takePhotoRequestCode = 1000;
    protected int pickPhotoRequestCode = 1001;
    protected int clipPhotoRequestCode = 1002;
    /**
     * Filled by the take-photo click before the camera starts; photoPath is later replaced by the
     * cropped image path.
     */
    protected Uri photoUri;
    protected String photoName;
    protected String photoPath;



    /**
     * A single handler for every clickable view, routed by view id; ids not listed in the
     * annotation never reach it.
     */
    @OnClick({R.id.personal_info_change_head,   R.id.personal_info_btn_edit_password,   R.id.personal_info_btn_bind_qq_img,
            R.id.personal_info_btn_bind_wechat_img, R.id.personal_info_btn_bind_weibo_img, R.id.personal_info_btn_bind_main_account,
            R.id.personal_info_btn_logout,  R.id.img_right_submit})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.personal_info_change_head: // 修改头像
                // The keyboard is hidden before the popup opens, but only once the window's decor
                // view exists.
                if(PersonalInfoActivity.this.getWindow().peekDecorView() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // 显示选择头像弹框
                avatarPopup = new AvatarPickerPopup(PersonalInfoActivity.this, itemOnClick);
                // The popup is anchored at the bottom of the screen, centred horizontally, with no
                // offset.
                avatarPopup.showAtLocation((View) this.findViewById(R.id.personal_info_change_head), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;


            case R.id.personal_info_btn_edit_password: // 修改密码
                startActivity(new Intent(PersonalInfoActivity.this, EditPasswoedActivity.class));
                break;

            case R.id.personal_info_btn_bind_qq_img:
                // Each binding button sends its platform key, the bound flag from the last
                // setNickname2 pass, the cached oid (null when not cached) and the site id.
                this.presenter.authorize("tencent_QQ", this.account, qqBound, getThirdPartyOid("tencent_QQ"), String.valueOf(ReaderApplication.siteId));
                break;

            case R.id.personal_info_btn_bind_wechat_img:
                this.presenter.authorize("tencent_wechat", this.account, wechatBound, getThirdPartyOid("tencent_wechat"), String.valueOf(ReaderApplication.siteId));
                break;

            case R.id.personal_info_btn_bind_weibo_img:
                this.presenter.authorize("sina_weibo", this.account, weiboBound, getThirdPartyOid("sina_weibo"), String.valueOf(ReaderApplication.siteId));
                break;

            case R.id.personal_info_btn_bind_main_account: // 绑定/解绑主账号
                startActivity(new Intent(PersonalInfoActivity.this, BindMainAccountActivity.class));
                break;

            case R.id.personal_info_btn_logout: // 退出登录
                logout();
                break;

            case R.id.img_right_submit: // 提交保存
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                submitUserInfo();
                break;
        }
    }

    /**
     * 获取第三方授权账号的oid
     */
    private String getThirdPartyOid(String tyep) {
        // The cache is expected to hold {"value":{"tencent_QQ":{"oid":"…"},…}}; for type
        // "tencent_QQ" the oid of that entry is returned.
        String jsonString = cache.getAsString("other_accounts");
        String oid = null;
        if(!StringUtils.isBlank(jsonString)) {
            // A missing "value" object, platform key or "oid" field throws inside the try, so the
            // method returns null instead of failing.
            try {
                JSONObject obj = new JSONObject(jsonString);
                JSONObject value = obj.getJSONObject("value");
                JSONObject accountObj = value.getJSONObject(tyep);
                oid = accountObj.getString("oid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return oid;
    }

    private void logout(){
        // Sends the current account, the application's device id and the site id; the local
        // cleanup happens in onFinish.
        this.presenter.logout(this.account, this.app.deviceId, String.valueOf(ReaderApplication.siteId));
    }
    @Override
    public void onFinish() {
        // Drops the cached login, then posts a sticky "LoginOut" message so that subscribers
        // registering later still receive it, and closes the page.
        cache.remove("login");
        MemberEvents.MessageEvent msg = new MemberEvents.MessageEvent("LoginOut");
        EventBus.getDefault().postSticky(msg);
        onError2();
        finish();
    }


    /**
     * 更新绑定Alpha值
     */
    public void updateBindAlpha(boolean isQQ, boolean isSina, boolean isWechat) {
        // Bound platforms show at full opacity (1.0) and unbound ones are dimmed to 0.3; the
        // parameter order is QQ, Sina, WeChat.
        if(isQQ) {
            personalInfoBtnBindQQ.setAlpha(1.0f);
        } else {
            personalInfoBtnBindQQ.setAlpha(0.3f);
        }
        if(isSina) {
            personalInfoBtnBindWeibo.setAlpha(1.0f);
        } else {
            personalInfoBtnBindWeibo.setAlpha(0.3f);
        }
        if(isWechat) {
            personalInfoBtnBindWechat.setAlpha(1.0f);
        } else {
            personalInfoBtnBindWechat.setAlpha(0.3f);
        }
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_personal_info;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "个人资料";
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        // The title bar's submit icon is hidden by default here and made visible for this page; it
        // triggers submitUserInfo.
        imgRightSubmit.setVisibility(ImageView.VISIBLE);

        // Caps the nickname length while typing.
        personalInfoEtNickname.addTextChangedListener(new NicknameWatcher());
    }

    @Override
    protected void initData() {
        // The sticky registration can deliver a pending AccountEvent at once, which runs
        // loadAccountInfo before the presenter exists; the presenter null check in loadAccountInfo
        // covers that case.
        ShareSDK.initSDK(this);
        EventBus.getDefault().register(this);
        userInfoPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        presenter = new AccountPresenter2(this);
        // The presenter must be initialized before loadAccountInfo, which asks it for the linked
        // accounts.
        presenter.initialize();
        loadAccountInfo();
    }




    private void loadAccountInfo() {
        // Every later step reads the member from this account, so the "login" entry must parse
        // into an Account with a member.
        this.account = Account.objectFromData(this.cache.getAsString("login"));
        bindAccountFields(this.account);
        // A non-empty head URL is loaded by Glide with the default head as a placeholder;
        // otherwise only the default head is set as the background.
        if((this.headUrl != null) && (!this.headUrl.equals(""))) {
           Glide.with(this.context).load(this.headUrl).asBitmap().placeholder(R.drawable.me_icon_head).into(this.personalInfoHead);
        } else {
            this.personalInfoHead.setBackgroundResource(R.drawable.me_icon_head);
        }
        fillUserInfo();
        // Passing null makes setNickname2 read the linked accounts from the cache instead of
        // storing a new response.
        setNickname2(null);
        if(this.presenter!=null) {
            this.presenter.loadOpenAccounts(this.account, String.valueOf(ReaderApplication.siteId));
        }
    }


    /**
     * type is a JSON string of linked accounts: null means read "other_accounts" from the cache,
     * anything else replaces that entry first.
     */
    @Override
    public void setNickname2(String type) {
        if(this.account==null) {
            this.account = Account.objectFromData(this.cache.getAsString("login"));
        }
        if(account!=null){
            // Members whose isOpen is true get no third-party binding panel, and their bound flags
            // are left unchanged.
            if(this.account.getMember().isOpen()){
                personal_info_btn_bind_third_account.setVisibility(View.GONE);
            }else {
                personal_info_btn_bind_third_account.setVisibility(View.VISIBLE);
                try {
                    String jsonString = "";
                    if(type==null){
                        jsonString = this.cache.getAsString("other_accounts");
                    }else{
                        jsonString = type;
                        this.cache.put("other_accounts", jsonString);
                    }

                    // A blank string skips parsing, so the flags keep their earlier values.
                    if(!StringUtils.isBlank(jsonString)) {

                        JSONObject obj = new JSONObject(jsonString);
                        JSONObject value = obj.getJSONObject("value");
                        // Only the presence of each key counts; the contents of the entry are not
                        // checked.
                        this.weiboBound = value.has( "sina_weibo");
                        this.wechatBound = value.has("tencent_wechat");
                        this.qqBound = value.has("tencent_QQ");
                    }
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
                updateBindAlpha(this.qqBound, this.weiboBound, this.wechatBound);
                // Closes any progress dialog left open by the bind request.
                onError2();
            }
        }

    }


    @Override
    public void showProgress() {
        // A new dialog is created on each call, and touches outside it do not close it.
        this.progressDialog = new ProgressDialog(PersonalInfoActivity.this);
        this.progressDialog.setMessage("正在提交...请稍后");
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }

    @Override
    public void onError2() {
        // Safe to call repeatedly; after the first call the field is null and nothing happens.
        if(this.progressDialog!=null){
            progressDialog.dismiss();
            progressDialog=null;
        }
    }

    @Override
    public void onData(String  msg) {
    }

    @Override
    public void onComplete2() {
    }

    @Override
    public void onCached(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    public void onAccountSaved(Account account, boolean first_loggedIn) {
        // Posts the saved account as a sticky event so later subscribers also see it, then closes
        // the page.
        MemberEvents.AccountEvent event = new MemberEvents.AccountEvent(account);
        EventBus.getDefault().postSticky(event);
        onError2();
        finish();
    }

    @Override
    public void setPhone(String strPhone) {
        // The message passed in is only shown as a toast; the account from getAccountInfo gets the
        // nickname that submitUserInfo stored.
        Account a = getAccountInfo();
        a.getMember().setNickname(nickname);

        ToastUtil.showShortToast(context, strPhone);
        // The cached login is replaced with the updated account JSON, so later reads in
        // loadAccountInfo see the new nickname.
        cache.remove("login");
        cache.put("login", new Gson().toJson(a));
        personalInfoEtNickname.setText(nickname);
        MemberEvents.AccountEvent event = new MemberEvents.AccountEvent(a);
        // This activity subscribes to AccountEvent too, so the post also runs refreshLoginInfo,
        // which reloads the page from the cache.
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 上传头像
     */
    public void uploadHeadImage(final String imagePath) {

        // Uploads the file at imagePath to the portrait URL for the current uid, with the site id;
        // the progress dialog opens in onStart and closes in handleSuccess or handleFailure.
        MemberService.getInstance().uploadFile(uid, MemberApi.getInstance().getUploadPortraitUrl(uid), imagePath, new DataCallback() {
            @Override
            public void onFail(Object data) {
                handleFailure((String) data);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onStart() {
                progressDialog = new ProgressDialog(PersonalInfoActivity.this);
                progressDialog.setMessage("正在提交...请稍后");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            public void handleSuccess(String data) {
                Log.i(TAG, TAG + "-uploadImage-" + data);
                Account accountEvent = Account.objectFromData(data);
                // The response is parsed as an Account; code "1" means success, and only its head
                // URL is copied into the cached account.
                if(accountEvent.getCode().equals("1")){
                    account=getAccountInfo();
                    String msg = accountEvent.getMsg();
                    account.getMember().setHead(accountEvent.getMember().getHead());
                    cache.put("login", new Gson().toJson(account));
                    // The uploaded file is the cropped temporary image, so it and its directory
                    // are removed once the upload is done.
                    deleteTempFile(imagePath);
                    MemberEvents.AccountEvent event = new MemberEvents.AccountEvent(account);
                    EventBus.getDefault().postSticky(event);
                    ToastUtil.showShortToast(PersonalInfoActivity.this, "更新头像成功");
                    onError2();
                    PersonalInfoActivity.this.finish();
                } else {
                    onError2();
                    ToastUtil.showShortToast(PersonalInfoActivity.this, "更新头像失败，请稍后再试");
                }
            }

            public void handleFailure(String data) {
                // showCroppedImage already showed the new bitmap, so a failed upload restores the
                // previous head URL or the default image.
                if((headUrl != null) && (!headUrl.equals(""))) {
                    Glide.with(context).load(headUrl).asBitmap().placeholder(R.drawable.me_icon_head).into(personalInfoHead);
                } else {
                    personalInfoHead.setBackgroundResource(R.drawable.me_icon_head);
                }
                Log.e("uploadUserHeadImage", "upload user head image failed : " + data);
                ToastUtil.showShortToast(PersonalInfoActivity.this, "更新头像失败，请稍后再试");
                // Dismissed directly here, so the progressDialog field keeps its reference until
                // onError2 runs.
                progressDialog.dismiss();
                deleteTempFile(imagePath);
            }
        }, String.valueOf(ReaderApplication.siteId));

    }

    /**
     * 删除生成的临时文件及其所在目录
     */
    private void deleteTempFile(String imagePath) {

        // Deletes the file, then tries its parent folder; File.delete removes a directory only
        // when it is empty, so a folder holding other files stays.
        File file = new File(imagePath);
        if(file.exists()) {
            file.delete();
            if(file.getParentFile().exists())
                file.getParentFile().delete();
        }
    }


    /**
     * 填充用户信息
     */
    private void fillUserInfo() {
        // 用户名
        personalInfoEtUserName.setText(account.getMember().getUsername());
        // Username, email and phone are read-only; only the nickname can be edited and submitted.
        personalInfoEtUserName.setEnabled(false);
        // 昵称
        personalInfoEtNickname.setText(account.getMember().getNickname());
        // 邮箱
        personalInfoEtEmail.setText(account.getMember().getEmail());
        personalInfoEtEmail.setEnabled(false);
        // 手机
        personalInfoEtMoilephone.setText(account.getMember().getPhone());
        personalInfoEtMoilephone.setEnabled(false);
    }

    /**
     * 校验用户输入信息
     */
    private boolean validateInput() {
        // Checks the nickname field that submitUserInfo has just set from the trimmed text.
        if(StringUtils.isBlank(nickname)) {
            ToastUtil.showShortToast(PersonalInfoActivity.this, "昵称不能为空");
            personalInfoEtNickname.requestFocus();
            personalInfoEtNickname.selectAll();
            return false;
        } else if(!StringUtils.isBlank(email) && !CommonUtil.isEmail(email)) {
            ToastUtil.showShortToast(PersonalInfoActivity.this, "邮箱格式不正确");
            personalInfoEtEmail.requestFocus();
            personalInfoEtEmail.selectAll();
            return false;
        }
        return true;
    }

    /**
     * 提交昵称修改
     */
    private void submitUserInfo() {
        // Stored in the field before validation, because validateInput and the later setPhone
        // callback read it from there.
        nickname = personalInfoEtNickname.getText().toString().trim();

        if(validateInput()) {
            // Only uid and the new nickname are sent; email and phone are not part of the request.
            HashMap paramsMap2 = new HashMap<>();
            paramsMap2.put("uid", uid);
            paramsMap2.put("nickname", nickname);
            this.presenter.modifyProfile(paramsMap2, String.valueOf(ReaderApplication.siteId));
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the content URI is turned into a file path, recorded, and handed to
        // SelectPictureActivity for cropping.
        if ((requestCode == pickPhotoRequestCode) && (resultCode == RESULT_OK) && (data != null)) {
            Uri selectedImage = data.getData();
            // The extension comes from getPathFromUri, which returns "" when the URI cannot be
            // resolved.
            this.imageType = FileUtils.getFileExtension(getPathFromUri(selectedImage));
            //获取图片的绝对路径
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            Log.i("test", "从图库中的图片路径===" + picturePath);
            this.imagePaths.clear();
            this.imageNames.clear();
            // Keeps the text after the last '/', so "/sdcard/DCIM/a.jpg" gives "a.jpg".
            String imgName = picturePath.substring(picturePath.lastIndexOf("/") + 1);
            this.imageNames.add(imgName);
            this.imagePaths.add(picturePath);

            Intent it = new Intent(PersonalInfoActivity.this, SelectPictureActivity.class);
            Bundle b = new Bundle();
            b.putString("picturePath", picturePath);
            it.putExtras(b);
            startActivityForResult(it, clipPhotoRequestCode);
        } else if ((requestCode == takePhotoRequestCode) && (-1 == resultCode)) {
            this.imageType = "jpg";

            // "mounted" is the value of Environment.MEDIA_MOUNTED; without mounted storage the
            // photo file cannot be read, and the user is pointed to the gallery.
            if (!Environment.getExternalStorageState().equals("mounted")) {
                Toast.makeText(getApplicationContext(), "SD卡不可用，您可以从图库中选取", Toast.LENGTH_SHORT).show();
            } else {

                try
                {
                    // Copies the photo into the media store so it appears in the gallery; a
                    // FileNotFoundException is only logged and the crop still starts.
                    MediaStore.Images.Media.insertImage(getContentResolver(), this.photoPath, this.photoName, this.photoName);
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                Log.i("test", "从照相机中图片的路径===" + this.photoPath);


                this.imagePaths.clear();
                this.imageNames.clear();
                this.imageNames.add(this.photoName);
                this.imagePaths.add(this.photoPath);
                Intent it = new Intent(PersonalInfoActivity.this, SelectPictureActivity.class);

                Bundle b = new Bundle();
                b.putString("picturePath", this.photoPath);
                it.putExtras(b);
                startActivityForResult(it, this.clipPhotoRequestCode);
            }

        }
        else if ((requestCode == this.clipPhotoRequestCode) && (-1 == resultCode) && (data != null))
        {
            // The crop activity returns the cropped file path under "clip_img", which is wrapped
            // under the "JPG" key that showCroppedImage expects.
            Bundle bundle = data.getExtras();
            HashMap newCreateImageList = new HashMap();
            String clippedImgPath = bundle.getString("clip_img");
            newCreateImageList.put("JPG", clippedImgPath);
            this.photoPath = clippedImgPath;
            showCroppedImage(newCreateImageList);
        }
    }


    private void showCroppedImage(HashMap<String, Object> newCreateImageList)
    {
        // A null or empty map does nothing.
        if ((newCreateImageList == null) || (newCreateImageList.size() <= 0)) {
            return;
        }
        // inSampleSize 4 decodes at a quarter of the width and height, so a 1200×1200 crop becomes
        // 300×300, and ARGB_4444 uses 2 bytes per pixel.
        this.bitmapOptions = new BitmapFactory.Options();
        this.bitmapOptions.inSampleSize = 4;
        this.bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
        this.bitmapOptions.inPurgeable = true;
        this.bitmapOptions.inInputShareable = true;
        Bitmap picture = null;
        String picturePath = null;
        // Handles "JPG" (a file path), "Camera" (a Bitmap) and "Video" (a fixed drawable);
        // onActivityResult only ever passes "JPG".
        for (Map.Entry<String, Object> entry : newCreateImageList.entrySet())
        {
            System.out.println(entry.getKey() + ":" + entry.getValue() + ":" + entry.hashCode());
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key.equals("JPG"))
            {
                picturePath = (String)value;
                Log.i("test", "picturePath===" + picturePath);

                picture = BitmapFactory.decodeFile(picturePath, this.bitmapOptions);

            }
            else if (key.equals("Camera"))
            {
                picture = (Bitmap)value;
            }
            else if (key.equals("Video"))
            {
                picture = BitmapFactory.decodeResource(getResources(), R.drawable.movie_player);
            }
            // A decode that yields null shows a toast and stops before anything is uploaded.
            if (picture == null)
            {
                Toast.makeText(this, "图片创建失败", Toast.LENGTH_SHORT).show();
                return;
            }
            else
            {
                ExifInterface sourceExif = null;

                try
                {
                    // EXIF is read from picturePath; for "Camera" or "Video" entries that path is
                    // null, the constructor throws, and no rotation is applied.
                    sourceExif = new ExifInterface(picturePath);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    sourceExif = null;
                }
                int degree = 0;
                if (sourceExif != null) {
                    // Standard EXIF orientation values 3, 6 and 8 map to 180, 90 and 270 degrees;
                    // 1, the default 0 and the mirrored values leave degree at 0.
                    switch (sourceExif.getAttributeInt("Orientation", 0))
                    {
                        case 3:
                            degree = 180;
                            break;
                        case 6:
                            degree = 90;
                            break;
                        case 8:
                            degree = 270;
                            break;
                    }
                }
                if (degree != 0)
                {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);
                    // The rotated copy is built with filtering on; the rotation applies only to
                    // the displayed bitmap, while the upload sends the file at picturePath.
                    picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);
                }


                // The bitmap is shown first so the new avatar appears while the upload runs.
                if (this.personalInfoHead != null)
                {
                    this.personalInfoHead.setImageBitmap(picture);
                    this.personalInfoHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    uploadHeadImage(picturePath);
                }
            }
        }
    }



    /**
     * Handles both buttons of the avatar popup and dismisses the popup before acting.
     */
    private View.OnClickListener itemOnClick = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            PersonalInfoActivity.this.avatarPopup.dismiss();
            switch (v.getId())
            {
                case R.id.modify_userinfo_take_photo:
                    Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The "yyyyMMdd_HHmmss" pattern produces names like IMG_<date>_<time>.jpg, so
                    // shots taken in different seconds do not overwrite each other.
                    String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    PersonalInfoActivity.this.photoName = ("IMG_" + name + ".jpg");
                    PersonalInfoActivity.this.photoPath = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + PersonalInfoActivity.this.photoName);
                    File file = new File(PersonalInfoActivity.this.photoPath);
                    // Creates the DCIM/Camera folders when the file is new, so the camera app can
                    // write into them.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    }
                    PersonalInfoActivity.this.photoUri = Uri.fromFile(file);
                    // "output" is MediaStore.EXTRA_OUTPUT: the camera writes the full image to
                    // photoPath, and onActivityResult reads it from there.
                    it.putExtra("output", PersonalInfoActivity.this.photoUri);
                    PersonalInfoActivity.this.startActivityForResult(it, PersonalInfoActivity.this.takePhotoRequestCode);
                    break;
                case R.id.modify_userinfo_pick_photo:
                    // ACTION_PICK on the external images URI opens an image picker; the chosen
                    // content URI returns under pickPhotoRequestCode.
                    Intent intent = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    PersonalInfoActivity.this.startActivityForResult(intent, PersonalInfoActivity.this.pickPhotoRequestCode);
                    break;
            }
        }
    };

    /**
     * 获取路径
     */
    protected String getPathFromUri(Uri uri) {

        // Returns "" when the query gives no cursor or no rows; getColumnIndexOrThrow throws if
        // the provider has no "_data" column.
        String[] submitDatas = {MediaStore.Images.Media.DATA};
        String path = "";
        Cursor cursor = getContentResolver().query(uri, submitDatas, null, null, null);
        if (cursor != null)
        {
            int column_index = cursor.getColumnIndexOrThrow("_data");
            if ((cursor.getCount() > 0) && (cursor.moveToFirst())) {
                path = cursor.getString(column_index);
            }
        }
        // The cursor is closed on every non-null path, including the empty-result case.
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }





    /**
     * 绑定个人信息
     */
    private void bindAccountFields(Account account) {
        // Copies the member values that other methods read from fields; a member with isOpen true
        // sees the bind-main-account button, which setNickname2 pairs with hiding the third-party
        // panel.
        this.uid = account.getMember().getUid();
        this.headUrl = account.getMember().getHead();
        this.nickname = account.getMember().getNickname();
        this.email = account.getMember().getEmail();
        this.phone = account.getMember().getPhone();
        if (account.getMember().isOpen()) {
            personalInfoBtnBindMainAccount.setVisibility(View.VISIBLE);
        } else{
            personalInfoBtnBindMainAccount.setVisibility(View.GONE);
        }
    }

    /**
     * EventBus订阅用户数据更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(MemberEvents.AccountEvent event) {
        // The event's account is only logged; the page reloads from the cache, which the posting
        // code wrote before posting.
        Log.i(TAG, TAG + "-refreshLoginInfo-" + event.account.getMember().getUsername());
        loadAccountInfo();
    }


    /**
     * Caps the nickname at maxLength characters by deleting the character just before the cursor
     * once the limit is exceeded.
     */
    class NicknameWatcher implements TextWatcher {
        private CharSequence previousText;
        private final int maxLength = 13;
        private int selectionEnd;
        private int selectionStart;


        NicknameWatcher() {

        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
             // Keeps a reference to the sequence passed in rather than a copy of its text.
             previousText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = personalInfoEtNickname.getSelectionStart();
            selectionEnd = personalInfoEtNickname.getSelectionEnd();

            // With 14 characters and the cursor at 14, range 13 to 14 is deleted and the cursor
            // moves back to 13.
            if (previousText.length() > maxLength) {
                Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                    s.delete(selectionStart - 1, selectionEnd);
                    // 将光标置于原来的位置
                    int tempSelection =selectionStart - 1;
                    // setText runs this watcher again; that pass sees 13 characters, which is not
                    // over the limit, so it stops there.
                    personalInfoEtNickname.setText(s);
                    personalInfoEtNickname.setSelection(tempSelection);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops sticky and later events from reaching a destroyed activity, and
        // dismissing the dialog avoids leaking its window.
        EventBus.getDefault().unregister(this);
        onError2();
        super.onDestroy();
    }


}
