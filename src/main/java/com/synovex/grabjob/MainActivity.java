/*
 * Builds the start screen: onCreate sets the layout and title, then either starts LoaderJobsAll
 * or, with no connection, shows a dialog offering Wi-Fi settings that finishes the activity when
 * cancelled. LoaderJobsAll fetches the categories on a background thread and, back on the UI
 * thread, appends them to categoryList, turns each into a "name (count)" row for the list and sets
 * the badge to the server's total. CategoryItemClickListener reads categoryList at the tapped
 * position and opens JobsByCategoryActivity with that category's id and name. The options menu
 * starts the notify-me, settings, help and terms screens.
 */
package com.synovex.grabjob;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.synovex.grabjob.core.AppEntryConstants;
import com.synovex.grabjob.model.AndroidCategory;
import com.synovex.grabjob.model.AndroidJobsAllViewModel;
import com.synovex.grabjob.ui.JobsByCategoryActivity;
import com.synovex.grabjob.ui.common.HelpActivity;
import com.synovex.grabjob.ui.common.NotifyMeActivity;
import com.synovex.grabjob.ui.common.SettingsActivity;
import com.synovex.grabjob.ui.common.SettingsLegacyActivity;
import com.synovex.grabjob.ui.common.TermsActivity;
import com.synovex.grabjob.util.network.NetworkConnectionUtil;
import com.synovex.grabjob.util.networking.JSONHttpURLConnectionClient;
import com.synovex.grabjob.util.uis.DialogUtil;

import java.util.ArrayList;

/**
 * The start screen: the job categories with their job counts.
 */
public class MainActivity extends BaseActivity {

    /**
     * Root of activity_main as returned by setContentViewBase; the list is looked up in it.
     */
    private View view;
    private ListView categoryListView;
    /**
     * Holds the loaded categories in the same order as the list rows, so a row position indexes
     * this list directly.
     */
    private ArrayList<AndroidCategory> categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = setContentViewBase(R.layout.activity_main);
        super.setTitleText(getString(R.string.app_name));

        categoryListView = (ListView) view.findViewById(R.id.list_categories);
        categoryListView.setOnItemClickListener(new CategoryItemClickListener());
        categoryList = new ArrayList<AndroidCategory>();

        if (NetworkConnectionUtil.IsConnectingToInternet(this)) {
            // Page 0 and size 120, passed as strings because they go into ContentValues and on
            // into the request.
            String[] myTaskParams = {String.valueOf(0), String.valueOf(120)};
            new LoaderJobsAll().execute(myTaskParams);
        } else {
            DialogUtil.showDialogConnection(this, getString(R.string.title_connection_error),
                    AppEntryConstants.WARNING_CONNECTION_NOT_AVAILABLE, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
        }

        // A tapped notification starts this screen with its message
        String message = getIntent().getStringExtra("message");
        // Checked after either network branch, so the message can show on top of the loading or
        // connection dialog.
        if (message != null) {
            DialogUtil.showAlertDialog(this, getString(R.string.app_name), message, true);
        }
    }

    /**
     * Takes the page and size as string parameters; it never publishes progress, so its middle
     * type is unused.
     */
    class LoaderJobsAll extends AsyncTask<String, String, AndroidJobsAllViewModel> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Loading! Please wait...");
            // Not cancellable, so the loading dialog stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected AndroidJobsAllViewModel doInBackground(String... params) {
            ContentValues nameValuePairs = new ContentValues();
            nameValuePairs.put("page", params[0]);
            nameValuePairs.put("size", params[1]);

            JSONHttpURLConnectionClient jsonHttpClient = new JSONHttpURLConnectionClient();
            // The result may be null; onPostExecute treats null like a response with no
            // categories.
            return jsonHttpClient.Get("http://jobsportal.example/api/grab_jobs_mobile_job/GetJobsAll", nameValuePairs, AndroidJobsAllViewModel.class);
        }

        @Override
        protected void onPostExecute(AndroidJobsAllViewModel responseModel) {
            // Runs on the UI thread, so touching the list view and badge here is allowed.
            progressDialog.dismiss();
            ArrayList<String> rows = new ArrayList<String>();
            int countJobs = 0;
            // With no response or no categories, rows stays empty and countJobs stays 0; the
            // adapter and badge below are still set, so the list shows empty and the badge shows
            // the formatted 0.
            if (responseModel != null && responseModel.getCategories() != null) {
                // Appends rather than replaces; onCreate starts at most one load, so the list is
                // empty before this.
                categoryList.addAll(responseModel.getCategories());
                for (AndroidCategory category : categoryList) {
                    // A category named Engineering with count 3 becomes the row "Engineering (3)".
                    rows.add(category.getCategoryName() + " (" + category.getCount() + ")");
                }
                // The badge uses the total the server sends, not a sum of the category counts.
                countJobs = responseModel.getCount();
            } else {
                Log.e("JSON Data", "Didn't receive any data from server!");
            }
            categoryListView.setAdapter(new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_list_item_1, rows));
            setTextCountBadge(countJobs);
        }
    }

    private class CategoryItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Works because the rows were built from categoryList in the same order; tapping row 1
            // opens categoryList.get(1).
            AndroidCategory category = categoryList.get(position);
            Intent intent = new Intent(getApplicationContext(), JobsByCategoryActivity.class);
            // The id is sent as a string extra, so the receiving screen reads it with
            // getStringExtra.
            intent.putExtra("catId", String.valueOf(category.getId()));
            intent.putExtra("catName", category.getCategoryName());
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_notify_me) {
            startActivity(new Intent(this, NotifyMeActivity.class));
        } else if (id == R.id.action_settings) {
            // Below Honeycomb the legacy settings screen opens instead of SettingsActivity.
            startActivity(new Intent(this, Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                    ? SettingsLegacyActivity.class : SettingsActivity.class));
        } else if (id == R.id.action_help) {
            startActivity(new Intent(this, HelpActivity.class));
        } else if (id == R.id.action_terms) {
            startActivity(new Intent(this, TermsActivity.class));
        } else {
            // Items not handled here go to the superclass, and its result is returned unchanged.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
