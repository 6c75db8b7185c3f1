/*
 * Returns fixed HTML for the terms of use and how notification data is kept.
 */
package com.synovex.grabjob.constants;

public class Terms {
    /**
     * One HTML string made from concatenated literals; keep the tags balanced when editing.
     */
    public static String TermsText() {
        return "<h3>Terms of use</h3>"
                + "<p>GrabJob lists jobs that employers publish. We check the listings with care but do not employ, recommend or vouch for any employer; apply at your own judgement.</p>"
                + "<p>Never pay anyone to be considered for a job listed here.</p>"
                + "<h3>Your data</h3>"
                + "<p>When you register for notifications we keep your email, telephone and chosen category only to send you job notifications. We do not sell them.</p>";
    }
}
