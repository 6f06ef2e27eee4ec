/*
 * Bundles five lists, four of Parcelable types and one of strings, and copies them into and out of
 * an Android Parcel. writeToParcel and the constructor walk the lists in the same order, and each
 * typed list rebuilds its items through its element class's CREATOR.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.art.entity.activites.Feed;

import java.util.List;

public class ScrollHeader implements Parcelable {

	public List<Slide> slide;
	public List<Cate> cate;
	public List<String> hot_search_key;
	public List<Selection> selection;
	public List<Feed> life;

	/**
	 * A list written as null comes back as null rather than empty, so callers still need null
	 * checks after unparcelling.
	 */
	protected ScrollHeader(Parcel in) {
		slide = in.createTypedArrayList(Slide.CREATOR);
		cate = in.createTypedArrayList(Cate.CREATOR);
		hot_search_key = in.createStringArrayList();
		selection = in.createTypedArrayList(Selection.CREATOR);
		life = in.createTypedArrayList(Feed.CREATOR);
	}

	public static final Creator<ScrollHeader> CREATOR = new Creator<ScrollHeader>() {
		@Override
		public ScrollHeader createFromParcel(Parcel in) {
			return new ScrollHeader(in);
		}

		@Override
		public ScrollHeader[] newArray(int size) {
			return new ScrollHeader[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(slide);
		dest.writeTypedList(cate);
		dest.writeStringList(hot_search_key);
		dest.writeTypedList(selection);
		dest.writeTypedList(life);
	}
}
