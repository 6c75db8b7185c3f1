package com.synovex.grabjob.core;

/**
 * Request codes used when starting activities for a result.
 */
public class RequestCode {
    /** The request code passed when invoke categories */
    public static final int CATEGORY_LISTING = 8001;
    /**
     * Listing codes run from 8001 and detail codes from 8011. Keep every value unique so
     * onActivityResult can tell the replies apart.
     */
    public static final int CITY_LISTING = 8002;
    public static final int PROVIDER_LISTING = 8003;
    public static final int BUS_SCHEDULE_LISTING = 8004;
    public static final int CATEGORY_DETAILS = 8011;
    public static final int PROVIDER_DETAILS = 8012;
    public static final int PROVIDER_SLIDE = 8013;
    public static final int BUS_DETAILS = 8014;

    /** The request code passed to send an invitation */
    public static final int REQUEST_INVITE = 100;
}
