/*
 * Serializable page of jobs for one category, carrying the category id, the page number and size,
 * the related cities and an end-of-results flag.
 */
package com.synovex.grabjob.model;

import java.io.Serializable;
import java.util.List;

public class AndroidJobsByCategoryViewModel<T> implements Serializable {
        private int Page;
        private int Size;
        private int CategoryId;
        private T t;
        /**
         * Cities and Jobs are stored and returned by reference without copying, so a caller's
         * edits to a returned list change this model.
         */
        private List<AndroidCity> Cities;
        private List<AndroidJob> Jobs;
        /**
         * Read through isEnd and written through setEnd, which drop the Is prefix of the field
         * name.
         */
        private boolean IsEnd;

        private void set(T t){
            this.t = t;
        }

        private T get(){
            return t;
        }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int CategoryId) {
        this.CategoryId = CategoryId;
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

    public List<AndroidCity> getCities() {
        return Cities;
    }

    public void setCities(List<AndroidCity> Cities) {
        this.Cities = Cities;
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
