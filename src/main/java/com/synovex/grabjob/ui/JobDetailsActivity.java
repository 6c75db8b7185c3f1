/*
 * Shows one job posting in one of three layouts chosen by the job's isAuto code (1, 2 or 3),
 * counts and displays its views, shares it through a chooser of mail and messaging apps, and
 * downloads and opens its attachment. onCreate reads the serialized job details from the launching
 * intent, renders HTML fields into text views and stores the attachment's URL and file name in the
 * params field. A download click passes params to startDownload, which picks an external-storage
 * or a local download task; each task opens the file in its onPostExecute. The share menu item
 * runs onShareClick, and a GetViewsCount task started from onCreate fills the badge. Several
 * nested AsyncTask classes each own a progress dialog for the time they run.
 */
package com.synovex.grabjob.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ShareCompat;
import android.support.v7.widget.ShareActionProvider;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.IconButton;
import android.widget.TextView;
import android.widget.Toast;

import com.synovex.grabjob.BaseActivity;
import com.synovex.grabjob.R;
import com.synovex.grabjob.constants.SessionConstants;
import com.synovex.grabjob.model.AndroidJobDetails;
import com.synovex.grabjob.util.UniqueIDUtil;
import com.synovex.grabjob.util.appstats.GrabJobAppInstallation;
import com.synovex.grabjob.util.files.FileUtil;
import com.synovex.grabjob.util.networking.JSONHttpURLConnectionClient;
import com.synovex.grabjob.util.streaming.FileDownloadProgressListener;
import com.synovex.grabjob.util.streaming.FileDownloader;
import com.synovex.grabjob.util.tags.HtmlTagsUtility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * All activity state is set once in onCreate; when the job details extra is missing, every field
 * keeps its default, so handlers that read jobDetails check it for null first.
 */
public class JobDetailsActivity extends BaseActivity {

    /**
     * Integer form of the jobId extra; the view-count request sends the original string, not this
     * value.
     */
    private int JobId;
    /**
     * Inserted into the generated overview HTML and used as the activity title.
     */
    private String JobName;
    /**
     * Install identifier returned by GrabJobAppInstallation.id for this context; it is sent as the
     * userid value of the view-count request.
     */
    private String InstallationId;
    /**
     * Set only when isAuto is 1, 2 or 3; while it is null, onCreate skips the view-count request.
     */
    private TextView viewsCountBadge;
    /**
     * Written by GetViewsCount in the background and read in its onPostExecute; it stays 0 until
     * the server returns a positive count, and 0 leaves the badge untouched.
     */
    private int ViewsCount = 0;
    /**
     * Deserialized from the intent in onCreate; null means the extra was absent and most of the
     * screen is not built.
     */
    private AndroidJobDetails jobDetails;
    /**
     * Share provider that onShareAction gives its intent to; both share methods check it for null
     * before use.
     */
    private ShareActionProvider mShareActionProvider;
    /**
     * Holds {documentUrl, fileName} only when both are non-empty; the download click relies on
     * that exact length of 2 and otherwise shows an error toast.
     */
    public String[] params;

