/*
 * Pairs one TicketTypeDetailEvent with one TicketTypeDetailOrder and sends both through an Android
 * Parcel. writeToParcel writes event then order, and the constructor reads them back in that order
 * using each class's loader.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketTypeDetail implements Parcelable {
	public TicketTypeDetailEvent event;
	public TicketTypeDetailOrder order;

	protected TicketTypeDetail(Parcel in) {
		// Either member may be null: writeParcelable records the null and readParcelable returns
		// null for it.
		event = in.readParcelable(TicketTypeDetailEvent.class.getClassLoader());
		order = in.readParcelable(TicketTypeDetailOrder.class.getClassLoader());
	}

	public static final Creator<TicketTypeDetail> CREATOR = new Creator<TicketTypeDetail>() {
		@Override
		public TicketTypeDetail createFromParcel(Parcel in) {
			return new TicketTypeDetail(in);
		}

		@Override
		public TicketTypeDetail[] newArray(int size) {
			return new TicketTypeDetail[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(event, flags);
		dest.writeParcelable(order, flags);
	}
}
