/*
 * Holds one personnel record as a flat set of string fields and carries it through Android
 * Parcels. Three extra members, checked, recognized and recognizedImage, hold per-item state that
 * travels with the record. writeToParcel writes 24 strings, then two flag bytes, then
 * recognizedImage, and the Parcel constructor reads them back in that same sequence. toString
 * renders most fields into one debug line. Several getters have Object as their declared return
 * type even though every backing field is a String.
 */
package com.ralsavio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Protecter implements Parcelable {
        private String ID;
        private String Name;
        private String Customer;
        private String Gender;
        private String Tel;
        private String Email;
        private String EntryTime;
        private String Salary;
        private String ImageUrl;
        private String SimageUrl;
        private String Type;
        /**
         * Status here is a String, not a boolean as in JobType, so it is parcelled with
         * writeString and compared as text.
         */
        private String Status;
        private String UserCD;
        private String Password;
        private String CreateTime;
        private String CreatUserID;
        private String UpdateTime;
        private String UpdateUserID;
        private String Remark;
        private String QuitTime;
        private String QuitRemark;
        private String Privilege;
        private String RoleID;
        private String SortID;
        /**
         * A selection flag kept alongside the record data. It is parcelled as a byte, so it
         * survives when a Protecter is passed between components.
         */
        private boolean checked;
        /**
         * A boolean set only through setRecognized. It is parcelled right after checked, with
         * recognizedImage following it.
         */
        private boolean recognized;
        /**
         * Set through setRecognizedImage and written last in the Parcel, after the two flag bytes.
         */
        private String recognizedImage;

        public String getRecognizedImage() {
            return recognizedImage;
        }

        public void setRecognizedImage(String recognizedImage) {
            this.recognizedImage = recognizedImage;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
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

        public String getCustomer() {
            return Customer;
        }

        public void setCustomer(String customer) {
            Customer = customer;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String Gender) {
            this.Gender = Gender;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getEntryTime() {
            return EntryTime;
        }

        public void setEntryTime(String EntryTime) {
            this.EntryTime = EntryTime;
        }

        public String getSalary() {
            return Salary;
        }

        public void setSalary(String Salary) {
            this.Salary = Salary;
        }

        /**
         * The declared return type is Object although the field is a String, so callers must cast
         * the result or call toString() to use it as text. The same applies to getSimageUrl,
         * getQuitTime, getRoleID and getSortID.
         */
        public Object getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public Object getSimageUrl() {
            return SimageUrl;
        }

        public void setSimageUrl(String SimageUrl) {
            this.SimageUrl = SimageUrl;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getUserCD() {
            return UserCD;
        }

        public void setUserCD(String UserCD) {
            this.UserCD = UserCD;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCreatUserID() {
            return CreatUserID;
        }

        public void setCreatUserID(String CreatUserID) {
            this.CreatUserID = CreatUserID;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public String getUpdateUserID() {
            return UpdateUserID;
        }

        public void setUpdateUserID(String UpdateUserID) {
            this.UpdateUserID = UpdateUserID;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public Object getQuitTime() {
            return QuitTime;
        }

        public void setQuitTime(String QuitTime) {
            this.QuitTime = QuitTime;
        }

        public String getQuitRemark() {
            return QuitRemark;
        }

        public void setQuitRemark(String QuitRemark) {
            this.QuitRemark = QuitRemark;
        }

        public String getPrivilege() {
            return Privilege;
        }

        public void setPrivilege(String Privilege) {
            this.Privilege = Privilege;
        }

        public Object getRoleID() {
            return RoleID;
        }

        public void setRoleID(String RoleID) {
            this.RoleID = RoleID;
        }

        public Object getSortID() {
            return SortID;
        }

        public void setSortID(String SortID) {
            this.SortID = SortID;
        }

        /**
         * The no-argument constructor leaves every string null and both flags false until setters
         * are called.
         */
        public Protecter() {
        }

    public boolean isRecognized() {
        return recognized;
    }

    public void setRecognized(boolean recognized) {
        this.recognized = recognized;
    }

    @Override
        public String toString() {
        // Lists the fields from ID through SortID, then checked. recognized and recognizedImage
        // are not part of the text, so two objects can print the same and still differ in those
        // values.
        return "Protecter{" +
                "ID='" + ID + '\'' +
                ", Name='" + Name + '\'' +
                ", Customer='" + Customer + '\'' +
                ", Gender='" + Gender + '\'' +
                ", Tel='" + Tel + '\'' +
                ", Email='" + Email + '\'' +
                ", EntryTime='" + EntryTime + '\'' +
                ", Salary='" + Salary + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", SimageUrl='" + SimageUrl + '\'' +
                ", Type='" + Type + '\'' +
                ", Status='" + Status + '\'' +
                ", UserCD='" + UserCD + '\'' +
                ", Password='" + Password + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", CreatUserID='" + CreatUserID + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", UpdateUserID='" + UpdateUserID + '\'' +
                ", Remark='" + Remark + '\'' +
                ", QuitTime='" + QuitTime + '\'' +
                ", QuitRemark='" + QuitRemark + '\'' +
                ", Privilege='" + Privilege + '\'' +
                ", RoleID='" + RoleID + '\'' +
                ", SortID='" + SortID + '\'' +
                ", checked=" + checked +
                '}';
    }

    @Override
        public int describeContents() {
            // Zero: no file descriptors are among the parcelled values.
            return 0;
        }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.Name);
        dest.writeString(this.Customer);
        dest.writeString(this.Gender);
        dest.writeString(this.Tel);
        dest.writeString(this.Email);
        dest.writeString(this.EntryTime);
        dest.writeString(this.Salary);
        dest.writeString(this.ImageUrl);
        dest.writeString(this.SimageUrl);
        dest.writeString(this.Type);
        dest.writeString(this.Status);
        dest.writeString(this.UserCD);
        dest.writeString(this.Password);
        dest.writeString(this.CreateTime);
        dest.writeString(this.CreatUserID);
        dest.writeString(this.UpdateTime);
        dest.writeString(this.UpdateUserID);
        dest.writeString(this.Remark);
        dest.writeString(this.QuitTime);
        dest.writeString(this.QuitRemark);
        dest.writeString(this.Privilege);
        dest.writeString(this.RoleID);
        dest.writeString(this.SortID);
        // Booleans go out as single bytes, 1 for true and 0 for false, in the order checked then
        // recognized. The constructor reads them in the same order.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.recognized ? (byte) 1 : (byte) 0);
        // The one string written after the flag bytes. Its read must likewise come after the two
        // readByte calls.
        dest.writeString(this.recognizedImage);
    }

    /**
     * Mirrors writeToParcel field for field. Strings that were null on write come back null, and
     * each flag byte is true when nonzero.
     */
    protected Protecter(Parcel in) {
        this.ID = in.readString();
        this.Name = in.readString();
        this.Customer = in.readString();
        this.Gender = in.readString();
        this.Tel = in.readString();
        this.Email = in.readString();
        this.EntryTime = in.readString();
        this.Salary = in.readString();
        this.ImageUrl = in.readString();
        this.SimageUrl = in.readString();
        this.Type = in.readString();
        this.Status = in.readString();
        this.UserCD = in.readString();
        this.Password = in.readString();
        this.CreateTime = in.readString();
        this.CreatUserID = in.readString();
        this.UpdateTime = in.readString();
        this.UpdateUserID = in.readString();
        this.Remark = in.readString();
        this.QuitTime = in.readString();
        this.QuitRemark = in.readString();
        this.Privilege = in.readString();
        this.RoleID = in.readString();
        this.SortID = in.readString();
        this.checked = in.readByte() != 0;
        this.recognized = in.readByte() != 0;
        this.recognizedImage = in.readString();
    }

    /**
     * Looked up by the platform under the exact name CREATOR when a Protecter is read from a
     * Parcel, Intent or Bundle.
     */
    public static final Creator<Protecter> CREATOR = new Creator<Protecter>() {
        @Override
        public Protecter createFromParcel(Parcel source) {
            return new Protecter(source);
        }

        @Override
        public Protecter[] newArray(int size) {
            // Returns an array of null slots for the Parcel machinery to fill when a Protecter
            // array is unparcelled.
            return new Protecter[size];
        }
    };
}
