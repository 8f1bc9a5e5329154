/*
 * Callback for e-paper data loads, told when a load starts and when it succeeds or fails.
 */
package com.elvitro.news.digital.epaperapi;

/**
 * 电子报数据加载回调
 */
public interface DataCallback <T>{

    void onStart();

    void onSuccess(T data);

    void onFail(T data);

}
