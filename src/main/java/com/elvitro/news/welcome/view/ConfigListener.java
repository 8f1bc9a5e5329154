/*
 * Extends WelcomeListener with a callback that receives configuration as a parsed ConfigResponse.
 */
package com.elvitro.news.welcome.view;

import com.elvitro.news.welcome.view.base.WelcomeListener;
import com.elvitro.news.welcome.beans.ConfigResponse;

public interface ConfigListener extends WelcomeListener {

    void onConfigLoaded(ConfigResponse data);

}
