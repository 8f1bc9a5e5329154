/*
 * Binds the registration screen's views into the activity's fields and routes clicks on its two
 * buttons to the activity's single onClick handler. bind finds each view in source by resource id
 * through the Finder, casts it to the field's declared type and assigns it on the target. unbind
 * nulls the same eleven fields again. bind must run before the target reads any of these fields,
 * and after unbind they are null.
 */
package com.elvitro.news.memberCenter.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvitro.news.R;
import com.elvitro.news.widget.TypefaceButton;
import com.elvitro.news.widget.TypefaceEditText;

/**
 * Generic over the activity type so that one binder also serves its subclasses. The bound fields
 * are package-private there, which lets this class assign them directly.
 */
public class NewRegisterActivity2$$ViewBinder<T extends NewRegisterActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The "required" lookup fails at bind time if the id is missing from the layout. The quoted
    // text names the field in that error, so a layout change shows up as an immediate failure
    // instead of a null field.
    view = finder.findRequiredView(source, R.id.edt_regist_pwd_one, "field 'edtRegistPwdOne'");
    target.edtRegistPwdOne = (TypefaceEditText) finder.castView(view, R.id.edt_regist_pwd_one, "field 'edtRegistPwdOne'");
    view = finder.findRequiredView(source, R.id.edt_regist_pwd_two, "field 'edtRegistPwdTwo'");
    target.edtRegistPwdTwo = (TypefaceEditText) finder.castView(view, R.id.edt_regist_pwd_two, "field 'edtRegistPwdTwo'");
    view = finder.findRequiredView(source, R.id.btn_regist2, "field 'btnRegist2' and method 'onClick'");
    target.btnRegist2 = (Button) finder.castView(view, R.id.btn_regist2, "field 'btnRegist2'");
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding to
    // doClick. That keeps one tap on the register button from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view is reused for each lookup. The listener set above stays attached to the
    // register button.
    view = finder.findRequiredView(source, R.id.regist_phone, "field 'registPhone'");
    target.registPhone = (TypefaceEditText) finder.castView(view, R.id.regist_phone, "field 'registPhone'");
    view = finder.findRequiredView(source, R.id.register_sms_code, "field 'registerSmsCode'");
    target.registerSmsCode = (TypefaceEditText) finder.castView(view, R.id.register_sms_code, "field 'registerSmsCode'");
    view = finder.findRequiredView(source, R.id.register_username, "field 'registerUsername'");
    target.registerUsername = (TypefaceEditText) finder.castView(view, R.id.register_username, "field 'registerUsername'");
    view = finder.findRequiredView(source, R.id.register_nickname, "field 'registerNickname'");
    target.registerNickname = (TypefaceEditText) finder.castView(view, R.id.register_nickname, "field 'registerNickname'");
    view = finder.findRequiredView(source, R.id.register_region, "field 'registerRegion'");
    target.registerRegion = (TypefaceEditText) finder.castView(view, R.id.register_region, "field 'registerRegion'");
    view = finder.findRequiredView(source, R.id.register_org, "field 'registerOrg'");
    target.registerOrg = (TypefaceEditText) finder.castView(view, R.id.register_org, "field 'registerOrg'");
    view = finder.findRequiredView(source, R.id.register_position, "field 'registerPosition'");
    target.registerPosition = (TypefaceEditText) finder.castView(view, R.id.register_position, "field 'registerPosition'");
    // Second view wired to the same onClick. The activity tells the two apart by switching on the
    // view id.
    view = finder.findRequiredView(source, R.id.regist_get_sms, "field 'registGetSms' and method 'onClick'");
    target.registGetSms = (TypefaceButton) finder.castView(view, R.id.regist_get_sms, "field 'registGetSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. Listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.edtRegistPwdOne = null;
    target.edtRegistPwdTwo = null;
    target.btnRegist2 = null;
    target.registPhone = null;
    target.registerSmsCode = null;
    target.registerUsername = null;
    target.registerNickname = null;
    target.registerRegion = null;
    target.registerOrg = null;
    target.registerPosition = null;
    target.registGetSms = null;
  }
}
