package com.synovex.grabjob.service.cloud2devicemessaging;

import android.app.Activity;
import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.synovex.grabjob.util.networking.JSONHttpURLConnectionClient;

import java.io.IOException;

/**
 * This service will handle the communication required to retrieve the individualized token and
 * submit it if required.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    /** The extras and server fields of a registration, kept in "UserDetails" once it succeeds. */
    static final String[] DETAILS = {"emailId", "telephoneId", "categoryId", "frequencyId", "automated"};

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String emailId = intent.getStringExtra("emailId");
            String telephoneId = intent.getStringExtra("telephoneId");
            String categoryId = intent.getStringExtra("categoryId");
            String frequencyId = intent.getStringExtra("frequencyId");
            String automated = intent.getStringExtra("automated");
            // This order must match DETAILS, because saveRegistration stores the values by index
            // into it.
            String[] params = new String[]{emailId, telephoneId, categoryId, frequencyId, automated};

            InstanceID instanceID = InstanceID.getInstance(this);
            String token = null;
            try {
                // This is a blocking network call. It is allowed here because onHandleIntent runs
                // on a worker thread. An IOException leaves the token null.
                token = instanceID.getToken("YOUR_GCM_SENDER_ID", GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only whether a token arrived is logged, never the token itself.
            Log.i(TAG, "GCM Registration Token received: " + (token != null));

            saveRegistration(token, params);
        }
    }

    /**
     * Sends the registration token and the user's options to the server in the background.
     *
     * @param token The new token.
     * @param param email, telephone, category, frequency and automated values.
     */
    private void sendRegistrationToServer(String token, String[] param) {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(final Void... params) {
                ContentValues nameValuePairs = new ContentValues();
                if (params != null && params.length > 0) {
                    nameValuePairs.put("regId", token);
                    nameValuePairs.put("emailId", param[0]);
                    nameValuePairs.put("telephoneId", param[1]);
                    nameValuePairs.put("categoryId", param[2]);
                    nameValuePairs.put("frequencyId", param[3]);
                    nameValuePairs.put("automated", param[4]);
                }

                // Create a new HttpClient and Post Header
                JSONHttpURLConnectionClient jsonHttpClient = new JSONHttpURLConnectionClient();
                int result  = jsonHttpClient.PostParams(
                        "https://api.example/api/grab_jobs_mobile_job_cloud2devicemessaging/PostRegister",
                        nameValuePairs, Integer.class);
                return result;
            }

            @Override
            protected void onPostExecute(final Integer record) {
                publishResults (record, token);
            }
        }.execute(null, null, null);
    }

    /**
     * Overwritten on every publishResults call, so it only reflects the latest outcome.
     */
    private int result = Activity.RESULT_CANCELED;

    /**
     * Posts the registration token and the user's options to the server and broadcasts the outcome.
     */
    private void saveRegistration(String token, String[] param) {
        ContentValues nameValuePairs = new ContentValues();
        // From onHandleIntent this array always has five entries, though any of them may be null.
        if (param != null && param.length > 0) {
            nameValuePairs.put("regId", token);
            nameValuePairs.put("emailId", param[0]);
            nameValuePairs.put("telephoneId", param[1]);
            nameValuePairs.put("categoryId", param[2]);
            nameValuePairs.put("frequencyId", param[3]);
            nameValuePairs.put("automated", param[4]);
        }

        // Create a new HttpClient and Post Header
        JSONHttpURLConnectionClient jsonHttpClient = new JSONHttpURLConnectionClient();
        // Stays -1 if there is no token or the post throws, which is broadcast as RESULT_CANCELED.
        int flag = -1;
        try {
            // Without a token there is nothing to register, and the failure is broadcast below
            if (token != null) {
                flag = jsonHttpClient.PostParams(
                        "https://api.example/api/grab_jobs_mobile_job_cloud2devicemessaging/PostRegister",
                        nameValuePairs, Integer.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only a positive server reply counts as success. A reply of 0 or below leaves the stored
        // details untouched.
        if (flag > 0) {
            // Kept so that a refreshed token is posted with the same registration
            SharedPreferences.Editor editor = getSharedPreferences("UserDetails", MODE_PRIVATE).edit();
            for (int i = 0; i < DETAILS.length; i++) {
                editor.putString(DETAILS[i], param[i]);
            }
            // commit writes synchronously, so the details are saved before the result is
            // broadcast.
            editor.commit();
        }

        publishResults(flag, token);
    }

    /**
     * Broadcasts the registration result together with the token.
     * @param record the server's response
     * @param token the registration token
     */
    private void publishResults(int record, String token) {
        if (record > 0) {
            result = Activity.RESULT_OK;
        }
        else {
            result = Activity.RESULT_CANCELED;
        }

        Intent intent = new Intent ("com.synovex.grabjob.service.cloud2devicemessaging.Register");
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(getPackageName());
        intent.putExtra("result", result);
        // The token is null when getToken failed.
        intent.putExtra("token", token);
        sendBroadcast (intent);
    }
}
