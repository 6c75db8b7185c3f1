package com.synovex.grabjob.util.uri;

import android.content.ContentValues;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UriUtil {
    /**
     * The values as a URL-encoded query string, e.g. "page=0&size=120"; a null value is sent empty.
     */
    public static String format(ContentValues values) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                // "&" goes only between pairs, so an empty ContentValues gives an empty string.
                if (query.length() > 0) {
                    query.append("&");
                }
                Object value = entry.getValue();
                // Keys and values are both encoded. For example, a space becomes "+" and "&"
                // becomes "%26".
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    /**
     * The request body for a JSON text.
     */
    public static String formatJson(String json) {
        return json;
    }
}
