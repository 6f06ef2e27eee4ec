/*
 * Holds an event's details and copies them through a Parcel: identifiers, place, content and
 * notice, sign-up settings, and date and time range, all as strings. Nothing here parses or checks
 * them. lon and lat, the dates and the times all stay text, so callers must convert them and
 * handle malformed or null values themselves.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

public class Event implements Parcelable {
    public String event_id;
    public String lbs_id;
    public String seller_id;
    public String area_id;
    public String name;
    public String cid;
    public String image;
    public String arena_name;
    public String arena_location;
    public String event_link;
    public String lon;
    public String lat;
    public String event_content;
    public String event_notice;
    public String consulting_phone;
    public String signup_stat;
    public String signup_audit;
    public String stop_ticket_type;
    public String date_type;
    public String start_date;
    public String end_date;
    public String week;
    public String start_time;
    public String end_time;


	/**
	 * Reads the 24 strings in exactly writeToParcel's order. Every field has the same type, so a
	 * mismatch would not fail; it would quietly shift values, for example putting lat's value into
	 * lon.
	 */
	protected Event(Parcel in) {
		event_id = in.readString();
		lbs_id = in.readString();
		seller_id = in.readString();
		area_id = in.readString();
		name = in.readString();
		cid = in.readString();
		image = in.readString();
		arena_name = in.readString();
		arena_location = in.readString();
		event_link = in.readString();
		lon = in.readString();
		lat = in.readString();
		event_content = in.readString();
		event_notice = in.readString();
		consulting_phone = in.readString();
		signup_stat = in.readString();
		signup_audit = in.readString();
		stop_ticket_type = in.readString();
		date_type = in.readString();
		start_date = in.readString();
		end_date = in.readString();
		week = in.readString();
		start_time = in.readString();
		end_time = in.readString();
	}

	/**
	 * Lets Parcel readers rebuild an Event. newArray only allocates an empty array of the
	 * requested size.
	 */
	public static final Creator<Event> CREATOR = new Creator<Event>() {
		@Override
		public Event createFromParcel(Parcel in) {
			return new Event(in);
		}

		@Override
		public Event[] newArray(int size) {
			return new Event[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order of these writes is the format shared with the constructor. A new field must go in
	 * at the same position in both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(event_id);
		dest.writeString(lbs_id);
		dest.writeString(seller_id);
		dest.writeString(area_id);
		dest.writeString(name);
		dest.writeString(cid);
		dest.writeString(image);
		dest.writeString(arena_name);
		dest.writeString(arena_location);
		dest.writeString(event_link);
		dest.writeString(lon);
		dest.writeString(lat);
		dest.writeString(event_content);
		dest.writeString(event_notice);
		dest.writeString(consulting_phone);
		dest.writeString(signup_stat);
		dest.writeString(signup_audit);
		dest.writeString(stop_ticket_type);
		dest.writeString(date_type);
		dest.writeString(start_date);
		dest.writeString(end_date);
		dest.writeString(week);
		dest.writeString(start_time);
		dest.writeString(end_time);
	}
}
