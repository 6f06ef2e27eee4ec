/*
 * Holds a user's profile-page data and copies it through an Android Parcel. The data is 21 strings
 * plus two nested activity collections. writeToParcel and the constructor must use the same order:
 * the strings first, then attend_event, then initiated_event. Any field added or moved has to
 * change in both places. Counts such as followers or tickets are kept as text, so nothing here
 * parses them or checks their range.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserHome implements Parcelable{
    public String uname;
	public String uid;
	public String sex;
	public String intro;
	public String location;
	public String avatar_url;
	public String follow_status;

	public String followers;//粉丝
	public String follows;//关注
	public String activities;//活动
	public String feeds;
	public String unpaids;//未付款人数
	public String tickets;//票根数
	public String subscription;//订阅数
	public String weibo;//说说

	public String attend_count;//关注的活动数
	public String initiated_count;//发起的活动数

	public CollectionActivites attend_event;//参加的活动
	public CollectionActivites initiated_event;//发起的活动


	public String verified_type;//认证类型
	public String verified_lifeGroupId;//个人认证Id
	public String verified_organizationGroupId;//机构认证Id
	public String verified_info;//认证信息


	/**
	 * Reads in writeToParcel's order, which starts with uid and then uname, not in the declaration
	 * order above. Every field is a string, so a swapped pair would not fail; it would quietly put
	 * one field's value into another. A string written as null is read back as null.
	 */
	protected UserHome(Parcel in) {
		uid = in.readString();
		uname = in.readString();
		sex = in.readString();
		location = in.readString();
		intro = in.readString();
		avatar_url = in.readString();
		followers = in.readString();
		follows = in.readString();
		activities = in.readString();
		feeds = in.readString();
		follow_status = in.readString();
		tickets = in.readString();
		subscription  =in.readString();
		weibo = in.readString();
		unpaids = in.readString();
		attend_count = in.readString();
		initiated_count = in.readString();
		verified_type = in.readString();
		verified_lifeGroupId = in.readString();
		verified_organizationGroupId = in.readString();
		verified_info = in.readString();
		// readParcelable needs a class loader to rebuild the nested object from the class name
		// that writeParcelable stored. A null collection is read back as null.
		attend_event = in.readParcelable(CollectionActivites.class.getClassLoader());
		initiated_event = in.readParcelable(CollectionActivites.class.getClassLoader());
	}

	/**
	 * Lets Parcel readers rebuild a UserHome. newArray only allocates an empty array of the
	 * requested size.
	 */
	public static final Creator<UserHome> CREATOR = new Creator<UserHome>() {
		@Override
		public UserHome createFromParcel(Parcel in) {
			return new UserHome(in);
		}

		@Override
		public UserHome[] newArray(int size) {
			return new UserHome[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeString(uname);
		dest.writeString(sex);
		dest.writeString(location);
		dest.writeString(intro);
		dest.writeString(avatar_url);
		dest.writeString(followers);
		dest.writeString(follows);
		dest.writeString(activities);
		dest.writeString(feeds);
		dest.writeString(follow_status);
		dest.writeString(tickets);
		dest.writeString(subscription);
		dest.writeString(weibo);
		dest.writeString(unpaids);
		dest.writeString(attend_count);
		dest.writeString(initiated_count);
		dest.writeString(verified_type);
		dest.writeString(verified_lifeGroupId);
		dest.writeString(verified_organizationGroupId);
		dest.writeString(verified_info);
		// The two nested objects come last, matching the constructor. The flags are passed on
		// unchanged to their own writeToParcel.
		dest.writeParcelable(attend_event,flags);
		dest.writeParcelable(initiated_event,flags);
	}
}
