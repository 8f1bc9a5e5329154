// Stand-in for ShareSDK (Mob) cn.sharesdk.framework.Platform: no client app and no network; the result of
// showUser and share goes to the PlatformActionListener at once.
package cn.sharesdk.framework;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    /** Account id per platform name, given at the first authorization and kept while the process lives. */
    private static final HashMap<String, String> userIds = new HashMap<String, String>();

    private PlatformActionListener listener;

    public Platform(Context context) {
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        synchronized (userIds) {
            return new PlatformDb(userIds.get(getName()));
        }
    }

    /** Authorizes the platform's account if needed and reports its (empty) user info. */
    public void showUser(String account) {
        synchronized (userIds) {
            if (!userIds.containsKey(getName())) {
                userIds.put(getName(), UUID.randomUUID().toString());
            }
        }
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
        }
    }

    /** Succeeds when there is a text or an image to share; the result holds the shared text. */
    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(params.text) && TextUtils.isEmpty(params.imagePath) && TextUtils.isEmpty(params.imageUrl)) {
            listener.onError(this, ACTION_SHARE, new Throwable("nothing to share"));
        } else {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("text", params.text);
            listener.onComplete(this, ACTION_SHARE, res);
        }
    }

    public static class ShareParams {
        private String text;
        private String imagePath;
        private String imageUrl;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
