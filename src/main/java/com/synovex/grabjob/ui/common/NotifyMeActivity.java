/*
 * Collects an email, telephone, job category and frequency and hands them to
 * RegistrationIntentService to sign up for notifications. onCreate checks the network, then Play
 * Services, then the UserDetails preferences; when a stored regId and emailId both exist it leaves
 * at once, otherwise it binds the form and loads spinner choices from the server. The service
 * answers by broadcast, and receiver stores the result. register, registerExtended and
 * saveRegistrationAppServer form a second chain that saves the registration locally, posts it to
 * the server and opens MainActivity on success.
 */
package com.synovex.grabjob.ui.common;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.IconButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.synovex.grabjob.BaseActivity;
import com.synovex.grabjob.MainActivity;
import com.synovex.grabjob.R;
import com.synovex.grabjob.adapter.CustomSpinnerAdapter;
import com.synovex.grabjob.core.PlayServiceConstants;
import com.synovex.grabjob.model.AndroidFrequency;
import com.synovex.grabjob.model.AndroidJobCategory;
import com.synovex.grabjob.model.AndroidNotifyMeOptionViewModel;
import com.synovex.grabjob.service.cloud2devicemessaging.RegistrationIntentService;
import com.synovex.grabjob.util.appstats.GrabJobAppInstallation;
import com.synovex.grabjob.util.network.NetworkConnectionUtil;
import com.synovex.grabjob.util.networking.JSONHttpURLConnectionClient;
import com.synovex.grabjob.util.uis.DialogUtil;
import com.synovex.grabjob.util.validation.Utility;

