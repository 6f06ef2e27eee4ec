/*
 * Keeps three strings, special_id, image and special_name, and writes them to and reads them from
 * an Android Parcel in that fixed order.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Seminar implements Parcelable {

	public String special_id;
	public String image;
	public String special_name;

	/**
	 * A Parcel stores no field names, so these reads must match the writes one for one.
	 */
	protected Seminar(Parcel in) {
		special_id = in.readString();
		image = in.readString();
		special_name = in.readString();
	}

	public static final Creator<Seminar> CREATOR = new Creator<Seminar>() {
		@Override
		public Seminar createFromParcel(Parcel in) {
			return new Seminar(in);
		}

		@Override
		public Seminar[] newArray(int size) {
			return new Seminar[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(special_id);
		dest.writeString(image);
		dest.writeString(special_name);
	}
}
