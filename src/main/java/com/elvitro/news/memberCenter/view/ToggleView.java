/*
 * One-method callback that carries a boolean outcome through setLoading.
 */
package com.elvitro.news.memberCenter.view;

/**
 * 找回密码（ForgetPwdPresenter）：true 为成功
 */
public interface ToggleView {
    void setLoading(boolean success);
}
