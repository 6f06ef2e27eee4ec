/*
 * A parcelable holder for a single access token string.
 */
package com.tortemex.art.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginModel implements Parcelable {

    public String accessToken;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accessToken);
    }

    public LoginModel() {
    }

    /**
     * Package-private, so only CREATOR and classes in this package can build a LoginModel from a
     * Parcel; its one read matches the one writeString in writeToParcel.
     */
    LoginModel(Parcel in) {
        this.accessToken = in.readString();
    }

    public static final Creator<LoginModel> CREATOR = new Creator<LoginModel>() {
        public LoginModel createFromParcel(Parcel source) {
            return new LoginModel(source);
        }

        public LoginModel[] newArray(int size) {
            return new LoginModel[size];
        }
    };

    @Override
    public String toString() {
        return "LoginModel{" +
                "accessToken='" + accessToken + '\'' +
                '}';
    }
}
