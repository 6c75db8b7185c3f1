/*
 * Lists the jobs of one category in one city, given by the catId, cityId, catName and cityName
 * extras that JobsByCategoryActivity's city drawer sends. onCreate sets the title to the category
 * plus " Jobs in " plus the city name, then runs one background load of page 0 with size 120. The
 * load fills jobList off the UI thread, and onPostExecute binds it to the list and sets the count
 * badge. Tapping a job opens JobDetailsActivity with that job's serialized details.
 */
package com.synovex.grabjob.ui;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.synovex.grabjob.BaseActivity;
import com.synovex.grabjob.R;
import com.synovex.grabjob.adapter.JobsListingAdapter;
import com.synovex.grabjob.constants.NotFound;
import com.synovex.grabjob.constants.SessionConstants;
import com.synovex.grabjob.model.AndroidCity;
import com.synovex.grabjob.model.AndroidJob;
import com.synovex.grabjob.model.AndroidJobDetails;
import com.synovex.grabjob.model.AndroidJobsByCityViewModel;
import com.synovex.grabjob.util.networking.JSONHttpURLConnectionClient;

import java.util.ArrayList;

public class JobsByCityActivity extends BaseActivity{

    private AndroidJob job;
    private AndroidCity city;
    private View view;
    private int CategoryId;
    private int CityId;
    private String CategoryName;
    private String CityName;
    private int PageNumber;
    private int PageSize;
    private String mActivityTitle;
    private int COUNT_JOBS = 0;
    private static long CityIdSelected;

    private boolean loaded;
    private ArrayList<AndroidJob> jobList;
    private JobsListingAdapter jobAdapter;
    private ListView jobListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = super.setContentViewBase(R.layout.activity_jobs_by_city);

        // catId and cityId must both be numeric strings; a missing or non-numeric value makes
        // Integer.parseInt throw in onCreate.
        Bundle extras = getIntent().getExtras();
        String catId = extras.getString("catId");
        String cityId = extras.getString("cityId");
        String catName = extras.getString("catName");
        String cityName = extras.getString("cityName");

        CategoryName = catName;
        CityName = cityName;
        CategoryId = Integer.parseInt(catId);
        CityId = Integer.parseInt(cityId);
        mActivityTitle = catName + " Jobs in " + cityName;
        super.setTitleText(mActivityTitle);

        initializeComponents();
        PageNumber = 0;
        PageSize = 120;
        // Index 3 carries the city id, after the same category, page and size order used by the
        // category screen.
        String[] myTaskParams = { String.valueOf(CategoryId), String.valueOf(PageNumber), String.valueOf(PageSize), String.valueOf(CityId)};
        new LoaderJobByCity().execute(myTaskParams);
    }

    private void initializeComponents() {
        // The list is looked up inside the view returned by setContentViewBase.
        jobListView = (ListView) view.findViewById(R.id.list_jobs_listing_view);
        jobListView.setSelector(R.color.transparent);
        jobListView.setOnItemClickListener(new JobItemClickListener());

        // Created before the load starts, because doInBackground appends to it.
        jobList = new ArrayList<AndroidJob>();
    }

    private ProgressDialog progressDialog;

    @Override
    protected void onDestroy() {
        // Closes the loading dialog with its screen; the load's own dismiss then does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    class LoaderJobByCity extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... params) {
            ContentValues nameValuePairs = new ContentValues();
            // With no params the request carries no query values.
            if (null != params && params.length > 0)
            {
                nameValuePairs.put("categoryId", params[0]);
                nameValuePairs.put("page", params[1]);
                nameValuePairs.put("size", params[2]);
                nameValuePairs.put("cityId", params[3]);
            }

            JSONHttpURLConnectionClient jsonHttpClient = new JSONHttpURLConnectionClient();
            String method = "GetJobsByCity";
            // A null model is only logged, so jobList stays empty and onPostExecute shows the
            // not-found message.
            AndroidJobsByCityViewModel responseModel = jsonHttpClient.Get("http://jobsportal.example/api/grab_jobs_mobile_job/" + method, nameValuePairs, AndroidJobsByCityViewModel.class);
            if (responseModel != null) {
                // Elements are cast one by one; an element of another type throws
                // ClassCastException.
                for (Object jObj : responseModel.getJobs()) {
                    AndroidJob j = (AndroidJob) jObj;
                    jobList.add(j);
                }
                // The city returned with the response is kept in the city field.
                city = responseModel.getCity();
            } else
                Log.e("JSON Data", "Didn't receive any data from server!");

            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(JobsByCityActivity.this);
            progressDialog.setMessage("Loading! Please wait...");
            progressDialog.setCancelable(false);
            // Not cancelable, so the screen stays blocked until onPostExecute or onDestroy closes
            // it.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute already runs on the UI thread, so the runOnUiThread call runs its body
            // on that same thread.
            progressDialog.dismiss();
            JobsByCityActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // An empty result shows the not-found text but still binds an empty adapter,
                    // so the badge reads 0.
                    if (jobList == null || !(jobList.size() > 0)) {
                        showNotFound();
                    }
                    jobAdapter = new JobsListingAdapter(JobsByCityActivity.this, jobList);
                    jobListView.setAdapter(jobAdapter);

                    COUNT_JOBS = jobList.size();
                    updateJobCount(COUNT_JOBS);
                }
            });
        }
    }

    private void displayView(long id, int position) {

    }

    private void updateJobCount(int count) {
        super.setTextCountBadge(COUNT_JOBS);
    }

    private class JobItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter's row id is passed as the jobId string, and a null name is sent as an
            // empty string.
            AndroidJob job = (AndroidJob) jobAdapter.getItem(position);

            String s = job.getJobName() == null ? "" : job.getJobName();
            Intent intent = new Intent(getApplicationContext(), JobDetailsActivity.class);
            intent.putExtra("jobId",String.valueOf(id));
            intent.putExtra("jobName", s);

            AndroidJobDetails jobDetails = job.getJobDetails();
            Bundle b = new Bundle();
            b.putSerializable(SessionConstants.SER_KEY_JOB_DETAILS, jobDetails);
            intent.putExtras(b);

            startActivity(intent);
        }
    }

    private void showNotFound() {
        TextView txtMissingItem = (TextView) findViewById(R.id.missingItem);
        txtMissingItem.setText(Html.fromHtml(NotFound.Job()));
        txtMissingItem.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Settings is consumed with no action, and the home button acts like Back.
        if (id == R.id.action_settings) {
            return true;
        }
        else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
