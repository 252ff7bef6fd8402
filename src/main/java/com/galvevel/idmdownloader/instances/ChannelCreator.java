/*
 * Parcelable creator that rebuilds Channel objects from a Parcel. The untyped overrides delegate
 * to typed helpers, so callers receive Channel instances and Channel arrays.
 */
package com.galvevel.idmdownloader.instances;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelCreator
  implements Parcelable.Creator
{
  public Channel createChannel(Parcel paramParcel)
  {
    return new Channel(paramParcel);
  }

  public Channel[] newChannelArray(int paramInt)
  {
    return new Channel[paramInt];
  }

  @Override
  public Object createFromParcel(Parcel source) {
    return createChannel(source);
  }
  @Override
  public Object[] newArray(int size) {
    return newChannelArray(size);
  }
}
