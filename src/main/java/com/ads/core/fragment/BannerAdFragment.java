/*
 * Fragment that hosts a single banner ad inside an inflated container. newInstance stores a
 * threshold from 0 to 100 in the arguments. onCreateView inflates the layout once and reuses it,
 * onActivityCreated builds and loads the ad only the first time, and onDestroy releases it.
 */
package com.ads.core.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.core.LayoutIds;
import com.ads.core.ViewIds;
import com.ads.core.config.AdListenerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class BannerAdFragment extends Fragment {

	private static final String ARG_LARGE = "arg_large";
	private RelativeLayout adContainer;
	private View rootView;
	private AdView adView;

	public static BannerAdFragment newInstance(int large) {
		BannerAdFragment fragment = new BannerAdFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_LARGE, large);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept between view recreations, and it is detached from any old parent
		// before being returned, because a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(LayoutIds.fragment_ads, container,
					false);
			adContainer = (RelativeLayout) rootView
					.findViewById(ViewIds.layout_ads);
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	private void loadAd() {
		int large = getArguments().getInt(ARG_LARGE);
		adView = new AdView(getActivity());
		// In the size choice below, nextInt(100) gives 0..99 and values above the argument pick
		// the standard banner. With 0, as MainActivity passes, only a draw of 0 gives the large
		// banner, about 1 in 100; with 100 it is always large.
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
		// the argument sets how often the second banner size is used
		adView.setAdSize(new Random().nextInt(100) > large ? AdSize.BANNER
				: AdSize.LARGE_BANNER);
		adView.setAdListener(new AdListenerAdapter(new AdLoadListener(this)));
		adContainer.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A new ad is built only when none exists yet, so repeated onActivityCreated calls on this
		// instance do not stack extra ad views in the container.
		if (adView == null) loadAd();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