    /**
     * Builds the whole screen in one pass: picks the layout from isAuto, fills sections from
     * non-empty fields, computes download parameters, starts the view-count request and enables up
     * navigation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView so the base activity is initialized.
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // A null result sends control to the else branch at the end, which only shows a toast and
        // sets no layout.
        jobDetails = (AndroidJobDetails) extras.getSerializable(SessionConstants.SER_KEY_JOB_DETAILS);
        if (jobDetails != null) {

            String jobId = extras.getString("jobId");
            String jobName = extras.getString("jobName");
            // The jobId extra must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException for anything else, including null.
            JobId = Integer.parseInt(jobId);
            JobName = jobName;

            InstallationId = GrabJobAppInstallation.id(this);

            // Code 1 uses a generated overview plus a downloadable attachment; codes 2 and 3 are
            // handled below, and any other value sets no layout at all.
            if (jobDetails.getIsAuto() == 1) {
                setContentView(R.layout.activity_job_details_auto);

                viewsCountBadge = (TextView) findViewById(R.id.viewsCountBadge);
                TextView jobOverview = (TextView) findViewById(R.id.jobOverview);
                TextView jobApply = (TextView) findViewById(R.id.jobApply);
                // JobName is concatenated into HTML as it is, so any tags it contains are
                // interpreted by Html.fromHtml.
                String s1 = "<p> We are hereby inviting applications from suitably qualified,&nbsp;dynamic and motivated individuals to immediately fill&nbsp;<b>" + JobName + "</b> post</p>";
                String s2 = "<p> Send your application and supporting documents before <b>" + jobDetails.getClosingDate() + "</b></p>";
                // LinkMovementMethod makes links in the rendered HTML clickable; without it they
                // show as text only.
                jobOverview.setMovementMethod(LinkMovementMethod.getInstance());
                // The third argument is the tag handler that Html.fromHtml calls for tags it does
                // not handle itself.
                jobOverview.setText(Html.fromHtml(s1 + s2, null, new HtmlTagsUtility()));

                //Set download view visible
                IconButton downloadAttachment = (IconButton) findViewById(R.id.downloadAttachment);
                // The button is shown even when no usable URL exists; in that case the click shows
                // the "Invalid file!" toast.
                downloadAttachment.setVisibility(View.VISIBLE);

                // Setup download file functionality here
                String documentUrl;
                String fileName = "";
                String fileExtension = "";

                // A null attachment becomes an empty string, so the string calls below need no
                // null checks.
                documentUrl = jobDetails.getAttachment() != null ? jobDetails.getAttachment() : "";

                int lastSlash = documentUrl.lastIndexOf('/');
                if (lastSlash >= 0) {
                    fileName = documentUrl.substring(lastSlash + 1);
                }
                // With no usable segment, the name falls back to a fresh UniqueIDUtil id followed
                // by the extension FileUtil derives from the whole URL.
                if (fileName.equals("")) {
                    fileExtension = FileUtil.getExtension(documentUrl);
                    if (fileExtension != "") {
                        fileName = UniqueIDUtil.getId() + "." + fileExtension;
                    }
                }
                // Keep the download parameters only when both url and file name are present
                if (documentUrl != null && !documentUrl.equalsIgnoreCase("") && fileName != null && !fileName.equalsIgnoreCase("")) {
                    params = new String[]{documentUrl, fileName};
                }

                // The switch below reacts only to this button's id; other views are ignored.
                downloadAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.downloadAttachment:
                                // params is null when onCreate found no URL or no name, so this
                                // guard prevents a download with missing arguments.
                                if (params != null && params.length == 2) {
                                    startDownload(params);
                                } else {
                                    Toast.makeText(JobDetailsActivity.this, "Invalid file!", Toast.LENGTH_LONG).show();
                                }
                                break;
                        }
                    }
                });

                // Default apply text pointing at the download button; it is used only when the job
                // has no application instructions.
                StringBuilder applyBuilder = new StringBuilder();
                applyBuilder.append("<p> To get detailed application instructions, responsibilities, qualification and skills required, click the following '<b>Download Job Details</b>' button.</p>");

                // Both branches make the apply title visible; only the text differs, either the
                // job's own instructions or the default text above.
                if (jobDetails.getApplicationInstructions() != null && !jobDetails.getApplicationInstructions().equalsIgnoreCase("")) {
                    TextView job_apply_title = (TextView) findViewById(R.id.job_apply_title);
                    job_apply_title.setVisibility(View.VISIBLE);

                    jobApply.setMovementMethod(LinkMovementMethod.getInstance());
                    jobApply.setText(Html.fromHtml(jobDetails.getApplicationInstructions(), null, new HtmlTagsUtility()));
                } else {
                    TextView job_apply_title = (TextView) findViewById(R.id.job_apply_title);
                    job_apply_title.setVisibility(View.VISIBLE);

                    jobApply.setMovementMethod(LinkMovementMethod.getInstance());
                    jobApply.setText(Html.fromHtml(applyBuilder.toString(), null, new HtmlTagsUtility()));
                }
            } else if (jobDetails.getIsAuto() == 2) {
                setContentView(R.layout.activity_job_details_manual);
                viewsCountBadge = (TextView) findViewById(R.id.viewsCountBadge);
                TextView jobOverview = (TextView) findViewById(R.id.jobOverview);
                TextView jobResponsibilities = (TextView) findViewById(R.id.jobResponsibilities);
                TextView jobQualification = (TextView) findViewById(R.id.jobQualification);
                TextView jobSkills = (TextView) findViewById(R.id.jobSkills);
                TextView jobApply = (TextView) findViewById(R.id.jobApply);

                // The overview has no title toggle here; an empty overview just leaves the view as
                // the layout defines it.
                if (jobDetails.getOverview() != null && !jobDetails.getOverview().equalsIgnoreCase("")) {
                    jobOverview.setMovementMethod(LinkMovementMethod.getInstance());
                    jobOverview.setText(Html.fromHtml(jobDetails.getOverview(), null, new HtmlTagsUtility()));
                }
                if (jobDetails.getResponsibilities() != null && !jobDetails.getResponsibilities().equalsIgnoreCase("")) {
                    TextView job_responsibilities_title = (TextView) findViewById(R.id.job_responsibilities_title);
                    job_responsibilities_title.setVisibility(View.VISIBLE);

                    jobResponsibilities.setText(Html.fromHtml(jobDetails.getResponsibilities(), null, new HtmlTagsUtility()));
                }
                if (jobDetails.getQualification() != null && !jobDetails.getQualification().equalsIgnoreCase("")) {
                    TextView job_qualification_title = (TextView) findViewById(R.id.job_qualification_title);
                    job_qualification_title.setVisibility(View.VISIBLE);

                    jobQualification.setText(Html.fromHtml(jobDetails.getQualification(), null, new HtmlTagsUtility()));
                }
                if (jobDetails.getSkills() != null && !jobDetails.getSkills().equalsIgnoreCase("")) {
                    TextView job_skills_title = (TextView) findViewById(R.id.job_skills_title);
                    job_skills_title.setVisibility(View.VISIBLE);

                    jobSkills.setMovementMethod(LinkMovementMethod.getInstance());
                    jobSkills.setText(Html.fromHtml(jobDetails.getSkills(), null, new HtmlTagsUtility()));

                }
                if (jobDetails.getApplicationInstructions() != null && !jobDetails.getApplicationInstructions().equalsIgnoreCase("")) {
                    TextView job_apply_title = (TextView) findViewById(R.id.job_apply_title);
                    job_apply_title.setVisibility(View.VISIBLE);

                    jobApply.setMovementMethod(LinkMovementMethod.getInstance());
                    jobApply.setText(Html.fromHtml(jobDetails.getApplicationInstructions(), null, new HtmlTagsUtility()));
                }
            } else if (jobDetails.getIsAuto() == 3) {
                setContentView(R.layout.activity_job_details_external);

                viewsCountBadge = (TextView) findViewById(R.id.viewsCountBadge);
                TextView jobOverview = (TextView) findViewById(R.id.jobOverview);
                TextView jobApply = (TextView) findViewById(R.id.jobApply);
                String s1 = "<p> We are hereby inviting applications from suitably qualified,&nbsp;dynamic and motivated individuals to immediately fill&nbsp;<b>" + JobName + "</b> post</p>";
                String s2 = "<p> Send your application and supporting documents before <b>" + jobDetails.getClosingDate() + "</b></p>";
                StringBuilder applyBuilder = new StringBuilder();
                // The anchor's href is the job's details URL; setting LinkMovementMethod on
                // jobApply below is what makes it tappable.
                applyBuilder.append("<p> To get detailed application instructions, responsibilities, qualification and skills required, click <a target=\"_blank\" href=\"" + jobDetails.getJobDetailsUrl() + "\"><b style=\"color:#2567ab;\">HERE</b></a></p>");

                jobOverview.setMovementMethod(LinkMovementMethod.getInstance());
                jobOverview.setText(Html.fromHtml(s1 + s2, null, new HtmlTagsUtility()));

                // As in code 1, the job's instructions replace the default link text when present.
                if (jobDetails.getApplicationInstructions() != null && !jobDetails.getApplicationInstructions().equalsIgnoreCase("")) {
                    TextView job_apply_title = (TextView) findViewById(R.id.job_apply_title);
                    job_apply_title.setVisibility(View.VISIBLE);

                    jobApply.setMovementMethod(LinkMovementMethod.getInstance());
                    jobApply.setText(Html.fromHtml(jobDetails.getApplicationInstructions(), null, new HtmlTagsUtility()));
                } else {
                    TextView job_apply_title = (TextView) findViewById(R.id.job_apply_title);
                    job_apply_title.setVisibility(View.VISIBLE);

                    jobApply.setMovementMethod(LinkMovementMethod.getInstance());
                    jobApply.setText(Html.fromHtml(applyBuilder.toString(), null, new HtmlTagsUtility()));
                }
            }

            // Show company contacts
            if (jobDetails.getCompanyContact() != null && !jobDetails.getCompanyContact().equalsIgnoreCase("")) {
                TextView job_contact_title = (TextView) findViewById(R.id.job_contact_title);
                job_contact_title.setVisibility(View.VISIBLE);

                TextView jobContact = (TextView) findViewById(R.id.jobContact);
                jobContact.setMovementMethod(LinkMovementMethod.getInstance());
                jobContact.setText(Html.fromHtml(jobDetails.getCompanyContact(), null, new HtmlTagsUtility()));
            }

            // Show company address
            if (jobDetails.getCompanyAddress() != null && !jobDetails.getCompanyAddress().equalsIgnoreCase("")) {
                TextView job_address_title = (TextView) findViewById(R.id.job_address_title);
                job_address_title.setVisibility(View.VISIBLE);

                TextView jobAddress = (TextView) findViewById(R.id.jobAddress);
                jobAddress.setMovementMethod(LinkMovementMethod.getInstance());
                jobAddress.setText(Html.fromHtml(jobDetails.getCompanyAddress(), null, new HtmlTagsUtility()));
            }

            // Title is set through the base activity after the layout exists.
            super.setTitleText(JobName);

            // Check and update views count
            if (viewsCountBadge != null) {
                // Fetch latest count
                String[] params = new String[]{
                        jobId,
                        InstallationId,
                        String.valueOf(1)
                };

                // Runs off the main thread; the count reaches the badge in onPostExecute.
                new GetViewsCount().execute(params);
            }

            // Setup action bar. To support back navigation
            getSupportActionBar().setHomeButtonEnabled(true);
            // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which calls
            // onBackPressed.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            // No content view is set on this path, so the activity shows no layout.
            Toast.makeText(this, "Job details not found!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Click handler that passes only the attachment URL to DownloadFileFromURLToSDCARD, without
     * the file name that onCreate computes.
     */
    View.OnClickListener downloadAttachmentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.downloadAttachment:
                    // Setup download file functionality here
                    String[] params;

