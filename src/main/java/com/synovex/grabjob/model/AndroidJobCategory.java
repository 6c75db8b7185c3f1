/*
 * A job category with an Id; toString returns its Name for display, and CustomSpinnerAdapter uses
 * the Id as the row id.
 */
package com.synovex.grabjob.model;

import java.io.Serializable;

public class AndroidJobCategory implements Serializable {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    @Override
    public String toString() {
        return Name;
    }
}
