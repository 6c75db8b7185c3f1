package com.synovex.grabjob.core;

/**
 * Result codes returned by activities started for a result.
 */
public class ResultCode {
    /**
     * The result code passed when request for category listing is completed
     */
    public static final int CATEGORY_LISTING_SUCCESS = 1;
    /**
     * the result code passed when request for category details listing is completed
     */
    public static final int CATEGORY_DETAILS_SUCCESS = 2;
}
