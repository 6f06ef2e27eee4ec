/*
 * Wraps a list of Feed objects under collect so it can be placed in a Parcel; each element is
 * flattened by Feed and rebuilt with Feed.CREATOR.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.art.entity.activites.Feed;

import java.util.List;

public class FeedListCollect implements Parcelable {
    public List<Feed> collect;

    protected FeedListCollect(Parcel in) {
        // The list entries are stored back to back, so Feed.CREATOR must consume exactly what Feed
        // writes for each element.
        collect = in.createTypedArrayList(Feed.CREATOR);
    }

    public static final Creator<FeedListCollect> CREATOR = new Creator<FeedListCollect>() {
        @Override
        public FeedListCollect createFromParcel(Parcel in) {
            return new FeedListCollect(in);
        }

        @Override
        public FeedListCollect[] newArray(int size) {
            return new FeedListCollect[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(collect);
    }
}
