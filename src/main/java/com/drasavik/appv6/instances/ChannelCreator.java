/*
 * Rebuilds Channel objects from a Parcel through Channel's Parcel constructor and allocates
 * Channel arrays of a given size, as Parcelable unpacking requires.
 */
package com.drasavik.appv6.instances;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelCreator implements Parcelable.Creator<Channel> {
    public Channel createChannel(Parcel parcel) {
        return new Channel(parcel);
    }

    public Channel[] newChannelArray(int size) {
        return new Channel[size];
    }

	@Override
	public Channel createFromParcel(Parcel source) {
		return createChannel(source);
	}

	@Override
	public Channel[] newArray(int size) {
		return newChannelArray(size);
	}
}
