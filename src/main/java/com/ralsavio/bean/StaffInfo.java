/*
 * Holds one staff member's profile as thirteen string fields and moves it between Android
 * components through a Parcel. writeToParcel and the protected Parcel constructor process the
 * fields in declaration order, from ID through TrainImageUrl, and each side depends on the other
 * keeping that order. toString prints every field on one line, with the lowercase status field
 * labelled "Status".
 */
package com.ralsavio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StaffInfo implements Parcelable {
    private String ID;
    private String Name;
    private String Tel;
    private String Number;
    private String ImageUrl;
    private String OrgId;
    /**
     * Lower-case, unlike its neighbours; getStatus, setStatus and the Parcel code all refer to
     * this field.
     */
    private String status;
    private String Pwd;
    private String IdImageUrl;
    private String Household;
    private String BankCard;
    private String BankName;
    private String TrainImageUrl;

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getPwd() {
        return Pwd;
    }

    /**
     * The parameter is named Password, but the value is stored in Pwd. getPwd returns it, and the
     * Parcel code writes and reads it under Pwd.
     */
    public void setPwd(String Password) {
        this.Pwd = Password;
    }

    public String getIdImageUrl() {
        return IdImageUrl;
    }

    public void setIdImageUrl(String IdImageUrl) {
        this.IdImageUrl = IdImageUrl;
    }

    public String getHousehold() {
        return Household;
    }

    public void setHousehold(String Household) {
        this.Household = Household;
    }

    public String getBankCard() {
        return BankCard;
    }

    public void setBankCard(String BankCard) {
        this.BankCard = BankCard;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getTrainImageUrl() {
        return TrainImageUrl;
    }

    public void setTrainImageUrl(String TrainImageUrl) {
        this.TrainImageUrl = TrainImageUrl;
    }

    /**
     * The no-argument constructor leaves every field null; values come from the setters or from
     * the Parcel constructor.
     */
    public StaffInfo() {

    }

    @Override
    public String toString() {
        // Includes all thirteen fields, Pwd and BankCard among them, in the same order they are
        // parcelled.
        return "StaffInfo{" +
                "ID='" + ID + '\'' +
                ", Name='" + Name + '\'' +
                ", Tel='" + Tel + '\'' +
                ", Number='" + Number + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", OrgId='" + OrgId + '\'' +
                ", Status='" + status + '\'' +
                ", Pwd='" + Pwd + '\'' +
                ", IdImageUrl='" + IdImageUrl + '\'' +
                ", Household='" + Household + '\'' +
                ", BankCard='" + BankCard + '\'' +
                ", BankName='" + BankName + '\'' +
                ", TrainImageUrl='" + TrainImageUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero: only strings are written, so there are no file descriptors to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is ID, Name, Tel, Number, ImageUrl, OrgId, status, Pwd, IdImageUrl,
        // Household, BankCard, BankName, TrainImageUrl. StaffInfo(Parcel) reads in exactly this
        // order, so any new field must be placed identically in both.
        dest.writeString(this.ID);
        dest.writeString(this.Name);
        dest.writeString(this.Tel);
        dest.writeString(this.Number);
        dest.writeString(this.ImageUrl);
        dest.writeString(this.OrgId);
        dest.writeString(this.status);
        dest.writeString(this.Pwd);
        dest.writeString(this.IdImageUrl);
        dest.writeString(this.Household);
        dest.writeString(this.BankCard);
        dest.writeString(this.BankName);
        dest.writeString(this.TrainImageUrl);
    }

    /**
     * Restores each string from the position it was written in by writeToParcel. A field written
     * as null reads back as null.
     */
    protected StaffInfo(Parcel in) {
        this.ID = in.readString();
        this.Name = in.readString();
        this.Tel = in.readString();
        this.Number = in.readString();
        this.ImageUrl = in.readString();
        this.OrgId = in.readString();
        this.status = in.readString();
        this.Pwd = in.readString();
        this.IdImageUrl = in.readString();
        this.Household = in.readString();
        this.BankCard = in.readString();
        this.BankName = in.readString();
        this.TrainImageUrl = in.readString();
    }

    /**
     * The platform locates this public static final field by the name CREATOR to unparcel
     * StaffInfo objects and arrays.
     */
    public static final Creator<StaffInfo> CREATOR = new Creator<StaffInfo>() {
        @Override
        public StaffInfo createFromParcel(Parcel source) {
            return new StaffInfo(source);
        }

        @Override
        public StaffInfo[] newArray(int size) {
            return new StaffInfo[size];
        }
    };
}