                    String documentUrl = jobDetails.getAttachment();
                    params = new String[]{documentUrl};
                    DownloadFileFromURLToSDCARD downloadFileAsync = new DownloadFileFromURLToSDCARD();
                    downloadFileAsync.execute(params);
                    break;
            }
        }
    };

    /**
     * Builds three texts for the job (HTML for mail, plain for SMS-style apps, HTML for social
     * apps), then opens a chooser based on a mail intent, with extra per-app intents for installed
     * apps matched by package name.
     */
    public void onShareClick() {
        if (jobDetails != null) {

            String company = jobDetails.getCompanyName();
            String subject = jobDetails.getTitle();
            // Public job page address built from the job id; all three texts include it.
            String textUrl = "http://metrovacancies.example/home/job" + "/" + jobDetails.getId() + "/job.do";
            String deadline = jobDetails.getClosingDate();
            StringBuilder EmailShareTextBuilder = new StringBuilder();
            StringBuilder ShareTextBuilderPlain = new StringBuilder();
            StringBuilder SocialShareTextBuilder = new StringBuilder();
            // With a company name, each text names the company; otherwise it uses first-person
            // wording. For company "X" and title "Driver", the plain text begins "X is looking for
            // Driver."
            if (company != null && !company.equalsIgnoreCase("")) {
                EmailShareTextBuilder.append("<p><b>" + company + "</b> is inviting applications from suitably qualified,&nbsp;"
                        + "dynamic and motivated individuals to immediately fill&nbsp;" + "<b>" + subject + "</b> post</p>");
                ShareTextBuilderPlain.append("" + company + " is looking for " + "" + subject + ".");
                SocialShareTextBuilder.append("<p><b>" +
                        "" + company + "</b> is looking for&nbsp;" + "<b>" + subject + "</b>.</p>");
            } else {
                EmailShareTextBuilder.append("<p> We are hereby inviting applications from suitably qualified,&nbsp;"
                        + "dynamic and motivated individuals to immediately fill&nbsp;" + "<b>" + subject + "</b> post</p>");

                ShareTextBuilderPlain.append(
                        " We are looking for " + subject + ".");
                SocialShareTextBuilder.append("<p>We are looking for&nbsp;" + "<b>" + subject + "</b></p>");

            }

            // The tail added after the opening is the same in both cases: deadline, the page
            // address and a signature block.
            EmailShareTextBuilder.append("<p> Send your application and supporting documents before <b>" +
                    deadline + "</b></p>");
            EmailShareTextBuilder.append("<p> To get detailed application instructions, responsibilities, qualification and skills required, open the following web page address:-</p>");
            EmailShareTextBuilder.append("<p>" + textUrl + "</p>");
            EmailShareTextBuilder.append("<br/><br/><br/>");
            EmailShareTextBuilder.append("<p><b>Metro Vacancies Co.</b></p>");
            EmailShareTextBuilder.append("<p><b>Marketing Team</b></p>");
            EmailShareTextBuilder.append("<p><b>www.metrovacancies.example</b></p>");

            SocialShareTextBuilder.append("<p> Closing date is <b>"
                    + deadline + "</b></p>");
            SocialShareTextBuilder.append("<p> Open ");
            SocialShareTextBuilder.append("<b>" + textUrl + "</b> for further details. </p>");
            SocialShareTextBuilder.append("<p><b>www.metrovacancies.example</b></p>");
            // The plain text reads "... Closing date is <deadline>. Open <address> for further
            // details. " followed by the site name.
            ShareTextBuilderPlain.append("Closing date is " + deadline + ". ");
            ShareTextBuilderPlain.append("Open ");
            ShareTextBuilderPlain.append("" + textUrl + " for further details. ");
            ShareTextBuilderPlain.append("www.metrovacancies.example");


            // Converting through Html.fromHtml and toString strips the tags, giving plain text for
            // apps that do not render HTML.
            String share_twitter = Html.fromHtml(SocialShareTextBuilder.toString(), null, new HtmlTagsUtility()).toString();

            try
            {
                // UTF-8 is a charset every Java platform must support, so the catch below does not
                // fire for this call.
                String tweetUrl = String.format("https://twitter.com/intent/tweet?source=webclient&text=%s", URLEncoder.encode(share_twitter, "UTF-8"));

            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            String share_facebook = Html.fromHtml(SocialShareTextBuilder.toString(), null, new HtmlTagsUtility()).toString();
            // Kept as raw HTML here; it is converted to a Spanned only when attached to a mail
            // app's intent.
            String share_email_gmail = EmailShareTextBuilder.toString();
            String share_sms = ShareTextBuilderPlain.toString();
            Resources resources = getResources();

            // The message/rfc822 type limits this base intent to mail handlers; it becomes the
            // chooser's main target.
            Intent emailIntent = new Intent();
            emailIntent.setAction(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(EmailShareTextBuilder.toString(), null, new HtmlTagsUtility()));
            emailIntent.putExtra(
                    Intent.EXTRA_SUBJECT, subject);
            emailIntent.setType("message/rfc822");

            PackageManager pm = getPackageManager();
            // Used only to query which apps accept plain-text sends; it is never started.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            Intent openInChooser = Intent.createChooser(emailIntent, resources.getString(R.string.share_chooser_text));

            // Every activity that handles the text/plain send is inspected; its package name
            // decides whether and how it is offered.
            List<ResolveInfo> resInfo = pm.queryIntentActivities(sharingIntent, 0);
            List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
            for (int i = 0; i < resInfo.size(); i++) {
                // Extract the label, append it, and repackage it in a LabeledIntent
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;
                // Matching is by substring, so any package containing "android.email" pins the
                // base mail intent to that package instead of adding an extra entry.
                if (packageName.contains("android.email")) {
                    emailIntent.setPackage(packageName);

                } else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("android.gm") || packageName.contains("whatsapp") || packageName.contains("com.instagram.android")) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);

                    // The tweet text is the tag-stripped social text; no MIME type is set on this
                    // intent.
                    if (packageName.contains("twitter")) {
                        intent.putExtra(Intent.EXTRA_TEXT, share_twitter);

                    } else if (packageName.contains("facebook")) {
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, share_facebook);

                    } else if (packageName.contains("mms")) {
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, share_sms);

                    } else if (packageName.contains("android.gm")) {
                        // Mail-style apps get the HTML rendered as a Spanned plus the job title as
                        // subject, matching the base mail intent.
                        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(share_email_gmail, null, new HtmlTagsUtility()));
                        intent.putExtra(
                                Intent.EXTRA_SUBJECT, subject);
                        intent.setType("message/rfc822");

                    } else if (packageName.contains("whatsapp")) {
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, share_sms);

                    } else if (packageName.contains("com.instagram.android")) {
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, share_sms);
                    }


                    // Wrapping in LabeledIntent gives the chooser entry the app's own label and
                    // icon.
                    intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                }
            }

            LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);

            // EXTRA_INITIAL_INTENTS lists these entries alongside the targets of the base mail
            // intent.
            openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
            startActivity(openInChooser);

            if (mShareActionProvider != null) {
            }
        } else {
            Toast.makeText(this, "Job details is empty", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds one HTML text like the mail text (without the signature), wraps it in a ShareCompat
     * plain-text intent with the title as subject, and hands it to the share provider when there
     * is one.
     */
    private void onShareAction() {
        if (jobDetails != null) {
            String company = jobDetails.getCompanyName();
            String subject = jobDetails.getTitle();
            String textUrl = "http://metrovacancies.example/home/job" + "/" + jobDetails.getId() + "/job.do";
            String deadline = jobDetails.getClosingDate();
            StringBuilder ShareTextBuilder = new StringBuilder();
            if (company != null && !company.equalsIgnoreCase("")) {
                ShareTextBuilder.append("<p><b>" + company + "</b> is inviting applications from suitably qualified,&nbsp;"
                        + "dynamic and motivated individuals to immediately fill&nbsp;" + "<b>" + subject + "</b> post</p>");
            } else {
                ShareTextBuilder.append("<p> We are hereby inviting applications from suitably qualified,&nbsp;"
                        + "dynamic and motivated individuals to immediately fill&nbsp;" + "<b>" + subject + "</b> post</p>");
            }

            ShareTextBuilder.append("<p> Send your application and supporting documents before <b>" +
                    deadline + "</b></p>");
            ShareTextBuilder.append("<p> To get detailed application instructions, responsibilities, qualification and skills required, open the following web page address:-</p>");
            ShareTextBuilder.append("<p>" + textUrl + "</p>");

            // populate the share intent with data
            Intent sendIntent = ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setText(Html.fromHtml(ShareTextBuilder.toString(), null, new HtmlTagsUtility()))
                    .getIntent();

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

            if (mShareActionProvider != null) {
                mShareActionProvider.setShareIntent(sendIntent);
            }
        } else {
            Toast.makeText(this, "Job details is empty", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when it had to create the GrabJob folder or the file, or when creating the file
     * threw; both already existing gives false. On the external path it leaves an empty file
     * behind as a side effect.
     */
    private boolean CanProceed(String fileName) {
        boolean proceed = false;
        if (isExternalStorageReadable() && isExternalStorageWritable()) {
            // external storage is available
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

            try {
                File folder = new File(extStorageDirectory, "GrabJob");
                if (!folder.exists()) {
                    folder.mkdir();
                    proceed = true;
                }

                File pdfFile = new File(folder, fileName);

                if (!pdfFile.exists()) {
                    pdfFile.createNewFile();
                    proceed = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                proceed = true;
            }
        } else {
            // local storage
            String authority = "com.synovex.grabjob.providers";

            // First create a URI like content://[authority name]/
            Uri path = Uri.parse("content://" + authority + "/" + fileName);

            File file = new File(path.getPath());
            try {
                if (!file.exists()) {
                    proceed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                proceed = true;
            }
        }
        return proceed;
    }

    /**
     * Needs exactly {url, fileName}. Readable and writable together hold only for MEDIA_MOUNTED,
     * so a read-only mount also takes the local branch.
     */
    private void startDownload(String[] allParameters) {
        if (allParameters != null && allParameters.length == 2) {
            if (isExternalStorageReadable() && isExternalStorageWritable()) {
                new DownloadFile().execute(allParameters);
            } else {
                new DownloadFileLocal().execute(allParameters);
            }

        }
    }

    /**
     * Opens a downloaded file through the app's content provider, using the type FileUtil derives
     * from the name; with no viewer installed it shows a toast and opens an app store listing.
     */
    private void fileOpenLocal(String file) {
        String authority = "com.synovex.grabjob.providers";

        // First create a URI like content://[authority name]/
        Uri path = Uri.parse("content://" + authority + "/" + file);

        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(path, FileUtil.getType(file));
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application available to view this file", Toast.LENGTH_SHORT).show();
            String fileReader = "market://details?id=com.adobe.reader&hl=en";

            // A "pdf" extension, or a null one, keeps the first store listing; any other extension
            // switches to the second.
            if (FileUtil.getExtension(file) != null) {
                if (!FileUtil.getExtension(file).equalsIgnoreCase("pdf")) {
                    fileReader = "market://details?id=com.redcoolmedia.offistar&hl=en";
                }
            }

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(fileReader));
            startActivity(i);
        }
    }

    private void fileOpen(String file) {
        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/GrabJob/" + file);  //File path
        Uri path = Uri.fromFile(pdfFile);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(path, FileUtil.getType(file));
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application available to view this file", Toast.LENGTH_SHORT).show();
            // Store fallback with the same pdf/non-pdf rule as fileOpenLocal.
            String fileReader = "market://details?id=com.adobe.reader&hl=en";

            if (FileUtil.getExtension(file) != null) {
                if (!FileUtil.getExtension(file).equalsIgnoreCase("pdf")) {
                    fileReader = "market://details?id=com.redcoolmedia.offistar&hl=en";
                }
            }

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(fileReader));
            startActivity(i);
        }
    }

    /**
     * Checks if external storage is available for read and write
     */
    public boolean isExternalStorageWritable() {
        // A read-only mount returns false here; only MEDIA_MOUNTED counts as writable.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Checks if external storage is available to at least read
     */
    public boolean isExternalStorageReadable() {
        // Accepts both MEDIA_MOUNTED and MEDIA_MOUNTED_READ_ONLY.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Must run on the main thread; its only caller runs from GetViewsCount's onPostExecute, which
     * is started only when the badge exists.
     */
    private void updateViewsCount(int count) {
        viewsCountBadge.setText(String.valueOf(count));
    }

    /**
     * Downloads the first URL argument into a fixed-name file in the app-private "grabjob"
     * directory, replacing any earlier copy, and reports progress as a percentage string.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Created on the main thread in onPreExecute and owned by this task until
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(JobDetailsActivity.this);
            progressDialog.setMessage("Downloading! Please wait...");
            progressDialog.setIndeterminate(false);
            // The maximum of 100 matches the percentage values published from the loop.
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // Get file length
                int lengthOfFile = connection.getContentLength();

                // Input stream to read file - with 5k buffer
                InputStream is = connection.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is, 5 * 1024);

                // Output stream to write file
                File file = new File(getDir("grabjob", MODE_PRIVATE) + "/agriculture.pdf");

                // Deleting first means the new download never appends to an older copy.
                if (file.exists())
                    file.delete();
                file.createNewFile();

                FileOutputStream os = new FileOutputStream(file);

                byte data[] = new byte[5 * 1024];

                long total = 0;

                while ((count = bis.read(data)) != -1) {
                    os.write(data, 0, count);
                    // total is a long so total * 100 does not overflow int for large files; 2,500
                    // of 10,000 bytes gives (2500*100)/10000 = 25.
                    total += count;
                    // publishing the progress....after publishing the progress, update() method gets called
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                }

                os.flush();

                os.close();
                is.close();

            } catch (Exception e) {
                // Any failure is logged and the method still returns, so onPostExecute dismisses
                // the dialog either way.
                Log.e("Error: ", e.getMessage());
            }

            // The result is null in every case; onPostExecute does not use it.
            return null;
        }

        /**
         * Updating progress bar when progress changes
         */
        protected void onProgressUpdate(String... progress) {
            // Progress travels as strings because the task's progress type is String.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            progressDialog.dismiss();
        }

    }

    /**
     * Sends jobId, user id and flag to the "GetAddHit" API method through
     * JSONHttpURLConnectionClient, stores a positive reply in ViewsCount, and shows it on the
     * badge after the request finishes.
     */
    class GetViewsCount extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ContentValues nameValuePairs = new ContentValues();

            // Reads indexes 0 to 2, so callers pass all three values in the order jobId, userid,
            // flag.
            if (params != null && params.length > 0) {
                nameValuePairs.put("jobId", params[0]);
                nameValuePairs.put("userid", params[1]);
                nameValuePairs.put("flag", params[2]);
            }

            JSONHttpURLConnectionClient jsonHttpClient = new JSONHttpURLConnectionClient();

            String method = "GetAddHit";

            // The method name is appended to the API base path, and the reply is requested as an
            // Integer.
            int responseCount = jsonHttpClient.Get("http://metrovacancies.example/api/grab_jobs_mobile_job/" + method, nameValuePairs, Integer.class);

            // Zero or negative replies are only logged, so the badge keeps its current text.
            if (responseCount > 0) {
                ViewsCount = responseCount;
            } else {
                Log.e("JSON Data", "Didn't receive any data from server!");
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            /** Updating  in UI Thread  **/

            JobDetailsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ViewsCount > 0) {
                        updateViewsCount(ViewsCount);
                    }
                }
            });
        }
    }

    /**
     * Opens the URL once to read the length, then reads the body through url.openStream, which
     * makes a second request, and writes it to a fixed path on /sdcard.
     */
    class DownloadFileFromURLToSDCARD extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(JobDetailsActivity.this);
            progressDialog.setMessage("Downloading! Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // The length is logged; -1 means the server sent none.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream("/sdcard/some_photo_from_gdansk_poland.pdf");

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
            }
            return null;

        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            progressDialog.dismiss();
        }

    }

    /**
     * Downloads into a fixed-name file in the app-private "grabjobs" directory with explicit
     * timeouts; it publishes no progress, so the horizontal bar stays at its start.
     */
    class DownloadFileFromURLToPhone extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(JobDetailsActivity.this);
            progressDialog.setMessage("Downloading! Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            try {
                URL url = new URL(f_url[0]);
                URLConnection ucon = url.openConnection();

                // Values are in milliseconds: 5 seconds per read and 10 seconds to connect.
                ucon.setReadTimeout(5000);
                ucon.setConnectTimeout(10000);

                // Input stream to read file - with 5k buffer
                InputStream is = ucon.getInputStream();
                BufferedInputStream inStream = new BufferedInputStream(is, 5 * 1024);

                // Output stream to write file
                File file = new File(getApplicationContext().getDir("grabjobs", MODE_PRIVATE) + "/agricbiz.pdf");

                // Removing any old file first keeps a stale copy from mixing with the new bytes.
                if (file.exists()) {
                    file.delete();
                }

                file.createNewFile();

                FileOutputStream outStream = new FileOutputStream(file);
                byte[] buff = new byte[5 * 1024];

                //Read bytes (and store them) until there is nothing more to read(-1)
                int len;
                // read returns -1 at end of stream; each chunk writes only the len bytes actually
                // read.
                while ((len = inStream.read(buff)) != -1) {
                    outStream.write(buff, 0, len);
                }

                outStream.flush();

                //clean up
                outStream.close();
                inStream.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }

            return null;

        }

        /**
         * Updating progress bar when progress changes
         */
        protected void onProgressUpdate(String... progress) {
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            progressDialog.dismiss();
        }

    }

    /**
     * Saves the download under a "grabJob" folder in the public Downloads directory, named after
     * the URL's last path segment, and reports percentage progress.
     */
    class DownloadFileFromURLToExternal extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(JobDetailsActivity.this);
            progressDialog.setMessage("Downloading! Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            try {
                // The outer try covers directory setup; the inner one covers the network and file
                // work, and both only log.
                File dir = getJobStorageDir("grabJob");
                try {

                    URL url = new URL(f_url[0]);
                    int lastSlash = url.toString().lastIndexOf('/');
                    String fileName = "";
                    if (lastSlash >= 0) {
                        fileName = url.toString().substring(lastSlash + 1);
                    }
                    if (fileName.equals("")) {
                        fileName = "fileName.pdf";
                    }
                    Log.i("FILE_NAME", "File name is " + fileName);
                    Log.i("FILE_URL_LINK", "File URL is " + url);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    int fileLength = connection.getContentLength();

                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream());
                    File cacheFile = new File(dir, fileName);
                    OutputStream output = new FileOutputStream(cacheFile);

                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        output.write(data, 0, count);
                        // Published after each write; fileLength from the first connection is the
                        // divisor.
                        publishProgress("" + (int) ((total * 100) / fileLength));
                    }

                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i("ERROR ON DOWNLOADING", "ERROR IS" + ex);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("ERROR ON DOWNLOADING", "ERROR IS" + e);
            }
            return null;
        }

        /**
         * Updating progress bar when progress changes
         */
        protected void onProgressUpdate(String... progress) {
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            progressDialog.dismiss();
        }

    }

    /**
     * Returns the folder <public Downloads>/<name>, creating missing directories. The JobName
     * parameter shadows the field of the same name, so the folder uses the argument.
     */
    public File getJobStorageDir(String JobName) {
        // Get the named directory inside the public downloads directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), JobName);
        if (!file.isDirectory()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }

        if (!file.mkdirs()) {
            Log.e("ERROR", "Directory not created");
        }
        return file;
    }

    /**
     * Inflates the menu that holds the share item; returning true shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        getMenuInflater().inflate(R.menu.menu_job_details, menu);

        // Return true to display menu
        return true;
    }

    /**
     * Handles the settings item by consuming it with no action, the up arrow by going back, and
     * the share item by running onShareClick.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // After sharing, control falls through to super rather than returning true here.
        if (id == R.id.menu_item_share) {
            onShareClick();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates <external storage>/GrabJob/<fileName>, lets FileDownloader write the URL's content
     * into it with this task as progress listener, then opens it through fileOpen.
     */
    private class DownloadFile extends AsyncTask<String, String, String> implements FileDownloadProgressListener {
        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Indeterminate, so the dialog shows activity without a percentage.
            progressDialog = new ProgressDialog(JobDetailsActivity.this);
            progressDialog.setMessage("Downloading! Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String fileUrl = strings[0];   // -> http://maven.apache.org/maven-1.x/maven.pdf
            String fileName = strings[1];  // -> maven.pdf
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "GrabJob");
            // mkdir creates one level only; it relies on the external storage root existing, which
            // startDownload checked.
            if (!folder.exists()) {
                folder.mkdir();
            }

            File pdfFile = new File(folder, fileName);
            try {
                if (!pdfFile.exists()) {
                    pdfFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The returned name lets onPostExecute open the file at the same GrabJob path that
            // fileOpen builds.
            FileDownloader.newInstance(this).downloadFile(fileUrl, pdfFile);
            return fileName;
        }

        /**
         * Updating progress bar when progress changes
         */
        protected void onProgressUpdate(String... progress) {
            // The dialog is indeterminate, so progress values arriving here do not change what it
            // shows.
            if (progress != null) {
                if (Integer.parseInt(progress[0]) > 0) {
                }
            }

            if (progressDialog != null) {
            }
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String fileName) {
            // dismiss the dialog after the file was downloaded
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // The file is opened as soon as the download call returns, through a file URI under
            // GrabJob.
            JobDetailsActivity.this.fileOpen(fileName);
        }

        /**
         * FileDownloader reports integer progress here; publishProgress converts it to the string
         * form the task's progress type needs.
         */
        @Override
        public void OnFileDownloadProgressChange(int progress) {
            // setting progress percentage
            publishProgress("" + progress);
        }
    }

    /**
     * Used when external storage is not mounted: FileDownloader stores the file locally by name,
     * then fileOpenLocal opens it through the app's content provider.
     */
    private class DownloadFileLocal extends AsyncTask<String, String, String> implements FileDownloadProgressListener {
        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(JobDetailsActivity.this);
            progressDialog.setMessage("Downloading! Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String fileUrl = strings[0];   // -> http://maven.apache.org/maven-1.x/maven.pdf
            String fileName = strings[1];  // -> maven.pdf

            // The application context, not the activity, is passed so the storage call does not
            // depend on this activity.
            FileDownloader.newInstance(this).downloadFileLocal(fileUrl, fileName, getApplicationContext());
            return fileName;
        }

        /**
         * Updating progress bar when progress changes
         */
        protected void onProgressUpdate(String... progress) {
            // As in DownloadFile, the dialog is indeterminate and progress values do not change
            // it.
            if (progress != null) {
                if (Integer.parseInt(progress[0]) > 0) {
                }
            }

            if (progressDialog != null) {
            }
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String fileName) {
            // dismiss the dialog after the file was downloaded
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // fileOpenLocal looks the file up by the same bare name through the provider
            // authority, so the local download must store it where that provider resolves it.
            JobDetailsActivity.this.fileOpenLocal(fileName);
        }

        @Override
        public void OnFileDownloadProgressChange(int progress) {
            // setting progress percentage
            publishProgress("" + progress);
        }
    }
}
