/*
 * Screen for sending a news tip: the user types text and picks gallery images, and submit hands
 * the text, the user fields and the collected image paths to BaoliaoPresenter. Each pick comes
 * back through onActivityResult, which turns the URI into a file path and adds it to imagePaths.
 * The presenter reports back through the ContentView methods, and showContent clears the form when
 * the server JSON reports success. The presenter's requests are cancelled in onDestroy.
 */
package com.elvitro.news.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.base.BaseFragment;
import com.elvitro.news.home.presenter.BaoliaoPresenter;
import com.elvitro.news.home.view.ContentView;
import com.elvitro.news.util.ToastUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 报料：填写文字、选择图片，图片先上传，再提交报料（BaoliaoPresenter）
 */
public class HomeBaoliaoFragment extends BaseFragment implements ContentView {
    /**
     * Request code that matches the gallery pick to its result in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    private EditText contentText;
    private TextView imagesText;
    private View progressBar;
    private BaoliaoPresenter presenter;
    /**
     * Grows with every pick, repeats included, and is emptied only after a successful submission.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();

    @Override
    protected int getLayoutId() {
        return R.layout.home_baoliao_fragment;
    }

    @Override
    protected void initPresenter() {
        presenter = new BaoliaoPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment builds the root view, and the widgets are looked up from it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        contentText = (EditText) view.findViewById(R.id.et_baoliao_content);
        imagesText = (TextView) view.findViewById(R.id.tv_baoliao_images);
        progressBar = view.findViewById(R.id.pro_baoliao);
        view.findViewById(R.id.btn_baoliao_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system picker for images in external media storage.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
            }
        });
        view.findViewById(R.id.btn_baoliao_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    private void submit() {
        String content = contentText.getText().toString().trim();
        // The content is trimmed first, so input made only of spaces counts as empty and nothing
        // is sent.
        if (content.length() == 0) {
            ToastUtil.showShortToast(context, "请输入报料内容");
            return;
        }
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("siteID", String.valueOf(app.siteId));
        fields.put("content", content);
        // User ID and nickname are added only when a logged-in member is present. Otherwise the
        // tip is sent without them.
        if (getAccount() != null && getAccount().getMember() != null) {
            fields.put("userID", getAccount().getMember().getUid());
            fields.put("userName", getAccount().getMember().getNickname());
        }
        // A new random UUID is generated for every submit.
        presenter.submitTipoff(fields, imagePaths, UUID.randomUUID().toString(), "image");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, a cancelled pick and a result that has no URI.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String path = uri.getPath();
        // A file URI already carries the path. Any other scheme, such as content, is resolved
        // through the media DATA column.
        if (!"file".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // If the query returns no cursor or no row, path becomes null and the pick is dropped.
            path = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            if (cursor != null) {
                cursor.close();
            }
        }
        if (path != null) {
            imagePaths.add(path);
            // Shows the running count; after two picks, for example, it reads "已选择2张图片".
            imagesText.setText("已选择" + imagePaths.size() + "张图片");
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        // Hides the spinner and shows a generic failure toast; the msg argument is not displayed.
        progressBar.setVisibility(View.GONE);
        ToastUtil.showShortToast(context, "报料失败，请重试");
    }

    /**
     * 报料的结果：成功时清空已填内容
     */
    @Override
    public void showContent(String result) {
        // The server's msg is shown whatever the value of success. The text and the picked images
        // are cleared only when success is true.
        try {
            JSONObject json = new JSONObject(result);
            ToastUtil.showShortToast(context, json.optString("msg"));
            if (json.optBoolean("success")) {
                contentText.setText("");
                imagePaths.clear();
                imagesText.setText("");
            }
        } catch (Exception e) {
            // 失败时不是 JSON，由 showError 提示
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the presenter to cancel its requests once the fragment is destroyed.
        presenter.cancelRequests();
    }
}
