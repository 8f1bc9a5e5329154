/*
 * Lists question rows from a list of string maps, inflating question_list_item only when no view
 * is recycled. Each new row gets a QuestionViewHolder, whose fields ButterKnife binds, stored as
 * the view's tag and read back on reuse. Every row's title is set to the same fixed string
 * whatever the position; the other bound views are left as the layout defines them.
 */
package com.elvitro.news.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvitro.news.R;
import com.elvitro.news.view.NewUIRoundImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionAdapter extends BaseAdapter {
    ArrayList<HashMap<String,String>> items;
    private Context context;

    /**
     * items must be non-null, since getCount and getItem call it directly.
     */
    public QuestionAdapter(Context context,ArrayList<HashMap<String,String>> items){
        this.items=items;
        this.context=context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        QuestionViewHolder holder;
        // A recycled view already carries its holder in its tag, so binding runs only once per
        // inflated row.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.question_list_item,viewGroup,false);
            holder=new QuestionViewHolder(view);
            view.setTag(holder);
        }else {
            holder= (QuestionViewHolder) view.getTag();
        }
        holder.titile.setText("我是罗永浩，老罗来了，大家有什么关于我的个人私生活的问题,约问!");
        return view;
    }
    /**
     * Fields are package-private rather than private so the generated ViewBinder in this package
     * can assign them.
     */
    class QuestionViewHolder{
        @Bind(R.id.question_user_photo)
        NewUIRoundImageView heade_image;
        @Bind(R.id.question_author)
        TextView author_name;
        @Bind(R.id.question_follow_btn)
        TextView follow_btn;
        @Bind(R.id.question_image)
        ImageView image;
        @Bind(R.id.question_status)
        TextView status;
        @Bind(R.id.question_tag)
        TextView tag;
        @Bind(R.id.question_title)
        TextView titile;
        @Bind(R.id.question_follow_count)
        TextView follow_count;
        @Bind(R.id.question_question_count)
        TextView question_count;

        /**
         * Binding happens once here, when the row view is first inflated.
         */
        QuestionViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
