/*
 * Parcelable holder for a single sex string. The constructor reads back the one value that
 * writeToParcel writes, and a null value comes back as null.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSex implements Parcelable {

	public String sex;

	protected UserSex(Parcel in) {
		sex = in.readString();
	}

	public static final Creator<UserSex> CREATOR = new Creator<UserSex>() {
		@Override
		public UserSex createFromParcel(Parcel in) {
			return new UserSex(in);
		}

		@Override
		public UserSex[] newArray(int size) {
			return new UserSex[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sex);
	}
}
