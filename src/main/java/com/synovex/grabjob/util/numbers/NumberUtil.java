package com.synovex.grabjob.util.numbers;

public class NumberUtil {

    /**
     * seperates three digit's by comma
     */
    public static String format(int number) {
        // Uses the default locale, so 1234567 becomes "1,234,567" in English but may use another
        // grouping mark elsewhere; negatives keep their sign.
        return String.format("%,d", number);
    }

}
