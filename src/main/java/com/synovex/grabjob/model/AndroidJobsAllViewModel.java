/*
 * Serializable page of results carrying both categories and jobs, with a total count, the page
 * number, the page size and an end-of-results flag.
 */
package com.synovex.grabjob.model;

import java.io.Serializable;
import java.util.List;

public class AndroidJobsAllViewModel<T> implements Serializable {
        /**
         * Count has its own accessors and is separate from the Jobs list size; nothing here keeps
         * the two in step.
         */
        private int Count;
        private int Page;
        private int Size;
        /**
         * Both lists are stored and returned by reference, so changes a caller makes to a returned
         * list show up in this model.
         */
        private List<AndroidCategory> Categories;
        private List<AndroidJob> Jobs;
        private boolean IsEnd;
        private T t;

        private void set(T t){
            this.t = t;
        }

        private T get(){
            return t;
        }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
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

    public List<AndroidCategory> getCategories() {
        return Categories;
    }

    public void setCategories(List<AndroidCategory> Categories) {
        this.Categories = Categories;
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
