/*
 * Lists the past issue dates of one paper inside HistoryEpaperActivity's pager. onCreateView reads
 * the paper id, code and index from the arguments, binds an adapter to a shared dates list and
 * requests the dates; the callback refills that list and refreshes the adapter. Tapping a row's
 * read area reports paperId:date to the host through OnDateSelectListener. It also records the
 * date and the current page in ReaderApplication, which the adapter uses to color the last chosen
 * date. onAttach requires the host to implement that listener.
 */
package com.elvitro.news.digital.epaperhistory.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.digital.BaseFragment;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.digital.epaperapi.DigitalDataService;
import com.elvitro.news.digital.epaperhistory.bean.PerEpaperResponse;
import com.elvitro.news.digital.epaperhistory.ui.dialog.EpaperActiveNumDialog;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.view.NfProgressBar;

import java.util.ArrayList;

/**
 * HistoryEpaperActivity中viewpager的页面, 显示一份报纸的往期日期
 */

public class PerEpaperFragment extends BaseFragment {
    private ListView listView;
    private long paperId;
    private String paperCode = "";
    private Account user;
    private String uid;
    /**
     * The adapter holds this same list object; loadDates refills it in place so the adapter sees
     * the new rows.
     */
    private ArrayList<PerEpaperResponse.EpaperData> dates = new ArrayList<>();
    private OnDateSelectListener listener;
    private PerEpaperResponse.EpaperData selectedDate;
    private ProgressDialog pd;

    private EpaperActiveNumDialog requestTask;
    private NfProgressBar progressBar;
    EpaperDateAdapter adapter;
    private int paperIndex;
    /**
     * Created by the adapter's constructor; a position set to true gets the selected row colors.
     */
    private SparseBooleanArray selectedPositions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perepaper, null);
        listView = (ListView) view.findViewById(R.id.listview_perepaper);
        progressBar = (NfProgressBar) view.findViewById(R.id.digital_progress);
        adapter = new EpaperDateAdapter(getActivity(), dates);
        listView.setAdapter(adapter);

        // The arguments come from HistoryEpaperActivity's adapter, so getArguments must not be
        // null here.
        paperId = getArguments().getLong("PER_EPAPER_ID");
        paperCode = getArguments().getString("PER_EPAPER_CODE");
        paperIndex = getArguments().getInt("thisPaperIndex");
        user = getAccount();
        if (user != null) {
            // uid stays null when there is no account.
            uid = user.getMember().getUid();
        }
        // Each new view requests the dates again.
        loadDates(paperId); //网络请求
        return view;
    }

    public void loadDates(long id) { // 网络请求
        // The id is sent as its decimal string.
        DigitalDataService.getInstance().loadPaperDates(id + "", new DataCallback() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((PerEpaperResponse) data);
            }

            @Override
            public void onFail(Object data) {
                handleError((PerEpaperResponse) data);
            }

            void handleSuccess(PerEpaperResponse response) {
                progressBar.setVisibility(View.GONE);
                // Clearing and then adding keeps the list object the adapter holds; addAll needs a
                // non-null dates list in the response.
                dates.clear();
                dates.addAll(response.dates);
                adapter.notifyDataSetChanged();
            }

            void handleError(PerEpaperResponse response) {
                progressBar.setVisibility(View.GONE);
                // On failure the list keeps whatever it held before; only the spinner is hidden.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement OnDateSelectListener; otherwise attaching fails
            // with a ClassCastException that includes the context's description.
            listener = (OnDateSelectListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SelectDateCallBackListener");
        }
    }

    public void dismissDialog() {
        if (pd != null)
            pd.cancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dismissDialog();
        // Detaching also cancels the progress dialog and requestTask, if they are set.
        if (requestTask != null)
            requestTask.cancel();
    }

    public class EpaperDateAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<PerEpaperResponse.EpaperData> dates;
        private PerEpaperResponse.EpaperData selectedDate;

        public EpaperDateAdapter(Context context, ArrayList<PerEpaperResponse.EpaperData> dates) {
            inflater = LayoutInflater.from(context);
            this.dates = dates;
            // Each new adapter resets the fragment's selectedPositions.
            selectedPositions = new SparseBooleanArray();
        }

        @Override
        public int getCount() {
            return dates == null ? 0 : dates.size();
        }

        @Override
        public Object getItem(int position) {
            return dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: the child views are looked up once and cached in a ViewHolder
            // stored as the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_perepaper, null);
                viewHolder.dateText = (TextView) convertView.findViewById(R.id.text);
                viewHolder.bottomLine = (ImageView) convertView.findViewById(R.id.iv_bottom_line);
                viewHolder.readButton = (Button) convertView.findViewById(R.id.btn_read);
                viewHolder.readLayout = (LinearLayout) convertView.findViewById(R.id.ll_read);

                viewHolder.bottomLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (dates != null && dates.size() > 0) {
                // Writes the adapter's own selectedDate field, which is separate from the
                // fragment's field.
                selectedDate = dates.get(position);
                viewHolder.dateText.setText(selectedDate.date);
            }

            //选中状态的颜色
            if (selectedPositions.get(position)) {
                viewHolder.dateText.setTextColor(Color.WHITE);
                convertView.setBackgroundResource(R.color.color_histroy_gray);
            } else {
                viewHolder.dateText.setTextColor(Color.BLACK);
                convertView.setBackgroundResource(R.color.color_histroy_gray);
            }

            // Runs after the selection block, so the color set here is the one each row keeps: red
            // only for the stored historyPaperDate on the page whose index matches
            // historyPaperIndex, and the normal text color everywhere else.
            if (ReaderApplication.historyPaperIndex == paperIndex) {
                if (dates.get(position).date.equals(ReaderApplication.historyPaperDate)) {
                    viewHolder.dateText.setTextColor(getResources().getColor(R.color.base_bg_red_new));
                } else {
                    viewHolder.dateText.setTextColor(getResources().getColor(R.color.color_histroy_text));
                }
            } else {
                viewHolder.dateText.setTextColor(getResources().getColor(R.color.color_histroy_text));
            }


            //点击阅读区域, 回调选中的日期
            viewHolder.readLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PerEpaperFragment.this.selectedDate = PerEpaperFragment.this.dates.get(position);
                    // Example: paper id 12 and date d give the string 12:d to the activity.
                    listener.onDateSelected(paperId + ":" + PerEpaperFragment.this.selectedDate.date);
                    // finish only schedules the close, so getActivity still returns the host here;
                    // the next time the history opens, it starts on this page with this date
                    // colored.
                    ReaderApplication.historyPaperDate = PerEpaperFragment.this.selectedDate.date;
                    // Stores the activity's visible page, not paperIndex.
                    ReaderApplication.historyPaperIndex = ((HistoryEpaperActivity) getActivity()).getCurrentIndex();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            private TextView dateText;
            private Button readButton;
            private LinearLayout readLayout;
            private ImageView bottomLine;
        }
    }

    /**
     * Implemented by the host activity; it receives the string paperId:date.
     */
    public interface OnDateSelectListener { // 选择日期回调
        void onDateSelected(String data);
    }
}
