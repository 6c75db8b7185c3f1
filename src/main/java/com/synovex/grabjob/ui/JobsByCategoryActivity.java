/*
 * Shows the jobs of one category, passed in as the catId and catName extras, with a right-hand
 * drawer listing cities. onCreate reads the extras, sets up the views and starts one background
 * load of page 0 with size 120. The load fills jobList and cityList off the UI thread, then
 * onPostExecute binds both lists to adapters and sets the count badge. The title and badge show
 * the city count while the drawer is open and the job count while it is closed, tracked by the
 * shared IsOpenDrawer flag. Tapping a job opens JobDetailsActivity, and tapping a city with a
 * positive id opens JobsByCityActivity for that category and city.
 */
package com.synovex.grabjob.ui;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synovex.grabjob.BaseNavigationDrawerRightWithActivity;
import com.synovex.grabjob.R;
import com.synovex.grabjob.adapter.CityNavDrawerListAdapter;
import com.synovex.grabjob.adapter.JobsListingAdapter;
import com.synovex.grabjob.constants.NotFound;
import com.synovex.grabjob.constants.SessionConstants;
import com.synovex.grabjob.model.AndroidCity;
import com.synovex.grabjob.model.AndroidJob;
import com.synovex.grabjob.model.AndroidJobDetails;
import com.synovex.grabjob.model.AndroidJobsByCategoryViewModel;
import com.synovex.grabjob.util.networking.JSONHttpURLConnectionClient;

import java.util.ArrayList;

public class JobsByCategoryActivity extends BaseNavigationDrawerRightWithActivity implements DrawerLayout.DrawerListener, View.OnClickListener  {

    private AndroidJob job;
    private AndroidCity city;
    private View view;
    private String CategoryName;
    private int CategoryId;
    private int CityId;
    private int PageNumber;
    private int PageSize;
    private int COUNT_JOBS = 0;
    private int COUNT_CITY_ALL = 0;
    /**
     * Static, so the last city id tapped in the drawer is shared by every instance of this
     * activity and outlives any one screen.
     */
    private static long CityIdSelected;
    private CityNavDrawerListAdapter mAdapter;
    private TextView txtMissingItem;

    private boolean loaded;

    private ArrayList<AndroidJob> jobList;
    private JobsListingAdapter jobAdapter;
    private ArrayList<AndroidCity> cityList;
    private ListView jobListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = super.setContentViewBase(R.layout.activity_jobs_by_category);

        // The starting intent must carry catId as a numeric string; a missing or non-numeric value
        // makes Integer.parseInt throw and the screen fails to open.
        Bundle extras = getIntent().getExtras();
        String catId = extras.getString("catId");
        String catName = extras.getString("catName");

