/*
 * Wraps ShareSDK's one-key share panel behind a process-wide singleton and turns its result
 * callbacks into user feedback. shareContent checks the title and picks a network image, a local
 * image or a generated app-icon file. It then adds a copy-link entry and per-platform text
 * changes, and shows the panel with this object as its listener. onComplete, onError and onCancel
 * encode each outcome as a Message and pass it through UIHandler to handleMessage. handleMessage
 * shows a toast for what 1 and a notification for what 2, and cancels that notification for what
 * 3. The context is replaced on every getInstance call and used by all later callbacks.
 */
package com.elvitro.news.share;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.galvovex.mobile.common.StringUtils;
import com.mob.tools.utils.UIHandler;
import com.elvitro.news.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ShareHelper implements Handler.Callback, PlatformActionListener {
    /**
     * Published through volatile with double-checked locking, so only the first getInstance call
     * constructs the helper and runs initSdk.
     */
    private static volatile ShareHelper instance;
    private Context context;


    /**
     * Later calls skip construction and only swap in the new context. The SDK is therefore
     * initialised with the first caller's context, while toasts, notifications and resources use
     * the most recent one.
     */
    public static ShareHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper(context);
                }
            }
        }
        instance.context = context;

        return instance;
    }

    private ShareHelper(Context context) {
        this.context = context;
        initSdk();
    }
    private ShareHelper(){

    }

    /**
     * platforms[0] is always null at the check, so the background thread always starts. The
     * one-element array lets that thread write into a local that the anonymous class captures as
     * final, and this method does not wait for it.
     */
    private void initSdk() {
        ShareSDK.initSDK(context);
        final Platform[][] platforms = {null};

        if (platforms[0] == null || platforms[0].length == 0) {
            Thread syncCheckShareSDK = new Thread() {
                @Override
                public void run() {
                    platforms[0] = ShareSDK.getPlatformList(context);
                }
            };
            syncCheckShareSDK.start();
        }

        Platform weiboPlatform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        if (weiboPlatform != null) {
            weiboPlatform.SSOSetting(false);
        }
    }

    // -----分享开始----------------------------------------------------------------
    /**
     * 拉起分享窗体
     */
    public void share(final String shareContent,final String description,final String shareImageFilepath,final String shareImageUrl,final String shareUrl) {
        // Passes a null target, so no platform is preset and the panel lets the user choose.
        shareContent(shareContent, description, shareImageFilepath, shareImageUrl, shareUrl,null);

    }

    public void shareContent(final String shareContent,final String description,final String shareImageFilepath,final String shareImageUrl,final String shareUrl,final String shareTo) {
        if (context == null) {
            return;
        }

        // Null image paths and a null link become empty strings, so the later TextUtils and
        // URLUtil checks always see text.
        String imageFilePath = (shareImageFilepath == null ? "" : shareImageFilepath);
        String imageNetworkUrl = (shareImageUrl == null ? "" : shareImageUrl);
        String linkUrl = (shareUrl == null ? "" : shareUrl);
        // An empty title, or the text null in any case, stops the share with a toast. Everything
        // after this point can rely on shareContent being non-empty.
        if (TextUtils.isEmpty(shareContent) || shareContent.equalsIgnoreCase("null")) {
            Toast.makeText(context, "标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        if(!StringUtils.isBlank(shareTo)) {
            oks.setPlatform(shareTo);// 设置分享到哪里
        }

        final String finalLinkUrl = linkUrl;
        final String finalLogoLinkUrl = linkUrl;
        final String shortShareContent = shareContent;
        // This is the text the copy-link entry puts on the clipboard: the content, a newline, then
        // the link.
        final String copyText = shortShareContent + "\n" + finalLogoLinkUrl;

        // title标题
        if (!TextUtils.isEmpty(description)) {
            oks.setTitle(description);
        }
        // titleUrl是标题的网络链接
        oks.setTitleUrl(linkUrl);
        oks.setUrl(linkUrl);
        // text是分享文本，同时作为标题
        if (!TextUtils.isEmpty(shareContent)) {
            // Because shareContent is non-empty here, this branch always runs, and its setTitle
            // replaces any title taken from description.
            oks.setText(shareContent);
            oks.setTitle(shareContent);

        }
        // imagePath是图片的本地路径
        if (!TextUtils.isEmpty(imageFilePath) && !URLUtil.isNetworkUrl(imageNetworkUrl)) {
            // The local file is used only when imageNetworkUrl is not a network address, so a
            // valid network image always wins over a local path.
            oks.setImagePath(imageFilePath);
        }
        // 网络图片的url
        if(!TextUtils.isEmpty(imageNetworkUrl) && URLUtil.isNetworkUrl(imageNetworkUrl)){
            oks.setImageUrl(imageNetworkUrl);
        }

        // With no image at all, the app icon is written once as a PNG under the app's files
        // directory and reused on later shares. If writing fails, the path is still set.
        if (TextUtils.isEmpty(imageFilePath) && TextUtils.isEmpty(imageNetworkUrl)) {
            // 若为空则使用本地软件图标
            String path = getSharePath() + "//Founder/share_image/";
            String newFileName = path + "share_icon.png";
            File temp = new File(path);
            temp.mkdirs();
            File fileTemp = new File(newFileName);
            if (!fileTemp.exists()) {
                try {
                    fileTemp.createNewFile();
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                    FileOutputStream out = new FileOutputStream(fileTemp);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            oks.setImagePath(newFileName);
        }
        // 网络链接才设置为分享url
        if(!TextUtils.isEmpty(linkUrl)&& URLUtil.isNetworkUrl(linkUrl)) {
            oks.setUrl(linkUrl);
        }



        // 为oks添加一项自定义功能（复制连接）
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_share_copylink);
        // Adds a custom panel entry that copies copyText to the clipboard under the app_name_plus
        // label and confirms with a toast.
        String label = context.getResources().getString(R.string.logo_share_copylink);
        View.OnClickListener listener = new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {

                String content = copyText;
                ClipboardManager clipboardManager = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(context.getString(R.string.app_name_plus),
                        content);
                clipboardManager.setPrimaryClip(clip);
                Toast.makeText(context, "所选内容已成功复制到剪贴板", Toast.LENGTH_SHORT).show();

            }

        };
        oks.setCustomerLogo(enableLogo, label, listener);

        // Runs for each chosen platform before sending. SMS and email lose the image URL, and
        // every platform except Wechat, WechatMoments, QQ and QZone gets the link added to its
        // text.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (ShortMessage.NAME.equals(platform.getName())) {// 短信
                    paramsToShare.setImageUrl(null);
                } else if (Email.NAME.equals(platform.getName())) {// 邮箱
                    paramsToShare.setImageUrl(null);
                }
                if (isNonChatPlatform(platform.getName())) {
                    // Weibo gets the link appended straight onto its existing text with no
                    // separator. Other platforms have their text replaced by shareContent, a space
                    // and a newline, followed by the link.
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        paramsToShare.setText(paramsToShare.getText() + finalLinkUrl);
                    } else {
                        paramsToShare.setText(shareContent + " \n" + finalLinkUrl);
                    }
                }
            }

            private boolean isNonChatPlatform(String name) {
                boolean result = true;
                if ("Wechat".equals(name) || "WechatMoments".equals(name) || QQ.NAME.equals(name) || QZone.NAME.equals(name)
                         ){
                    result = false;
                }
                return result;
            }
        });

        oks.setSilent(false);

        // Routes share results to onComplete, onError and onCancel on this object.
        oks.setCallback(this);
        oks.show(context);
    }

    public void stopSdk() {
        ShareSDK.stopSDK(context);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // For what 1, msg.obj is shown as a toast. For what 2, a two-second notification is chosen
        // by arg1: 1 for success, 2 for failure and 3 for cancel. For what 3, the notification
        // whose id is in arg1 is cancelled. Any other what value, such as the blank messages from
        // onCancel, does nothing.
        if (context == null) {
            return false;
        }
        switch (msg.what) {
            case 1: {
                // 成功或者失败
                String tip;
                tip = String.valueOf(msg.obj);

                Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
            }
            break;
            case 2:
                switch (msg.arg1) {
                    case 1: {
                        // 提示授权成功
                        showNotification(2000, context.getString(R.string.auth_success));
                    }
                    break;
                    case 2: {
                        // 提示授权失败
                        String tip;
                        // For failures msg.obj is the Throwable from onError, so its class name
                        // selects the tip, with the auth_error string as the fallback.
                        String simpleClassName=msg.obj.getClass().getSimpleName();
                        if("WechatClientNotExistException".equals(simpleClassName) || "WechatTimelineNotSupportedException".equals(simpleClassName)){
                            tip=("WechatClientNotExistException" + " or " + "WechatTimelineNotSupportedException");
                        }else if ("GooglePlusClientNotExistException".equals(simpleClassName)) {
                            tip = "GooglePlusClientNotExistException";

                        } else if ("QQClientNotExistException".equals(simpleClassName)) {
                            tip = "GooglePlusClientNotExistException";
                        }else{
                            tip = context.getString(R.string.auth_error);
                        }
                        showNotification(2000,tip);
                    }
                    break;
                    case 3: {
                        // 提示授权取消
                        showNotification(2000, context.getString(R.string.auth_cancle));
                    }
                    break;
                }
                break;
            // Posted by showNotification after its delay, carrying the NotificationManager in obj
            // and the notification id in arg1.
            case 3: {
                // 取消通知
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }
        return false;
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        // 分享取消的回调
        Message msg = new Message();
        // Actions 1 and 9 leave the message blank with what 0, which handleMessage ignores, so
        // cancelling those shows nothing. Any other action produces a cancel notification.
        switch (arg1) {
            case 1:
            case 9:
                break;
            default: {
                msg.what = 2;
                msg.arg1 = 3;
                msg.arg2 = arg1;
                msg.obj = arg0;
            }
            break;
        }

        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // 分享成功的回调
        Message msg = new Message();
        // Action 1 toasts auth_success and action 9 toasts share_success; any other action becomes
        // a success notification.
        switch (action) {
            case 1: {
                //弹框提示
                msg.what = 1;
                msg.obj = context.getString(R.string.auth_success);
            }
            break;
            case 9: {
                //弹框提示
                // 新浪微博返回空结果时不提示
                int hashMapSize = res.size();
                // A Weibo result with an empty map returns before any message is sent, so no
                // feedback appears.
                if ("SinaWeibo".equals(platform.getName()) && hashMapSize == 0)
                    return;
                msg.what = 1;
                msg.obj = context.getString(R.string.share_success);
            }
            break;
            default: {
                msg.what = 2;
                msg.arg1 = 1;
                msg.arg2 = action;
                msg.obj = platform;
            }
            break;
        }

        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        // 分享失败的回调
        Message msg = new Message();
        // Mirrors onComplete: action 1 toasts auth_error, action 9 toasts share_error, and any
        // other action becomes a failure notification that carries the Throwable.
        switch (arg1) {
            case 1: {
                // 失败
                msg.what = 1;
                msg.obj = context.getString(R.string.auth_error);
            }
            break;
            case 9: {
                // 失败
                msg.what = 1;
                msg.obj = context.getString(R.string.share_error);
            }
            break;
            default: {
                msg.what = 2;
                msg.arg1 = 2;
                msg.arg2 = arg1;
                msg.obj = arg2;
            }
            break;
        }

        UIHandler.sendMessage(msg, this);
    }

    /**
     * return - sharepath 分享图片存放路径
     */
    public String getSharePath() {
        // Returns the app-private files directory, which is the base of the fallback share icon
        // path.
        return context.getApplicationContext().getFilesDir().getAbsolutePath();
    }

    // ---------分享结束-----------------------------------------------
    private void showNotification(long cancelTime, String msg) {
        // The fixed id means each new notification first cancels the previous one from this
        // helper. Callers pass 2000, so a what 3 message removes the notification about two
        // seconds later. Any exception is printed and swallowed.
        try {
            Context appContext = context.getApplicationContext();
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager nm = (NotificationManager) appContext.getSystemService(ns);
            int id = 165191050;
            nm.cancel(id);

            long when = System.currentTimeMillis();
            Notification notification = new Notification(R.drawable.icon, msg, when);
            Intent notificationIntent = new Intent();
            PendingIntent.getActivity(appContext, 0,
                    notificationIntent, 0);
            notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后自动取消
            nm.notify(id, notification);

            if (cancelTime > 0) {
                Message cancelMsg = new Message();
                cancelMsg.what = 3;
                cancelMsg.obj = nm;
                cancelMsg.arg1 = id;
                UIHandler.sendMessageDelayed(cancelMsg, cancelTime, this);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
