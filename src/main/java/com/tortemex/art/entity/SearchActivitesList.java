/*
 * Wraps a single list of CollectionActivites so it can travel in an Android Parcel: it is written
 * with writeTypedList and rebuilt through CollectionActivites.CREATOR.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchActivitesList implements Parcelable {

	public List<CollectionActivites> event;

	protected SearchActivitesList(Parcel in) {
		// A null event list written by writeToParcel is read back as null, not as an empty list.
		event = in.createTypedArrayList(CollectionActivites.CREATOR);
	}

	public static final Creator<SearchActivitesList> CREATOR = new Creator<SearchActivitesList>() {
		@Override
		public SearchActivitesList createFromParcel(Parcel in) {
			return new SearchActivitesList(in);
		}

		@Override
		public SearchActivitesList[] newArray(int size) {
			return new SearchActivitesList[size];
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
