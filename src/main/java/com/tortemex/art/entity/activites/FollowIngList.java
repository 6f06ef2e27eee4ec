/*
 * Wraps the following list of Follow entries so it can pass through a Parcel as one object.
 * writeTypedList writes each entry, the constructor rebuilds them through Follow.CREATOR, and a
 * list written as null is read back as null.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.art.entity.Follow;

import java.util.List;

public class FollowIngList implements Parcelable {
    public List<Follow> following;

	protected FollowIngList(Parcel in) {
		following = in.createTypedArrayList(Follow.CREATOR);
	}

	public static final Creator<FollowIngList> CREATOR = new Creator<FollowIngList>() {
		@Override
		public FollowIngList createFromParcel(Parcel in) {
			return new FollowIngList(in);
		}

		@Override
		public FollowIngList[] newArray(int size) {
			return new FollowIngList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(following);
	}
}
