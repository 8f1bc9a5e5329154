/*
 * Hosts the e-paper screen, which swaps a page-image child fragment and a list child fragment in
 * the ll_container slot and steers them with page and date pickers. Layout data comes back through
 * the EpaperView callbacks of an EpaperLayoutPresenter, and setLayoutData turns it into the static
 * page label list and the shown date. The page button opens a wheel dialog built from those labels
 * and sends the chosen zero-based index to whichever child exists. The date button loads a paper's
 * issue dates asynchronously and opens a date dialog; the chosen issue becomes a "paperId:date"
 * key for loadLayouts and the children, as does a date returned from the history screen. Two flags
 * stop each dialog opening twice, and they are cleared by the dialog buttons or
 * resetSelectionFlags.
 */
package com.elvitro.news.digital.epaper.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.digital.EpaperBaseFragment;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.digital.epaperapi.DigitalDataService;
import com.elvitro.news.digital.epaper.bean.EPaperLayoutResponse;
import com.elvitro.news.digital.epaper.loader.EpaperLayoutPresenter;
import com.elvitro.news.digital.epaper.loader.EpaperPresenter;
import com.elvitro.news.digital.epaper.callback.EpaperView;
import com.elvitro.news.digital.epaperhistory.bean.EPaperResponse;
import com.elvitro.news.digital.epaperhistory.bean.PerEpaperResponse;
import com.elvitro.news.digital.epaperhistory.service.EPaperPresenter;
import com.elvitro.news.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.elvitro.news.home.ui.HomeActivity;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.view.NfProgressBar;
import com.elvitro.news.view.WheelView;
import com.elvitro.news.widget.TypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Besides its own clicks, it receives date and time picker changes and presenter callbacks.
 * onAttach requires the hosting context to implement SelectDateCallBackListener, and toggleDrawer
 * requires the activity to be a HomeActivity.
 */
