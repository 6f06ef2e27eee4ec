/*
 * Moves a single version string through an Android Parcel. A rebuilt instance has area null,
 * because the constructor reads only version.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserArea implements Parcelable {

	// not written to the parcel
	public List<Area> area;
	public String version;

	protected UserArea(Parcel in) {
		// This must stay the only read as long as writeToParcel writes only version.
		version = in.readString();
	}

	public static final Creator<UserArea> CREATOR = new Creator<UserArea>() {
		@Override
		public UserArea createFromParcel(Parcel in) {
			return new UserArea(in);
		}

		@Override
		public UserArea[] newArray(int size) {
			return new UserArea[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(version);
	}
}
