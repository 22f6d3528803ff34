/*
 * A Parcelable holder for a photo path, a video path and an image resource id. All three start
 * unset after the no-argument constructor and are filled through setters. Parceling moves the two
 * strings and the int in one fixed order.
 */
package com.ralsavio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo or video taken on the camera screen, or the placeholder tile that opens it.
 */
public class SecurityStaff implements Parcelable {
    private String path;
    private String videoPath;
    private int resId;

    /**
     * Leaves both paths null and resId at 0 until the setters run.
     */
    public SecurityStaff() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        return "SecurityStaff{path=" + path + ", videoPath=" + videoPath + ", resId=" + resId + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is path, videoPath, resId, and SecurityStaff(Parcel) must read them in that same
        // order.
        dest.writeString(path);
        dest.writeString(videoPath);
        dest.writeInt(resId);
    }

    protected SecurityStaff(Parcel in) {
        // readInt below pairs with writeInt, so an unset resId travels as 0.
        path = in.readString();
        videoPath = in.readString();
        resId = in.readInt();
    }

    public static final Creator<SecurityStaff> CREATOR = new Creator<SecurityStaff>() {
        @Override
        public SecurityStaff createFromParcel(Parcel in) {
            return new SecurityStaff(in);
        }

        @Override
        public SecurityStaff[] newArray(int size) {
            return new SecurityStaff[size];
        }
    };
}
