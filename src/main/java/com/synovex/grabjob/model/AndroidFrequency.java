/*
 * A notification frequency with an Id; toString returns its Name, so an ArrayAdapter shows the
 * name.
 */
package com.synovex.grabjob.model;

import java.io.Serializable;

public class AndroidFrequency implements Serializable {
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
