/*
 * Declares one start operation with no arguments for implementers.
 */
package com.calvatec.one.step.city.distribution.service;

public interface IMyBind {
    void start();
}
