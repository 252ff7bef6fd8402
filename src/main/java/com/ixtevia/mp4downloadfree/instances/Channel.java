/*
 * A parcelable channel made of icon, link and name strings. writeToParcel and the Parcel
 * constructor must keep the same order (icon, link, name), or the fields come back swapped.
 */
package com.ixtevia.mp4downloadfree.instances;

import android.os.Parcel;
import android.os.Parcelable;

public class Channel implements Parcelable {

	public static final Parcelable.Creator<Channel> CREATOR = new ChannelCreator();

	private String icon;
	private String link;
	private String name;

	public Channel(String icon, String link, String name) {
		this.icon = icon;
		this.link = link;
		this.name = name;
	}

	protected Channel(Parcel in) {
		// Java evaluates arguments left to right, so the three reads line up with the three writes
		// in writeToParcel.
		this(in.readString(), in.readString(), in.readString());
	}

	public String getName() {
		return name;
	}

	/**
	 * The URL is the stored link field.
	 */
	public String getUrl() {
		return link;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(icon);
		dest.writeString(link);
		dest.writeString(name);
	}

}
