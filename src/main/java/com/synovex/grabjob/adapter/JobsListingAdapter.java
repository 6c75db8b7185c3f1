/*
 * Backs a list of jobs: each row fills the name, employer, city and deadline text views of
 * list_item_job from one AndroidJob, reusing recycled row views. The adapter keeps the list
 * reference it is given, so changes to that list show after notifyDataSetChanged.
 */
package com.synovex.grabjob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synovex.grabjob.R;
import com.synovex.grabjob.model.AndroidJob;

import java.util.ArrayList;

/**
 * One row a job: its name, employer, city and deadline. The row id is the job's Id.
 */
public class JobsListingAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AndroidJob> jobs;

    public JobsListingAdapter(Context context, ArrayList<AndroidJob> jobs) {
        this.context = context;
        this.jobs = jobs;
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returning the job's Id means item-click listeners get that Id as their id argument
        // instead of the position.
        return jobs.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a row only when none is recycled; a recycled row keeps its layout and gets
            // all four texts replaced below, so no stale text remains.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_job, parent, false);
        }
        // The deadline is shown as the string the job holds, with no date formatting here.
        AndroidJob job = jobs.get(position);
        ((TextView) convertView.findViewById(R.id.jobName)).setText(job.getJobName());
        ((TextView) convertView.findViewById(R.id.jobEmployer)).setText(job.getEmployer());
        ((TextView) convertView.findViewById(R.id.jobCity)).setText(job.getCityName());
        ((TextView) convertView.findViewById(R.id.jobDeadline)).setText(job.getDeadline());
        return convertView;
    }
}
