/*
 * Extends JCommonService without adding or overriding any members.
 */
package com.calvatec.one.step.city.distribution.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
