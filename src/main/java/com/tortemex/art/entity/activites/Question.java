/*
 * Holds one question, its answer and the answer time as strings, and makes them Parcelable through
 * writeToParcel and CREATOR.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动问答
 */
public class Question implements Parcelable {

    public String question;

    public String answer;

    public String solver_time;

    /**
     * Reads the three strings in writeToParcel's order. Any string written as null is read back as
     * null, so answer or solver_time can be null after unparcelling.
     */
    protected Question(Parcel in) {
        question = in.readString();
        answer = in.readString();
        solver_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeString(solver_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