        CategoryName = catName;
        CategoryId = Integer.parseInt(catId);
        mActivityTitle = catName + " Jobs ";
        // Registering this activity as the drawer listener lets onDrawerOpened and onDrawerClosed
        // keep the title and badge in step when the drawer is swiped rather than toggled by the
        // menu image.
        mDrawerLayout.setDrawerListener(this);
        imgRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawerView(CategoryName + " Jobs ");
            }
        });
        super.setTitleText(CategoryName + " Jobs ");
        super.setActionBarClickListener(this);

        // This must run before the load starts, because doInBackground appends to jobList and
        // cityList, which are created here.
        initializeComponents();
        PageNumber = 0;
        // Only page 0 with up to 120 entries is ever requested; no later page is fetched.
        PageSize = 120;
        // The order matters: doInBackground reads categoryId, page and size from indexes 0, 1 and
        // 2.
        String[] myTaskParams = { String.valueOf(CategoryId), String.valueOf(PageNumber), String.valueOf(PageSize)};
        new LoaderJobByCategory().execute(myTaskParams);
    }

    private void initializeComponents() {
        jobListView = (ListView) findViewById(R.id.list_jobs_listing_view);
        jobListView.setSelector(R.color.transparent);
        jobListView.setOnItemClickListener(new JobItemClickListener());
        mDrawerList.setOnItemClickListener(new JobCityMenuClickListener());

        cityList = new ArrayList<AndroidCity>();
        jobList = new ArrayList<AndroidJob>();

        txtMissingItem = (TextView) findViewById(R.id.missingItem);
    }

    /**
     * Shared between the loader, which creates and shows it, and onDestroy, which closes it if the
     * screen goes away first.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onDestroy() {
        // Closes the loading dialog with its screen; the load's own dismiss then does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs in three steps: onPreExecute shows a blocking dialog, doInBackground fetches and fills
     * the lists, and onPostExecute binds them. The String result is always null and is not read.
     */
    class LoaderJobByCategory extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... params) {
            ContentValues nameValuePairs = new ContentValues();
            // With no params the request is sent with no query values.
            if (null != params && params.length > 0)
            {
                nameValuePairs.put("categoryId", params[0]);
                nameValuePairs.put("page", params[1]);
                nameValuePairs.put("size", params[2]);
            }

            JSONHttpURLConnectionClient jsonHttpClient = new JSONHttpURLConnectionClient();
            String method = "GetJobsByCategory";
            // A null model is only logged, which leaves both lists empty, so onPostExecute shows
            // the not-found message.
            AndroidJobsByCategoryViewModel responseModel = jsonHttpClient.Get("http://jobsportal.example/api/grab_jobs_mobile_job/" + method, nameValuePairs, AndroidJobsByCategoryViewModel.class);
            if (responseModel != null) {
                // The lists are filled on the background thread, but the adapters are only built
                // afterwards in onPostExecute. Each element is cast, so an element of another type
                // throws ClassCastException.
                for (Object jObj : responseModel.getJobs()) {
                    AndroidJob j = (AndroidJob) jObj;
                    jobList.add(j);
                }
                for (Object cObj : responseModel.getCities()) {
                    AndroidCity c = (AndroidCity) cObj;
                    cityList.add(c);
                }
            } else
                Log.e("JSON Data", "Didn't receive any data from server!");

            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(JobsByCategoryActivity.this);
            progressDialog.setMessage("Loading! Please wait...");
            progressDialog.setCancelable(false);
            // Not cancelable, so the user cannot interact with the screen until the load finishes
            // or the activity is destroyed.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is not cancelable, so this dismiss (or onDestroy's) is the only way it
            // closes; onPostExecute already runs on the UI thread, so the runOnUiThread wrapper just
            // runs its body on that same thread.
            progressDialog.dismiss();
            JobsByCategoryActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    // An empty result shows the not-found text but still binds an empty adapter,
                    // so the list clears and the badge reads 0.
                    if (jobList == null || !(jobList.size() > 0)) {
                        showNotFound();
                    }
                    jobAdapter = new JobsListingAdapter(JobsByCategoryActivity.this, jobList);
                    jobListView.setAdapter(jobAdapter);

                    mAdapter = new CityNavDrawerListAdapter(JobsByCategoryActivity.this, cityList, 0);
                    mDrawerList.setAdapter(mAdapter);

                    // The counts are cached so that toggling the drawer can switch the badge
                    // without rereading the lists; for example, 15 jobs and 4 cities show 15 while
                    // the drawer is closed and 4 while it is open.
                    COUNT_JOBS = jobList.size();
                    COUNT_CITY_ALL = cityList.size();
                    updateJobCount(COUNT_JOBS);
                }
            });
        }
    }

    /**
     * Looks up the tapped job by position and sends the adapter's row id as the jobId string, with
     * the job's details attached as a Serializable extra.
     */
    private class JobItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AndroidJob job = (AndroidJob) jobAdapter.getItem(position);

            // A null job name is sent as an empty string.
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

    private class JobCityMenuClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,  long id) {
            // Either branch records the tapped id in the static CityIdSelected and then calls
            // displayView for that row.
            if (CityIdSelected == id) {
                CityIdSelected = id;
                displayView(id, position);
            } else {
                CityIdSelected = id;
                displayView(id, position);
            }
        }
    }

    @Override
    public void toggleDrawerView(String title){
        // The choice between opening and closing follows the IsOpenDrawer flag, not the drawer's
        // real state, so the drawer callbacks below must keep the flag in step.
        if (!IsOpenDrawer) {
            setTitleText("City");
            super.setTextCountBadge(COUNT_CITY_ALL);
            IsOpenDrawer = true;
            mDrawerLayout.openDrawer(mDrawerList);
        } else {
            setTitleText(title);
            super.setTextCountBadge(COUNT_JOBS);
            IsOpenDrawer = false;
            mDrawerLayout.closeDrawer(mDrawerList);
        }
    }

    private void showNotFound() {
        TextView txtMissingItem = (TextView) findViewById(R.id.missingItem);
        txtMissingItem.setText(Html.fromHtml(NotFound.Job()));
        txtMissingItem.setVisibility(View.VISIBLE);
    }
    /**
     * Closes the drawer and clears the flag before deciding whether to navigate; an id of 0 or
     * less only closes it. For example, id 7 at position 2 starts JobsByCityActivity with cityId
     * "7" and the current category.
     */
    private void displayView(long id, int position) {
        mDrawerList.setItemChecked(position, true);
        mDrawerList.setSelection(position);
        mDrawerLayout.closeDrawer(mDrawerList);
        IsOpenDrawer = false;

        if (id > 0) {
            // The city name is read from the drawer adapter's item at the same position.
            AndroidCity city = (AndroidCity) mAdapter.getItem(position);
            Intent intent = new Intent(getApplicationContext(), JobsByCityActivity.class);
            intent.putExtra("cityId", String.valueOf(id));
            intent.putExtra("catId", String.valueOf(CategoryId));
            intent.putExtra("catName", CategoryName);
            intent.putExtra("cityName", city.getCityName());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(this, "ID: " + v.getId(), Toast.LENGTH_SHORT);
    }

    private void updateJobCount(int count) {
        super.setTextCountBadge(COUNT_JOBS);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so this screen adds no options menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Settings is consumed with no action, and the home button acts like Back.
        if (id == R.id.action_settings) {
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Mirrors the open branch of toggleDrawerView for drawers opened by swiping.
        IsOpenDrawer = true;
        setTitleText("City");
        super.setTextCountBadge(COUNT_CITY_ALL);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Called when a drawer has settled in a completely closed state.
        IsOpenDrawer = false;
        // Restores the category title set in onCreate.
        setTitleText(CategoryName + " Jobs ");
        super.setTextCountBadge(COUNT_JOBS);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // Called when the drawer motion state changes. The new state will
        // be one of STATE_IDLE, STATE_DRAGGING or STATE_SETTLING.
    }

}
