/*
 * Settings screen that shows the image cache size and the app version, and lets the user choose an
 * article font size, switch push on or off, clear the image cache, or open the feedback and about
 * screens. initViews reads the stored state and fills the bound views, so the views must be bound
 * before it runs. The font choice is saved as an integer offset string under "detailFontSize" in
 * CacheManager, and the push flag under "pushState" in the "checkStateMsg" preferences. Clearing
 * the cache goes from a confirm dialog, through an EventBus StatusMessage, to clearCacheEvent on a
 * background thread, and then back to the UI thread to refresh the label.
 */
package com.elvitro.news.memberCenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.util2.FileUtils;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.memberCenter.api.StatusMessage;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.widget.ShSwitchView;
import com.elvitro.news.widget.TypefaceTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.mysetting_clear_tv)
	TypefaceTextView mysettingClearTv;
	@Bind(R.id.push_wiperswitch)
	ShSwitchView pushWiperswitch;
	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.fonstsize)
	TypefaceTextView fonstsize;
	@Bind(R.id.btn_setting_fontsize)
	RelativeLayout btnSettingFontsize;
	@Bind(R.id.btn_setting_push)
	RelativeLayout btnSettingPush;
	@Bind(R.id.btn_setting_clean)
	RelativeLayout btnSettingClean;
	@Bind(R.id.btn_setting_feedback)
	RelativeLayout btnSettingFeedback;
	@Bind(R.id.setting_version)
	TextView settingVersion;
	@Bind(R.id.btn_setting_mine)
	RelativeLayout btnSettingMine;

	/**
	 * logTag is never read. The log call in the font dialog uses TAG instead.
	 */
	private String logTag = "SettingActivity";
	/**
	 * Filled in initViews with the labels from small to huge. The dialog's selected index is used
	 * to look up this list, so R.array.preference_values must list its items in the same order.
	 */
	private ArrayList<String> fontSizeNames = new ArrayList<>();
	protected SharedPreferences readerPrefs;
	private SharedPreferences checkStatePrefs;
	private boolean pushEnabled;
	private String cacheSizeText;
	private String versionName = "";
	/**
	 * Offset relative to the default article font size: 0 is medium, negative is small, positive
	 * is larger.
	 */
	private int fontSizeValue = 0;
	String fontSizeLabel = "中";
	/**
	 * Dialog preselection index into fontSizeNames. It is derived from fontSizeValue in initViews
	 * and updated when the user picks an item.
	 */
	int fontSizeIndex = 0;

	@Override
	protected boolean hasBackNavigation() {
		return true;
	}

	@Override
	protected String getTitleText() {
		return "设置";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
    protected void readArguments(Bundle savedInstanceState) {

	}

	@Override
	protected boolean isTransparentStatus() {
		return false;
	}

	@Override
	protected void registerEventBus() {
		// Registration is needed so that clearCacheEvent receives the StatusMessage posted by
		// showClearCacheDialog. onDestroy undoes it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initViews() {
		readerPrefs = getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
		checkStatePrefs = getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
		// loadPreferences sets fontSizeValue from readerPrefs and pushEnabled from
		// checkStatePrefs. The CacheManager value read just below then replaces that
		// fontSizeValue.
		loadPreferences();
		refreshCacheSize();
		mysettingClearTv.setText(cacheSizeText);
		String fontSizeValueStr = CacheManager.getInstance(SettingActivity.this).getAsString("detailFontSize");
		// A null, empty or literal "null" stored value counts as the medium offset 0.
		if (fontSizeValueStr != null && !"".equalsIgnoreCase(fontSizeValueStr)&&!"null".equalsIgnoreCase(fontSizeValueStr)) {
			fontSizeValue = Integer.parseInt(fontSizeValueStr);

		} else {
			fontSizeValue = 0;

		}
		// Maps the offset to a label and dialog index: 0 gives 中 and index 1, any negative value
		// gives 小 and index 0, 1..10 gives 大 and index 2, 11..15 gives 超大 and index 3, 16..20
		// gives 巨大 and index 4. A value of 21 or more matches no branch, so the label and index
		// keep their earlier values.
		if (fontSizeValue == 0) {
			fonstsize.setText("中");
			fontSizeIndex = 1;
		} else if (fontSizeValue < 0) {
			fonstsize.setText("小");
			fontSizeIndex = 0;
		} else if (fontSizeValue > 0 && fontSizeValue < 11) {
			fonstsize.setText("大");
			fontSizeIndex = 2;
		} else if (10 < fontSizeValue && fontSizeValue < 16) {
			fonstsize.setText("超大");
			fontSizeIndex = 3;
		} else if (15 < fontSizeValue && fontSizeValue < 21) {
			fonstsize.setText("巨大");
			fontSizeIndex = 4;
		}

		// The stored state is applied before the listener is attached, so updatePushState only
		// runs for changes made after this point.
		pushWiperswitch.setOn(pushEnabled);
		pushWiperswitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
			@Override
			public void onSwitchStateChange(boolean isOn) {
				updatePushState(isOn);
			}
		});
		// 获取版本号
		try {
			// If the package lookup throws, versionName stays "" and the label shows just "V". On
			// success the value is also copied to ReaderApplication.versionName for other code.
			String packageName = this.getPackageName();
			PackageInfo packageInfo = this.getPackageManager()
					.getPackageInfo(packageName, 0);

			versionName = packageInfo.versionName;
			ReaderApplication.versionName = versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		fontSizeNames.add("小");
		fontSizeNames.add("中");
		fontSizeNames.add("大");
		fontSizeNames.add("超大");
		fontSizeNames.add("巨大");

		settingVersion.setText("V" + versionName);
	}

	@Override
	@OnClick({R.id.btn_setting_fontsize, R.id.btn_setting_push, R.id.btn_setting_clean,
			R.id.btn_setting_feedback, R.id.btn_setting_mine})
	public void onClick(View view) {
		// The push row has no case here, so its clicks do nothing in this method.
		switch (view.getId()) {
			case R.id.btn_setting_fontsize:
				showFontSizeDialog();
				break;
			case R.id.btn_setting_clean:
				showClearCacheDialog();
				break;
			case R.id.btn_setting_feedback:
				Intent intent = new Intent(SettingActivity.this, FeedBackActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.btn_setting_mine:
				startActivity(new Intent(SettingActivity.this,AboutActivity.class));
				break;
		}
	}


	/**
	 * The dialog preselects fontSizeIndex. Choosing an item updates the index and label at once
	 * and applies the size, and returning true accepts the selection.
	 */
	private void showFontSizeDialog() {
		Log.e("setFontSize : ", fontSizeNames.toString() + ":"
				+ fontSizeIndex + fontSizeLabel);

		new MaterialDialog.Builder(SettingActivity.this)
				.title("正文字号")
				.items(R.array.preference_values)
				.itemsCallbackSingleChoice(fontSizeIndex,
						new MaterialDialog.ListCallbackSingleChoice() {
							@Override
							public boolean onSelection(MaterialDialog dialog,
											View view, int which,
											CharSequence text) {
								fontSizeIndex = which;
								// which is the row position in R.array.preference_values and is
								// used to look up fontSizeNames, so both lists must have the same
								// length and order.
								fontSizeLabel = fontSizeNames
										.get(which);
								Log.i(TAG, TAG+"-fontsize-"+fontSizeLabel);
								applyFontSize();
								return true;
							}
						}).positiveText("确定").show();
	}

	/**
	 * The confirm button posts StatusMessage code 1. The actual clearing happens in
	 * clearCacheEvent, not here.
	 */
	private void showClearCacheDialog() {
		new MaterialDialog.Builder(SettingActivity.this)
				.content("您需要清除缓存吗?")
				.negativeText("取消")
				.positiveText("确定")
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {

						EventBus.getDefault().post(
								new StatusMessage(
										1, "清理缓存"));

					}
				}).show();
	}

	private void loadPreferences() {
		fontSizeValue = readerPrefs.getInt("contentViewFontSize", 0);
		pushEnabled = checkStatePrefs.getBoolean("pushState", true);
		pushEnabled = checkStatePrefs.getBoolean("pushState", true);
	}


	/**
	 * The offsets are multiples of NewsDetailActivity.defaultPageSize: small is -2x, large 2x,
	 * extra large 3x and huge 4x, with medium 0. The saved value is read back by the range checks
	 * in initViews, so changing a multiplier can move a choice into a different label range.
	 */
	private void applyFontSize() {

		TextView fonstSize = (TextView) findViewById(R.id.fonstsize);
		if ("小".equals(fontSizeLabel)) {
			fontSizeValue = -NewsDetailService.NewsDetailActivity.defaultPageSize * 2;
			fonstSize.setText("小");

		} else if ("中".equals(fontSizeLabel)) {
			fontSizeValue = 0;
			fonstSize.setText("中");
		} else if ("大".equals(fontSizeLabel)) {
			fontSizeValue = NewsDetailService.NewsDetailActivity.defaultPageSize * 2;
			fonstSize.setText("大");
		} else if ("超大".equals(fontSizeLabel)) {
			fontSizeValue = NewsDetailService.NewsDetailActivity.defaultPageSize * 3;
			fonstSize.setText("超大");
		} else if ("巨大".equals(fontSizeLabel)) {
			fontSizeValue = NewsDetailService.NewsDetailActivity.defaultPageSize * 4;
			fonstSize.setText("巨大");
		}
		// The value is persisted even when fontSizeLabel matched none of the labels, in which case
		// the previous offset is saved again.
		saveFontSize(fontSizeValue);
	}

	private void saveFontSize(int fontSize) {
		// The offset is stored as a decimal string, which is the format initViews parses with
		// Integer.parseInt.
		CacheManager.getInstance(SettingActivity.this).put("detailFontSize", fontSize + "");
	}

	protected void updatePushState(boolean pushSwitch) {

		// The value is written under the same key that loadPreferences reads, with a default of
		// true.
		SharedPreferences.Editor checkStatePrefsEditor = checkStatePrefs.edit();
		checkStatePrefsEditor.putBoolean("pushState", pushSwitch);
		checkStatePrefsEditor.apply();

		// Turning push on calls initialize before turnOnPush. Turning it off calls turnOffPush and
		// then stops the push service.
		if (pushSwitch) {
			// 注册接口
			PushManager.getInstance().initialize(getApplicationContext());
			PushManager.getInstance().turnOnPush(getApplicationContext());
		} else {
			// 停止接口
			PushManager.getInstance().turnOffPush(getApplicationContext());
			PushManager.getInstance().stopService(getApplicationContext());
		}

	}

	/**
	 * Computes the size of Glide's photo cache directory and formats it for display. Callers must
	 * copy cacheSizeText into the label themselves.
	 */
	private void refreshCacheSize() {
		cacheSizeText = FileUtils.getFormatSize(FileUtils.getFolderSize(Glide
				.getPhotoCacheDir(mContext)));
	}

	/**
	 * Runs on a background thread because Glide's clearDiskCache must not run on the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void clearCacheEvent(StatusMessage message) {
		// Only code 1 clears the disk cache, but the toast and refresh below run for every
		// StatusMessage delivered.
		if (message.code == 1) {
			// 清理缓存
			Glide.get(mContext).clearDiskCache();
		}
		// Views can only be updated on the UI thread, so the toast, the size recount and the label
		// update are posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showShortToast(mContext,
						"缓存清理成功");
				refreshCacheSize();
				SharedPreferences.Editor sharedata = readerPrefs
						.edit();
				// Records in readerPrefs that the cache has been cleared.
				sharedata.putBoolean("isClearCache", true);
				sharedata.apply();

				// The label is checked because unbind may already have nulled the field by the
				// time this posted task runs.
				if (mysettingClearTv != null) {
					mysettingClearTv.setText(cacheSizeText);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops EventBus from delivering later StatusMessages to this destroyed
		// activity.
		EventBus.getDefault().unregister(this);

	}

}
