/*
 * Holds one job type record as string fields plus one boolean flag, and carries it between Android
 * components through a Parcel. writeToParcel flattens the fields and the protected Parcel
 * constructor rebuilds them. A Parcel stores values by position, not by name, so both methods must
 * visit the same ten fields in the same order. CREATOR is the entry point the platform calls to
 * rebuild single instances and typed arrays.
 */
package com.ralsavio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JobType implements Parcelable {
    private String CategoryID;
    private String ID;
    private String CD;
    private String Name;
    private String Description;
    private String ShowOrder;
    /**
     * The only non-string field: it crosses the Parcel as one byte, 1 for true and 0 for false,
     * rather than as a string.
     */
    private boolean Status;
    private String UpdateTime;
    private String SbSign;
    private String XbSign;

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String CategoryID) {
        this.CategoryID = CategoryID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCD() {
        return CD;
    }

    public void setCD(String CD) {
        this.CD = CD;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getShowOrder() {
        return ShowOrder;
    }

    public void setShowOrder(String ShowOrder) {
        this.ShowOrder = ShowOrder;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getSbSign() {
        return SbSign;
    }

    public void setSbSign(String SbSign) {
        this.SbSign = SbSign;
    }

    public String getXbSign() {
        return XbSign;
    }

    public void setXbSign(String XbSign) {
        this.XbSign = XbSign;
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no file descriptors; every value written is
        // a string or a byte.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is exactly the read order in JobType(Parcel). A field added or moved
        // here must be added or moved at the same position there, or every later field is read
        // into the wrong slot.
        dest.writeString(this.CategoryID);
        dest.writeString(this.ID);
        dest.writeString(this.CD);
        dest.writeString(this.Name);
        dest.writeString(this.Description);
        dest.writeString(this.ShowOrder);
        dest.writeByte(this.Status ? (byte) 1 : (byte) 0);
        dest.writeString(this.UpdateTime);
        dest.writeString(this.SbSign);
        dest.writeString(this.XbSign);
    }

    public JobType() {
    }

    /**
     * Rebuilds an object from a Parcel produced by writeToParcel. A string written as null is read
     * back as null, so unset fields stay unset after the round trip.
     */
    protected JobType(Parcel in) {
        this.CategoryID = in.readString();
        this.ID = in.readString();
        this.CD = in.readString();
        this.Name = in.readString();
        this.Description = in.readString();
        this.ShowOrder = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 written in writeToParcel restores the
        // original flag.
        this.Status = in.readByte() != 0;
        this.UpdateTime = in.readString();
        this.SbSign = in.readString();
        this.XbSign = in.readString();
    }

    /**
     * The platform finds this field by the exact name CREATOR, and it must stay public static
     * final. Without it, JobType cannot be read back from an Intent or Bundle.
     */
    public static final Creator<JobType> CREATOR = new Creator<JobType>() {
        @Override
        public JobType createFromParcel(Parcel source) {
            return new JobType(source);
        }

        @Override
        public JobType[] newArray(int size) {
            // Called when a Parcel holds a JobType array; the returned slots start null and are
            // filled by the caller.
            return new JobType[size];
        }
    };
}
