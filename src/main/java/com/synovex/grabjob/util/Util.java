/*
 * Declares an empty class with no fields or methods.
 */
package com.synovex.grabjob.util;

public class Util {
}
