/*
 * Changes the password of the logged-in account. onClick validates the three fields, encrypts the
 * old and new passwords and hands them to PasswordUpdatePresenter. The presenter drives the dialog
 * through the MemberView methods, and completion arrives as a LoginResultEvent on the EventBus,
 * which closes the screen. Registration happens in registerEventBus and is undone in onDestroy.
 */
package com.elvitro.news.memberCenter.ui;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.memberCenter.api.MemberEvents.LoginResultEvent;
import com.elvitro.news.memberCenter.presenter.PasswordUpdatePresenter;
import com.elvitro.news.memberCenter.view.MemberView;
import com.elvitro.news.util.PasswordEncryptor;
import com.elvitro.news.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改密码：原密码、新密码（两次）；修改成功由 PasswordUpdatePresenter 以 LoginResultEvent 通知
 */
public class EditPasswoedActivity extends BaseActivity implements MemberView, View.OnClickListener {
    private EditText oldPassword;
    private EditText newPassword;
    private EditText newPasswordAgain;
    private PasswordUpdatePresenter presenter;
    private MaterialDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_password;
    }

    @Override
    protected String getTitleText() {
        return "修改密码";
    }

    @Override
    protected void initPresenter() {
        presenter = new PasswordUpdatePresenter(this);
        presenter.initialize();
    }

    @Override
    protected void initViews() {
        oldPassword = (EditText) findViewById(R.id.edit_old_password);
        newPassword = (EditText) findViewById(R.id.edit_new_password);
        newPasswordAgain = (EditText) findViewById(R.id.edit_new_password_again);
        findViewById(R.id.btn_edit_password).setOnClickListener(this);
    }

    @Override
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        String password = oldPassword.getText().toString();
        String newPwd = newPassword.getText().toString();
        // Checks run in order and stop at the first failure. The old password only has to be
        // non-empty.
        if (password.length() == 0 || newPwd.length() == 0) {
            showToast("必填信息不能为空");
        } else if (newPwd.length() < 6 || newPwd.length() > 15) {
            showToast("密码长度须在6~15位之间");
        } else if (!newPwd.equals(newPasswordAgain.getText().toString())) {
            showToast("密码不一致");
        } else {
            presenter.updatePassword(getAccountInfo(), PasswordEncryptor.encrypt(password), PasswordEncryptor.encrypt(newPwd),
                    String.valueOf(ReaderApplication.siteId));
        }
    }

    /**
     * MAIN thread mode lets the handler touch the dialog and finish the activity. Any
     * LoginResultEvent closes the screen, whatever its message says.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordUpdated(LoginResultEvent event) {
        hideLoading();
        showToast(event.message);
        finish();
    }

    @Override
    public void showLoading() {
        // Every call creates a new dialog, and only the newest one is kept in the field.
        progressDialog = new MaterialDialog.Builder(this).content("提交中...").cancelable(false).progress(true, 0).show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showShortToast(this, message);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no event is delivered to an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
