/*
 * Static helpers that resolve drawable, color and string resource ids against the application-wide
 * context from App, so callers need no Context of their own.
 */
package com.calvatec.one.step.city.distribution.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.calvatec.one.step.city.distribution.App;

public class RescourseUtils {

  /**
   * ContextCompat chooses the right lookup for the running platform version.
   */
  public static Drawable getDrawble(@DrawableRes int drawId) {
    return ContextCompat.getDrawable(App.getAppContext(), drawId);
  }


  public static int getColor(@ColorRes int colorId) {
    return ContextCompat.getColor(App.getAppContext(), colorId);
  }



  public static String getString(@StringRes int stringId) {
    return App.getAppResources().getString(stringId);
  }
}
