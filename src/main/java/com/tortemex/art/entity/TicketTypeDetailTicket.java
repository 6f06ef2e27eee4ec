/*
 * Stores six strings for one ticket entry (ticket_id, type, original_price, current_price, num and
 * desc) and round-trips them through an Android Parcel in a fixed positional order.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketTypeDetailTicket implements Parcelable {
	public String ticket_id;
	public String type;
	/**
	 * The prices and num are held as text, so comparing or multiplying them needs parsing first.
	 * String comparison would order "10" before "9".
	 */
	public String original_price;
	public String current_price;
	public String num;
	public String desc;

	protected TicketTypeDetailTicket(Parcel in) {
		ticket_id = in.readString();
		type = in.readString();
		original_price = in.readString();
		current_price = in.readString();
		num = in.readString();
		desc = in.readString();
	}

	public static final Creator<TicketTypeDetailTicket> CREATOR = new Creator<TicketTypeDetailTicket>() {
		@Override
		public TicketTypeDetailTicket createFromParcel(Parcel in) {
			return new TicketTypeDetailTicket(in);
		}

		@Override
		public TicketTypeDetailTicket[] newArray(int size) {
			return new TicketTypeDetailTicket[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ticket_id);
		dest.writeString(type);
		dest.writeString(original_price);
		dest.writeString(current_price);
		dest.writeString(num);
		dest.writeString(desc);
	}
}
