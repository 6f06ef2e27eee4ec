/*
 * Holds a channel id and name and copies them through a Parcel. The fields are declared at the
 * bottom of the class, but the constructor still reads channel_id before channel_name, matching
 * writeToParcel.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class YChannel implements Parcelable{

	protected YChannel(Parcel in) {
		channel_id = in.readString();
		channel_name = in.readString();
	}

	public static final Creator<YChannel> CREATOR = new Creator<YChannel>() {
		@Override
		public YChannel createFromParcel(Parcel in) {
			return new YChannel(in);
		}

		@Override
		public YChannel[] newArray(int size) {
			return new YChannel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(channel_id);
		dest.writeString(channel_name);

	}

	public String channel_id;
	public String channel_name;

}
