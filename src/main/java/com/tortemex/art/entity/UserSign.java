/*
 * Parcelable holder for a single intro string. writeToParcel writes only that value and the
 * constructor reads it back, so a null intro is read back as null.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSign implements Parcelable{

    public String intro;

	protected UserSign(Parcel in) {
		intro = in.readString();
	}

	public static final Creator<UserSign> CREATOR = new Creator<UserSign>() {
		@Override
		public UserSign createFromParcel(Parcel in) {
			return new UserSign(in);
		}

		@Override
		public UserSign[] newArray(int size) {
			return new UserSign[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(intro);
	}
}
