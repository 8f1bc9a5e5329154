/*
 * Binds NewsSpecialActivity's three views from its layout: the news list, the loading progress bar
 * and the back image. Only the back image gets a click listener, which forwards to the activity's
 * onClick; unbind nulls the same three fields and should follow a matching bind.
 */
package com.elvitro.news.newsdetail;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvitro.news.R;
import com.elvitro.news.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSpecialActivity$$ViewBinder<T extends NewsSpecialActivity> implements ButterKnife.ViewBinder<T>
{

    public NewsSpecialActivity$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // Both lookups fail with the quoted field name if the id is missing from the layout or the
        // view has another type.
        target.lvSpecialActivity = (ListViewOfNews)finder.castView((View)finder.findRequiredView(source, R.id.lv_special_activity, "field 'lvSpecialActivity'"), R.id.lv_special_activity, "field 'lvSpecialActivity'");
        target.contentInitProgressbar = (MaterialProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        View view = (View)finder.findRequiredView(source, R.id.img_special_back, "field 'imgSpecialBack' and method 'onClick'");
        target.imgSpecialBack = (ImageView)finder.castView(view, R.id.img_special_back, "field 'imgSpecialBack'");
        // The debounced listener lets a fast double tap on the back image reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T t)
    {
        // Clears exactly the fields bind assigned; the listener on the back view is left in place.
        t.lvSpecialActivity = null;
        t.contentInitProgressbar = null;
        t.imgSpecialBack = null;
    }
}
