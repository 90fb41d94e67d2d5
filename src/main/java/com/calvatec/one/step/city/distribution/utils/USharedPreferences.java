/*
 * Wraps one private preferences file as a lazily created singleton. getInstance must run before
 * any getter or setter, because they all read the static preference handle it sets.
 */
package com.calvatec.one.step.city.distribution.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class USharedPreferences {

  private static final String USERFILE = "yb_user_file";
  private static volatile USharedPreferences usp = null;

  /**
   * Set once, inside the lock, from the first context passed, and later contexts are ignored.
   */
  private static SharedPreferences sp;

  public static final String PERCOUNT = "per_count";
  public static final String AGREE = "agree";


  public static USharedPreferences getInstance(Context context) {
    // 双重校验锁单例模式
    if (usp == null) {
      synchronized (USharedPreferences.class) {
        if (usp == null) {
          sp = context.getSharedPreferences(USERFILE, Context.MODE_PRIVATE);
          usp = new USharedPreferences();
        }
      }
    }
    return usp;
  }

  /**
   * A missing key reads as an empty string, or as 0 for getInt, so a stored 0 looks the same as an
   * absent key.
   */
  public String getString(String key) {
    return sp.getString(key, "");
  }

  public int getInt(String key) {
    return sp.getInt(key, 0);
  }

  /**
   * apply() writes to disk asynchronously, while later reads see the new value at once.
   */
  public void putString(String key, String value) {
    sp.edit().putString(key, value).apply();
  }

  public void putInt(String key, int value) {
    sp.edit().putInt(key, value).apply();
  }
}
