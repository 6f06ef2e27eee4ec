package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ActivitesBuy implements Parcelable{

	public List<TicketBuy> ticket;

	public List<Date> date;
	public List<Games> games;


	/**
	 * Date, games and ticket are read in the order writeToParcel uses. Date and games are rebuilt
	 * with their own element CREATOR, and the Serializable tickets with readList.
	 */
	protected ActivitesBuy(Parcel in) {
		date = in.createTypedArrayList(Date.CREATOR);
		games = in.createTypedArrayList(Games.CREATOR);
		ticket = new ArrayList<>();
		in.readList(ticket, TicketBuy.class.getClassLoader());
	}

	public static final Creator<ActivitesBuy> CREATOR = new Creator<ActivitesBuy>() {
		@Override
		public ActivitesBuy createFromParcel(Parcel in) {
			return new ActivitesBuy(in);
		}

		@Override
		public ActivitesBuy[] newArray(int size) {
			return new ActivitesBuy[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(date);
		dest.writeTypedList(games);
		dest.writeList(ticket);
	}
}
