/*
 * Marker interface for views; it declares no methods.
 */
package com.calvatec.one.step.city.distribution.base;

public interface BaseView {
}
