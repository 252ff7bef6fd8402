/*
 * Dialog fragment that shows a list of images whose drawable ids come from its arguments.
 * newInstance stores the ids in a Bundle, onCreateView inflates and caches the layout, and
 * onActivityCreated attaches an ImageArrayAdapter once the ListView exists.
 */
package com.galvevel.idmdownloader.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galvevel.idmdownloader.adapter.ImageArrayAdapter;
import com.ixtevia.mp4downloadfree.R;

public class IntroFragment extends DialogFragment {

	private View rootView;
	private ListView listView;

	private void populateList() {
		// The fragment must be created through newInstance, because this reads the "drawables"
		// array that only newInstance stores.
		listView.setAdapter(new ImageArrayAdapter(getActivity(), getArguments().getIntArray("drawables")));
	}

	public static IntroFragment newInstance(int[] paths) {
		Bundle bundle = new Bundle();
		bundle.putIntArray("drawables", paths);
		IntroFragment fragment = new IntroFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls. When it is reused, it is first
		// detached from its old parent, because a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_ads, container,
					false);
			listView = (ListView) rootView.findViewById(R.id.intro);
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Style 0 is the normal dialog style; the theme argument sets the look.
		setStyle(0, R.style.Base_V23_Theme_AppCompat_Light);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		populateList();
	}
}
