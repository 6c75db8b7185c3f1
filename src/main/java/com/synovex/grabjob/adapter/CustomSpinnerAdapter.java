/*
 * Used where a list or spinner shows objects by their toString(); for job categories the row id is
 * the category's Id, so selection listeners get that Id directly.
 */
package com.synovex.grabjob.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.synovex.grabjob.model.AndroidJobCategory;

import java.util.List;

/**
 * Shows each item's toString(); a job category's row id is its Id.
 */
public class CustomSpinnerAdapter<T> extends ArrayAdapter<T> {

    public CustomSpinnerAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public long getItemId(int position) {
        T item = getItem(position);
        // Other item types fall back to the position; with categories of Ids 7 and 9, positions 0
        // and 1 yield 7 and 9, while plain strings would yield 0 and 1.
        if (item instanceof AndroidJobCategory) {
            return ((AndroidJobCategory) item).getId();
        }
        return position;
    }
}
