/*
 * A Parcelable record of seven strings. Values are read back only through getters. An instance
 * comes back from a Parcel through CREATOR, which calls the protected Parcel constructor.
 */
package com.ralsavio.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category row of the server: training classes, report kinds, work problems.
 */
public class Category implements Parcelable {
    private String ID;
    private String Name;
    private String Description;
    private String CategoryID;
    private String Type;
    private String BtnType;
    private String ContentType;

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getDescription() {
        return Description;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public String getType() {
        return Type;
    }

    public String getBtnType() {
        return BtnType;
    }

    public String getContentType() {
        return ContentType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Category(Parcel). A field added in one
        // place and not the other shifts every later field into the wrong slot.
        dest.writeString(ID);
        dest.writeString(Name);
        dest.writeString(Description);
        dest.writeString(CategoryID);
        dest.writeString(Type);
        dest.writeString(BtnType);
        dest.writeString(ContentType);
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them, so a null written for a field
     * comes back as null.
     */
    protected Category(Parcel in) {
        ID = in.readString();
        Name = in.readString();
        Description = in.readString();
        CategoryID = in.readString();
        Type = in.readString();
        BtnType = in.readString();
        ContentType = in.readString();
    }

    /**
     * The framework calls this factory to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
