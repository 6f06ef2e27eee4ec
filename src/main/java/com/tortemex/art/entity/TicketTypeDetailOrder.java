/*
 * Holds sixteen string fields plus a list of TicketTypeDetailTicket, and round-trips the strings
 * through an Android Parcel. The constructor and writeToParcel cover order_num through now in the
 * same sequence. Neither method touches ticket_detail, so an unparcelled instance has that field
 * null.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TicketTypeDetailOrder implements Parcelable {

	public String order_num;
	/**
	 * total, freight, discount and disbursements are held as text. Any sum over them must parse
	 * them first, and parsing null or non-numeric text throws.
	 */
	public String total;
	public String freight;
	public String discount;
	public String disbursements;
	public String examine_type;
	public String consignee;
	public String contact_phone;
	public String shipping_address;
	public String pay_type;
	public String refund_cause;
	public String refund_channel;
	public String order_status;
	public String status_desc;
	public String expire;
	public String now;
	// not written to the parcel
	public List<TicketTypeDetailTicket> ticket_detail;

	/**
	 * Reads the strings in exactly the writeToParcel sequence. A field added to one method but not
	 * the other shifts every later value by one slot.
	 */
	protected TicketTypeDetailOrder(Parcel in) {
		order_num = in.readString();
		total = in.readString();
		freight = in.readString();
		discount = in.readString();
		disbursements = in.readString();
		examine_type = in.readString();
		consignee = in.readString();
		contact_phone = in.readString();
		shipping_address = in.readString();
		pay_type = in.readString();
		refund_cause = in.readString();
		refund_channel = in.readString();
		order_status = in.readString();
		status_desc = in.readString();
		expire = in.readString();
		now = in.readString();
	}

	public static final Creator<TicketTypeDetailOrder> CREATOR = new Creator<TicketTypeDetailOrder>() {
		@Override
		public TicketTypeDetailOrder createFromParcel(Parcel in) {
			return new TicketTypeDetailOrder(in);
		}

		@Override
		public TicketTypeDetailOrder[] newArray(int size) {
			return new TicketTypeDetailOrder[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(order_num);
		dest.writeString(total);
		dest.writeString(freight);
		dest.writeString(discount);
		dest.writeString(disbursements);
		dest.writeString(examine_type);
		dest.writeString(consignee);
		dest.writeString(contact_phone);
		dest.writeString(shipping_address);
		dest.writeString(pay_type);
		dest.writeString(refund_cause);
		dest.writeString(refund_channel);
		dest.writeString(order_status);
		dest.writeString(status_desc);
		dest.writeString(expire);
		dest.writeString(now);
	}
}
