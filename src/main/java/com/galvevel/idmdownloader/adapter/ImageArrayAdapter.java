/*
 * Turns an array of drawable resource ids into list rows, each showing one image that Picasso
 * loads into the row's ImageView.
 */
package com.galvevel.idmdownloader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ixtevia.mp4downloadfree.R;

public class ImageArrayAdapter extends BaseAdapter {

	private int[] drawables;
	private Context context;

	public ImageArrayAdapter(Context _context, int[] drawables) {
		context = _context;
		this.drawables = drawables;
	}

	@Override
	public int getCount() {
		return drawables.length;
	}

	@Override
	public Object getItem(int pos) {
		return drawables[pos];
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0, so rows have no distinct ids.
		return 0;
	}

	@Override
	public View getView(int pos, View c, ViewGroup parent) {
		// A recycled row is reused and only its image is replaced. A new row is inflated only when
		// the list offers none.
		if (c == null) {
			c = LayoutInflater.from(context).inflate(R.layout.custom_intro_item,
					parent, false);
		}
		ImageView view = (ImageView) c.findViewById(R.id.image);
		Picasso.with(context).load(drawables[pos]).into(view);
		return c;
	}

}
