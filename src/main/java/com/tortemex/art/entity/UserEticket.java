/*
 * Keeps nine string fields for one ticket entry and round-trips them through an Android Parcel.
 * The constructor reads them in the order writeToParcel writes them, from ticket_id to
 * ticket_stat.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEticket implements Parcelable {

	public String ticket_id;
	public String event_name;
	public String type;
	public String event_image;
	public String event_address;
	/**
	 * date, start_time and end_time are kept as raw text with no parsing here, so their format is
	 * whatever the source supplied.
	 */
	public String date;
	public String start_time;
	public String end_time;
	public String ticket_stat;

	/**
	 * Reads are positional: moving start_time and end_time here without moving them in
	 * writeToParcel would swap those values.
	 */
	protected UserEticket(Parcel in) {
		ticket_id = in.readString();
		event_name = in.readString();
		type = in.readString();
		event_image = in.readString();
		event_address = in.readString();
		date = in.readString();
		start_time = in.readString();
		end_time = in.readString();
		ticket_stat = in.readString();
	}

	public static final Creator<UserEticket> CREATOR = new Creator<UserEticket>() {
		@Override
		public UserEticket createFromParcel(Parcel in) {
			return new UserEticket(in);
		}

		@Override
		public UserEticket[] newArray(int size) {
			return new UserEticket[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ticket_id);
		dest.writeString(event_name);
		dest.writeString(type);
		dest.writeString(event_image);
		dest.writeString(event_address);
		dest.writeString(date);
		dest.writeString(start_time);
		dest.writeString(end_time);
		dest.writeString(ticket_stat);
	}
}
