/*
 * Holds one staff face record, a staff ID plus a comparison image and some personal strings, and
 * carries it through Android Parcels. writeToParcel and the Parcel constructor handle the seven
 * strings in the same fixed order. equals and hashCode compare only StaffID, so in sets or maps
 * two records with the same StaffID count as one, whatever their other fields hold.
 */
package com.ralsavio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StaffFace implements Parcelable {
        private String StaffID;
        /**
         * Parcelled second, right after StaffID. Like every field here it is a plain string that
         * may be null.
         */
        private String ContrastImage;
        private String Status;
        private String Name;
        private String Tel;
        private String IdNumber;
        private String Household;

        public String getStaffID() {
            return StaffID;
        }

        public void setStaffID(String StaffID) {
            this.StaffID = StaffID;
        }

        public String getContrastImage() {
            return ContrastImage;
        }

        public void setContrastImage(String ContrastImage) {
            this.ContrastImage = ContrastImage;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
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

        public String getIdNumber() {
            return IdNumber;
        }

        public void setIdNumber(String IdNumber) {
            this.IdNumber = IdNumber;
        }

        public String getHousehold() {
            return Household;
        }

        public void setHousehold(String Household) {
            this.Household = Household;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order StaffID, ContrastImage, Status, Name, Tel, IdNumber, Household must match
            // the reads in StaffFace(Parcel) one for one.
            dest.writeString(this.StaffID);
            dest.writeString(this.ContrastImage);
            dest.writeString(this.Status);
            dest.writeString(this.Name);
            dest.writeString(this.Tel);
            dest.writeString(this.IdNumber);
            dest.writeString(this.Household);
        }

        public StaffFace() {
        }

        /**
         * Reads the seven strings in the same order writeToParcel wrote them. Null strings survive
         * the round trip as null.
         */
        protected StaffFace(Parcel in) {
            this.StaffID = in.readString();
            this.ContrastImage = in.readString();
            this.Status = in.readString();
            this.Name = in.readString();
            this.Tel = in.readString();
            this.IdNumber = in.readString();
            this.Household = in.readString();
        }

        /**
         * Required public static final field named CREATOR that the platform uses to rebuild
         * StaffFace objects and arrays.
         */
        public static final Creator<StaffFace> CREATOR = new Creator<StaffFace>() {
            @Override
            public StaffFace createFromParcel(Parcel source) {
                return new StaffFace(source);
            }

            @Override
            public StaffFace[] newArray(int size) {
                return new StaffFace[size];
            }
        };

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing getClass() rather than using instanceof means an instance of any subclass
            // is never equal to a plain StaffFace.
            if (o == null || getClass() != o.getClass()) return false;

            StaffFace staffFace = (StaffFace) o;

            // Identity is StaffID alone. Records with StaffID "7" but different Name or
            // ContrastImage are equal, and two records whose StaffID is null are also equal to
            // each other.
            return StaffID != null ? StaffID.equals(staffFace.StaffID) : staffFace.StaffID == null;

        }

        @Override
        public int hashCode() {
            // Consistent with equals: equal StaffIDs give equal hashes, and a null StaffID hashes
            // to 0, matching the null-equals-null rule above.
            return StaffID != null ? StaffID.hashCode() : 0;
        }
    }
