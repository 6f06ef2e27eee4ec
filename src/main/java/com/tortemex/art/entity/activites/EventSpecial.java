/*
 * Holds a special's id, image and name as strings and copies them through a Parcel. The
 * constructor reads the three strings in the order writeToParcel writes them. Because they share
 * one type, reordering one side would not fail; it would only mix up the values.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

public class EventSpecial implements Parcelable{

	public String special_id;
	public String image;
	public String special_name;

	protected EventSpecial(Parcel in) {
		special_id = in.readString();
		image = in.readString();
		special_name = in.readString();
	}

	public static final Creator<EventSpecial> CREATOR = new Creator<EventSpecial>() {
		@Override
		public EventSpecial createFromParcel(Parcel in) {
			return new EventSpecial(in);
		}

		@Override
		public EventSpecial[] newArray(int size) {
			return new EventSpecial[size];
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
