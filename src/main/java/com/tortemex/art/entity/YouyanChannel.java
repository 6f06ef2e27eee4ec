/*
 * Wraps a list of YChannel entries so they pass through a Parcel as one object. The list is
 * written with writeTypedList, and each element is rebuilt through YChannel.CREATOR.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class YouyanChannel implements Parcelable {

	protected YouyanChannel(Parcel in) {
		// A null list is written as a null marker and comes back as null, not as an empty list.
		channel = in.createTypedArrayList(YChannel.CREATOR);
	}

	public static final Creator<YouyanChannel> CREATOR = new Creator<YouyanChannel>() {
		@Override
		public YouyanChannel createFromParcel(Parcel in) {
			return new YouyanChannel(in);
		}

		@Override
		public YouyanChannel[] newArray(int size) {
			return new YouyanChannel[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(channel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public List<YChannel> channel;

}
