package com.calvatec.one.step.city.distribution.base;

/**
 * Model基类
 */
public interface BaseModel {
}
