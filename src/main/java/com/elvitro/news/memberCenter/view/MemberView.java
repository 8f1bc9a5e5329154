/*
 * Callbacks for a password change: loading on and off, and toast text.
 */
package com.elvitro.news.memberCenter.view;

/**
 * 修改密码（PasswordUpdatePresenter）
 */
public interface MemberView {
    void showLoading();

    void hideLoading();

    void showToast(String message);
}
