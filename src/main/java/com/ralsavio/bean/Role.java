package com.ralsavio.bean;

/**
 * A user type (role) as the server lists it.
 */
public class Role {
    private String ID;
    private String Name;

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }
}
