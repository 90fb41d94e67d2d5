/*
 * Handles broadcasts from the JPush library: onReceive reads the intent extras, parses the EXTRA
 * JSON and uses its "key" field as the event type. A first pass over that key runs for every
 * action. It picks a spoken message text and posts EventSticky events on RxBus. A second pass
 * switches on the intent action: received notifications may speak the message, and opened
 * notifications start FlashActivity when Constant.loginResponseData is null, or else a screen
 * chosen by the key. printBundle only builds log text, and processCustomMessage relays message
 * data as an in-process local broadcast. All of onReceive sits under one catch that logs the error
 * and stops.
 */
package com.calvatec.one.step.city.distribution.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.rxbus.RxBus;
import com.calvatec.one.step.city.distribution.ui.flash.FlashActivity;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;
import com.calvatec.one.step.city.distribution.ui.notice.NoticeActivity;
import com.calvatec.one.step.city.distribution.ui.personal.mywallet.MyWalletActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Tag shared by every Log and Logger call in this class.
     */
    private static final String TAG = "---JPush---";


    /**
     * Builds a log string with one line per bundle key. NOTIFICATION_ID is read as an int,
     * CONNECTION_CHANGE as a boolean and every other key as a string. The EXTRA key is instead
     * expanded into one line per JSON field, so {"key":"order","orderNo":"A1"} yields two lines.
     * An empty EXTRA is logged and left out, and EXTRA that fails to parse is logged and skipped.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    // Skips only the EXTRA key; the loop goes on with the remaining keys.
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        // optString turns any value into its string form, so nested objects or
                        // numbers still print.
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Both passes read the same key. An event posted in the first pass is posted again each time
     * the same payload arrives under another action, for example NOTIFICATION_RECEIVED and later
     * NOTIFICATION_OPENED.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Every exception below is caught and logged, so a failure at any step skips all later
        // steps.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs twice here, once for Log.e and once for Logger.d, and each call
            // parses EXTRA again.
            Log.e(TAG, printBundle(bundle));
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            String msg_Extra = bundle.getString("cn.jpush.android.EXTRA");
            // An absent EXTRA or "key" field gives an empty key. EXTRA that is not a JSON object
            // throws and nothing after it runs.
            org.json.JSONObject jsonObjE = new org.json.JSONObject(TextUtils.isEmpty(msg_Extra) ? "{}" : msg_Extra);
            // optString returns "" when "key" is absent, so obj is never null and no key branch
            // below matches.
            String obj = jsonObjE.optString("key");
            String message = "";
            // Keys with no branch here leave message empty, so nothing is spoken for them later.
            if (obj.equals("newOrder")) {
                message = "有新的可抢订单";
                // With null login data, newOrder opens FlashActivity at once with the full bundle,
                // under any action. With login data, its event is posted further down, and only
                // for NOTIFICATION_RECEIVED.
                if (Constant.loginResponseData == null) {
                    Intent intent2 = new Intent(context, FlashActivity.class);
                    intent2.putExtras(bundle);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                }
            } else if (obj.equals("order")) {
                message = "您有新的指派订单,请注意";
                EventSticky sticky = new EventSticky("order");
                // get throws JSONException when orderNo is absent. The outer catch then ends
                // handling, so no event is posted and the action pass never runs.
                sticky.setOrderNo(jsonObjE.get("orderNo").toString());
                RxBus.getDefault().post(sticky);
            } else if (obj.equals("reminderOrder")) {
                message = "用户催单了";
                //订单提醒
                EventSticky sticky = new EventSticky("reminderOrder");
                // The event carries the notification's alert text, which is null when the bundle
                // has no ALERT.
                sticky.setMessage(bundle.getString("cn.jpush.android.ALERT"));
                RxBus.getDefault().post(sticky);

            } else if (obj.equals("audit") || obj.equals("notify")) {
                message = "您有新的消息";

            } else if (obj.equals("doneOrder")) {
                // doneOrder sets no message, so nothing is spoken. cancelOrder below posts this
                // same event name.
                RxBus.getDefault().post(new EventSticky("doneOrder"));
            } else if (obj.equals("exChangOrdering")) {
                message = "有转单申请";
                // The event name is the key with the alert text appended: alert "X" gives
                // "exChangOrderingX", and a missing alert appends "null". The three branches below
                // follow the same pattern.
                RxBus.getDefault().post(new EventSticky("exChangOrdering" + bundle.getString("cn.jpush.android.ALERT")));
            } else if (obj.equals("exChangOrdeE")) {
                message = "转单成功";
                RxBus.getDefault().post(new EventSticky("exChangOrdeE" + bundle.getString("cn.jpush.android.ALERT")));
            } else if (obj.equals("exChangOrdeF")) {
                message = "转单被拒绝";
                RxBus.getDefault().post(new EventSticky("exChangOrdeF" + bundle.getString("cn.jpush.android.ALERT")));
            } else if (obj.equals("cancelExchangOrder")) {
                message = "转单请求超时";
                RxBus.getDefault().post(new EventSticky("cancelExchangOrder" + bundle.getString("cn.jpush.android.ALERT")));
            } else if (obj.equals("cancelOrder")) {
                message = "订单取消";
                RxBus.getDefault().post(new EventSticky("doneOrder"));

            } else if (obj.equals("appointmentRemind")) {
                message = "预约提醒";
                // The posted event name differs from the push key.
                RxBus.getDefault().post(new EventSticky("MakeAnAppointment"));
            }
            // An audit payload is relayed through processCustomMessage for every action except an
            // open. An opened audit goes to MainActivity further down instead.
            if (!"cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                if ("audit".equals(obj)) {
                    Log.e(TAG, obj + "--");
                    processCustomMessage(context, bundle);
                }
            }
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                String msgId = bundle.getString("cn.jpush.android.MSG_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + msgId);
                // The event name carries the order number after a colon, so orderNo "A1" gives
                // "newOrder:A1". get throws when orderNo is missing.
                if (obj.equals("newOrder")) {
                    if (Constant.loginResponseData != null) {
                        Log.w("---newOrder---", "newOrder" + jsonObjE.get("orderNo").toString());
                        RxBus.getDefault().post(new EventSticky("newOrder:" + jsonObjE.get("orderNo").toString()));

                    }

                }

                // Only non-empty message text is passed to App.getApp().Speaking. Speaking happens
                // only for NOTIFICATION_RECEIVED, never for opens or custom messages.
                if (!message.equals("nullnull") && !message.equals("")) {
                    Log.i(TAG, "message:" + message);
                    App.getApp().Speaking(message);
                }


            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // get("key") throws when EXTRA has no key field, which ends handling before any
                // activity starts.
                Log.e("JPush", bundle.getString("cn.jpush.android.EXTRA") + "---" + jsonObjE.get("key").toString());

                // Each key below starts FlashActivity with the bundle when login data is null.
                // Otherwise it starts MainActivity, or MyWalletActivity for recharge, with a
                // "type" extra naming the key. FLAG_ACTIVITY_NEW_TASK is required because the
                // context here is not an Activity.
                if (obj.equals("order")) {
                    if (Constant.loginResponseData == null) {
                        Intent intent2 = new Intent(context, FlashActivity.class);
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    } else {
                        //                        处理被指派订单业务
                        Intent intent2 = new Intent(context, MainActivity.class);
                        // putString changes the received bundle itself, before putExtras copies it
                        // into the intent.
                        bundle.putString("type", "order");
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }
                } else if (obj.equals("newOrder")) {
                    if (Constant.loginResponseData == null) {
                        Intent intent2 = new Intent(context, FlashActivity.class);
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    } else {

                        Intent intent2 = new Intent(context, MainActivity.class);
                        bundle.putString("type", "newOrder");
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }
                } else if (obj.equals("recharge")) {
                    if (Constant.loginResponseData == null) {
                        Intent intent2 = new Intent(context, FlashActivity.class);
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    } else {
                        // The recharge path adds no "type" extra.
                        Intent intent2 = new Intent(context, MyWalletActivity.class);
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }

                } else if (obj.equals("dispatching")) {
                    if (Constant.loginResponseData == null) {
                        Intent intent2 = new Intent(context, FlashActivity.class);
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);

                    } else {
                        Intent intent2 = new Intent(context, MainActivity.class);
                        bundle.putString("type", "dispatching");
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                        // Dispatching also relays the bundle as a local broadcast after starting
                        // MainActivity.
                        processCustomMessage(context, bundle);
                    }
                }
                // This is a separate if rather than an else-if, checked after the chain above.
                // Only one key can match, so at most one branch runs.
                if (obj.equals("audit")) {
                    if (Constant.loginResponseData == null) {
                        Intent intent2 = new Intent(context, FlashActivity.class);
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent(context, MainActivity.class);
                        bundle.putString("type", "audit");
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }

                }
                if (obj.equals("notify")) {
                    if (Constant.loginResponseData == null) {
                        Log.i("---notify---", "null");
                        Intent intent2 = new Intent(context, FlashActivity.class);
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);

                    } else {
                        Intent intent2 = new Intent(context, MainActivity.class);
                        // putExtras copies the bundle at each call. MainActivity therefore
                        // receives type "audit", and NoticeActivity, started right after it,
                        // receives "notify".
                        bundle.putString("type", "audit");
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);

                        Log.i("---notify---", "startActivity");
                        Intent intent3 = new Intent(context, NoticeActivity.class);
                        bundle.putString("type", "notify");
                        intent3.putExtras(bundle);
                        intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent3);
                    }
                } else if (obj.equals("exChangOrdering")) {
                    if (Constant.loginResponseData == null) {
                        Intent intent2 = new Intent(context, FlashActivity.class);
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);

                    } else {
                        Intent intent2 = new Intent(context, MainActivity.class);
                        bundle.putString("type", "exChangOrdering");
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }
                } else if (obj.equals("exChangOrdeE")) {
                    if (Constant.loginResponseData == null) {
                        Intent intent2 = new Intent(context, FlashActivity.class);
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);

                    } else {
                        Intent intent2 = new Intent(context, MainActivity.class);
                        bundle.putString("type", "exChangOrdeE");
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }
                } else if (obj.equals("exChangOrdeF")) {
                    if (Constant.loginResponseData == null) {
                        Intent intent2 = new Intent(context, FlashActivity.class);
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);

                    } else {
                        Intent intent2 = new Intent(context, MainActivity.class);
                        bundle.putString("type", "exChangOrdeF");
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }
                } else if (obj.equals("cancelExchangOrder")) {
                    if (Constant.loginResponseData == null) {
                        Intent intent2 = new Intent(context, FlashActivity.class);
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);

                    } else {
                        Intent intent2 = new Intent(context, MainActivity.class);
                        bundle.putString("type", "cancelExchangOrder");
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Reads false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                // Any other action only logs. First-pass events and a newOrder FlashActivity start
                // have already happened by this point.
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, "onReceive error", e);
        }

    }

    /**
     * Repackages MESSAGE, NOTIFICATION_ID and EXTRA into a new intent with this app's
     * MESSAGE_RECEIVED_ACTION. It is sent through LocalBroadcastManager, which delivers only to
     * receivers registered in this app process for that action.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // getInt yields 0 when the bundle has no notification id.
        int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        Intent msgIntent = new Intent("com.calvatec.one.step.city.distribution.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("message", message);
        msgIntent.putExtra("id", notifactionId);
        // "extras" is attached only when EXTRA parses to a JSON object with at least one field.
        // With "{}" or text that fails to parse, the exception is ignored and the broadcast still
        // goes out without extras.
        if (!ExampleUtil.isEmpty(extras)) {
            try {
                JSONObject jsonObjE = new JSONObject(extras);
                if (jsonObjE.length() > 0) {
                    msgIntent.putExtra("extras", extras);

                }
            } catch (JSONException e) {

            }

        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
    }

}
