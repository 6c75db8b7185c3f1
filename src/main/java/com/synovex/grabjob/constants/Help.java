/*
 * Returns fixed HTML help for using the app: headings for finding jobs, job details and
 * notifications, each followed by paragraphs.
 */
package com.synovex.grabjob.constants;

public class Help {
    /**
     * Built from concatenated literals; the tags must stay balanced across the pieces when
     * editing, since the result is one HTML string.
     */
    public static String HelpText() {
        return "<h3>Finding jobs</h3>"
                + "<p>The first screen lists the job categories with the number of open jobs in each. Tap a category to see its jobs.</p>"
                + "<p>Open the city list with the menu icon at the top right, or swipe it in from the right, and tap a city to see the jobs of that category in that city.</p>"
                + "<h3>Job details</h3>"
                + "<p>Tap a job to read its details. Where the job comes with a document, <b>Download</b> saves it and opens it. Use <b>Share</b> to send the job to a friend.</p>"
                + "<h3>Notify me</h3>"
                + "<p>Register your email, telephone, category and how often you want to hear from us, and we will notify you of new jobs. Choose when in <b>Settings</b>.</p>";
    }
}
