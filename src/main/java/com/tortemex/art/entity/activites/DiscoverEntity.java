/*
 * Carries two lists through a Parcel as one object: LifeUser entries and CollectionActivites
 * entries. The life list is written before event and read back in the same order, and each element
 * is rebuilt by its own type's CREATOR. A null list comes back as null rather than empty.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.art.entity.CollectionActivites;

import java.util.List;

public class DiscoverEntity implements Parcelable {
    public List<LifeUser> life;
    public List<CollectionActivites> event;

	protected DiscoverEntity(Parcel in) {
		life = in.createTypedArrayList(LifeUser.CREATOR);
		event = in.createTypedArrayList(CollectionActivites.CREATOR);
	}

	public static final Creator<DiscoverEntity> CREATOR = new Creator<DiscoverEntity>() {
		@Override
		public DiscoverEntity createFromParcel(Parcel in) {
			return new DiscoverEntity(in);
		}

		@Override
		public DiscoverEntity[] newArray(int size) {
			return new DiscoverEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(life);
		dest.writeTypedList(event);
	}
}
