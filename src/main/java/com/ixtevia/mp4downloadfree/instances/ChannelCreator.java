/*
 * Parcelable factory that rebuilds a Channel through its Parcel constructor and allocates typed
 * Channel arrays.
 */
package com.ixtevia.mp4downloadfree.instances;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelCreator implements Parcelable.Creator<Channel> {
	@Override
	public Channel createFromParcel(Parcel in) {
		return new Channel(in);
	}

	@Override
	public Channel[] newArray(int size) {
		return new Channel[size];
	}
}
