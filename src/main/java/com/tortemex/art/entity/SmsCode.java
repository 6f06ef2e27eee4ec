/*
 * Carries a single session_id string through an Android Parcel with one writeString and readString
 * pair. A null value survives the round trip as null.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SmsCode implements Parcelable {

	public String session_id;

	protected SmsCode(Parcel in) {
		session_id = in.readString();
	}

	public static final Creator<SmsCode> CREATOR = new Creator<SmsCode>() {
		@Override
		public SmsCode createFromParcel(Parcel in) {
			return new SmsCode(in);
		}

		@Override
		public SmsCode[] newArray(int size) {
			return new SmsCode[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(session_id);
	}
}
