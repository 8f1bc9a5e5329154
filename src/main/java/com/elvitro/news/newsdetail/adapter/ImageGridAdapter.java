/*
 * Supplies one image cell per URL string for a GridView or similar AdapterView. getCount and
 * getItem read straight from the list passed in. getView inflates the cell layout once, caches its
 * views in a holder stored as the view tag, and has Glide load the URL with a ".0" suffix into the
 * image.
 */
package com.elvitro.news.newsdetail.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elvitro.news.R;
import com.elvitro.news.view.SelfadaptionImageView;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {


  private Context context;
  /**
   * Stored as passed; every method here reads it directly, so the list must be non-null.
   */
  private ArrayList<String> urls;

  public ImageGridAdapter(Context c, ArrayList<String> urls) {
    Log.i("LiveGridImageAdapter", "GridImageAdapter(Context c, ArrayList<String> dataList)");
    this.context = c;
    this.urls = urls;
  }

  @Override public int getCount() {
    Log.i("LiveGridImageAdapter", "getCount:" + urls.size());
    return urls.size();
  }

  @Override public Object getItem(int position) {
    Log.i("LiveGridImageAdapter", "getItem:position" + position);
    return urls.get(position);
  }

  @Override public long getItemId(int position) {
    Log.i("LiveGridImageAdapter", "getItemId:position" + position);
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    Log.i("LiveGridImageAdapter", "getView" + position);
    ImageGridViewHolder holder;
    // Recycled cells arrive with their holder already in the tag, so the view lookups and the 1.0
    // ratio set-up run only for newly inflated cells.
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.item_grid_img, null);
      holder = new ImageGridViewHolder();
      holder.image = (SelfadaptionImageView) convertView.findViewById(R.id.row_gridview_imageview);
      holder.image.setRatio(1.0F);
      holder.videoIcon = (ImageView) convertView.findViewById(R.id.row_video);

      convertView.setTag(holder);
    } else {
      holder = (ImageGridViewHolder) convertView.getTag();
    }
    // For a position past the list end the load is skipped and the cell keeps whatever image it
    // last showed.
    if (position < urls.size()) {

      // Every URL gets ".0" appended, then loads as a center-cropped bitmap cached on disk, with
      // the default grid drawable shown until it completes.
      Glide.with(context)
          .load(urls.get(position) + ".0")
          .asBitmap()
          .centerCrop()
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .placeholder(R.drawable.default_grid)
          .into(holder.image);
    }

    return convertView;
  }

  static class ImageGridViewHolder {
    SelfadaptionImageView image;
    ImageView videoIcon;
  }
}
