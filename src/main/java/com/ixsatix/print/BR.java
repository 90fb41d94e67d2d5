package com.ixsatix.print;

/**
 * Holds the binding id table for this module; _all, with id 0, is its only entry.
 */
public class BR {
  public static final int _all = 0;
}
