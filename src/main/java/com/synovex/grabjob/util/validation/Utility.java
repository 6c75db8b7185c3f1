package com.synovex.grabjob.util.validation;

import java.util.regex.Pattern;

public class Utility {
    /**
     * The address needs a final dot followed by two or more letters, so "a@b" fails.
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * True for a well-formed email address such as "name@example.com".
     */
    public static boolean validate(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
