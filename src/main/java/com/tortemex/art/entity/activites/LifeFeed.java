/*
 * Holds an entry's title, summary, image, feed id and link as strings and copies them through a
 * Parcel. The constructor reads the five strings in the order writeToParcel writes them, from
 * title to feed_link. Because all five share one type, reordering either side would not fail; it
 * would only mix up the values.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeFeed implements Parcelable {
	public String title;//人生经历标题
	public String summary;//人生经历概要
	public String image;//人生经历图片
	public String feed_id;//人生经历id
	public String feed_link;//人生经历web链接


	protected LifeFeed(Parcel in) {
		title = in.readString();
		summary = in.readString();
		image = in.readString();
		feed_id = in.readString();
		feed_link = in.readString();
	}

	public static final Creator<LifeFeed> CREATOR = new Creator<LifeFeed>() {
		@Override
		public LifeFeed createFromParcel(Parcel in) {
			return new LifeFeed(in);
		}

		@Override
		public LifeFeed[] newArray(int size) {
			return new LifeFeed[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(summary);
		dest.writeString(image);
		dest.writeString(feed_id);
		dest.writeString(feed_link);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
