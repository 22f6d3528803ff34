/*
 * Holds the description of one uploaded media item, with image, second URL and video URL strings
 * plus a class id and an image type. It carries this through Android Parcels. writeToParcel and
 * the Parcel constructor handle the five strings in the order ClassId, imageUrl, Surl, videoUrl,
 * ImagesType, and each depends on the other keeping it. toString prints four of the five fields.
 */
package com.ralsavio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadImageBean implements Parcelable {
    private String ClassId;
    private String imageUrl;
    private String Surl;
    private String videoUrl;
    /**
     * Parcelled last of the five strings. It does not appear in toString.
     */
    private String ImagesType;

    public String getImagesType() {
        return ImagesType;
    }

    public void setImagesType(String imagesType) {
        ImagesType = imagesType;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSurl() {
        return Surl;
    }

    public void setSurl(String surl) {
        Surl = surl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The no-argument constructor leaves all five strings null.
     */
    public UploadImageBean() {

    }

    @Override
    public String toString() {
        // ImagesType is not included here. Two beans that differ only in image type print
        // identically.
        return "UploadImageBean{" +
                "ClassId='" + ClassId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", Surl='" + Surl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero: every value written is a string, so no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reads in UploadImageBean(Parcel) follow this exact order, so a new field must be
        // placed at the same position in both methods.
        dest.writeString(this.ClassId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.Surl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.ImagesType);
    }

    /**
     * Reads the five strings back in write order. Null values written by writeToParcel return as
     * null.
     */
    protected UploadImageBean(Parcel in) {
        this.ClassId = in.readString();
        this.imageUrl = in.readString();
        this.Surl = in.readString();
        this.videoUrl = in.readString();
        this.ImagesType = in.readString();
    }

    /**
     * Required public static final CREATOR, used by the platform to rebuild UploadImageBean
     * objects and arrays from a Parcel.
     */
    public static final Creator<UploadImageBean> CREATOR = new Creator<UploadImageBean>() {
        @Override
        public UploadImageBean createFromParcel(Parcel source) {
            return new UploadImageBean(source);
        }

        @Override
        public UploadImageBean[] newArray(int size) {
            return new UploadImageBean[size];
        }
    };
}
