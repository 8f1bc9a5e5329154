/*
 * Connects a NewsDetailActivity instance to its inflated layout. bind looks up each required view
 * by resource id, casts it to the field's declared widget type and stores it on the target. The
 * clickable views are also wired to the target's single onClick(View) handler. unbind later clears
 * every field that bind set, so the target stops referencing those views. bind must run once the
 * layout exists in source, and unbind only after a matching bind; the two field lists match one to
 * one.
 */
package com.elvitro.news.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvitro.news.R;
import com.elvitro.news.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * T is bounded by NewsDetailActivity so that bind and unbind can write that class's view fields
 * and call its onClick directly.
 */
public class NewsDetailService$NewsDetailActivity$$ViewBinder<T extends NewsDetailService.NewsDetailActivity> implements ButterKnife.ViewBinder<T>
{

    public NewsDetailService$NewsDetailActivity$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // Views without a click handler are found and cast in one nested expression, and nothing
        // else is done with them.
        target.mLayoutNewDetal = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_newdetail, "field 'mLayoutNewDetal'"), R.id.layout_newdetail, "field 'mLayoutNewDetal'");
        target.nfProgressBar = (MaterialProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.content_init_progressbar, "field 'nfProgressBar'"), R.id.content_init_progressbar, "field 'nfProgressBar'");
        // For clickable views the found View is kept in view so the same instance gets both the
        // field assignment and the listener; the description names both uses so a missing id
        // reports both.
        View view = (View)finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = (LinearLayout)finder.castView(view, R.id.layout_error, "field 'layoutError'");
        // DebouncingOnClickListener drops further clicks until the current one has been
        // dispatched, so a quick double tap reaches onClick once; target is final so the anonymous
        // listener can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView)
            {
                // Every clickable view routes to this same onClick, which has to tell them apart
                // by the clicked view's id.
                target.onClick(clickedView);
            }
        });
        // view is reassigned for each clickable id; the previous listener is already attached to
        // the earlier View, so reusing the variable does not move it.
        view = (View)finder.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
        target.backBtn = (LinearLayout)finder.castView(view, R.id.lldetail_back, "field 'backBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
        target.shareBtn = (ImageButton)finder.castView(view, R.id.img_btn_detail_share, "field 'shareBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = (ImageButton)finder.castView(view, R.id.img_btn_detail_collect, "field 'collectBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
        target.collectCancleBtn = (ImageButton)finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
        target.commontBtn = (ImageButton)finder.castView(view, R.id.img_btn_comment_publish, "field 'commontBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer = (ImageButton)finder.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
        target.praiseBtn = (ImageButton)finder.castView(view, R.id.img_detail_praise, "field 'praiseBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
        target.praiseCancleBtn = (ImageButton)finder.castView(view, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        // From here one text view and four display-only containers are bound without listeners,
        // before the two audio buttons, which get listeners again.
        target.praiseNumTV = (TypefaceTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'"), R.id.tv_detail_praise_num, "field 'praiseNumTV'");
        target.layoutBottom = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_detail_bottom, "field 'layoutBottom'"), R.id.layout_detail_bottom, "field 'layoutBottom'");
        target.frame_audio = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.content_view_audio, "field 'frame_audio'"), R.id.content_view_audio, "field 'frame_audio'");
        target.commentLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'"), R.id.comment_layout, "field 'commentLayout'");
        target.commentListLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.comment_list_layout, "field 'commentListLayout'"), R.id.comment_list_layout, "field 'commentListLayout'");
        view = (View)finder.findRequiredView(source, R.id.view_btn_audio, "field 'audioBtn' and method 'onClick'");
        target.audioBtn = (ImageButton)finder.castView(view, R.id.view_btn_audio, "field 'audioBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.view_btn_audio_cancle, "field 'cancleAudioBtn' and method 'onClick'");
        target.cancleAudioBtn = (ImageButton)finder.castView(view, R.id.view_btn_audio_cancle, "field 'cancleAudioBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Sets each of the 18 fields bound above back to null so the target no longer references the
     * views; the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T t)
    {
        t.mLayoutNewDetal = null;
        t.nfProgressBar = null;
        t.layoutError = null;
        t.backBtn = null;
        t.shareBtn = null;
        t.collectBtn = null;
        t.collectCancleBtn = null;
        t.commontBtn = null;
        t.imgBtnCommontViewer = null;
        t.praiseBtn = null;
        t.praiseCancleBtn = null;
        t.praiseNumTV = null;
        t.layoutBottom = null;
        t.frame_audio = null;
        t.commentLayout = null;
        t.commentListLayout = null;
        t.audioBtn = null;
        t.cancleAudioBtn = null;
    }
}
