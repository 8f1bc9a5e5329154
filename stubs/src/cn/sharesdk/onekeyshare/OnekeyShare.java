// Stand-in for OnekeyShare (ShareSDK, Mob) cn.sharesdk.onekeyshare.OnekeyShare: a plain list of the platforms
// (and the custom item) instead of the share grid; the chosen platform shares the text and image at once.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Title, title URL, URL and the silent flag are ignored here, and the custom logo keeps only its
 * label and listener, while the real OnekeyShare passes them on for the share.
 */
public class OnekeyShare {
    private String platform;
    private String text;
    private String imagePath;
    private String imageUrl;
    private String customerLogoLabel;
    private View.OnClickListener customerLogoListener;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    /** Shares straight to this platform, without the list. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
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

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener ocl) {
        customerLogoLabel = label;
        customerLogoListener = ocl;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setSilent(boolean silent) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (platform != null) {
            Platform target = ShareSDK.getPlatform(context, platform);
            if (target != null) {
                share(target);
            } else if (callback != null) {
                callback.onError(null, 9, new Throwable("unknown platform: " + platform));
            }
            return;
        }
        final Platform[] platforms = ShareSDK.getPlatformList(context);
        String[] names = new String[customerLogoLabel == null ? platforms.length : platforms.length + 1];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getName();
        }
        if (customerLogoLabel != null) {
            names[platforms.length] = customerLogoLabel;
        }
        new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which < platforms.length) {
                    share(platforms[which]);
                } else {
                    customerLogoListener.onClick(null);
                }
            }
        }).show();
    }

    private void share(Platform target) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        params.setImagePath(imagePath);
        params.setImageUrl(imageUrl);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        target.setPlatformActionListener(callback);
        target.share(params);
    }
}
