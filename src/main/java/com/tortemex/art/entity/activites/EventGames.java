/*
 * Holds one games entry and passes it through a Parcel: its id, name, date, start and end time,
 * and an event_id, all as strings. The constructor and writeToParcel share one fixed order of six
 * strings, starting with games_id and ending with event_id, so both must change together.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

public class EventGames implements Parcelable{

	public String games_id;
	public String name;
	public String date;
	public String start_time;
	public String end_time;
	public String event_id;


	protected EventGames(Parcel in) {
		games_id = in.readString();
		name = in.readString();
		date = in.readString();
		start_time = in.readString();
		end_time = in.readString();
		event_id = in.readString();
	}

	public static final Creator<EventGames> CREATOR = new Creator<EventGames>() {
		@Override
		public EventGames createFromParcel(Parcel in) {
			return new EventGames(in);
		}

		@Override
		public EventGames[] newArray(int size) {
			return new EventGames[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(games_id);
		dest.writeString(name);
		dest.writeString(date);
		dest.writeString(start_time);
		dest.writeString(end_time);
		dest.writeString(event_id);
	}
}
