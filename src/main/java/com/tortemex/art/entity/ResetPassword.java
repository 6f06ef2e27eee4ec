/*
 * Flattens a record of thirty-four string fields into an Android Parcel and rebuilds it.
 * writeToParcel writes each field with writeString, and the Parcel constructor reads them back
 * with readString in the same sequence. A Parcel stores no field names, so values are matched
 * purely by position.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ResetPassword implements Parcelable {

	public String uid;
	public String phone;
	public String password;
	public String login_salt;
	public String uname;
	public String email;
	public String sex;
	public String location;
	public String is_audit;
	public String is_active;
	public String is_init;
	public String ctime;
	public String identity;
	public String api_key;
	public String domain;
	public String province;
	public String city;
	public String area;
	public String reg_ip;
	public String lang;
	public String timezone;
	public String is_del;
	public String first_letter;
	public String intro;
	public String last_login_time;
	public String last_feed_id;
	public String last_post_time;
	public String search_key;
	public String invite_code;
	public String feed_email_time;
	public String send_email_time;
	public String openid;
	public String input_city;
	public String is_fixed;

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Inserting, removing or
	 * reordering a field on one side only shifts every later value; for example, dropping phone
	 * here would put the password value into phone. A null string written on the other side comes
	 * back as null.
	 */
	protected ResetPassword(Parcel in) {
		uid = in.readString();
		phone = in.readString();
		password = in.readString();
		login_salt = in.readString();
		uname = in.readString();
		email = in.readString();
		sex = in.readString();
		location = in.readString();
		is_audit = in.readString();
		is_active = in.readString();
		is_init = in.readString();
		ctime = in.readString();
		identity = in.readString();
		api_key = in.readString();
		domain = in.readString();
		province = in.readString();
		city = in.readString();
		area = in.readString();
		reg_ip = in.readString();
		lang = in.readString();
		timezone = in.readString();
		is_del = in.readString();
		first_letter = in.readString();
		intro = in.readString();
		last_login_time = in.readString();
		last_feed_id = in.readString();
		last_post_time = in.readString();
		search_key = in.readString();
		invite_code = in.readString();
		feed_email_time = in.readString();
		send_email_time = in.readString();
		openid = in.readString();
		input_city = in.readString();
		is_fixed = in.readString();
	}

	/**
	 * Android finds this static CREATOR field by name to rebuild instances from a Parcel.
	 * createFromParcel delegates to the protected constructor, and newArray returns an array of
	 * nulls of the requested size.
	 */
	public static final Creator<ResetPassword> CREATOR = new Creator<ResetPassword>() {
		@Override
		public ResetPassword createFromParcel(Parcel in) {
			return new ResetPassword(in);
		}

		@Override
		public ResetPassword[] newArray(int size) {
			return new ResetPassword[size];
		}
	};

	/**
	 * Returns 0 because no field is a file descriptor; every field is a plain string.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes every field as a string. The sequence must mirror the constructor, so a new field has
	 * to go at the same position in both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeString(phone);
		dest.writeString(password);
		dest.writeString(login_salt);
		dest.writeString(uname);
		dest.writeString(email);
		dest.writeString(sex);
		dest.writeString(location);
		dest.writeString(is_audit);
		dest.writeString(is_active);
		dest.writeString(is_init);
		dest.writeString(ctime);
		dest.writeString(identity);
		dest.writeString(api_key);
		dest.writeString(domain);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(area);
		dest.writeString(reg_ip);
		dest.writeString(lang);
		dest.writeString(timezone);
		dest.writeString(is_del);
		dest.writeString(first_letter);
		dest.writeString(intro);
		dest.writeString(last_login_time);
		dest.writeString(last_feed_id);
		dest.writeString(last_post_time);
		dest.writeString(search_key);
		dest.writeString(invite_code);
		dest.writeString(feed_email_time);
		dest.writeString(send_email_time);
		dest.writeString(openid);
		dest.writeString(input_city);
		dest.writeString(is_fixed);
	}
}
