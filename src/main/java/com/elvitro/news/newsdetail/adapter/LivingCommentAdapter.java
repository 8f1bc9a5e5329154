/*
 * Binds a list of comment entries to list rows, choosing one of five row layouts from each entry's
 * attachments. getItemViewType classifies an entry by attachment count and by the second
 * attachment's type. getView asks it for that type, inflates or reuses the matching layout with a
 * per-type holder kept in the view tag, then fills in name, formatted publish time, content, a
 * fixed header icon and the pictures. Pictures load through Glide, and three or more go into a
 * nested GridView backed by ImageGridAdapter. Tapping a picture opens ImageGalleryActivity with
 * the entry's URLs, while tapping the video row's picture hands the second URL to a system viewer.
 */
package com.elvitro.news.newsdetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.elvitro.news.R;
import com.elvitro.news.activity.ImageGalleryActivity;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.newsdetail.bean.LivingResponse;
import com.elvitro.news.util.DateFormatUtil;
import com.elvitro.news.view.NewUIRoundImageView;

import java.util.ArrayList;

public class LivingCommentAdapter extends BaseAdapter {

  /**
   * getCount and getItem treat a null list as empty, so a null list produces no rows.
   */
  private ArrayList<LivingResponse.MainEntity> entities;
  private Account account;

  private Context context;

  /**
   * Row type ids returned by getItemViewType; they must stay within 0 to viewTypeCount - 1,
   * because the list uses them to decide which recycled view to hand back to getView.
   */
  final int viewTypeNoPic = 0;
  final int viewTypeOnePic = 1;
  final int viewTypeTwoPics = 2;
  final int viewTypeGrid = 3;
  final int viewTypeVideo = 4;
  /**
   * Must equal the number of type ids above, or recycling could pass a view of another layout and
   * the holder cast in getView would fail.
   */
  final int viewTypeCount = 5;

  /**
   * Scratch value written by getItemViewType on every call; getView refreshes it from
   * getItemViewType at the start of each call instead of relying on an earlier value.
   */
  private int viewType;

  /**
   * Swaps the list reference and triggers a refresh so the attached view asks for the count and
   * rebuilds visible rows.
   */
  public void setEntities(ArrayList<LivingResponse.MainEntity> entities) {
    this.entities = entities;
    this.notifyDataSetChanged();
  }

  public LivingCommentAdapter(Context c, ArrayList<LivingResponse.MainEntity> entities,
      Account account) {
    this.context = c;
    this.entities = entities;
    this.account = account;
  }

  @Override public int getCount() {
    return entities == null ? 0 : entities.size();
  }

