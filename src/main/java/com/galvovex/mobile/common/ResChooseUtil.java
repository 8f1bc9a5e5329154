/*
 * Shows a titled list dialog built from the given labels and passes the tapped item's position to
 * a CallBack.
 */
package com.galvovex.mobile.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 功能：统一资源选择方法。
 * 
 */
public class ResChooseUtil {

    /**
     * 功能：提供回掉接口,分发菜单选择结果
     */
    public interface CallBack {
        public void doSomeThing(int id);
    }

    /**
     * 功能：方法入口
     * @param activity
     * @param geTitle
     * @param ItemNameArr
     * @param callBack
     */
    public static void resourceChoose(Activity activity, String geTitle , CharSequence[] ItemNameArr,
        final CallBack callBack) {

        new AlertDialog.Builder(activity).setTitle(geTitle)
            .setItems(ItemNameArr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // which is the zero-based index into ItemNameArr; the dialog closes on the tap
                    // without a dismiss call.
                    callBack.doSomeThing(which);
                }
            }).create().show();

    }

}
