/*
 * Supplies a list view with one row per drawable resource id, each row inflated from a shared item
 * layout and its image filled by Picasso. The id array given to the constructor fixes the row
 * count and order.
 */
package com.drasavik.appv6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ixtevia.mp4downloadfree.R;

public class ImageAdapter extends BaseAdapter {
	 private int[] drawables;
	  private Context context;
	  public ImageAdapter(Context context, int[] drawables) {
	    this.context = context;
	    this.drawables = drawables;
	  }
	  @Override
	  public int getCount() {
	    return drawables.length;
	  }
	  @Override
	  public Object getItem(int position) {
	    return drawables[position];
	  }
	  @Override
	  public long getItemId(int position) {
	    return 0;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    if (convertView == null) {
	    	convertView=LayoutInflater.from(this.context).inflate(R.layout.custom_intro_item, parent, false);
	    } 
	    ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
	    // Picasso loads by resource id into the recycled view, so a reused row shows its new image
	    // rather than the previous one.
	    Picasso.with(this.context).load(drawables[position]).into(imageView);
	    return convertView;
	  }
}
