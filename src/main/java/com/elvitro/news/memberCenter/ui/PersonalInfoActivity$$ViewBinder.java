/*
 * Connects the personal info screen's layout views to fields of a PersonalInfoActivity and sends
 * clicks on eight of them to the target's one onClick(View) method. bind runs once per target: for
 * each id it asks the finder for a required view in source, casts it to the field's type where
 * needed, and stores it. Click-bound views are looked up once and reused for both the field and
 * the listener. unbind later clears the same fields, so bind must run before the target reads
 * them.
 */
package com.elvitro.news.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvitro.news.R;

/**
 * The type bound T lets every field assignment and onClick call compile against
 * PersonalInfoActivity or any subclass of it.
 */
public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string is passed only so that a missing id or a wrong view type fails with a
   * message naming the field or method. The shared `view` local is reassigned for each click-bound
   * id before its listener is attached, so a lookup and its setOnClickListener must stay next to
   * each other.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = finder.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'");
    // Every listener forwards to the same target.onClick, so the activity must tell sources apart
    // by view id. The debouncing base class drops a repeat click that comes before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets a field but no listener, so taps on it never reach onClick.
    target.personalInfoHead = finder.castView(finder.findRequiredView(source, R.id.personal_info_head, "field 'personalInfoHead'"), R.id.personal_info_head, "field 'personalInfoHead'");
    view = finder.findRequiredView(source, R.id.personal_info_change_head, "field 'personalInfoChangeHead' and method 'onClick'");
    target.personalInfoChangeHead = finder.castView(view, R.id.personal_info_change_head, "field 'personalInfoChangeHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personalInfoEtUserName = finder.castView(finder.findRequiredView(source, R.id.personal_info_et_username, "field 'personalInfoEtUserName'"), R.id.personal_info_et_username, "field 'personalInfoEtUserName'");
    target.personalInfoEtNickname = finder.castView(finder.findRequiredView(source, R.id.personal_info_et_nickname, "field 'personalInfoEtNickname'"), R.id.personal_info_et_nickname, "field 'personalInfoEtNickname'");
    target.personalInfoEtEmail = finder.castView(finder.findRequiredView(source, R.id.personal_info_et_email, "field 'personalInfoEtEmail'"), R.id.personal_info_et_email, "field 'personalInfoEtEmail'");
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_main_account, "field 'personalInfoBtnBindMainAccount' and method 'onClick'");
    // This view is assigned without castView, so Java only compiles it if the field's declared
    // type can hold a plain View.
    target.personalInfoBtnBindMainAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The QQ, WeChat and Weibo rows are bound as plain views only, with no listeners. Clicks for
    // those accounts come from the *_img views bound below.
    target.personalInfoBtnBindQQ = finder.findRequiredView(source, R.id.personal_info_btn_bind_qq, "field 'personalInfoBtnBindQQ'");
    target.personalInfoBtnBindWechat = finder.findRequiredView(source, R.id.personal_info_btn_bind_wechat, "field 'personalInfoBtnBindWechat'");
    target.personalInfoBtnBindWeibo = finder.findRequiredView(source, R.id.personal_info_btn_bind_weibo, "field 'personalInfoBtnBindWeibo'");
    target.personalInfoEtMoilephone = finder.castView(finder.findRequiredView(source, R.id.personal_info_et_mobilephone, "field 'personalInfoEtMoilephone'"), R.id.personal_info_et_mobilephone, "field 'personalInfoEtMoilephone'");
    // This is a field-only binding. Its name keeps underscores, so it must match the field
    // exactly.
    target.personal_info_btn_bind_third_account = finder.findRequiredView(source, R.id.personal_info_btn_bind_third_account, "field 'personal_info_btn_bind_third_account'");
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_qq_img, "field 'img_qq' and method 'onClick'");
    target.img_qq = finder.castView(view, R.id.personal_info_btn_bind_qq_img, "field 'img_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_wechat_img, "field 'img_wechat' and method 'onClick'");
    target.img_wechat = finder.castView(view, R.id.personal_info_btn_bind_wechat_img, "field 'img_wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_btn_bind_weibo_img, "field 'img_weibo' and method 'onClick'");
    target.img_weibo = finder.castView(view, R.id.personal_info_btn_bind_weibo_img, "field 'img_weibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_info_btn_logout, "field 'personalInfoLogout' and method 'onClick'");
    target.personalInfoLogout = finder.castView(view, R.id.personal_info_btn_logout, "field 'personalInfoLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit-password button gets a click listener but no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.personal_info_btn_edit_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned so the target stops holding views. The click listeners
   * stay on the views, so a later click can still call target.onClick.
   */
  @Override public void unbind(T target) {
    target.imgRightSubmit = null;
    target.personalInfoHead = null;
    target.personalInfoChangeHead = null;
    target.personalInfoEtUserName = null;
    target.personalInfoEtNickname = null;
    target.personalInfoEtEmail = null;
    target.personalInfoBtnBindMainAccount = null;
    target.personalInfoBtnBindQQ = null;
    target.personalInfoBtnBindWechat = null;
    target.personalInfoBtnBindWeibo = null;
    target.personalInfoEtMoilephone = null;
    target.personal_info_btn_bind_third_account = null;
    target.img_qq = null;
    target.img_wechat = null;
    target.img_weibo = null;
    target.personalInfoLogout = null;
  }
}
