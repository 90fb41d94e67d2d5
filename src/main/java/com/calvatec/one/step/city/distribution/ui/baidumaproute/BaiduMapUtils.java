/*
 * A final class with no members; it holds no state and offers no operations.
 */
package com.calvatec.one.step.city.distribution.ui.baidumaproute;

public final class BaiduMapUtils {
}
