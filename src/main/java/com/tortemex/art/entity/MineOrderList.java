/*
 * Carries a list of MineOrder entries together with one UserNumber and moves both through an
 * Android Parcel. The constructor reads back exactly what writeToParcel writes, list first and
 * number second, so the two methods must keep the same sequence.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MineOrderList implements Parcelable {

	public List<MineOrder> order;
	public UserNumber number;

	protected MineOrderList(Parcel in) {
		order = in.createTypedArrayList(MineOrder.CREATOR);
		number = in.readParcelable(UserNumber.class.getClassLoader());
	}

	public static final Creator<MineOrderList> CREATOR = new Creator<MineOrderList>() {
		@Override
		public MineOrderList createFromParcel(Parcel in) {
			return new MineOrderList(in);
		}

		@Override
		public MineOrderList[] newArray(int size) {
			return new MineOrderList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(order);
		dest.writeParcelable(number, flags);
	}
}
