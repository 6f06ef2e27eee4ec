/*
 * Stores four strings (action, action_id, name and image) and round-trips them through an Android
 * Parcel, writing and reading them in the same fixed sequence.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Rotation implements Parcelable {

	public String action;
	public String action_id;
	public String name;
	public String image;

	/**
	 * Values are matched by position, so this read order must equal the write order in
	 * writeToParcel.
	 */
	protected Rotation(Parcel in) {
		action = in.readString();
		action_id = in.readString();
		name = in.readString();
		image = in.readString();
	}

	public static final Creator<Rotation> CREATOR = new Creator<Rotation>() {
		@Override
		public Rotation createFromParcel(Parcel in) {
			return new Rotation(in);
		}

		@Override
		public Rotation[] newArray(int size) {
			return new Rotation[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(action);
		dest.writeString(action_id);
		dest.writeString(name);
		dest.writeString(image);
	}
}
