/*
 * Declares an empty public class with no fields or methods.
 */
package com.calvatec.one.step.city.distribution.db;

public class DBTest {
}