import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NotifyMeActivity extends BaseActivity {

    private EditText registerEmail, registerTelephone;
    private IconButton notifyMeButton;
    private Spinner registerCategory, registerFrequency;
    private ProgressBar progressBar;
    /**
     * Registration id shared by register's background task, registerExtended and
     * saveRegistrationAppServer; stays empty until one of them assigns it.
     */
    private String regId = "";
    /**
     * Shared by several tasks and the receiver; each path that builds a dialog replaces the
     * reference, so later hide and dismiss calls act on whichever dialog was made last.
     */
    private ProgressDialog progressDialog;
    /**
     * Assigned only in onCreate's Play Services branch and in receiver.
     */
    private SharedPreferences prefs;
    /**
     * Key used for the token both in UserDetails preferences and as the extra passed to
     * MainActivity.
     */
    public static final String REG_ID = "regId";
    private AsyncTask<Void, Void, String> createRegIdTask;
    /**
     * Created lazily on the first background registration in register.
     */
    private GoogleCloudMessaging gcm;
    private Context applicationContext;
    /**
     * The activity itself, used for toasts in the local-save and server-post chain.
     */
    private Context context;
    private CustomSpinnerAdapter categoryAdapter;
    private CustomSpinnerAdapter frequencyAdapter;
    /**
     * Per-installation id from GrabJobAppInstallation; registerExtended uses it in place of a
     * fetched token.
     */
    private String InstallationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_me);
        applicationContext = getApplicationContext();
        context = this;

        super.setTitleText(getString(R.string.title_activity_notify_me));
        InstallationId = GrabJobAppInstallation.id(this);

        // With no connection only an alert is shown; the views are not bound and no click listener
        // is attached.
        if (NetworkConnectionUtil.IsConnectingToInternet(this) == false) {
            DialogUtil.showAlertDialog(NotifyMeActivity.this, "Internet Connection Error", "Please connect to Internet connection", false);

        }else {
            // Check device for Play Services APK. If check succeeds, proceed with registration
            if (checkPlayServices()) {

                // Check if regid already presents
                prefs = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
                String registrationId = prefs.getString("regId", "");
                String emailId = prefs.getString("emailId", "");

                // Both stored values must be non-empty to count as registered; receiver writes
                // both after a successful broadcast.
                if (!TextUtils.isEmpty(registrationId) && !TextUtils.isEmpty(emailId)) {
                    Toast.makeText(applicationContext, "You have registered already.\n\n", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else {
                    // automated flag 0 marks the path where Play Services is available.
                    InitializeComponents();
                    addButtonListener(0);

                    new NotifyMeOptionInitializer().execute();

                }
            } else {
                // Without Play Services the form still works, and flag 2 is forwarded in the
                // service intent to mark this case.
                InitializeComponents();
                addButtonListener(2);
                new NotifyMeOptionInitializer().execute();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so results broadcast while the activity is paused
        // are not received.
        registerReceiver(receiver, new IntentFilter("com.synovex.grabjob.service.cloud2devicemessaging.Register"));
        // The boolean result is ignored here; only the error dialog or toast the check shows has
        // an effect.
        checkPlayServices();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregister Broadcast Receiver
        unregisterReceiver(receiver);
    }

    /**
     * Reads the service's result broadcast; extras carry the token and an int result compared with
     * the activity result codes.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                String token = bundle.getString("token");
                // getInt yields 0 when the key is absent, which equals RESULT_CANCELED (RESULT_OK
                // is -1), so a missing result reports a failure.
                int resultCode = bundle.getInt("result");
                // Committing both the token and the email here is what makes the next onCreate
                // treat the user as registered.
                if (resultCode == RESULT_OK) {
                    Toast.makeText(NotifyMeActivity.this, "Successfully registered", Toast.LENGTH_LONG).show();
                    prefs = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(REG_ID, token);
                    // The email is read from the field when the broadcast arrives, so it is
                    // whatever the field holds at that moment.
                    editor.putString("emailId", registerEmail.getText().toString());
                    editor.putBoolean("REGISTRATION_COMPLETE", true);
                    editor.commit();
                    if (progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    if (progressDialog != null) {
                        progressDialog.hide();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(NotifyMeActivity.this, "Registration failed", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NotifyMeActivity.this, "Registration issue", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    private void InitializeComponents() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        registerEmail = (EditText) findViewById(R.id.registerEmail);
        registerTelephone = (EditText) findViewById(R.id.registerTelephone);
        registerCategory = (Spinner) findViewById(R.id.registerCategory);
        registerFrequency = (Spinner) findViewById(R.id.registerFrequency);
        notifyMeButton = (IconButton) findViewById(R.id.notifyMeButton);

    }

    /**
     * The flag is sent to the service as a string extra; onCreate passes 0 with Play Services and
     * 2 without.
     */
    void addButtonListener(int automated) {
        notifyMeButton.setOnClickListener(new NotifyMeButtonListener(automated));
    }

    /**
     * Validates the form, packs its values into an intent for RegistrationIntentService and starts
     * it.
     */
    class NotifyMeButtonListener implements View.OnClickListener {
        private int _automated = 0;

        public NotifyMeButtonListener(int automated) {
            _automated = automated;
        }

        public void onClick(View v) {
            if (v.getId() == R.id.notifyMeButton) {

                if (validate()) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    String email = registerEmail.getText().toString();
                    String telephone = registerTelephone.getText().toString();
                    // category stays 0 when nothing is selected; otherwise it is the selected row
                    // id as reported by the spinner's adapter.
                    long category = 0;
                    if (registerCategory.getSelectedItem() != null) {
                        category = registerCategory.getSelectedItemId();
                    }
                    String frequency = "";
                    // Frequency is sent as the selected item's toString text rather than an id.
                    if (registerFrequency.getSelectedItem() != null) {
                        frequency = registerFrequency.getSelectedItem().toString();
                    }
                    Intent regIntent = new Intent(getApplicationContext(), RegistrationIntentService.class);
                    regIntent.putExtra("emailId", email);
                    regIntent.putExtra("telephoneId", telephone);
                    regIntent.putExtra("categoryId", String.valueOf(category));
                    regIntent.putExtra("frequencyId", frequency);

                    if (_automated == 2) {
                        regIntent.putExtra("automated", String.valueOf(_automated));
                    } else {
                        regIntent.putExtra("automated", String.valueOf(_automated));
                    }
                    if (regIntent != null) {
                        // The service works in the background and its outcome comes later through
                        // receiver, so this toast only confirms the request was started.
                        startService(regIntent);

                        Toast.makeText(NotifyMeActivity.this, "Congrats!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Loads category and frequency choices: onPreExecute shows a progress dialog, doInBackground
     * issues a GET with no parameters, and onPostExecute fills or hides the spinners.
     */
    class NotifyMeOptionInitializer extends AsyncTask<String, String, AndroidNotifyMeOptionViewModel> {
        @Override
        protected AndroidNotifyMeOptionViewModel doInBackground(String... args) {
            ContentValues nameValuePairs = new ContentValues();
            if (args != null && args.length > 0) {

            }
            JSONHttpURLConnectionClient jsonHttpClient = new JSONHttpURLConnectionClient();
            String endPoint = "GetNotifyMeOptionAll";
            // The response is decoded into AndroidNotifyMeOptionViewModel; a null result takes the
            // hide-spinners branch below.
            return jsonHttpClient.Get("http://jobboard.example/api/grab_jobs_mobile_job/" + endPoint, nameValuePairs, AndroidNotifyMeOptionViewModel.class);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(NotifyMeActivity.this);
            progressDialog.setMessage("Loading! Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(AndroidNotifyMeOptionViewModel result) {
            // The dialog from onPreExecute is closed before the spinners are touched, whatever the
            // result.
            progressDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        List<AndroidJobCategory> categories = result.getCategories();
                        List<AndroidFrequency> frequency = result.getFrequency();

                        categoryAdapter = new CustomSpinnerAdapter<AndroidJobCategory>(NotifyMeActivity.this, android.R.layout.simple_spinner_item, categories);
                        registerCategory.setAdapter(categoryAdapter);

                        frequencyAdapter = new CustomSpinnerAdapter<AndroidFrequency>(NotifyMeActivity.this, android.R.layout.simple_spinner_item, frequency);
                        registerFrequency.setAdapter(frequencyAdapter);
                    }else {
                        // With no adapter set, the spinners report no selected item, so a later
                        // click sends category 0 and an empty frequency.
                        registerCategory.setVisibility(View.INVISIBLE);
                        registerFrequency.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }


    /**
     * Bounds for register's retry loop: up to five attempts, with a 2000 ms base delay plus random
     * jitter.
     */
    private final int MAX_ATTEMPTS = 5;
    private final int BACKOFF_MILLI_SECONDS = 2000;
    private final Random random = new Random();

    /**
     * params is used later by index: email, telephone, category, frequency, automated.
     */
    public void register(final Context _context, final String[] params) {
        // Register with GCM, then save the registration locally and on the server
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        // A retry happens only when creating or starting the task throws right away; a normal
        // execute reaches break, so one task runs. Errors inside doInBackground are caught there
        // and never reach this loop. The delay starts at 2000 ms plus 0 to 999 ms and doubles
        // after each retry, e.g. 2500, 5000, 10000 then 20000 ms.
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            try {
                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        progressDialog = new ProgressDialog(_context);
                        progressDialog.setMessage("Loading! Please wait...");
                    }

                    @Override
                    protected String doInBackground(Void... params) {
                        String msg = "";
                        try {
                            if (gcm == null) {
                                gcm = GoogleCloudMessaging.getInstance(_context);
                            }
                            // GoogleCloudMessaging.register blocks on the network, which is why it
                            // runs in doInBackground.
                            regId = gcm.register("YOUR_GCM_SENDER_ID");
                            msg = "Registration ID :" + regId;

                        } catch (IOException ex) {
                            msg = "Error :" + ex.getMessage();
                        }
                        return msg;
                    }

                    @Override
                    protected void onPostExecute(String msg) {
                        // Success is judged from the shared regId field, not from msg; after an
                        // IOException the field keeps whatever value it held before.
                        if (!TextUtils.isEmpty(regId)) {
                            // params here is register's String array, not doInBackground's Void
                            // argument, which is local to that method.
                            saveRegistrationSharedPreferences(regId, params);
                            Toast.makeText(_context, "Registered successfully.\n\n" + msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(_context, "Registration failed.\n\n" + msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute(null, null, null);
                break;
            } catch (Exception e) {
                // Log the failure and retry
                Log.e("GCM Android", "Failed to register on attempt " + i + ":" + e);
                // The last attempt stops without sleeping.
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Log.d("GCM Android", "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Interrupted - stop retrying
                    Log.d("GCM Android", "Thread interrupted: abort remaining retries!");
                    // Restores the interrupt flag before giving up so callers up the stack can
                    // still see it.
                    Thread.currentThread().interrupt();
                    return;
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }
    }

    /**
     * Uses the installation id as the registration id without fetching a token, then runs the same
     * save-and-post chain.
     */
    public void registerExtended(final String[] params) {
        regId = InstallationId;
        saveRegistrationSharedPreferences(regId, params);

    }

    /**
     * Stores params[0] as the email next to the id, then posts all five params entries to the
     * server.
     */
    private void saveRegistrationSharedPreferences(String regId, final String[] params) {
        SharedPreferences prefs = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("regId", regId);
        editor.putString("emailId", params[0]);
        // commit writes synchronously, so the values are on disk before the server post starts.
        editor.commit();
        Toast.makeText(context, "Saved ", Toast.LENGTH_LONG).show();
        saveRegistrationAppServer(params);
    }

    public void unregister(final Context context, String regId) {

    }

    /**
     * Posts the registration to the server and, when the reply is a positive count, opens
     * MainActivity and closes this screen.
     */
    private void saveRegistrationAppServer(final String[] param) {
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {

                ContentValues nameValuePairs = new ContentValues();
                // execute(null, null, null) passes a three-element Void array, so this check on
                // the task's own argument (not param) passes and every field is filled from param.
                if (params != null && params.length > 0) {
                    nameValuePairs.put("regId", regId);
                    nameValuePairs.put("emailId", param[0]);
                    nameValuePairs.put("telephoneId", param[1]);
                    nameValuePairs.put("categoryId", param[2]);
                    nameValuePairs.put("frequencyId", param[3]);
                    // param must hold at least five entries; indexes 0 to 4 map to email,
                    // telephone, category, frequency and automated.
                    nameValuePairs.put("automated", String.valueOf(param[4]));

                }
                JSONHttpURLConnectionClient jsonHttpClient = new JSONHttpURLConnectionClient();
                try {
                    // The reply is decoded as an Integer; any exception is shown as a toast on the
                    // UI thread and the method falls through to return 0, which onPostExecute
                    // treats as failure.
                    int record = jsonHttpClient.PostParams("https://jobboard.example/api/MobileJobsGCMessaging/PostRegister", nameValuePairs, Integer.class).intValue();
                    return record;
                } catch (final Exception ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Ex " + ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer record) {

                // Only a positive record counts as success; zero, including the exception case,
                // takes the failure toast.
                if (record > 0) {
                    Toast.makeText(context, "Registered successfully.\n\n" + record, Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    Intent i = new Intent(applicationContext, MainActivity.class);
                    i.putExtra(REG_ID, regId);

                    // CLEAR_TOP removes any activities above an existing MainActivity in the task
                    // instead of stacking a new one.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    // finish removes this screen so back does not return to the form.
                    finish();
                } else {

                    Toast.makeText(context, "Registration failed." + record, Toast.LENGTH_LONG).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }.execute(null, null, null);
    }

    /**
     * Submits one WaitBootRunnable to a new pool of NTHREDS threads; that runnable waits three
     * seconds, opens MainActivity with CLEAR_TOP and finishes this activity.
     */
    private void startMainActivity() {
        ExecutorService executor = Executors.newFixedThreadPool(NTHREDS);
        WaitBootRunnable worker = new WaitBootRunnable(NotifyMeActivity.this);
        executor.submit(worker);
    }

    class WaitBootRunnable implements Runnable {
        private NotifyMeActivity act;

        public WaitBootRunnable(NotifyMeActivity activity) {
            act = activity;
        }

        public void run() {
            try {
                Thread.sleep(3000);
                Intent intent = new Intent(NotifyMeActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private static final int NTHREDS = 10;


    /**
     * Returns true only for ConnectionResult.SUCCESS; a user-recoverable error shows Play
     * Services' resolution dialog with PLAY_SERVICES_RESOLUTION_REQUEST, any other code shows a
     * toast, and both return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PlayServiceConstants.PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(applicationContext, "This device doesn't support play services.", Toast.LENGTH_LONG).show();

            }
            return false;
        }
        return true;
    }

    /**
     * Passes only when the email is non-empty and accepted by Utility.validate and the telephone
     * is non-empty. The telephone is checked only after the email passes, so one error shows per
     * click; a bad email with an empty phone flags only the email.
     */
    private boolean validate() {
        boolean flag = false;

        if (!TextUtils.isEmpty(registerEmail.getText()) && Utility.validate(registerEmail.getText().toString())) {

            if (TextUtils.isEmpty(registerTelephone.getText())) {
                registerTelephone.setError("Please enter valid telephone");
            } else {
                flag = true;
            }

        } else {
            registerEmail.setError("Please enter valid email");
        }

        return flag;
    }

    /**
     * Creates and shows a registering dialog and replaces the shared progressDialog reference;
     * since dialogs must be shown from the UI thread, it has to be posted there.
     */
    class ProgressRegister implements Runnable {
        public void run() {
            progressDialog = new ProgressDialog(NotifyMeActivity.this);
            progressDialog.setMessage("Registering ...");
            progressDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notify_me, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
