/*
 * Base fragment that, when created, takes the application object from its activity and restores
 * the logged-in account from the JSON cached under "login". Subclasses read the account through
 * getAccount, which stays null when there is no non-blank login entry.
 */
package com.elvitro.news.digital;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.memberCenter.beans.Account;

public class BaseFragment extends Fragment {

    public Account account;
    public ReaderApplication application = null;
    /**
     * Cache handle obtained when the fragment is constructed, using the static application
     * instance.
     */
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.instance);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (application == null) {
            application = (ReaderApplication) getActivity().getApplication();
        }
        String loginJson = cache.getAsString("login");
        if (loginJson != null && !loginJson.trim().equals("")) {
            account = Account.objectFromData(loginJson);
        }
    }

    public Account getAccount() {
        return account;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