  @Override public Object getItem(int position) {
    return entities == null ? null : entities.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public int getViewTypeCount() {
    return viewTypeCount;
  }

  /**
   * One attachment gives the one-picture row. Two give the two-picture row when the second
   * attachment's type is "1" and the video row otherwise. More than two give the grid, and zero
   * gives no picture. For example, attachment types "1" then "2" give viewTypeVideo (4), while
   * three attachments give viewTypeGrid (3) whatever their types.
   */
  @Override public int getItemViewType(int position) {

    if (entities.get(position).getAttachments().size() == 1) {
      viewType = viewTypeOnePic;
    } else if (entities.get(position).getAttachments().size() == 2) {
      // Only the second attachment's type is checked; the first is drawn as a picture in both
      // two-attachment layouts.
      if ("1".equals(entities.get(position).getAttachments().get(1).getType())) {
        viewType = viewTypeTwoPics;
      } else {
        viewType = viewTypeVideo;
      }
    } else if (entities.get(position).getAttachments().size() > 2) {
      viewType = viewTypeGrid;
    } else {
      viewType = viewTypeNoPic;
    }
    return viewType;
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    NoPicViewHolder noPicViewHolder = null;
    OnePicViewHolder onePicViewHolder = null;
    TwoPicViewHolder twoPicViewHolder = null;
    GridViewHolder gridViewHolder = null;
    VideoViewHolder videoViewHolder = null;
    // The type must be known first so the right layout is inflated or the right holder class is
    // read back from the tag.
    viewType = getItemViewType(position);
    // A view without a tag is treated like no view and inflated afresh. Each case stores exactly
    // one holder in the tag, and the other four holder locals stay null.
    if (convertView == null || convertView.getTag() == null) {
      switch (viewType) {
        case viewTypeNoPic:
          convertView = View.inflate(context, R.layout.see_detail_living_list_item_no_pic, null);
          noPicViewHolder = new NoPicViewHolder();
          noPicViewHolder.headImage =
              (NewUIRoundImageView) convertView.findViewById(R.id.see_detail_living_list_item_head);
          noPicViewHolder.nameText =
              (TextView) convertView.findViewById(R.id.see_detail_living_list_item_name2);
          noPicViewHolder.timeText =
              (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_time);
          noPicViewHolder.contentText = (TextView) convertView
              .findViewById(R.id.see_detail_living_list_item_comment_content);
          convertView.setTag(noPicViewHolder);
          break;
        case viewTypeOnePic:
          convertView = View.inflate(context, R.layout.see_detail_living_list_item_1pic, null);
          onePicViewHolder = new OnePicViewHolder();
          onePicViewHolder.headImage =
              (NewUIRoundImageView) convertView.findViewById(R.id.see_detail_living_list_item_head);
          onePicViewHolder.nameText =
              (TextView) convertView.findViewById(R.id.see_detail_living_list_item_name2);
          onePicViewHolder.timeText =
              (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_time);
          onePicViewHolder.contentText = (TextView) convertView
              .findViewById(R.id.see_detail_living_list_item_comment_content);
          onePicViewHolder.pictureImage =
              (ImageView) convertView.findViewById(R.id.see_detail_living_list_item_pic1);

          convertView.setTag(onePicViewHolder);
          break;
        case viewTypeTwoPics:
          convertView = View.inflate(context, R.layout.see_detail_living_list_item_2pics, null);
          twoPicViewHolder = new TwoPicViewHolder();
          twoPicViewHolder.headImage =
              (NewUIRoundImageView) convertView.findViewById(R.id.see_detail_living_list_item_head);
          twoPicViewHolder.nameText =
              (TextView) convertView.findViewById(R.id.see_detail_living_list_item_name2);
          twoPicViewHolder.timeText =
              (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_time);
          twoPicViewHolder.contentText = (TextView) convertView
              .findViewById(R.id.see_detail_living_list_item_comment_content);
          twoPicViewHolder.firstPicture =
              (ImageView) convertView.findViewById(R.id.see_detail_living_list_item_pic1);
          twoPicViewHolder.secondPicture =
              (ImageView) convertView.findViewById(R.id.see_detail_living_list_item_pic2);

          convertView.setTag(twoPicViewHolder);
          break;
        case viewTypeGrid:

          convertView = View.inflate(context, R.layout.see_detail_living_list_item_grid, null);
          gridViewHolder = new GridViewHolder();
          gridViewHolder.headImage =
              (NewUIRoundImageView) convertView.findViewById(R.id.see_detail_living_list_item_head);
          gridViewHolder.nameText =
              (TextView) convertView.findViewById(R.id.see_detail_living_list_item_name2);
          gridViewHolder.timeText =
              (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_time);
          gridViewHolder.contentText = (TextView) convertView
              .findViewById(R.id.see_detail_living_list_item_comment_content);
          gridViewHolder.gridView = (GridView) convertView
              .findViewById(R.id.see_detail_living_list_item_comment_gridview);

          convertView.setTag(gridViewHolder);
          break;
        case viewTypeVideo:
          convertView = View.inflate(context, R.layout.see_detail_living_list_item_video, null);
          videoViewHolder = new VideoViewHolder();
          videoViewHolder.headImage =
              (NewUIRoundImageView) convertView.findViewById(R.id.see_detail_living_list_item_head);
          videoViewHolder.nameText =
              (TextView) convertView.findViewById(R.id.see_detail_living_list_item_name2);
          videoViewHolder.timeText =
              (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_time);
          videoViewHolder.contentText = (TextView) convertView
              .findViewById(R.id.see_detail_living_list_item_comment_content);
          videoViewHolder.pictureImage =
              (ImageView) convertView.findViewById(R.id.see_detail_living_list_item_pic1);
          convertView.setTag(videoViewHolder);

          break;
      }
    } else {
      // The list only passes back a view built for the same type id, so this cast matches the
      // holder stored when that view was inflated.
      switch (viewType) {
        case viewTypeNoPic:
          noPicViewHolder = (NoPicViewHolder) convertView.getTag();
          break;
        case viewTypeOnePic:
          onePicViewHolder = (OnePicViewHolder) convertView.getTag();
          break;

        case viewTypeTwoPics:
          twoPicViewHolder = (TwoPicViewHolder) convertView.getTag();
          break;

        case viewTypeGrid:
          gridViewHolder = (GridViewHolder) convertView.getTag();

          break;
        case viewTypeVideo:
          videoViewHolder = (VideoViewHolder) convertView.getTag();

          break;
      }
    }

    // Both are final so the click listeners below can capture them. urls holds the ".2"-suffixed
    // form of every attachment URL and is built on each bind, even for rows without pictures.
    final LivingResponse.MainEntity entity = entities.get(position);
    final ArrayList<String> urls = getSuffixedAttachmentUrls(position);
    switch (viewType) {
      case viewTypeNoPic:
        noPicViewHolder.nameText.setText(entity.getUser());
        noPicViewHolder.timeText.setText(DateFormatUtil.formatPublishTime(entity.getPublishtime()));
        noPicViewHolder.contentText.setText(entity.getContent());
        // The header always shows the fixed drawable; it is not loaded per user.
        noPicViewHolder.headImage.setImageResource(R.drawable.living_icon_header);
        break;
      case viewTypeOnePic:

        onePicViewHolder.nameText.setText(entity.getUser());
        onePicViewHolder.timeText.setText(DateFormatUtil.formatPublishTime(entity.getPublishtime()));
        onePicViewHolder.contentText.setText(entity.getContent());
        onePicViewHolder.headImage.setImageResource(R.drawable.living_icon_header);
        // A blank first URL skips Glide and sets the placeholder directly, which also clears any
        // picture left over from a recycled row.
        if (!StringUtils.isBlank(entity.getAttachments().get(0).getUrl())) {
          // Loads the unsuffixed attachment URL, while the gallery intent receives the suffixed
          // list; unlike the other rows, this load does not request a bitmap.
          Glide.with(context)
              .load(entity.getAttachments().get(0).getUrl())
              .centerCrop()
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.drawable.content_view_bg_h)
              .into(onePicViewHolder.pictureImage);
        } else {
          onePicViewHolder.pictureImage.setImageResource(R.drawable.content_view_bg_h);
        }
        // The listener is reset on every bind, so a recycled row opens the current entry's URLs,
        // starting the gallery at index 0.
        onePicViewHolder.pictureImage.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            Intent intent = new Intent(context, ImageGalleryActivity.class);

            // 传递参数url与position
            intent.putStringArrayListExtra("urls", urls);
            Log.d("test", "" + urls.size());
            intent.putExtra("position", 0);
            context.startActivity(intent);
          }
        });
        break;

      case viewTypeTwoPics:

        twoPicViewHolder.nameText.setText(entity.getUser());
        twoPicViewHolder.timeText.setText(DateFormatUtil.formatPublishTime(entity.getPublishtime()));
        twoPicViewHolder.contentText.setText(entity.getContent());
        twoPicViewHolder.headImage.setImageResource(R.drawable.living_icon_header);
        if (!StringUtils.isBlank(entity.getAttachments().get(0).getUrl())) {
          Glide.with(context)
              .load(entity.getAttachments().get(0).getUrl())
              .asBitmap()
              .centerCrop()
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.drawable.content_view_bg_h)
              .into(twoPicViewHolder.firstPicture);
        } else {
          twoPicViewHolder.firstPicture.setImageResource(R.drawable.content_view_bg_h);
        }
        // Each picture falls back to the placeholder on its own, so one blank URL does not affect
        // the other.
        if (!StringUtils.isBlank(entity.getAttachments().get(1).getUrl())) {
          Glide.with(context)
              .load(entity.getAttachments().get(1).getUrl())
              .asBitmap()
              .centerCrop()
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.drawable.content_view_bg_h)
              .into(twoPicViewHolder.secondPicture);
        } else {
          twoPicViewHolder.secondPicture.setImageResource(R.drawable.content_view_bg_h);
        }

        // Both pictures share the same two-URL list and differ only in the starting index, 0 or 1.
        twoPicViewHolder.firstPicture.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            Intent intent = new Intent(context, ImageGalleryActivity.class);
            // 传递参数url与position
            intent.putStringArrayListExtra("urls", urls);
            Log.d("test", "" + urls.size());
            intent.putExtra("position", 0);
            context.startActivity(intent);
          }
        });
        twoPicViewHolder.secondPicture.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            Intent intent = new Intent(context, ImageGalleryActivity.class);
            // 传递参数url与position
            intent.putStringArrayListExtra("urls", urls);
            Log.d("test", "" + urls.size());
            intent.putExtra("position", 1);
            context.startActivity(intent);
          }
        });
        break;

      case viewTypeGrid:
        gridViewHolder.nameText.setText(entity.getUser());
        gridViewHolder.timeText.setText(DateFormatUtil.formatPublishTime(entity.getPublishtime()));
        gridViewHolder.contentText.setText(entity.getContent());
        gridViewHolder.headImage.setImageResource(R.drawable.living_icon_header);

        // A new ImageGridAdapter is created on every bind with unsuffixed URLs, which it suffixes
        // itself with ".0". The tap handler below passes the ".2" list instead, and both lists
        // share one order, so a cell's index equals its gallery index.
        gridViewHolder.gridView
            .setAdapter(new ImageGridAdapter(context, getAttachmentUrls(position)));

        gridViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent(context, ImageGalleryActivity.class);
            // 传递参数url与position
            intent.putStringArrayListExtra("urls", urls);
            Log.d("test", "" + urls.size());
            intent.putExtra("position", position);
            context.startActivity(intent);
          }
        });
        break;

      case viewTypeVideo:
        videoViewHolder.nameText.setText(entity.getUser());
        videoViewHolder.timeText.setText(DateFormatUtil.formatPublishTime(entity.getPublishtime()));
        videoViewHolder.contentText.setText(entity.getContent());
        videoViewHolder.headImage.setImageResource(R.drawable.living_icon_header);
        // Only the first attachment is drawn on the row; the second is used only when the picture
        // is tapped.
        if (!StringUtils.isBlank(entity.getAttachments().get(0).getUrl())) {
          Glide.with(context)
              .load(entity.getAttachments().get(0).getUrl())
              .asBitmap()
              .centerCrop()
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.drawable.content_view_bg_h)
              .into(videoViewHolder.pictureImage);
        } else {
          videoViewHolder.pictureImage.setImageResource(R.drawable.content_view_bg_h);
        }

        // The listener captures this bind's entry, so a tap reads that entry's second attachment
        // until the next bind replaces the listener.
        videoViewHolder.pictureImage.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setDataAndType(Uri.parse(entity.getAttachments().get(1).getUrl()), "video/*");
            context.startActivity(intent);
          }
        });
        break;
    }
    return convertView;
  }




  /**
   * Copies each attachment URL of the entry at the given position, in attachment order; an entry
   * with no attachments yields an empty list. Adding at index i while i equals the current size
   * simply appends.
   */
  public ArrayList<String> getAttachmentUrls(int positon) {
    ArrayList<String> urls = new ArrayList<>();
    for (int i = 0; i < entities.get(positon).getAttachments().size(); i++) {
      urls.add(i, entities.get(positon).getAttachments().get(i).getUrl());
    }
    return urls;
  }

  /**
   * Same walk as getAttachmentUrls but appends ".2" to each URL. For example, attachments "a" and
   * "b" give ["a.2", "b.2"], the list passed to ImageGalleryActivity.
   */
  public ArrayList<String> getSuffixedAttachmentUrls(int positon) {
    ArrayList<String> urls = new ArrayList<>();
    for (int i = 0; i < entities.get(positon).getAttachments().size(); i++) {
      urls.add(i, entities.get(positon).getAttachments().get(i).getUrl() + ".2");
    }
    return urls;
  }

  /**
   * These four views are common to every row layout; the other holders repeat them and add their
   * own picture views.
   */
  private class NoPicViewHolder {
    ImageView headImage;
    TextView nameText;
    TextView timeText;
    TextView contentText;
  }

  private class OnePicViewHolder {
    ImageView headImage;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    ImageView pictureImage;
  }

  private class TwoPicViewHolder {
    ImageView headImage;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    ImageView firstPicture;
    ImageView secondPicture;
  }

  /**
   * Holds the nested GridView, whose adapter is replaced on each bind.
   */
  private class GridViewHolder {
    ImageView headImage;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    GridView gridView;
  }

  /**
   * 有视频的评论
   */
  private class VideoViewHolder {
    /**
     * Declared as the round image class here, while the other holders use ImageView; getView casts
     * to the round class for all of them.
     */
    NewUIRoundImageView headImage;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    ImageView pictureImage;
  }
}
