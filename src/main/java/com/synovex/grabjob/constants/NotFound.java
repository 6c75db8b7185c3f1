/*
 * Returns fixed HTML telling the user that no jobs were found.
 */
package com.synovex.grabjob.constants;

public class NotFound {
    public static String Job() {
        return "<p><b>No jobs found!</b></p><p>There are no open jobs here at the moment, please check again later.</p>";
    }
}
