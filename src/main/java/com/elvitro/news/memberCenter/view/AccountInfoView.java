/*
 * Callbacks for registration: show loading, close it with a message, show the resulting account,
 * and signal that the flow has finished.
 */
package com.elvitro.news.memberCenter.view;

import com.elvitro.news.memberCenter.beans.Account;

/**
 * 注册结果（RegisterPresenter）
 */
public interface AccountInfoView {
    void showLoading();

    /** 隐藏加载框并提示信息 */
    void onCached(String message);

    void showAccountInfo(Account account);

    void onFinish2();
}
