/*
 * Runs two editorial flows against the local server started by TestServer: a stored image draft is
 * submitted and then found by search with its bytes intact, and a page layout is signed, listed
 * with its flow records and picture, and then withdrawn with bad credentials. prefs writes the
 * server address and the login into a named preferences file before the helpers read it. Later
 * calls in each test rely on server state left by earlier ones, so the steps must keep their
 * order.
 */
package com.galvovex.mobile.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.elvitro.news.AppHost;
import com.elvitro.news.TestServer;
import com.galvovex.mobile.bean.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.codec.binary.Base64;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Manuscript submission and page-proof sign-off against the stand-in editorial server: a draft with a picture submitted, a page proof signed. */
@RunWith(RobolectricTestRunner.class)
public class EditorialSubmitAndSignTest {
    private Context context;

    @Before
    public void setUp() {
        // The server is started before each test; context is the Robolectric application that the
        // helpers use for storage.
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    private SharedPreferences prefs(String name) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // commit writes synchronously, so the address and login are stored before any helper reads
        // them.
        prefs.edit().putString("serverIP", "http://127.0.0.1:" + TestServer.PORT)
                .putString("userName", "editor").putString("password", "editor").commit();
        return prefs;
    }

    @Test
    public void storedDraftWithAPictureReachesTheServerInBlocksAndIsMarkedSent() throws Exception {
        SharedPreferences prefs = prefs("editorial");
        // 150 × 1024 = 153600 bytes, split into 64 KB blocks of 65536 bytes, gives 65536 + 65536 +
        // 22528, so the last block is partial.
        byte[] picture = new byte[150 * 1024]; // three blocks of the server's 64 KB
        // A fixed seed of 7 makes the picture's bytes the same on every run.
        new Random(7).nextBytes(picture);
        File file = new File(context.getCacheDir(), "harbour.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(picture);
        out.close();
        Image image = new Image();
        image.setFilePath(file.getPath());
        // The image is stored first; the text record then ties it to the title and author fields,
        // and its textID is what submit works on.
        DocHelper.imageCreate(context, image);
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("title", "港口夜景");
        fields.put("author", "摄影丙");
        long textID = DocHelper.imageTextCreate(context, Collections.singletonList(image), fields, 0).getTextID();

        int result = DocHelper.submit(context, prefs, textID, null); // no token yet: logs in first

        assertEquals("图片提交成功。", DocHelper.getSuccessInfo(result));
        // A text status of 1 after submitting marks the draft as sent.
        assertEquals(1, DocHelper.getText(context, textID).getTextStatus());
        List<Map<String, String>> docs = (List<Map<String, String>>) SearchHelper.getSearchDocs(prefs, "港口夜景", 0, 10, true).get("docs");
        assertEquals("Image", docs.get(0).get("docType"));
        // The first search hit must be the image, and its Base64 binary must decode to the
        // original bytes, which shows the blocks were joined in order.
        assertArrayEquals(picture, Base64.decodeBase64(SearchHelper.getDocBinary(prefs, docs.get(0).get("docID"), true)));
    }

    @Test
    public void signedLayoutIsListedSignedAndWithdrawalWithAWrongPasswordFails() throws Exception {
        SharedPreferences prefs = prefs("loginMsg");
        HttpRequestInterface request = new HttpRequestInterface();
        // Logging in and saving the login into loginMsg comes before the paper list is requested.
        assertTrue(DocHelper.autoLoginSaveInfo(prefs));
        String paperID = DaYangHelper.getPagerList(context, request, prefs, true).get(0).get("paperID");
        Map<Object, Object> page = new HashMap<Object, Object>();
        page.put("pageID", "12");
        page.put("targetLayoutName", "A02");
        page.put("mark", "同意");

        // Signs page 12 as layout A02 with an approving mark.
        assertTrue(DaYangHelper.doSignLayout(context, request, prefs, page, true));

        Map<Object, Object> query = new HashMap<Object, Object>();
        query.put("paperID", paperID);
        query.put("columnDate", "2024-01-20");
        query.put("begin", 0);
        query.put("count", 10);
        List<Map<String, String>> layouts = DaYangHelper.getLayoutList(context, request, prefs, query, true);
        // Row 0 carries only totalCount and the layouts follow it, so index 2 is the second
        // layout, A02.
        assertEquals("2", layouts.get(0).get("totalCount"));
        assertEquals("A02", layouts.get(2).get("layoutName"));
        assertEquals("1", layouts.get(2).get("signStatus"));
        List<?> records = DaYangHelper.doLayoutList(context, request, prefs, page, "/Service/v1/PaperLayout.mvc/GetLayoutFlowRecords?format=json", true);
        // The records list holds the array's name first and its contents second, which must
        // include the sign step.
        assertEquals("layoutFlowRecords", records.get(0));
        assertTrue(records.get(1).toString(), records.get(1).toString().contains("SignLayout"));
        // 0 is the result expected when the layout picture downloads into LazyPaperCache as
        // 12.jpg.
        assertEquals(0, new HttpDownloader().downFile(layouts.get(2).get("picUrl"), "LazyPaperCache", "12.jpg"));

        // The expired token forces a new login, and the wrong password makes that login fail.
        prefs.edit().putString("token", "expired").putString("password", "wrong").commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DaYangHelper.doUnSignLayout(activity, request, "12", "签发大样", "A02");
        // doUnSignLayout first asks for confirmation; clicking the positive button sends the
        // request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null)); // the answer comes from a worker thread

        assertEquals("撤签失败！", ShadowToast.getTextOfLatestToast());
        // With the wrong password stored, logging in again must also fail.
        assertFalse(DocHelper.autoLoginSaveInfo(prefs));
        // Calling prefs("loginMsg") restores the correct password, so this lookup can log in and
        // confirm that page 12 is still signed.
        assertEquals("1", DaYangHelper.getPageLayout(context, request, prefs("loginMsg"), page, true).get("signStatus"));
    }
}
