/*
 * Declares the empty class ui, which has no fields or methods.
 */
package com.synovex.grabjob.ui;

public class ui {}
