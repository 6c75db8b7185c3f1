/*
 * Serializable pair of lists, job categories and frequencies, each stored and handed back by
 * reference with no copying, no null checks and no link between the two.
 */
package com.synovex.grabjob.model;

import java.io.Serializable;
import java.util.List;

public class AndroidNotifyMeOptionViewModel implements Serializable {
    private List<AndroidJobCategory> Categories;
    private List<AndroidFrequency> Frequency;

    public List<AndroidJobCategory> getCategories() {
        return Categories;
    }

    public void setCategories(List<AndroidJobCategory> categories) {
        this.Categories = categories;
    }

    public List<AndroidFrequency> getFrequency() {
        return Frequency;
    }

    public void setFrequency(List<AndroidFrequency> frequency) {
        this.Frequency = frequency;
    }
}
