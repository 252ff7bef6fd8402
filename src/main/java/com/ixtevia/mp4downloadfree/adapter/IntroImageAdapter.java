/*
 * List adapter that shows a fixed array of drawable resource IDs, one image per row, loading each
 * one into the row's ImageView with Picasso.
 */
package com.ixtevia.mp4downloadfree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ixtevia.mp4downloadfree.R;

public class IntroImageAdapter extends BaseAdapter {

	private Context context;

	private int[] images;

	public IntroImageAdapter(Context context, int[] images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int index) {
		return images[index];
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports the same ID, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when the list offers one, and custom_intro_item is inflated
		// only otherwise; the image is set again either way, since a reused row may still hold
		// another position's picture.
		View row = convertView;

		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			row = inflater.inflate(R.layout.custom_intro_item, parent, false);
		}

		ImageView imageView = row.findViewById(R.id.image);

		Picasso.with(context).load(images[position]).into(imageView);

		return row;
	}

}
