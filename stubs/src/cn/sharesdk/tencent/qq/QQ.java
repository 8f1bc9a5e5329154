// Stand-in for ShareSDK (Mob) cn.sharesdk.tencent.qq.QQ.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ(Context context) {
        super(context);
    }
}
