/*
 * Dialog fragment that shows a scrolling list of intro images whose drawable IDs arrive through
 * the arguments bundle that newInstance fills. onCreateView inflates the layout once and keeps it,
 * and onActivityCreated then attaches an IntroImageAdapter built from those IDs. The fragment
 * therefore has to be created through newInstance, because setupList reads the "drawables" array
 * from getArguments.
 */
package com.ixtevia.mp4downloadfree.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixtevia.mp4downloadfree.R;
import com.ixtevia.mp4downloadfree.adapter.IntroImageAdapter;

public class IntroFragment extends DialogFragment {

	private View view;

	private ListView listView;

	private void setupList() {
		listView.setAdapter(new IntroImageAdapter(this.getActivity(), this.getArguments()
				.getIntArray("drawables")));
	}

	public static IntroFragment newInstance(int[] drawables) {
		Bundle args = new Bundle();
		args.putIntArray("drawables", drawables);
		IntroFragment fragment = new IntroFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(0, R.style.AppTheme_Dialog);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept across calls; when it is reused, it is first detached from its
		// old parent, because a view can belong to only one parent at a time.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_intro, container, false);
			listView = view.findViewById(R.id.list);
		} else {
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent != null) parent.removeView(view);
    }

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupList();
	}

}
