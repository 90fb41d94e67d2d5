/*
 * Reports whether any installed app that is neither a system app nor in the stopped state has a
 * package name in a caller-supplied list, by loading the names into a map and scanning the package
 * manager's installed list.
 */
package com.calvatec.one.step.city.distribution.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessUtils {

  /**
   * Returns false for a null context or a null or empty list, and returns true at the first match.
   */
  public static boolean getInstallAppInfo(Context context, List<String> mockApkNames) {
    if (mockApkNames == null || mockApkNames.size() == 0 || context == null) {
      return false;
    }
    Map<String, Integer> pkgMap = new HashMap<>();
    for (String pkgName : mockApkNames) {
      pkgMap.put(pkgName, 1);
    }
    List<PackageInfo> packageinfos = context.getPackageManager().getInstalledPackages(0);
    for (PackageInfo packageinfo : packageinfos) {
      //过滤系统软件
      if ((packageinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
          && (packageinfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)
          == 0) {
        // Apps in the stopped state are skipped as well.
        if ((packageinfo.applicationInfo.flags
            & ApplicationInfo.FLAG_STOPPED) == 0) {
          String name = packageinfo.packageName;
          // Text from the first colon on is dropped before the lookup, so "a.b:c" is checked as
          // "a.b".
          if (name.contains(":")) {
            name = name.split(":")[0];
          }
          if (pkgMap.get(name) != null) {
            return true;
          }
        }
      }
    }
    return false;
  }
}
