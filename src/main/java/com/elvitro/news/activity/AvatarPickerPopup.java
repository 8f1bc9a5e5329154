/*
 * Builds a full-width popup that offers two image buttons, take photo and pick photo, and routes
 * both taps to one listener supplied by the caller. The caller tells the buttons apart by view id.
 * The popup closes itself when a touch is released in the translucent area above its inner panel.
 */
package com.elvitro.news.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elvitro.news.R;

/**
 * 修改用户头像的弹出Window
 */
public class AvatarPickerPopup extends PopupWindow {
    private View contentView;
    private ImageView takePhotoView;
    private ImageView pickPhotoView;

    public AvatarPickerPopup(Activity activity, View.OnClickListener itemClickListener) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.modify_userinfo_alert_dialog, null);
        takePhotoView = (ImageView) contentView.findViewById(R.id.modify_userinfo_take_photo);
        pickPhotoView = (ImageView) contentView.findViewById(R.id.modify_userinfo_pick_photo);
        // The same listener serves both buttons, so the caller must switch on the clicked view's
        // id.
        pickPhotoView.setOnClickListener(itemClickListener);
        takePhotoView.setOnClickListener(itemClickListener);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // The translucent black background (alpha 0xb0 of 0xff) fills the area around the panel.
        // PopupWindow also uses a background when it handles dismissal by outside touch.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top is measured in the content view's coordinates, which is the same
                // frame as event.getY(). For example, if the panel's top is at 900 and the finger
                // lifts at y=400, the popup closes; lifting at y=1000 keeps it open.
                int height = contentView.findViewById(R.id.modify_userinfo_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the content, including ACTION_DOWN, so
                // the gesture is delivered here up to its ACTION_UP.
                return true;
            }
        });

    }
}
