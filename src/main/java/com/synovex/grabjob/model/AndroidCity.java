/*
 * One city with its Id, name and job count, read through getters only; Serializable so it can go
 * into an Intent extra or Bundle.
 */
package com.synovex.grabjob.model;

import java.io.Serializable;

public class AndroidCity implements Serializable {
    private int Id;
    private String CityName;
    private int Count;

    public int getId() {
        return Id;
    }

    public String getCityName() {
        return CityName;
    }

    public int getCount() {
        return Count;
    }
}
