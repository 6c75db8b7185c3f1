/*
 * Declares an empty public class with no fields or methods.
 */
package com.synovex.grabjob.service;

public class sc {
}
