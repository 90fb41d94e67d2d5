/*
 * Declares BaiduMapPoiActivity, a class with no fields or methods.
 */
package com.calvatec.one.step.city.distribution.ui.personal.baidumappoi;

public class BaiduMapPoiActivity {
}
