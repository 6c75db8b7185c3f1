package com.synovex.grabjob.constants;

/**
 * The key is only a string. Sender and reader must use this same constant.
 */
public class SessionConstants {
    /** The extra's key under which a job's AndroidJobDetails is passed to JobDetailsActivity. */
    public static final String SER_KEY_JOB_DETAILS = "com.synovex.grabjob.model.AndroidJobDetails";
}
