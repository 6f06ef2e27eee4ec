/*
 * Wraps the follower list of Follow entries for passing through a Parcel. Each entry is written by
 * writeTypedList and rebuilt through Follow.CREATOR, and a null list is read back as null rather
 * than as an empty list.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.art.entity.Follow;

import java.util.List;

public class FollowerList implements Parcelable {
    public List<Follow> follower;

	protected FollowerList(Parcel in) {
		follower = in.createTypedArrayList(Follow.CREATOR);
	}

	public static final Creator<FollowerList> CREATOR = new Creator<FollowerList>() {
		@Override
		public FollowerList createFromParcel(Parcel in) {
			return new FollowerList(in);
		}

		@Override
		public FollowerList[] newArray(int size) {
			return new FollowerList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(follower);
	}
}
