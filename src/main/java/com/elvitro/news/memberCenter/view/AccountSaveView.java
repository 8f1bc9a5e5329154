/*
 * Callbacks a presenter uses to report an account save: loading, a message, and the saved Account
 * with the isLogin flag.
 */
package com.elvitro.news.memberCenter.view;

import com.elvitro.news.memberCenter.beans.Account;

/**
 * 登录结果（AccountPresenter）
 */
public interface AccountSaveView {
    void showLoading();

    /** 隐藏加载框 */
    void onError2();

    /** 提示信息 */
    void onCached(String message);

    void onAccountSaved(Account account, boolean isLogin);
}
