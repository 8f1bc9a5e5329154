/*
 * Points SearchHelper at the local server through the "editorial" preferences, which hold a user
 * name and password but no token. It then searches and fetches one document's content. The
 * assertions show that the search first stored a token and the user's display name in those same
 * preferences, then returned one matching row. The content call by document id uses the same
 * preferences.
 */
package com.galvovex.mobile.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvitro.news.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Editorial login and search against the stand-in editorial server: a search without a token logs in by itself first. */
@RunWith(RobolectricTestRunner.class)
public class EditorialServerTest {

    @Test
    public void searchLogsInAutomaticallyAndFindsTheDocument() {
        TestServer.start();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("editorial", Context.MODE_PRIVATE);
        prefs.edit().putString("serverIP", "http://127.0.0.1:" + TestServer.PORT)
                .putString("userName", "editor").putString("password", "editor").commit();

        Map<String, Object> result = SearchHelper.getSearchDocs(prefs, "经济", 0, 10, true);

        assertTrue(prefs.getString("token", "").length() > 0);
        assertEquals("编辑甲", prefs.getString("userLocalName", null));
        // The row count comes back as the string "1", not as a number.
        assertEquals("1", result.get("rows"));
        List<Map<String, String>> docs = (List<Map<String, String>>) result.get("docs");
        assertTrue(docs.get(0).toString(), docs.get(0).containsValue("全市经济运行情况"));
        assertEquals("一季度经济平稳增长。", SearchHelper.getDocContent(prefs, "1", true).get("content"));
    }
}
