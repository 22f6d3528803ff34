package com.ralsavio.bean;

/**
 * The record a submit endpoint answers with.
 */
public class UploadTrainBean {
    private String ID;
    private String Theme;

    public String getID() {
        return ID;
    }

    public String getTheme() {
        return Theme;
    }
}
