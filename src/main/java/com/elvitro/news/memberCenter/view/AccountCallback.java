/*
 * Callbacks for a login flow: toggle the loading indicator, show a message, and deliver the
 * logged-in account with its third-party flag.
 */
package com.elvitro.news.memberCenter.view;

import com.elvitro.news.memberCenter.beans.Account;

/**
 * 登录（LoginPresenter）
 */
public interface AccountCallback {
    void showLoading();

    void hideLoading();

    void showToast(String message);

    void onAccountLoaded(Account account, boolean isLoginOthers);
}
