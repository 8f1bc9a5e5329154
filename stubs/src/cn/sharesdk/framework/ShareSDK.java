// Stand-in for ShareSDK (Mob) cn.sharesdk.framework.ShareSDK: knows the platforms the app shares to, no network.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform[] getPlatformList(Context context) {
        return new Platform[]{new SinaWeibo(context), new QZone(context), new QQ(context), new Wechat(context),
                new WechatMoments(context), new Email(context), new ShortMessage(context)};
    }

    /** The platform of that name, or null when there is none. */
    public static Platform getPlatform(Context context, String name) {
        for (Platform platform : getPlatformList(context)) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
