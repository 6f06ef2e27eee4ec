/*
 * Holds one feed item and copies it through a Parcel. It has author and count strings, a nested
 * Dig and CollectionBean, a string list of images, topic entries, an attached EventList, a local
 * isFirstFollow flag and four verification strings. writeToParcel and the constructor walk the
 * same 22-step sequence of strings, nested parcelables, lists and one byte. Any field added or
 * moved must go in at the same position on both sides.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.art.entity.EventList;
import com.tortemex.art.entity.TopicInfo;

import java.util.List;

public class Feed implements Parcelable {
	public String feed_id;
	public String uid;
	public String uname;
	public String type;
	public String comment_count;
	public Dig dig;
	public CollectionBean collection;
	public String feed_title;
	public String feed_link;
	public String feed_content;
	public String avatar;
	public List<String> feed_image;//列表页传图片地址
	public List<TopicInfo> topic_info;
	public EventList event;//feed里边的event
	public String is_following;
	public String pub_time;
	public String repost_count;

	//自定义字段用于监测列表当前是否是第一个关注过的feed
	public boolean isFirstFollow;

	//认证信息添加
	public String verified_type;
	/**
	 * Like verified_type above, these are the last four strings written to and read from the
	 * parcel.
	 */
	public String verified_lifeGroupId;
	public String verified_organizationGroupId;
	public String verified_info;

	protected Feed(Parcel in) {
		feed_id = in.readString();
		uid = in.readString();
		uname = in.readString();
		type = in.readString();
		comment_count = in.readString();
		// Nested objects need a class loader so readParcelable can rebuild them from the class
		// name that writeParcelable stored. A null dig or collection comes back as null.
		dig = in.readParcelable(Dig.class.getClassLoader());
		collection = in.readParcelable(CollectionBean.class.getClassLoader());
		feed_title = in.readString();
		feed_link = in.readString();
		feed_content = in.readString();
		avatar = in.readString();
		// createStringArrayList pairs with writeStringList below. A null list comes back as null,
		// not as an empty list.
		feed_image = in.createStringArrayList();
		topic_info = in.createTypedArrayList(TopicInfo.CREATOR);
		event = in.readParcelable(EventList.class.getClassLoader());
		is_following = in.readString();
		pub_time = in.readString();
		repost_count = in.readString();
		// The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
		// back as true.
		isFirstFollow = in.readByte() != 0;
		verified_type = in.readString();
		verified_lifeGroupId = in.readString();
		verified_organizationGroupId = in.readString();
		verified_info = in.readString();
	}

	public static final Creator<Feed> CREATOR = new Creator<Feed>() {
		@Override
		public Feed createFromParcel(Parcel in) {
			return new Feed(in);
		}

		@Override
		public Feed[] newArray(int size) {
			return new Feed[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(feed_id);
		dest.writeString(uid);
		dest.writeString(uname);
		dest.writeString(type);
		dest.writeString(comment_count);
		dest.writeParcelable(dig, flags);
		dest.writeParcelable(collection, flags);
		dest.writeString(feed_title);
		dest.writeString(feed_link);
		dest.writeString(feed_content);
		dest.writeString(avatar);
		dest.writeStringList(feed_image);
		dest.writeTypedList(topic_info);
		dest.writeParcelable(event, flags);
		dest.writeString(is_following);
		dest.writeString(pub_time);
		dest.writeString(repost_count);
		dest.writeByte((byte) (isFirstFollow ? 1 : 0));
		dest.writeString(verified_type);
		dest.writeString(verified_lifeGroupId);
		dest.writeString(verified_organizationGroupId);
		dest.writeString(verified_info);
	}
}
