/*
 * Wraps one list of Seminar items for passing through an Android Parcel. The list is written with
 * writeTypedList and each element is rebuilt through Seminar.CREATOR.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SeminarList implements Parcelable {
	public List<Seminar> special;

	protected SeminarList(Parcel in) {
		// Yields null when the list was written as null, so an absent list stays distinct from an
		// empty one.
		special = in.createTypedArrayList(Seminar.CREATOR);
	}

	public static final Creator<SeminarList> CREATOR = new Creator<SeminarList>() {
		@Override
		public SeminarList createFromParcel(Parcel in) {
			return new SeminarList(in);
		}

		@Override
		public SeminarList[] newArray(int size) {
			return new SeminarList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(special);
	}
}
