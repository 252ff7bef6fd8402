/*
 * Dialog-style fragment that shows the drawables from its argument bundle as a list, one image per
 * row, through ImageAdapter. Build it with newInstance, so the "drawables" argument exists before
 * setupList reads it in onActivityCreated.
 */
package com.drasavik.appv6.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixtevia.mp4downloadfree.R;
import com.drasavik.appv6.adapter.ImageAdapter;

public class IntroFragment extends DialogFragment {
	private View rootView;
	private ListView listView;

	
	private void setupList() {
		ImageAdapter adapter = new ImageAdapter(this.getActivity(),
				getArguments().getIntArray("drawables"));
		listView.setAdapter(adapter);
	}

	/**
	 * Keeping the array in the arguments bundle lets it survive when the system recreates the
	 * fragment.
	 */
	public static IntroFragment newInstance(int[] drawables) {
		Bundle args = new Bundle();
		args.putIntArray("drawables", drawables);
		IntroFragment fragmentSample = new IntroFragment();
		fragmentSample.setArguments(args);
		return fragmentSample;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept across calls. On a repeat call it is first detached from its old
		// parent, because a view that already has a parent cannot be added to another.
		if (this.rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_ads, container, false);
			listView = (ListView) this.rootView.findViewById(R.id.intro);
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(0, R.style.Base_V23_Theme_AppCompat_Light);
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupList();
	}

}
