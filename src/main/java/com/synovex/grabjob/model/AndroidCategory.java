/*
 * Serializable data holder for one category: id, name, image, description, an end marker, a type
 * and a counter with a visibility flag. The constructors fill id, name and image, and optionally
 * the count and its visibility; the other fields are only set through setters.
 */
package com.synovex.grabjob.model;

import java.io.Serializable;

public class AndroidCategory implements Serializable {
    private int Id;
    /**
     * Stored as an int, whereas the view models keep their end marker as a boolean.
     */
    private int IsEnd;
    private String Description;
    private String CategoryName;
    private String CategoryImage;
    /**
     * Count starts at 0 and the counter starts hidden, so constructors that omit them leave those
     * defaults.
     */
    private int Count = 0;
    private boolean IsCounterVisible = false;
    private int CategoryType;

    public AndroidCategory() {

    }

    /**
     * Leaves Description null and IsEnd and CategoryType at 0, the Java defaults.
     */
    public AndroidCategory(int id, String categoryName, String categoryImage) {
        this.Id = id;
        this.CategoryImage = categoryImage;
        this.CategoryName = categoryName;
    }

    public AndroidCategory(int id, String categoryName, String categoryImage, int count) {
        this.Id = id;
        this.CategoryImage = categoryImage;
        this.CategoryName = categoryName;
        this.Count = count;
    }

    /**
     * Sets every field the four-argument constructor sets, plus the counter visibility; for
     * example (3, name, image, 12, true) gives a visible counter showing 12.
     */
    public AndroidCategory(int id, String categoryName, String categoryImage, int count, boolean visible) {
        this.Id = id;
        this.CategoryImage = categoryImage;
        this.CategoryName = categoryName;
        this.Count = count;
        this.IsCounterVisible = visible;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getIsEnd() {
        return IsEnd;
    }

    public void setIsEnd(int IsEnd) {
        this.IsEnd = IsEnd;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getCategoryImage() {
        return CategoryImage;
    }

    public void setCategoryImage(String CategoryImage) {
        this.CategoryImage = CategoryImage;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public boolean isCounterVisible() {
        return IsCounterVisible;
    }

    public void setCounterVisible(boolean isCounterVisible) {
        this.IsCounterVisible = isCounterVisible;
    }

    public int getCategoryType() {
        return CategoryType;
    }

    public void setCategoryType(int categoryType) {
        this.CategoryType = categoryType;
    }
}
