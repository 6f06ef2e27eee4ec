/*
 * Holds a count and an is_digg value, both as strings, and copies them through a Parcel, count
 * first and then is_digg. Feed nests one of these and rebuilds it with readParcelable.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

public class Dig implements Parcelable {
    public String count;
    public String is_digg;

	protected Dig(Parcel in) {
		count = in.readString();
		is_digg = in.readString();
	}

	public static final Creator<Dig> CREATOR = new Creator<Dig>() {
		@Override
		public Dig createFromParcel(Parcel in) {
			return new Dig(in);
		}

		@Override
		public Dig[] newArray(int size) {
			return new Dig[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(count);
		dest.writeString(is_digg);
	}
}
