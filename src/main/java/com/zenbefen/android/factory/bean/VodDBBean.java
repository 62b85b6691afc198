/*
 * Pairs a column id and a video id with a long watch position and an int id, and moves the last
 * three across a Parcel through the protected constructor and CREATOR.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VodDBBean implements Parcelable {
    private int id;
    private String column_id;
    private long watch_position;
    private String video_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public long getWatch_position() {
        return watch_position;
    }

    public void setWatch_position(long watch_position) {
        this.watch_position = watch_position;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int id is not written, so a copy rebuilt from a parcel has id 0. The three writes
        // must stay in the same order as the reads in the Parcel constructor.
        dest.writeString(column_id);
        dest.writeLong(watch_position);
        dest.writeString(video_id);
    }

    public VodDBBean() {
    }

    /**
     * Reads column_id, watch_position and video_id in exactly the order writeToParcel wrote them.
     */
    protected VodDBBean(Parcel in) {
        this.column_id = in.readString();
        this.watch_position = in.readLong();
        this.video_id = in.readString();
    }

    public static final Parcelable.Creator<VodDBBean> CREATOR = new Parcelable.Creator<VodDBBean>() {
        @Override
        public VodDBBean createFromParcel(Parcel source) {
            return new VodDBBean(source);
        }

        @Override
        public VodDBBean[] newArray(int size) {
            return new VodDBBean[size];
        }
    };
}
