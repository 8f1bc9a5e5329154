package com.elvitro.news.memberCenter.view;

/**
 * 个人资料（AccountPresenter2），实现者须是 Context
 */
public interface ProfileView {
    void showProgress();

    /** 隐藏加载框 */
    void onError2();

    /** 提示信息 */
    void onCached(String message);

    /** 第三方账号绑定情况（openAccounts 返回的 json） */
    void setNickname2(String json);

    /** 修改资料的结果信息 */
    void setPhone(String message);

    /** 已退出登录 */
    void onFinish();
}
