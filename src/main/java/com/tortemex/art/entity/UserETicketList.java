/*
 * Carries a list of UserEticket and one UserNumber through an Android Parcel. Both methods handle
 * the ticket list first and the number second, even though the fields are declared the other way
 * round.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserETicketList implements Parcelable {

	public UserNumber number;
	public List<UserEticket> ticket;

	protected UserETicketList(Parcel in) {
		// Keep this read first so it matches the writeTypedList call that opens writeToParcel.
		ticket = in.createTypedArrayList(UserEticket.CREATOR);
		number = in.readParcelable(UserNumber.class.getClassLoader());
	}

	public static final Creator<UserETicketList> CREATOR = new Creator<UserETicketList>() {
		@Override
		public UserETicketList createFromParcel(Parcel in) {
			return new UserETicketList(in);
		}

		@Override
		public UserETicketList[] newArray(int size) {
			return new UserETicketList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(ticket);
		dest.writeParcelable(number, flags);
	}
}
