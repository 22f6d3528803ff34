/*
 * Holds one organisation or team node: its name, parent link and ID path, address, coordinates and
 * audit strings, plus checked and recognized flags. It carries all of these through Android
 * Parcels. writeToParcel and the Parcel constructor use their own fixed order, which differs from
 * the declaration order because CustomerID comes after Address. getCREATOR exposes the same
 * CREATOR instance that the platform uses to unparcel.
 */
package com.ralsavio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Team implements Parcelable {
        private String ID;
        private String Name;
    private String CustomerID;
        private String ParentID;
        /**
         * There is no setter for this field. In the code shown, only the Parcel constructor
         * assigns it, so objects built with Team() keep it null until unparcelled.
         */
        private String IDPath;
        private String Address;
        private String CreateTime;
        private String CreateUserID;
        private String UpdateTime;
        private String UpdateUserID;
        private String Remark;
        private String SortID;
    private String Longitude;
    /**
     * Read and written through getDimension and setDimension, and parcelled right after Longitude.
     */
    private String Dimension;
    private String IsPatrol;
    /**
     * Two per-item flags kept with the record. Each is parcelled as one byte, checked first and
     * then recognized.
     */
    private boolean checked;
    private boolean recognized;
    private String OrgType;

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

        public String getParentID() {
            return ParentID;
        }

    public String getIDPath() {
        return IDPath;
    }

        public void setParentID(String ParentID) {
            this.ParentID = ParentID;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String CustomerID) {
        this.CustomerID = CustomerID;
    }

    public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCreateUserID() {
            return CreateUserID;
        }

        public void setCreateUserID(String CreateUserID) {
            this.CreateUserID = CreateUserID;
        }

        /**
         * The declared return type is Object over a String field. getUpdateUserID, getRemark and
         * getSortID do the same, so callers must cast these to use them as text.
         */
        public Object getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public Object getUpdateUserID() {
            return UpdateUserID;
        }

        public void setUpdateUserID(String UpdateUserID) {
            this.UpdateUserID = UpdateUserID;
        }

        public Object getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public Object getSortID() {
            return SortID;
        }

        public void setSortID(String SortID) {
            this.SortID = SortID;
        }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getDimension() {
        return Dimension;
    }

    public void setDimension(String dimension) {
        Dimension = dimension;
    }

    public String getIsPatrol() {
        return IsPatrol;
    }

    public void setIsPatrol(String ispatrol) {
        IsPatrol = ispatrol;
    }

    /**
     * Returns the same static CREATOR object declared below; it adds no separate construction
     * logic.
     */
    public static Creator<Team> getCREATOR() {
        return CREATOR;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The no-argument constructor leaves every string null and both flags false.
     */
    public Team() {
        }

    public boolean isRecognized() {
        return recognized;
    }

    public void setRecognized(boolean recognized) {
        this.recognized = recognized;
    }

    public String getOrgType() {
        return OrgType;
    }

    public void setOrgType(String orgType) {
        OrgType = orgType;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are among the parcelled values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: ID, Name, ParentID, IDPath, Address, CustomerID, then the audit, sort and
        // coordinate strings, IsPatrol, two flag bytes, and finally OrgType. Team(Parcel) reads
        // exactly this sequence, so the position matters, not where a field is declared.
        dest.writeString(this.ID);
        dest.writeString(this.Name);
        dest.writeString(this.ParentID);
        dest.writeString(this.IDPath);
        dest.writeString(this.Address);
        dest.writeString(this.CustomerID);
        dest.writeString(this.CreateTime);
        dest.writeString(this.CreateUserID);
        dest.writeString(this.UpdateTime);
        dest.writeString(this.UpdateUserID);
        dest.writeString(this.Remark);
        dest.writeString(this.SortID);
        dest.writeString(this.Longitude);
        dest.writeString(this.Dimension);
        dest.writeString(this.IsPatrol);
        // Each boolean becomes one byte, 1 or 0. OrgType follows them, so its read must also come
        // after the two readByte calls.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.recognized ? (byte) 1 : (byte) 0);
        dest.writeString(this.OrgType);
    }

    /**
     * Mirrors writeToParcel position by position. Nonzero bytes restore true, and null strings
     * come back null.
     */
    protected Team(Parcel in) {
        this.ID = in.readString();
        this.Name = in.readString();
        this.ParentID = in.readString();
        this.IDPath = in.readString();
        this.Address = in.readString();
        this.CustomerID = in.readString();
        this.CreateTime = in.readString();
        this.CreateUserID = in.readString();
        this.UpdateTime = in.readString();
        this.UpdateUserID = in.readString();
        this.Remark = in.readString();
        this.SortID = in.readString();
        this.Longitude = in.readString();
        this.Dimension = in.readString();
        this.IsPatrol = in.readString();
        this.checked = in.readByte() != 0;
        this.recognized = in.readByte() != 0;
        this.OrgType = in.readString();
    }

    /**
     * The platform finds this public static final field by the name CREATOR to rebuild Team
     * objects and arrays.
     */
    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel source) {
            return new Team(source);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };
}
