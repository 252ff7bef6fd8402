/*
 * Reuses the base Channel's three fields and parceling, and declares its own typed CREATOR and a
 * constructor that reads a Parcel.
 */
package com.drasavik.appv6.instances;

import android.os.Parcel;
import android.os.Parcelable;

public class Channel extends com.ixtevia.mp4downloadfree.instances.Channel {

	public static final Parcelable.Creator<Channel> CREATOR = new ChannelCreator();

	public Channel(String icon, String link, String name) {
		super(icon, link, name);
	}

	Channel(Parcel in) {
		super(in);
	}

}
