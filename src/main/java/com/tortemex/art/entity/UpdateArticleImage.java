/*
 * Wraps a list of strings named attach and moves it through an Android Parcel with writeStringList
 * and createStringArrayList.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UpdateArticleImage implements Parcelable {
	public List<String> attach;

	protected UpdateArticleImage(Parcel in) {
		// Builds a new ArrayList on read. A null list written on the other side comes back as
		// null.
		attach = in.createStringArrayList();
	}

	public static final Creator<UpdateArticleImage> CREATOR = new Creator<UpdateArticleImage>() {
		@Override
		public UpdateArticleImage createFromParcel(Parcel in) {
			return new UpdateArticleImage(in);
		}

		@Override
		public UpdateArticleImage[] newArray(int size) {
			return new UpdateArticleImage[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(attach);
	}
}
