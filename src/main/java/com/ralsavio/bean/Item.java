package com.ralsavio.bean;

/**
 * A tile: its image resource and its name.
 */
public class Item {
    private int resId;
    private String name;

    public Item(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }
}
