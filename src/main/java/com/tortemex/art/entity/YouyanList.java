/*
 * Bundles two lists, Rotation entries and Feed entries, into one Parcelable. writeToParcel writes
 * rotation before feed, and the constructor reads them in that same order. Swapping the order on
 * one side only would hand the feed data to the Rotation creator.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.art.entity.activites.Feed;

import java.util.List;

public class YouyanList implements Parcelable {

	protected YouyanList(Parcel in) {
		rotation = in.createTypedArrayList(Rotation.CREATOR);
		feed = in.createTypedArrayList(Feed.CREATOR);
	}

	public static final Creator<YouyanList> CREATOR = new Creator<YouyanList>() {
		@Override
		public YouyanList createFromParcel(Parcel in) {
			return new YouyanList(in);
		}

		@Override
		public YouyanList[] newArray(int size) {
			return new YouyanList[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(rotation);
		dest.writeTypedList(feed);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public List<Rotation> rotation;
	public List<Feed> feed;
}
