/*
 * Wraps a list of UserHomeActivites so it can travel through a Parcel as one object. Each element
 * is written by its own writeToParcel and rebuilt through its CREATOR.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserHomeActivitesList implements Parcelable{
    public List<UserHomeActivites> event;

	protected UserHomeActivitesList(Parcel in) {
		// A list written as null comes back as null, not as an empty list, so callers must check
		// before iterating.
		event = in.createTypedArrayList(UserHomeActivites.CREATOR);
	}

	public static final Creator<UserHomeActivitesList> CREATOR = new Creator<UserHomeActivitesList>() {
		@Override
		public UserHomeActivitesList createFromParcel(Parcel in) {
			return new UserHomeActivitesList(in);
		}

		@Override
		public UserHomeActivitesList[] newArray(int size) {
			return new UserHomeActivitesList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(event);
	}
}
