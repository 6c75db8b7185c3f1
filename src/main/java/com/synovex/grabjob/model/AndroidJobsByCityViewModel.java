/*
 * Serializable page of jobs for one city within one category, holding both ids, a single city
 * object, the page number and size, and an end-of-results flag.
 */
package com.synovex.grabjob.model;

import java.io.Serializable;
import java.util.List;

public class AndroidJobsByCityViewModel<T> implements Serializable {
        private int Page;
        private int Size;
        /**
         * CityId and the City object are set separately, so nothing here ensures that the id
         * matches the object.
         */
        private int CityId;
        private int CategoryId;
        private T t;
        private AndroidCity City;
        /**
         * The job list is stored and returned by reference, so edits through a returned list
         * change this model.
         */
        private List<AndroidJob> Jobs;
        private boolean IsEnd;

        private void set(T t){
            this.t = t;
        }

        private T get(){
            return t;
        }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        this.CityId = cityId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        this.CategoryId = categoryId;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int Page) {
        this.Page = Page;
    }

    public int getSize() {
        return Size;
    }

    public void setSize(int Size) {
        this.Size = Size;
    }

    public AndroidCity getCity() {
        return City;
    }

    public void setCity(AndroidCity city) {
        this.City = city;
    }

    public List<AndroidJob> getJobs() {
        return Jobs;
    }

    public void setJobs(List<AndroidJob> Jobs) {
        this.Jobs = Jobs;
    }

    public boolean isEnd() {
        return IsEnd;
    }

    public void setEnd(boolean isEnd) {
        this.IsEnd = isEnd;
    }
}