public class EpaperFragment extends EpaperBaseFragment implements View.OnClickListener,
        DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener, EpaperView {

    private LinearLayout layoutTab, listTab;

    private PaperLayoutFragment paperLayoutFragment;

    private PaperListFragment paperListFragment;

    private EpaperPresenter layoutLoader;

    private NfProgressBar progressBar;

    private RelativeLayout slideLeftButton, historyButton;

    private RelativeLayout backButton;

    private TextView pageNumText, dateText;

    /**
     * Tag used for every log line in this class.
     */
    private String logTag = EpaperFragment.class.getSimpleName();

    /**
     * Pending wheel choice, stored as a zero-based page index once pageOffset has been subtracted.
     * It is reset to 0 after a confirmed selection.
     */
    private int selectedPageIndex = 0;

    /**
     * Pending wheel label, which defaults to the first page label built by setLayoutData. The
     * confirm handler cuts it down to the page number text.
     */
    private String selectedPageName = "版面 01版";

    /**
     * Static, so the page labels are shared by every instance of this fragment and rebuilt, after
     * a clear, on each setLayoutData call.
     */
    private static ArrayList<String> pageNames = new ArrayList<String>();

    /**
     * 期刊详细数据
     */
    private EPaperLayoutResponse layoutResponse;

    /**
     * Offset passed to the WheelView. The wheel reports indices shifted by this amount, so a
     * reported index of 2 becomes page index 0.
     */
    private int pageOffset = 2;

    /**
     * Key that selects an issue for the child fragments. It is either "paperId:date" built by
     * selectDate or the string returned by the history screen. It stays null until one of those
     * sets it.
     */
    private String selectedDate;

    /**
     * Zero-based index of the current page. It is given to a newly created list fragment and kept
     * in step by selectPage and the page dialog.
     */
    private int listIndex = 0;

    /**
     * Position in the loaded paper list that the date button uses. It is set from outside through
     * setDateIndex and defaults to the first paper.
     */
    private int dateIndex = 0;

    private EpaperFragment self;

    private LinearLayout pageRadioLeft;  //版面

    private LinearLayout dateRadioRight; //日期

    /**
     * Id of the paper whose dates were last loaded. It becomes the prefix of the selectedDate key.
     */
    private long paperId;

    private String paperCode = "";

    private PerEpaperResponse.EpaperData currentEpaper;

    private ReaderApplication readerApp;

    private TypefaceTextView dateLabel;

    private EPaperPresenter historyService;

    private TypefaceTextView layoutTabText, listTabText;

    private String currentDateText;  //记录dialog里面的日期

    private AlertDialog dateDialog;

    private DatePicker datePicker;

    private TimePicker timePicker;

    /**
     * Date of the loaded issue in "yyyy年MM月dd日" form. It is used as the date dialog title, as the
     * initial picker date, and as the text restored when the dialog is cancelled.
     */
    private String initDateString;

    private SelectDateCallBackListener callback;

    /**
     * Declares no methods. onAttach only checks that the host context implements it.
     */
    public interface SelectDateCallBackListener {
    }

    /**
     * 期刊信息返回
     */
    private ArrayList<String> dateList = new ArrayList<String>();

    /**
     * Issue entries of the current paper, filled by loadDates. Indices chosen in the date dialog
     * point into this list.
     */
    private ArrayList<PerEpaperResponse.EpaperData> dateDataList = new ArrayList<>();

    /**
     * Sentinel -1 means no issue matched the picked date. It is set back to -1 after each dialog
     * button press.
     */
    private int currentDataIndex = -1;

    /**
     * True while the page wheel dialog is open, so repeated taps do not stack dialogs.
     */
    private boolean pageDialogShowing = false;

    /**
     * True from the date button tap until the date dialog closes or loading fails. This also
     * covers the time the asynchronous date request is running.
     */
    private boolean dateDialogShowing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound first, because loadLayouts below writes to the tab text views at
        // once.
        readerApp = ReaderApplication.getInstance();
        self = this;
        rootView = inflater.inflate(R.layout.fragment_epaper, container, false);
        progressBar = (NfProgressBar) rootView.findViewById(R.id.digital_progress);
        layoutTab = (LinearLayout) rootView.findViewById(R.id.l2);
        layoutTab.setOnClickListener(this);
        listTab = (LinearLayout) rootView.findViewById(R.id.l3);
        listTab.setOnClickListener(this);
        slideLeftButton = (RelativeLayout) rootView.findViewById(R.id.home_slideleft);
        slideLeftButton.setOnClickListener(this);
        backButton = (RelativeLayout) rootView.findViewById(R.id.back_bt);
        backButton.setOnClickListener(this);
        historyButton = (RelativeLayout) rootView.findViewById(R.id.main_history_btn);
        historyButton.setOnClickListener(this);
        layoutTabText = (TypefaceTextView) rootView.findViewById(R.id.tv2);
        listTabText = (TypefaceTextView) rootView.findViewById(R.id.tv3);
        pageRadioLeft = (LinearLayout) rootView.findViewById(R.id.digital_radiobtn_left);
        dateRadioRight = (LinearLayout) rootView.findViewById(R.id.digital_radiobtn_right);
        pageNumText = (TextView) rootView.findViewById(R.id.digital_left_num);
        dateText = (TextView) rootView.findViewById(R.id.digital_right_date);
        pageRadioLeft.setOnClickListener(this);
        dateRadioRight.setOnClickListener(this);
        dateLabel = (TypefaceTextView) rootView.findViewById(R.id.main_date);
        rootView.findViewById(R.id.btn_refresh).setOnClickListener(this);
        // An empty key asks the presenter for the default issue. The same call is made by the
        // refresh button.
        loadLayouts("");
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails when the host does not implement the interface. The exception is rethrown
        // with a message that names the interface.
        try {
            //为了确保调用接口的类实现了接口
            callback = (SelectDateCallBackListener) getContext();
        } catch (ClassCastException e) {
            throw new ClassCastException(getContext().toString() + " must implement SelectDateCallBackListener");
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Falls back to a second view id when the digital_progress view was not found during
        // onCreateView.
        if (progressBar == null && rootView != null) {
            progressBar = (NfProgressBar) rootView.findViewById(R.id.progress_bar);
        }
        if (progressBar != null) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    public void loadLayouts(final String key) {
        // The presenter is created lazily and bound to this view, so onDestroy only detaches it if
        // it exists.
        hideError();
        if (layoutLoader == null) {
            layoutLoader = new EpaperLayoutPresenter();
            layoutLoader.setView(this);
        }
        layoutTabText.setTextColor(getResources().getColor(R.color.base_bg_red_new));
        listTabText.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
        // Results come back through the EpaperView callbacks such as onLayoutLoaded. The tabs are
        // set to the layout-tab colours beforehand.
        layoutLoader.loadLayout(1, key);
    }

    @Override
    public void onLayoutLoaded(Object period, int orientation) {
        // An orientation of 1 shows the page-image child and highlights the layout tab. Any other
        // value shows the list child.
        if (orientation == 1) {
            layoutTabText.setTextColor(getResources().getColor(R.color.base_bg_red_new));
            listTabText.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
            showPaper(true);
        } else {
            layoutTabText.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
            listTabText.setTextColor(getResources().getColor(R.color.base_bg_red_new));
            showPaper(false);
        }
    }

    public void onLayoutTabClick(View v) {
        showPaper(true);
        layoutTabText.setTextColor(getResources().getColor(R.color.base_bg_red_new));
        listTabText.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
    }

    public void onListTabClick(View v) {
        showPaper(false);
        layoutTabText.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
        listTabText.setTextColor(getResources().getColor(R.color.base_bg_red_new));
    }

    public void onHistoryClick(View v) {
        // Sends the current key as the "date" extra. It also registers this fragment statically
        // with the history activity before starting it with code 2001.
        Intent i = new Intent(getActivity(), HistoryEpaperActivity.class);
        i.putExtra("date", selectedDate);
        HistoryEpaperActivity.setCurrentFragment(this);
        startActivityForResult(i, 2001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode rather than requestCode, so only a result code of 2001 carrying a
        // "selectData" extra changes the issue.
        switch (resultCode) {
            case 2001:
                if (data != null) {
                    selectedDate = data.getStringExtra("selectData");
                    // A list child that is already showing is refreshed in place by pointing it at
                    // the new key and calling onResume. Otherwise a fresh layout child is swapped
                    // in.
                    if (paperListFragment != null && paperListFragment.resumed) {
                        paperListFragment.paperKey = selectedDate;
                        paperListFragment.onResume();
                    } else {
                        paperLayoutFragment = new PaperLayoutFragment();
                        paperLayoutFragment.setEpaperFragment(this);
                        paperLayoutFragment.layoutKey = selectedDate;
                        getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.ll_container, paperLayoutFragment).commit();
                    }
                    layoutTabText.setTextColor(getResources().getColor(R.color.base_bg_red_new));
                    listTabText.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
                }
                break;
        }
    }

    public void showPaper(boolean init) {
        if (layoutLoader == null) {
            layoutLoader = new EpaperLayoutPresenter();
            layoutLoader.setView(this);
        }
        // The layout child is reused when it already exists and is pointed at the current key.
        // Each swap is added to the back stack.
        if (init) {
            if (paperLayoutFragment == null)
                paperLayoutFragment = new PaperLayoutFragment();
            paperLayoutFragment.setEpaperFragment(this);
            paperLayoutFragment.layoutKey = selectedDate;
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.ll_container, paperLayoutFragment).commit();
        } else {
            // The list child gets listIndex only when it is first created. Later swaps keep
            // whatever index it already holds and update only its key.
            if (paperListFragment == null) {
                paperListFragment = new PaperListFragment();
                paperListFragment.setCurrentIndex(listIndex);
            }
            paperListFragment.paperKey = selectedDate;
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.ll_container, paperListFragment).commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching lets the presenter drop its reference to this fragment when the fragment is
        // destroyed.
        if (layoutLoader != null)
            layoutLoader.detach();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back_bt:
                getActivity().finish();
                break;
            case R.id.home_slideleft:
                toggleDrawer(v);
                break;

            case R.id.l2:
                //图片tab
                onLayoutTabClick(v);
                break;
            case R.id.l3:
                //列表tab
                onListTabClick(v);
                break;
            case R.id.main_history_btn:
                //历史版面
                onHistoryClick(v);
                break;
            case R.id.digital_radiobtn_left:
                // The page dialog can only open after setLayoutData has filled pageNames. An empty
                // list shows a no-data toast and clears both dialog flags instead.
                if (pageNames != null && pageNames.size() > 0) {
                    if (!pageDialogShowing) {
                        pageDialogShowing = true;
                        //创建dialog弹出框
                        LayoutInflater factory = LayoutInflater.from(
                                getContext());
                        View view = factory.inflate(R.layout.wheel_view, null);
                        WheelView wv = (WheelView) view.findViewById(R.id.wheel_view_wv);
                        wv.setOffset(pageOffset);
                        wv.setItems(pageNames);
                        // The wheel always starts at its first item. The pending selection fields
                        // also start at the first page.
                        wv.setSeletion(0);
                        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                            @Override
                            public void onSelected(int selectedIndex, String item) {
                                Log.d(logTag, "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
                                // Example: with pageOffset 2, a reported index of 4 stores page
                                // index 2, the third page, together with its label.
                                selectedPageIndex = selectedIndex - pageOffset;
                                selectedPageName = item;
                            }
                        });
                        new AlertDialog.Builder(getContext())
                                .setTitle("请选择版面")
                                .setView(view)
                                .setCancelable(false)
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Log.i(logTag, "onClick: checkedId:" + selectedPageIndex);
                                                // listIndex takes the chosen page before the bounds
                                                // check, so any child created later starts on that
                                                // page.
                                                listIndex = selectedPageIndex;
                                                dialog.dismiss();
                                                if (selectedPageIndex >= 0) {
                                                    if (paperLayoutFragment != null)
                                                        paperLayoutFragment.goToPage(selectedPageIndex);
                                                    if (paperListFragment != null)
                                                        paperListFragment.setCurrentIndex(selectedPageIndex);
                                                    // Strips the "版面" prefix and the trailing "版" from
                                                    // the label. "版面 01版" has 6 characters, so
                                                    // substring(2, 5) gives " 01", the same form that
                                                    // selectPage writes.
                                                    pageNumText.setText(selectedPageName.substring(2, selectedPageName.length() - 1));
                                                    // Resets the pending choice to the first page, so
                                                    // confirming the next dialog without scrolling goes
                                                    // to page one.
                                                    selectedPageIndex = 0;
                                                    selectedPageName = "版面 01版";
                                                    pageDialogShowing = false;
                                                }
                                            }
                                        })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                pageDialogShowing = false;
                                                dialog.dismiss();
                                            }
                                        })
                                .show();
                        break;
                    } else {
                        break;
                    }
                } else {
                    ToastUtil.showLongToast(getContext(), "没有数据");
                    resetSelectionFlags();
                }
                break;
            case R.id.digital_radiobtn_right:
                // The flag is set before the request so that further taps are ignored until
                // resetSelectionFlags runs.
                if (!dateDialogShowing) {
                    dateDialogShowing = true;

                    if (historyService == null) {
                        historyService = new EPaperPresenter();
                    }
                    // getResponse is read right after loadPapers, so only a paper list that is
                    // already available is used here. When it is missing or empty, a toast is
                    // shown and the flags are cleared.
                    historyService.loadPapers();
                    EPaperResponse papers = historyService.getResponse();
                    if (papers != null && papers.papers != null && papers.papers.size() > 0) {
                        // dateIndex must be within the paper list, because get throws for a
                        // position past its end.
                        EPaperResponse.Paper paper = papers.papers.get(dateIndex);
                        Log.i(logTag, "onClick: paper:" + paper);
                        paperId = paper.id;
                        paperCode = paper.code;
                        // Continues asynchronously. The date dialog opens only from the success
                        // callback in loadDates.
                        loadDates(paper.id);
                    } else {
                        ToastUtil.showLongToast(getContext(), "没有数据");
                        resetSelectionFlags();
                        break;
                    }
                }
                break;
            case R.id.btn_refresh:
                loadLayouts("");
                break;
        }
    }

    public void toggleDrawer(View v) {
        if (v != null) {
            // Hides the soft keyboard tied to the tapped view's window before the drawer moves.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Toggles the drawer: it closes when open and opens when closed.
        if (((HomeActivity) getActivity()).navigationDrawer.isDrawerOpen()) {
            ((HomeActivity) getActivity()).navigationDrawer.closeDrawer();
        } else {
            ((HomeActivity) getActivity()).navigationDrawer.openDrawer();
        }
    }

    public void setLayoutData(EPaperLayoutResponse layoutResponse) {
        try {
            // Everything after this assignment sits in the try, so a date that does not parse, or
            // missing layouts, stops the work midway and only prints the stack trace.
            this.layoutResponse = layoutResponse;
            pageNames.clear();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy年MM月dd日");
            // The response date is expected as yyyyMMdd. It is shown as yyyy-MM-dd and kept in
            // "yyyy年MM月dd日" form for the date dialog.
            Date date = dateFormat.parse(this.layoutResponse.date);
            dateText.setText(dateFormat2.format(date));
            initDateString = dateFormat3.format(date);
            Log.i(logTag, "initDateTime:" + initDateString);
            // Builds one label per layout, numbered from 1 and padded to two digits below 10. With
            // 12 layouts this gives "版面 01版" through "版面 12版".
            for (int i = 1, j = layoutResponse.layouts.size() + 1; i < j; i++) {
                StringBuffer sb = new StringBuffer("版面");
                if (i < 10) {
                    sb.append(" 0" + i + "版");
                } else {
                    sb.append(" " + i + "版");
                }
                pageNames.add(sb.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a one-based page number, for example from the layout child. Page 3 shows " 03" and
     * sets listIndex to 2, while page 12 shows "12" without a leading space.
     */
    public void selectPage(int page) {
        if (pageNumText != null) {
            String pageString = "";
            if (page < 10) {
                pageString = " 0" + page;
            } else {
                pageString += page;
            }
            pageNumText.setText(pageString);
        }
        listIndex = page - 1;
        Log.i(logTag, "ReflushDigitalNum: listIndex:" + listIndex);
        // paperLayoutFragment must already exist here, because it is called without a null check.
        // The list child is updated only when it exists.
        paperLayoutFragment.setPageIndex(listIndex);
        if (paperListFragment != null)
            paperListFragment.setCurrentIndex(listIndex);
    }

    public void setDateIndex(int position) {
        dateIndex = position;
        Log.i(logTag, "setDateCheckId: dateCheckId:" + dateIndex);
    }

    public void loadDates(long papperId) {
        // The paper id goes to the service as a string. Both callbacks cast the response to
        // PerEpaperResponse.
        DigitalDataService.getInstance().loadPaperDates(papperId + "", new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(Object response) {
                onDatesFailed((PerEpaperResponse) response);
            }

            @Override
            public void onSuccess(Object response) {
                onDatesLoaded((PerEpaperResponse) response);
            }

            public void onDatesLoaded(PerEpaperResponse response) {
                // The old dates are replaced, not appended, so indices from the dialog always
                // refer to the current paper's issues.
                dateDataList.clear();
                dateDataList.addAll(response.dates);
                dateList = extractDates(dateDataList);
                Log.i(logTag, "papersDateList:" + String.valueOf(dateDataList));
                showDateDialog();
            }

            public void onDatesFailed(PerEpaperResponse response) {
                // On failure no dialog appears, so the flags are cleared to let the date button
                // work again.
                resetSelectionFlags();
            }
        });
    }

    private ArrayList<String> extractDates(ArrayList<PerEpaperResponse.EpaperData> response) {
        ArrayList<String> dateList = new ArrayList<>();
        // Collects each entry's date string and skips null entries.
        for (int i = 0, j = response.size(); i < j; i++) {
            PerEpaperResponse.EpaperData date = response.get(i);
            if (date == null) {
                continue;
            }
            dateList.add(date.date);
        }
        return dateList;
    }

    private void selectDate(int dateCheckId) {
        Log.i(logTag, "选择日期dealOnclicked: position：" + dateCheckId);
        Intent intent1;
        // Indices outside dateDataList are ignored without feedback.
        if (dateCheckId >= 0 && dateCheckId < dateDataList.size()) {
            intent1 = new Intent();
            currentEpaper = dateDataList.get(dateCheckId);
            // Example: paper id 7 gives the key "7:" followed by the issue's date string. This key
            // is used both for the presenter reload and for the child fragments.
            selectedDate = paperId + ":" + currentEpaper.date;
            loadLayouts(selectedDate);
            layoutTabText.setTextColor(getResources().getColor(R.color.base_bg_red_new));
            listTabText.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
            // Uses the same in-place refresh or layout swap as onActivityResult, this time for the
            // chosen issue.
            if (paperListFragment != null && paperListFragment.resumed) {
                paperListFragment.paperKey = selectedDate;
                paperListFragment.onResume();
            } else {
                paperLayoutFragment = new PaperLayoutFragment();
                paperLayoutFragment.setEpaperFragment(this);
                paperLayoutFragment.layoutKey = selectedDate;
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.ll_container, paperLayoutFragment).commit();
            }
        }
    }

    /**
     * Clears both dialog guards. It is called on every path where a dialog closes or fails to
     * open.
     */
    public void resetSelectionFlags() {
        pageDialogShowing = false;
        dateDialogShowing = false;
    }

    public void showDateDialog() {
        LinearLayout dateTimeLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.common_datetime, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
        // Sets the picker to the loaded issue's date, or to today when none is known.
        initDatePickers(datePicker, timePicker);
        // The title starts as the loaded issue date. The onDateChanged call below replaces it with
        // the picker's date once the dialog exists.
        dateDialog = new AlertDialog.Builder(getActivity(), 3).setTitle(initDateString).setCancelable(false)
                .setView(dateTimeLayout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Turns "yyyy年MM月dd日" into "yyyy-MM-dd" for display and into "yyyyMMdd"
                        // for matching. The match is against the issue entries' date strings.
                        String tempDataTime = currentDateText.replace("年", "-").replace("月", "-").replace("日", "");
                        String tempDateString = tempDataTime.replaceAll("-", "");
                        if (dateDataList != null && dateDataList.size() > 0) {
                            for (int i = 0, j = dateDataList.size(); i < j; i++) {
                                if (!StringUtils.isBlank(dateDataList.get(i).date)
                                        && !StringUtils.isBlank(tempDateString)
                                        && tempDateString.equals(dateDataList.get(i).date)) {
                                    // The first issue whose non-blank date equals the picked date
                                    // wins.
                                    currentDataIndex = i;
                                    break;
                                }
                            }
                        }
                        if (currentDataIndex != -1) {
                            Log.i(logTag, "onClick: tempDataTime:" + tempDataTime + ",currentDataIndex:" + currentDataIndex);
                            // The date label changes only when a matching issue exists. Otherwise
                            // a toast reports that there is no issue for that day.
                            dateText.setText(tempDataTime);
                            selectDate(currentDataIndex);
                        } else {
                            ToastUtil.showLongToast(getContext(), "没有此日期的期刊");
                        }
                        currentDataIndex = -1;
                        resetSelectionFlags();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String tempInitDataTime = initDateString;
                        Log.i(logTag, "onClick: tempInitDataTime:" + tempInitDataTime);
                        // Cancelling restores the loaded issue's date as "yyyy-MM-dd" text.
                        tempInitDataTime = tempInitDataTime.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
                        dateText.setText(tempInitDataTime);
                        currentDataIndex = -1;
                        resetSelectionFlags();
                    }
                }).show();
        // Runs after show so that dateDialog is assigned. It fills currentDateText, which the
        // confirm button reads, from the picker's starting date.
        onDateChanged(null, 0, 0, 0);
    }

    public void initDatePickers(DatePicker datePicker, TimePicker timePicker) {
        Calendar cal = Calendar.getInstance();
        //设置初始时间
        if (initDateString == null || "".equals(initDateString)) {
            // Month is zero-based in Calendar, hence the +1. parseDate reads this text back and
            // ignores anything after "日", including the trailing space.
            initDateString = cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日 ";
        } else {
            cal = parseDate(initDateString);
        }
        /**
         *监听日期变化
         */
        datePicker.init(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), this);
    }

    /**
     * Any time change is treated like a date change. onDateChanged reads the date picker directly.
     */
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(null, 0, 0, 0);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        // The arguments are ignored and the values come from the datePicker field, so calls with
        // null and zeros work. dateDialog must already exist.
        java.util.Calendar calendar = java.util.Calendar.getInstance();

        calendar.set(datePicker.getYear(),

                datePicker.getMonth(),

                datePicker.getDayOfMonth());

        // Stores the picker date in "yyyy年MM月dd日" form for the confirm handler and shows it as the
        // dialog title.
        currentDateText = new SimpleDateFormat("yyyy年MM月dd日").format(calendar.getTime());

        dateDialog.setTitle(currentDateText);
    }

    private Calendar parseDate(String dateStr) {
        Calendar cal = Calendar.getInstance();
        String dateStr1;
        String dateStrYear, dateStrYearLower, dateStrMonth, dateStrMonthLower;

        // Drops everything from "日" onward and then splits the rest at "年" and "月" to get year,
        // month and day text.
        dateStr1 = cutString(dateStr, "日", "index", "front");
        cutString(dateStr, "日", "index", "back");
        dateStrYear = cutString(dateStr1, "年", "index", "front");
        dateStrYearLower = cutString(dateStr1, "年", "index", "back");
        dateStrMonth = cutString(dateStrYearLower, "月", "index", "front");
        dateStrMonthLower = cutString(dateStrYearLower, "月", "index", "back");

        // Calendar months are zero-based, so the parsed month has 1 subtracted. Non-numeric parts
        // make Integer.valueOf throw.
        cal.set(Integer.valueOf(dateStrYear.trim()), Integer.valueOf(dateStrMonth.trim()) - 1, Integer.valueOf(dateStrMonthLower.trim()));
        return cal;
    }

    // 按分隔符截取前段(front)或后段;searchMode为index时取首次出现位置,否则取最后一次,找不到返回空串
    public static String cutString(String source, String separator, String searchMode, String part) {
        int index;
        // Any mode other than "index" searches from the end, so a repeated separator splits at its
        // last occurrence.
        if (searchMode.equalsIgnoreCase("index")) {
            index = source.indexOf(separator);
        } else {
            index = source.lastIndexOf(separator);
        }
        // Example: cutString("12月5", "月", "index", "front") gives "12", and the same call with
        // "back" gives "5".
        if (part.equalsIgnoreCase("front")) {
            if (index != -1) {
                return source.substring(0, index);
            }
        } else if (index != -1) {
            // Steps past the separator so it is left out of the back part.
            index++;
            return source.substring(index, source.length());
        }
        // Reached only when the separator is absent.
        return "";
    }
}
