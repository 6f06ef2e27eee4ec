/*
 * Carries one activity entry through a Parcel: its id, image, name, date, start and end time and
 * address, all as strings. The constructor reads the seven strings in exactly the order
 * writeToParcel writes them, so adding or reordering a field means changing both methods.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserHomeActivites implements Parcelable {
	public String event_id;
	public String event_image;
	public String event_name;
	public String date;
	public String start_time;
	public String end_time;
	public String event_address;

	protected UserHomeActivites(Parcel in) {
		event_id = in.readString();
		event_image = in.readString();
		event_name = in.readString();
		date = in.readString();
		start_time = in.readString();
		end_time = in.readString();
		event_address = in.readString();
	}

	/**
	 * UserHomeActivitesList uses this creator to rebuild each element of its list.
	 */
	public static final Creator<UserHomeActivites> CREATOR = new Creator<UserHomeActivites>() {
		@Override
		public UserHomeActivites createFromParcel(Parcel in) {
			return new UserHomeActivites(in);
		}

		@Override
		public UserHomeActivites[] newArray(int size) {
			return new UserHomeActivites[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(event_id);
		dest.writeString(event_image);
		dest.writeString(event_name);
		dest.writeString(date);
		dest.writeString(start_time);
		dest.writeString(end_time);
		dest.writeString(event_address);
	}
}
