/*
 * Wires the image-viewer screen's layout views into the fields of an ImageViewActivity (or a
 * subclass) and routes taps on nine of them to the activity's single onClick(View): the error
 * layout, back, comment publish and viewer, praise and cancel-praise, share, collect and
 * cancel-collect. bind finds each view by resource id in the given source, casts it to the field's
 * type, and attaches a debouncing click listener where a method binding exists. unbind nulls the
 * same eighteen fields. bind must run after the layout is in place and before any bound field is
 * read.
 */
package com.elvitro.news.newsdetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvitro.news.R;
import com.elvitro.news.widget.HackyViewPager;
import com.elvitro.news.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ImageViewActivity$$ViewBinder<T extends ImageViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder does the lookup in source, which is the activity or root view to search. target is
   * final so the anonymous listeners below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layoutError is stored as a plain View, so no castView step is needed. The description string
    // names both the field and the method, so an error for a missing id reports both.
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = view;
    // The debouncing listener ignores a second click until it re-enables itself on the main
    // thread, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView converts the found View to the field's type and reports the id and description if
    // the layout holds a different kind of view.
    target.imageViewpager = finder.castView(finder.findRequiredView(source, R.id.image_viewpager, "field 'imageViewpager'"), R.id.image_viewpager, "field 'imageViewpager'");
    target.contentInitProgressbar = finder.castView(finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.tvPageHeade = finder.castView(finder.findRequiredView(source, R.id.tv_page_header, "field 'tvPageHeade'"), R.id.tv_page_header, "field 'tvPageHeade'");
    target.bottomLinearLayout = finder.castView(finder.findRequiredView(source, R.id.image_view_bottom, "field 'bottomLinearLayout'"), R.id.image_view_bottom, "field 'bottomLinearLayout'");
    target.tvImgDetailTitle = finder.castView(finder.findRequiredView(source, R.id.tv_img_detail_title, "field 'tvImgDetailTitle'"), R.id.tv_img_detail_title, "field 'tvImgDetailTitle'");
    target.tvImgDetailContent = finder.castView(finder.findRequiredView(source, R.id.tv_img_detail_content, "field 'tvImgDetailContent'"), R.id.tv_img_detail_content, "field 'tvImgDetailContent'");
    target.textImageScrollview = finder.castView(finder.findRequiredView(source, R.id.text_image_scrollview, "field 'textImageScrollview'"), R.id.text_image_scrollview, "field 'textImageScrollview'");
    target.llDetailBottom = finder.castView(finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'"), R.id.ll_detail_bottom, "field 'llDetailBottom'");
    // The local view is reused so that the same found view both fills the typed field and gets the
    // listener.
    view = finder.findRequiredView(source, R.id.lldetail_back, "field 'llDetailBack' and method 'onClick'");
    target.llDetailBack = finder.castView(view, R.id.lldetail_back, "field 'llDetailBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish' and method 'onClick'");
    target.imgBtnCommentPublish = finder.castView(view, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
    target.imgBtnCommontViewer = finder.castView(view, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'imgDetailPraise' and method 'onClick'");
    target.imgDetailPraise = finder.castView(view, R.id.img_detail_praise, "field 'imgDetailPraise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'imgDetailPraiseCancle' and method 'onClick'");
    target.imgDetailPraiseCancle = finder.castView(view, R.id.img_detail_praise_cancle, "field 'imgDetailPraiseCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The praise count is display only and gets no listener, unlike the praise and cancel-praise
    // views around it.
    target.tvDetailPraiseNum = finder.castView(finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'"), R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'");
    view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare' and method 'onClick'");
    target.imgBtnDetailShare = finder.castView(view, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect' and method 'onClick'");
    target.imgBtnDetailCollect = finder.castView(view, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle' and method 'onClick'");
    target.imgBtnDetailCollectCancle = finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, so the activity no longer refers to views of a discarded
   * layout. The listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.layoutError = null;
    target.imageViewpager = null;
    target.contentInitProgressbar = null;
    target.tvPageHeade = null;
    target.bottomLinearLayout = null;
    target.tvImgDetailTitle = null;
    target.tvImgDetailContent = null;
    target.textImageScrollview = null;
    target.llDetailBottom = null;
    target.llDetailBack = null;
    target.imgBtnCommentPublish = null;
    target.imgBtnCommontViewer = null;
    target.imgDetailPraise = null;
    target.imgDetailPraiseCancle = null;
    target.tvDetailPraiseNum = null;
    target.imgBtnDetailShare = null;
    target.imgBtnDetailCollect = null;
    target.imgBtnDetailCollectCancle = null;
  }
}
