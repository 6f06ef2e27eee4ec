/*
 * Holds fourteen string fields and round-trips them through an Android Parcel. The constructor and
 * writeToParcel handle the same fields in the same positional sequence, from id through
 * feed_count.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SellerPage implements Parcelable {

	public String id;
	public String uid;
	public String type;
	public String company;
	public String realname;
	public String verified_type;
	public String info;
	public String sign;
	public String subscription;
	public String des;
	public String avatar;
	public String verified_icon;
	/**
	 * event_count and feed_count are held as text. Any arithmetic on them needs parsing by the
	 * caller, and parsing null or non-numeric text throws.
	 */
	public String event_count;
	public String feed_count;

	/**
	 * Reads in the same sequence that writeToParcel writes. Swapping two lines on only one side
	 * silently swaps those two values after a round trip.
	 */
	protected SellerPage(Parcel in) {
		id = in.readString();
		uid = in.readString();
		type = in.readString();
		company = in.readString();
		realname = in.readString();
		verified_type = in.readString();
		info = in.readString();
		sign = in.readString();
		subscription = in.readString();
		des = in.readString();
		avatar = in.readString();
		verified_icon = in.readString();
		event_count = in.readString();
		feed_count = in.readString();
	}

	public static final Creator<SellerPage> CREATOR = new Creator<SellerPage>() {
		@Override
		public SellerPage createFromParcel(Parcel in) {
			return new SellerPage(in);
		}

		@Override
		public SellerPage[] newArray(int size) {
			return new SellerPage[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(uid);
		dest.writeString(type);
		dest.writeString(company);
		dest.writeString(realname);
		dest.writeString(verified_type);
		dest.writeString(info);
		dest.writeString(sign);
		dest.writeString(subscription);
		dest.writeString(des);
		dest.writeString(avatar);
		dest.writeString(verified_icon);
		dest.writeString(event_count);
		dest.writeString(feed_count);
	}
}
