/*
 * Pairs a feed_count string with a list of Feed items and moves both through an Android Parcel,
 * count first and list second.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.art.entity.activites.Feed;

import java.util.List;

public class UserFeed implements Parcelable {

	/**
	 * Nothing here ties feed_count to the size of feed; each is stored and parcelled on its own.
	 */
	public String feed_count;
	public List<Feed> feed;

	protected UserFeed(Parcel in) {
		feed_count = in.readString();
		feed = in.createTypedArrayList(Feed.CREATOR);
	}

	public static final Creator<UserFeed> CREATOR = new Creator<UserFeed>() {
		@Override
		public UserFeed createFromParcel(Parcel in) {
			return new UserFeed(in);
		}

		@Override
		public UserFeed[] newArray(int size) {
			return new UserFeed[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(feed_count);
		dest.writeTypedList(feed);
	}
}
