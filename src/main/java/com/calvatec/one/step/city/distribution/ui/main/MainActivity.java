/*
 * Runs the courier's home screen: a side drawer menu, an online/offline switch, an
 * order-assignment switch and several background timers, all built from the shared login data in
 * Constant. initView reads Constant.loginResponseData to fill the views. It picks MainFragment or
 * GoOfWordFragment from the static isWord flag and queues presenter requests, whose results come
 * back through the MainContract.View callbacks further down. One Handler, mHandler, does all the
 * scheduling: it repeats location uploads while online, refreshes income every ten minutes,
 * retries push alias registration and runs a countdown that shows or hides img_te at
 * server-supplied time points. Push messages arrive through a local broadcast receiver registered
 * in initView and removed in onDestroy, and scanned codes return through onActivityResult.
 */
package com.calvatec.one.step.city.distribution.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.king.zxing.CaptureActivity;
import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.BaseEvaluate;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.EmployeeData;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.OrderGuideData;
import com.calvatec.one.step.city.distribution.bean.json.OrderTotal;
import com.calvatec.one.step.city.distribution.bean.json.OverTimeData;
import com.calvatec.one.step.city.distribution.bean.json.VersionData;
import com.calvatec.one.step.city.distribution.jpush.ExampleUtil;
import com.calvatec.one.step.city.distribution.rxbus.EventSticky;
import com.calvatec.one.step.city.distribution.ui.MainFragment;
import com.calvatec.one.step.city.distribution.ui.OrderAnnualFee.OrderAnnualFeeActivity;
import com.calvatec.one.step.city.distribution.ui.amaproute.NewAMapUtils;
import com.calvatec.one.step.city.distribution.ui.goofword.GoOfWordFragment;
import com.calvatec.one.step.city.distribution.ui.goofword.WelfareActivity;
import com.calvatec.one.step.city.distribution.ui.login.login.LoginActivity;
import com.calvatec.one.step.city.distribution.ui.notice.NoticeActivity;
import com.calvatec.one.step.city.distribution.ui.orderDistribution.OrderDistributionActivity;
import com.calvatec.one.step.city.distribution.ui.ordercenter.OrderCenterActivity;
import com.calvatec.one.step.city.distribution.ui.orderdeposit.OrderDepositActivity;
import com.calvatec.one.step.city.distribution.ui.orderguide.OrderGuideActivity;
import com.calvatec.one.step.city.distribution.ui.personal.aboutus.AboutUsActivity;
import com.calvatec.one.step.city.distribution.ui.personal.mypoints.MyPointsActivity;
import com.calvatec.one.step.city.distribution.ui.personal.mywallet.MyWalletActivity;
import com.calvatec.one.step.city.distribution.ui.personal.ordersetting.OrderSettingActivity;
import com.calvatec.one.step.city.distribution.ui.personal.personaldata.PersonalDataActivity;
import com.calvatec.one.step.city.distribution.ui.personal.suggestions.SuggestionsActivity;
import com.calvatec.one.step.city.distribution.ui.report.ReportListActivity;
import com.calvatec.one.step.city.distribution.ui.statistics.StatisticsActivity;
import com.calvatec.one.step.city.distribution.ui.unfinishedorder.UnfinishedOrderFragment;
import com.calvatec.one.step.city.distribution.update.manager.DeviceUtils;
import com.calvatec.one.step.city.distribution.update.manager.UpdateManager;
import com.calvatec.one.step.city.distribution.utils.CheckUtils;
import com.calvatec.one.step.city.distribution.utils.SPUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;
import com.calvatec.one.step.city.distribution.widget.CircleImageView;
import com.calvatec.one.step.city.distribution.widget.RemindPopuwindow;
import com.calvatec.one.step.city.distribution.widget.SettingOrderCenterPopuwindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainActivity extends BaseActivity<MainPresenter>
    implements MainContract.View, View.OnClickListener {
  /**
   * Taken from the activity when the instance is built, and shared by every transaction this class
   * begins.
   */
  private FragmentManager fragmentManager = getSupportFragmentManager();

  @Bind(R.id.img_head) CircleImageView img_head;
  @Bind(R.id.left) RelativeLayout left;
  @Bind(R.id.img_lv) ImageView img_lv;
  @Bind(R.id.tv_name) TextView tv_name;
  @Bind(R.id.tv_addres) TextView tv_addres;
  @Bind(R.id.img_right) ImageView img_right;
  @Bind(R.id.mDrawerLayout) DrawerLayout mDrawerLayout;
  @Bind(R.id.img_index_head) CircleImageView img_index_head;
  @Bind(R.id.ll_01) LinearLayout ll_01;
  @Bind(R.id.ll_02) LinearLayout ll_02;// 订单中心
  @Bind(R.id.ll_03) LinearLayout ll_03;// 我的钱包
  @Bind(R.id.ll_04) LinearLayout ll_04;// 我的积分
  @Bind(R.id.ll_05) LinearLayout ll_05;// 状态设置
  @Bind(R.id.ll_06) LinearLayout ll_06;// 投诉建议
  @Bind(R.id.ll_07) LinearLayout ll_07;// 关于我们
  @Bind(R.id.ll_08) LinearLayout ll_08;// 购买月卡
  @Bind(R.id.ll_09) LinearLayout ll_09;// 计费规则
  @Bind(R.id.ll_10) LinearLayout ll_10;// 隐私政策
  @Bind(R.id.ll_13) LinearLayout ll_13;// 车辆车费用
  @Bind(R.id.ll_11) LinearLayout ll_11;// 押金
  @Bind(R.id.ll_14) LinearLayout ll_14;
  @Bind(R.id.ll_17) LinearLayout ll_17;// kpi分析
  @Bind(R.id.ll_18) LinearLayout ll_18;// 操作指引
  @Bind(R.id.ll_19) LinearLayout ll_19;// 订单分配
  @Bind(R.id.ll_21) LinearLayout ll_21;// 邀请有奖

  @Bind(R.id.ll_notice) LinearLayout ll_notice;//通知消息
  @Bind(R.id.ll_statistics) LinearLayout ll_statistics;
  @Bind(R.id.tv_exit_login) TextView tv_exit_login;
  @Bind(R.id.tv_version) TextView tv_version;// 版本更新
  @Bind(R.id.tv_main_name) TextView tv_main_name;// 用户名
  @Bind(R.id.tv_today_income) TextView tv_today_income;// 今日收入
  @Bind(R.id.tv_notice_num) TextView tv_notice_num;// 今日消息
  @Bind(R.id.tv_index_no_order) TextView tv_index_no_order;//未完成订单
  @Bind(R.id.tv_today_toatal) TextView tv_today_toatal;

  @Bind(R.id.img_te) ImageView img_te;
  @Bind(R.id.tv_menu_money) TextView tv_menu_money;// 余额
  @Bind(R.id.tv_menu_integration) TextView tv_menu_indtegration;// 积分

  @Bind(R.id.frame_word) FrameLayout frame_word;
  @Bind(R.id.frame_dispatch) FrameLayout frame_dispatch;
  @Bind(R.id.frame_go_of_word) FrameLayout frame_go_of_word;
  @Bind(R.id.tab_home_click) ImageView tab_home_click;
  @Bind(R.id.tv_word_or_noword) TextView tv_word_or_noword;
  @Bind(R.id.tab_home_text) TextView tab_home_text;
  @Bind(R.id.nianfei_text) TextView nianfei_text;
  @Bind(R.id.img_cloud) ImageView img_cloud;
  @Bind(R.id.tv_xiuxi) TextView tvXiu;//休息
  @Bind(R.id.img_control) ImageView img_control;
  @Bind(R.id.tv_msg_count) TextView tvMsgCount;

  private RemindPopuwindow popuwindow;

  ActionBarDrawerToggle mDrawerToggle;

  /**
   * Only one instance of each is held: main() replaces mainFragment with a new MainFragment on
   * every call, while goofword() reuses goOfWordFragment once it exists.
   */
  private Fragment mainFragment, goOfWordFragment;

  /**
   * Lists of Unix timestamps in seconds, taken from the income response in getToadyIncomeSuccess.
   * The field is null until that first response arrives, and setTeTimer returns at once on null.
   */
  private List<List<Integer>> points = null;

  /**
   * isForeground is true only between onResume and onPause. Both flags are public static, so other
   * classes can read them without a reference to this activity.
   */
  public static boolean showExit = false, isForeground = false;
  public static final String MESSAGE_RECEIVED_ACTION = "com.calvatec.one.step.city.distribution.MESSAGE_RECEIVED_ACTION";
  public static final String KEY_TITLE = "title";
  public static final String KEY_MESSAGE = "message";
  public static final String KEY_EXTRAS = "extras";
  public static final String KEY_ID = "id";
  private final int BAIDU_READ_PHONE_STATE = 1;
  private static final int MSG_SET_ALIAS = 1001;
  private static final int MSG_SET_TAGS = 1002;
  /**
   * Static online flag: 1 means online and 0 means offline. It is parsed from the employee's
   * is_work in initView and flipped only in isWorkSuccess. loadIsWord, the exit-login branch and
   * the location loop all read it to pick their behaviour.
   */
  public static int isWord = 0;
  /**
   * A FragmentTransaction can be committed only once. main() and goofword() commit this field, so
   * every path that calls them after initView begins a new transaction first, as changeUiGoOfWord
   * and isWorkSuccess do.
   */
  private FragmentTransaction fragmentTransaction;
  /**
   * Request code for the scanner activity, matched again in onActivityResult.
   */
  public static final int REQUEST_CODE_QR_CODE = 1123;

  @Override protected void initToolBar() {

  }

  @Override protected void initView() {
    UnfinishedOrderFragment.setCountTip(20);
    // 开启jpush接收
    if (JPushInterface.isPushStopped(this)) {
      JPushInterface.resumePush(this);
    }
    // Glide clears memory on the main thread, but its disk cache must be cleared off the main
    // thread, hence the separate worker thread.
    Glide.get(this).clearMemory();
    new Thread() {
      @Override public void run() {
        Glide.get(MainActivity.this).clearDiskCache();
      }
    }.start();
    // Both online-only buttons start hidden; changeUiWorking shows them again when the user is
    // already online.
    frame_dispatch.setVisibility(View.GONE);
    frame_go_of_word.setVisibility(View.GONE);
    // This transaction stays open until main() or goofword() commits it further down in initView.
    fragmentTransaction = fragmentManager.beginTransaction();
    img_head.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Refreshes the employee data each time the drawer is opened by the avatar, so
        // getInformatinByAuthSuccess can update the drawer views.
        mPresenter.getInformatinByAuth(Constant.getAuth());
        mDrawerLayout.openDrawer(left);
      }
    });
    frame_word.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Already online: the tap is ignored, and going offline goes through frame_go_of_word
        // instead.
        if (1 == isWord) {
          return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("是否上线");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            // isWord is 0 on this path, so loadIsWord sends status "1".
            loadIsWord();
            dialog.dismiss();
          }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
        builder.create().show();
      }
    });

    // Every field below is read only when both the login data and its employee exist.
    if (null != Constant.loginResponseData && Constant.loginResponseData.getEmployee() != null) {
      EmployeeData tempData = Constant.loginResponseData.getEmployee();
      if (tempData.getIs_assigned() != null && tempData.getIs_assigned().equals("1")) {
        tab_home_click.setImageResource(R.mipmap.index_menu2_2);
        tab_home_text.setTextColor(getResources().getColor(R.color.main_color));
      }
      // 是否购买月卡
      if (tempData.getIs_buy() != null && tempData.getIs_buy().equals("1")) {
        ll_08.setVisibility(View.GONE);
      } else {
        ll_08.setVisibility(View.VISIBLE);
      }
      // Truck accounts see the annual-fee entry together with its due-time text; every other
      // account has it hidden.
      if (tempData.getIs_truck().equals("1")) {
        ll_13.setVisibility(View.VISIBLE);
        nianfei_text.setText(tempData.getTruck_montly_fee_time_text());
      } else {
        ll_13.setVisibility(View.GONE);
      }
      // 押金
      if (tempData.getIs_open_deposit() == 1) {//0 不用交 1 交
        ll_11.setVisibility(View.VISIBLE);
      } else {
        ll_11.setVisibility(View.GONE);
      }
    }
    // Only visible while online, so loadIsWord sends status "0" from here.
    frame_go_of_word.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("是否下线");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            loadIsWord();
            dialog.dismiss();
          }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
        builder.create().show();
      }
    });
    frame_dispatch.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Stays empty when is_assigned is neither "1" nor "0", and the dialog then shows only its
        // title.
        String message = "";
        if (Constant.loginResponseData.getEmployee().getIs_assigned().equals("1")) {
          message = "是否取消指派订单";
        } else if (Constant.loginResponseData.getEmployee().getIs_assigned().equals("0")) {
          message = "是否取开启派订单";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            // setassigned sends the opposite of the cached is_assigned value.
            setassigned();
            dialog.dismiss();
          }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
        builder.create().show();
      }
    });
    String district;
    String head_img = "";
    String name = "";
    String level = "";
    // A missing login object or employee throws NullPointerException here. The catch leaves
    // head_img, name and level as empty strings, so the views below get blank text.
    try {
      district = Constant.loginResponseData.getEmployee().getDistrict();
      if ("".equals(district)) {
        tv_addres.setText("添加配送中心点");
        // An empty district shows the prompt text and, five seconds later, the handler's 999 case
        // opens the settings popup.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(999, "1"), 5000l);
      } else {
        tv_addres.setText(district);
      }
      head_img = Constant.loginResponseData.getEmployee().getHead_img();
      name = Constant.loginResponseData.getEmployee().getRealname();
      level = Constant.loginResponseData.getEmployee().getLv();
    } catch (NullPointerException e) { }
    try {
      // A parse failure leaves the static isWord at its current value.
      isWord = Integer.parseInt(Constant.loginResponseData.getEmployee().getIs_work());
    } catch (Exception e) {}
    // Both branches commit the transaction begun above: online adds MainFragment and shows the
    // online buttons, offline adds GoOfWordFragment.
    if (isWord == 1) {
      main();
      changeUiWorking();
    } else {
      goofword();
    }
    setXiuView();
    // Loads the avatar into the drawer header, cropped to a circle; the placeholder stays until a
    // bitmap arrives.
    Glide.with(this).load(head_img).asBitmap().centerCrop()
        .placeholder(R.mipmap.index_head)
        .into(new BitmapImageViewTarget(img_head) {
          @Override protected void setResource(Bitmap resource) {
            RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            img_head.setImageDrawable(circularBitmapDrawable);
            Log.i("---head---", resource.toString());
          }
        });
    // Same circular load for the home-screen avatar.
    Glide.with(this)
        .load(head_img)
        .asBitmap().centerCrop()
        .placeholder(R.mipmap.index_head)
        .into(new BitmapImageViewTarget(img_index_head) {
          @Override protected void setResource(Bitmap resource) {
            RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            img_index_head.setImageDrawable(circularBitmapDrawable);
          }
        });
    tv_name.setText(name);
    tv_main_name.setText(name);
    // Only levels "1" to "5" set a rank icon; any other value leaves img_lv as the layout defines
    // it.
    if ("1".equals(level)) {
      Glide.with(this).load(R.mipmap.index_menu_rank_1).into(img_lv);
    } else if ("2".equals(level)) {
      Glide.with(this).load(R.mipmap.index_menu_rank_2).into(img_lv);
    } else if ("3".equals(level)) {
      Glide.with(this).load(R.mipmap.index_menu_rank_3).into(img_lv);
    } else if ("4".equals(level)) {
      Glide.with(this).load(R.mipmap.index_menu_rank_4).into(img_lv);
    } else if ("5".equals(level)) {
      Glide.with(this).load(R.mipmap.index_menu_rank_5).into(img_lv);
    }
    try {
      tv_menu_indtegration.setText(Constant.loginResponseData.getInfo().getIntegration());
      tv_menu_money.setText(Constant.loginResponseData.getEmployee().getTotal_balance() + "元");
    } catch (NullPointerException e) { }
    App app = App.getApp();
    // Reads the "Speak" preference saved in shared preferences into the App singleton.
    app.setOpenSpeak(SPUtils.getSharedBooleanData(this, "Speak"));
    app.setOpenSpeak(SPUtils.getSharedBooleanData(this, "Speak"));

    try {
      // An empty balance is stored in App as "0.00", so later readers get a number-like string.
      if ("".equals(Constant.loginResponseData.getEmployee().getTotal_balance())) {
        app.setMoney("0.00");
      } else {
        app.setMoney(Constant.loginResponseData.getEmployee().getTotal_balance());
      }
      mPresenter.getTodayIncome(Constant.getAuth());
      mPresenter.updateProfile(Constant.getAuth());
      // Hands the user id to the handler's MSG_SET_ALIAS case, which registers that alias and a
      // fixed tag set with JPush.
      mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,
          Constant.loginResponseData.getEmployee().getUserid()));
    } catch (NullPointerException e) { }

    registerMessageReceiver();//极光
    if (isWord == 1) {
      // Starts the location-upload loop five seconds after launch, but only when online;
      // uploadLocationSuccess and uploadLocationFail keep it going.
      mHandler.sendMessageDelayed(mHandler.obtainMessage(1000, "1"), 5000L);
    }
    checkVersion();
    app.initMySpeak(this);
    App.getApp().Speaking(this, "");
    // First income refresh after 10*60*1000 = 600000 ms; case 9 reposts itself, so the refresh
    // repeats every ten minutes until onDestroy clears the handler.
    mHandler.sendMessageDelayed(mHandler.obtainMessage(9, 0), 10 * 60 * 1000);
  }

  /**
   * Asks for fresh order totals, but the balance text comes from the cached login data, so it
   * shows the last stored value.
   */
  @Override protected void onRestart() {
    super.onRestart();
    try {
      mPresenter.updateProfile(Constant.getAuth());
      tv_menu_money.setText(Constant.loginResponseData.getEmployee().getTotal_balance() + "元");
    } catch (NullPointerException e) {}
  }

  /**
   * The answer comes back in getVersionSuccess.
   */
  private void checkVersion() {
    Map<String, String> map = new HashMap<>();
    map.put("os", "android");
    mPresenter.getVersion(map);
  }

  /**
   * Hides both fragments inside the current transaction. It must run on a transaction that is
   * begun but not yet committed.
   */
  private void setSelected() {
    if (mainFragment != null) fragmentTransaction.hide(mainFragment);
    if (goOfWordFragment != null) fragmentTransaction.hide(goOfWordFragment);
  }

  // 提醒弹框
  private void showRemindPopuwindow(String content) {
    // Keeps at most one reminder on screen: an open one is dismissed and a new popup is built with
    // the new text. tv_notice_num only supplies the window to attach to; the popup is centred.
    Log.i("---showRemind---", "content:" + content);
    if (popuwindow == null) {
      popuwindow = new RemindPopuwindow(MainActivity.this, content);
      popuwindow.showAtLocation(tv_notice_num, Gravity.CENTER, 0, 0);
    } else {
      popuwindow.dismiss();
      popuwindow = new RemindPopuwindow(MainActivity.this, content);
      popuwindow.showAtLocation(tv_notice_num, Gravity.CENTER, 0, 0);
    }
  }

  /**
   * Always ends with a new MainFragment in fragmentRoot, removing any older one in the same
   * transaction, then commits. The caller must have begun fragmentTransaction.
   */
  private void main() {
    if (mainFragment == null) {
      mainFragment = new MainFragment();
      fragmentTransaction.add(R.id.fragmentRoot, mainFragment);
    } else {
      fragmentTransaction.remove(mainFragment);
      mainFragment = new MainFragment();
      fragmentTransaction.add(R.id.fragmentRoot, mainFragment);
    }
    fragmentTransaction.commit();
  }

  /**
   * Reuses the offline fragment once it has been added and only shows it again; this also commits,
   * so a fresh transaction is needed first.
   */
  private void goofword() {
    if (goOfWordFragment == null) {
      goOfWordFragment = new GoOfWordFragment();
      fragmentTransaction.add(R.id.fragmentRoot, goOfWordFragment);
    } else {
      fragmentTransaction.show(goOfWordFragment);
    }
    fragmentTransaction.commit();
  }

  // 提醒设置弹框
  private SettingOrderCenterPopuwindow settingOrderCenterPopuwindow;

  /**
   * Order matters here: a new transaction is begun before setSelected hides both fragments and
   * goofword commits the change.
   */
  private void changeUiGoOfWord() {
    frame_dispatch.setVisibility(View.GONE);
    frame_go_of_word.setVisibility(View.GONE);
    tv_word_or_noword.setText("上线");
    App.getApp().setOpenBack(false);
    fragmentTransaction = fragmentManager.beginTransaction();
    setSelected();
    goofword();
  }

  /**
   * The popup is created once and reused, but both listeners are set again on every call. Continue
   * opens order settings and dismisses the popup; the back-to-index callback does nothing.
   */
  private void showSettingOrderCenterPopuwindow() {
    if (settingOrderCenterPopuwindow == null) {
      settingOrderCenterPopuwindow =
          new SettingOrderCenterPopuwindow(this, "您还没有设置配送接收地区，或审核还未通过！");
    }
    settingOrderCenterPopuwindow.setOnContinueClickListener(
        new SettingOrderCenterPopuwindow.OnContinueClickListener() {
          @Override public void onContinueClickListener() {
            startActivity(OrderSettingActivity.class);
            settingOrderCenterPopuwindow.dismiss();
          }
        });
    settingOrderCenterPopuwindow.setOnBackIndexClickListener(
        new SettingOrderCenterPopuwindow.OnBackIndexClickListener() {
          @Override public void onBackIndexClickListener() {

          }
        });
    // A NullPointerException while showing the popup is swallowed, so the popup simply does not
    // appear.
    try {
      settingOrderCenterPopuwindow.showAtLocation(tv_notice_num, Gravity.CENTER, 0, 0);
    } catch (NullPointerException e) {}
  }

  private void changeUiWorking() {
    frame_dispatch.setVisibility(View.VISIBLE);
    frame_go_of_word.setVisibility(View.VISIBLE);
    tv_word_or_noword.setText("上线中");
    App.getApp().setOpenBack(true);
  }

  /**
   * Builds the online/offline request. It needs a location fix, and the status sent is the
   * opposite of isWord. For example, isWord 0 sends status "1", and isWorkSuccess then sets isWord
   * to 1. With no latitude or longitude only a toast is shown and nothing is sent.
   */
  private void loadIsWord() {
    Map<String, RequestBody> map = new HashMap<>();
    App app = App.getApp();
    String latitude = app.getLatitude();
    String longitude = app.getLongitude();
    if ("".equals(latitude) || "".equals(longitude)) {
      ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
      return;
    }
    map.put("auth",
        RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
    map.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
    map.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
    if (isWord == 0) {//上线
      map.put("status", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
    } else {//下线
      map.put("status", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
    }
    mPresenter.isWork(map);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /**
   * Back sends the whole task to the background instead of finishing, so this activity and its
   * handler loops keep running. Other keys return false without calling super.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.moveTaskToBack(true);
      return true;
    }
    return false;
  }

  /**
   * ButterKnife routes every id listed here to this method. Several entries open WelfareActivity
   * with a "webview" URL and a "title" extra.
   */
  @Override
  @OnClick({
      R.id.ll_01, R.id.ll_02, R.id.ll_03, R.id.img_right, R.id.iv_scan, R.id.ll_04, R.id.ll_05,
      R.id.ll_06, R.id.ll_07, R.id.ll_08, R.id.ll_09, R.id.ll_10, R.id.ll_11, R.id.ll_time,
      R.id.ll_13, R.id.tv_exit_login, R.id.ll_15, R.id.ll_17, R.id.ll_18, R.id.ll_19, R.id.ll_21,
      R.id.img_index_head, R.id.ll_notice, R.id.tv_addres, R.id.ll_report, R.id.ll_statistics,
      R.id.ll_msg})
  public void onClick(View v) {
    Intent intent = new Intent();
    Map<String, RequestBody> map;
    Bundle bundle;
    switch (v.getId()) {
      case R.id.img_right:
        mDrawerLayout.closeDrawer(left);
        startActivity(OrderSettingActivity.class);
        break;
      case R.id.ll_statistics://统计
        startActivity(StatisticsActivity.class);
        break;
      case R.id.ll_notice://通知消息
        startActivity(NoticeActivity.class);
        break;
      case R.id.ll_report://举报中心列表
        mDrawerLayout.closeDrawer(left);
        intent.setClass(this, ReportListActivity.class);
        startActivity(intent);
        break;
      case R.id.ll_msg://点击了我们客服
        intent.setClass(this, WelfareActivity.class);
        bundle = new Bundle();
        // The page URL is built by appending the path and the current auth token to
        // Api.API_BASE_URL.
        bundle.putString("webview",
            Api.API_BASE_URL + "token/member/kf_index.html&auth=" + Constant.getAuth());
        bundle.putString("title", "客服");
        intent.putExtras(bundle);
        startActivity(intent);
        break;
      case R.id.ll_15://排行榜
        intent.setClass(this, WelfareActivity.class);
        bundle = new Bundle();
        bundle.putString("webview",
            Api.API_BASE_URL + "token/member/day_rank&auth=" + Constant.getAuth());
        bundle.putString("title", "排行榜");
        intent.putExtras(bundle);
        startActivity(intent);
        break;
      case R.id.ll_17:
        intent.setClass(this, WelfareActivity.class);
        bundle = new Bundle();
        bundle.putString("webview",
            Api.API_BASE_URL + "token/member/analysis_kpi&auth=" + Constant.getAuth());
        bundle.putString("title", "kpi分析");
        intent.putExtras(bundle);
        startActivity(intent);
        break;
      case R.id.ll_18:
        map = new HashMap<>();
        map.put("auth",
            RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
        // The guide list comes back in getGuideList, which shows a picker dialog.
        mPresenter.getGuide_lists(map);
        break;
      case R.id.ll_19:
        intent.setClass(this, OrderDistributionActivity.class);
        startActivity(intent);
        break;
      case R.id.ll_21:
        intent.setClass(this, WelfareActivity.class);
        bundle = new Bundle();
        bundle.putString("webview",
            Api.API_BASE_URL + "token/member/invite_page&auth=" + Constant.getAuth());
        bundle.putString("title", "邀请有奖");
        intent.putExtras(bundle);
        startActivity(intent);
        break;
      case R.id.ll_time://活跃度统计
        intent.setClass(this, WelfareActivity.class);
        bundle = new Bundle();
        bundle.putString("webview",
            Api.API_BASE_URL + "token/member/attendance_index.html&auth=" + Constant.getAuth());
        bundle.putString("title", "活跃度统计");
        intent.putExtras(bundle);
        startActivity(intent);
        break;
      case R.id.img_index_head://用户头像
        mDrawerLayout.closeDrawer(left);
        intent = new Intent(this, PersonalDataActivity.class);
        startActivity(intent);
        break;
      case R.id.tv_addres:
        mDrawerLayout.closeDrawer(left);
        startActivity(OrderSettingActivity.class);
        break;
      case R.id.ll_01:
        mDrawerLayout.closeDrawer(left);
        break;
      case R.id.ll_02://订单中心
        mDrawerLayout.closeDrawer(left);
        intent.setClass(this, OrderCenterActivity.class);
        startActivity(intent);
        break;
      case R.id.ll_03://我的钱包
        mDrawerLayout.closeDrawer(left);
        intent.setClass(this, MyWalletActivity.class);
        startActivity(intent);
        break;
      case R.id.ll_04:
        mDrawerLayout.closeDrawer(left);
        intent.setClass(this, MyPointsActivity.class);
        startActivity(intent);
        break;
      case R.id.ll_05://状态设置
        mDrawerLayout.closeDrawer(left);
        intent.setClass(this, OrderSettingActivity.class);
        startActivity(intent);
        break;
      case R.id.ll_06:
        mDrawerLayout.closeDrawer(left);
        intent.setClass(this, SuggestionsActivity.class);
        startActivity(intent);
        break;
      case R.id.ll_07://关于我们
        mDrawerLayout.closeDrawer(left);
        intent.setClass(this, AboutUsActivity.class);
        startActivity(intent);
        break;
      case R.id.ll_09://计费规则
        mDrawerLayout.closeDrawer(left);
        Map<String, String> map1 = new HashMap<>();
        map1.put("isType", "chargingRule");
        // The protocol URL comes back in getProtocoldSuccess together with this title.
        mPresenter.getProtocol(map1, "计费规则");
        break;
      case R.id.ll_10://隐私政策
        mDrawerLayout.closeDrawer(left);
        Map<String, String> map2 = new HashMap<>();
        map2.put("isType", "servicePrivacyPolicy");
        mPresenter.getProtocol(map2, "隐私政策");
        break;
      case R.id.ll_08://月卡信息
        mDrawerLayout.closeDrawer(left);
        Map<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("auth",
            RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
        bodyMap.put("is_buy", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
        // Sends the auth token with is_buy set to "1" through auditEmployee.
        mPresenter.auditEmployee(bodyMap);
        break;
      case R.id.ll_11://跳转到保证金页面
        intent.setClass(this, OrderDepositActivity.class);
        startActivity(intent);
        break;
      case R.id.ll_13://车辆年费
        startActivity(OrderAnnualFeeActivity.class);
        break;
      case R.id.tv_exit_login://退出登录
        // Offline users are logged out at once: the stored AUTH is removed, push is cleared and
        // stopped, and LoginActivity replaces this screen. Online users must first go offline on
        // the server through outWork, and outWorkSuccess then does the same logout.
        if (isWord == 0) {//下线
          App.getApp().setOpenBack(false);
          Log.i("---showBack---", "MainLogin:false");
          SPUtils.RemoveValue(this, "AUTH");
          intent.setClass(MainActivity.this, LoginActivity.class);

          JPushInterface.clearAllNotifications(this.mContext);
          JPushInterface.stopPush(this.mContext);
          startActivity(intent);
          finish();
        } else {
          Map<String, RequestBody> map5 = new HashMap<>();
          App app = App.getApp();
          String latitude = app.getLatitude();
          String longitude = app.getLongitude();
          // Without a location fix the user only sees a toast and stays logged in.
          if ("".equals(latitude) || "".equals(longitude)) {
            ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
          } else {
            map5.put("auth",
                RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
            map5.put("latitude",
                RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
            map5.put("longitude",
                RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
            // This branch runs only when isWord is not 0, so status "0" is the value sent here.
            if (isWord == 0) {//上线
              map5.put("status", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
            } else {//下线
              map5.put("status", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
            }
            mPresenter.outWork(map5);
          }
        }
        break;
      case R.id.iv_scan://扫一扫
        Intent mIntentCapture = new Intent(this, CaptureActivity.class);
        // The scan result comes back in onActivityResult under REQUEST_CODE_QR_CODE.
        startActivityForResult(mIntentCapture, REQUEST_CODE_QR_CODE);
        break;
    }
  }

  /**
   * Asks for confirmation and calls restMember only on confirm; setCancelable(false) means the
   * dialog can be closed only through its two buttons.
   */
  private void showRestNoticeDialog() {
    android.app.AlertDialog.Builder builder =
        new android.app.AlertDialog.Builder(this);
    builder.setTitle("提示");
    builder.setMessage("是否确认休息");
    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        mPresenter.restMember();
      }
    });
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.setCancelable(false);
    builder.create().show();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_main;
  }

  /**
   * Flips isWord only after the server accepts the change. Going online begins a new transaction,
   * hides both fragments, adds a new MainFragment, shows the online buttons and restarts the
   * location loop after five seconds. Going offline swaps back to the offline fragment.
   */
  @Override public void isWorkSuccess(VerificationCode code) {
    if (isWord == 0) {//上线
      isWord = 1;
      fragmentTransaction = fragmentManager.beginTransaction();
      setSelected();
      main();
      changeUiWorking();
      mHandler.sendMessageDelayed(mHandler.obtainMessage(1000, "1"), 5000l);
    } else {//下线
      isWord = 0;
      changeUiGoOfWord();
    }
  }

  @Override public void showLoading() {
    startProgressDialog("正在提交....");
  }

  @Override public void hideLoading() {
    stopProgressDialog();
  }

  @Override public void isWorknFail(String msg) {
    ToastUtils.showSingleToast(msg);
  }

  /**
   * Runs after the server has set the user offline, and performs the same local logout as the
   * offline branch of the exit button.
   */
  @Override public void outWorkSuccess(VerificationCode code) {
    Intent intent = new Intent();
    SPUtils.RemoveValue(this, "AUTH");
    intent.setClass(MainActivity.this, LoginActivity.class);
    App.getApp().setOpenBack(false);
    JPushInterface.stopPush(this);
    JPushInterface.clearAllNotifications(this);
    Log.i("---showBack---", "MainLogin2:false");
    startActivity(intent);
    finish();
  }

  // 设置接收订单分配
  @Override public void setassigned() {
    Map<String, RequestBody> map3 = new HashMap<>();
    map3.put("auth",
        RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
    if (Constant.loginResponseData.getEmployee().getIs_assigned().equals("0")) {
      map3.put("is_assigned", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
    } else {
      map3.put("is_assigned", RequestBody.create(MediaType.parse("multipart/form-data"), "0"));
    }
    mPresenter.updatePersonalData(map3);
  }

  @Override public void updatePersonalDataFail(String msg) {
    ToastUtils.showSingleToast(msg);
  }

  /**
   * Flips the cached is_assigned and the tab icon and colour to match, then refreshes the message
   * count.
   */
  @Override public void updatePersonalDataSuccess(BaseResult baseResult) {
    if (Constant.loginResponseData.getEmployee().getIs_assigned().equals("1")) {
      tab_home_click.setImageResource(R.mipmap.index_menu2);
      tab_home_text.setTextColor(getResources().getColor(R.color.black));
      Constant.loginResponseData.getEmployee().setIs_assigned("0");
    } else {
      tab_home_click.setImageResource(R.mipmap.index_menu2_2);
      tab_home_text.setTextColor(getResources().getColor(R.color.main_color));
      Constant.loginResponseData.getEmployee().setIs_assigned("1");
    }
    if (Constant.loginResponseData != null) {
      mPresenter.getMessageCount();
    }
  }

  @Override public void getInformationFail(String msg) {
  }

  @Override public void getUpdateProfileFail(String msg) {
  }

  /**
   * Stores the totals in Constant.orderTotal, where onNewEvent's "orderToal" case reads them. getC
   * feeds the unfinished label and getB the today's-orders label.
   */
  @Override public void getUpdateProfileSuccess(BaseResult<OrderTotal> baseResult) {
    if (baseResult.getInfo() == null) return;
    OrderTotal order_total = baseResult.getInfo();
    Constant.orderTotal = baseResult.getInfo();
    Log.i("---order1---", baseResult.getInfo().toString());
    tv_notice_num.setText(baseResult.getNotify());
    tv_index_no_order.setText("未完成(" + order_total.getC() + ")");
    tv_today_toatal.setText("今日接单数:" + order_total.getB());
  }

  /**
   * Stores the countdown points and shows the weather and control icons only when their fields
   * equal the string "true", then restarts the countdown from the new points.
   */
  @Override public void getToadyIncomeSuccess(BaseEvaluate<String> baseEvaluate) {
    Log.i("---getimCome---", baseEvaluate.toString());
    points = baseEvaluate.getPoint();
    tv_today_income.setText("今日收入:" + baseEvaluate.getAmount() + "元");
    if (baseEvaluate.getIsWeather().equals("true")) {
      img_cloud.setVisibility(View.VISIBLE);
    } else {
      img_cloud.setVisibility(View.INVISIBLE);
    }
    if (baseEvaluate.getIsControl().equals("true")) {
      img_control.setVisibility(View.VISIBLE);
    } else {
      img_control.setVisibility(View.GONE);
    }
    setTeTimer(points);
  }

  /**
   * An update is offered only when the server version differs from the app's versionName and
   * CheckUtils.isUpdateVersion agrees. Writing the download needs storage permission, so without
   * it a request with code 1 is made, and onRequestPermissionsResult starts the same update check.
   */
  @Override public void getVersionSuccess(VersionData vd) {
    if (vd == null) return;
    String version = DeviceUtils.getVersionName(this);
    Constant.VersionUrl = vd.getUrl();
    Constant.forceUpdate = "1".equals(vd.getIs_auto());
    if (!vd.getInfo().equals(version) && CheckUtils.isUpdateVersion(version, vd.getInfo())) {
      tv_version.setText("有版本更新:" + vd.getInfo());
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this,
            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
      } else {
        UpdateManager dialog = new UpdateManager(this);
        dialog.checkUpdate(false, Constant.forceUpdate);
      }
    }
  }

  /**
   * Success and failure both post the next tick five seconds later while online, which keeps the
   * upload loop alive; once offline the loop stops.
   */
  @Override public void uploadLocationSuccess(BaseResult baseResult) {
    if (isWord == 1) {
      mHandler.sendMessageDelayed(mHandler.obtainMessage(1000, "1"), 5000l);
    }
  }

  @Override public void uploadLocationFail(String msg) {
    if (isWord == 1) {
      mHandler.sendMessageDelayed(mHandler.obtainMessage(1000, "1"), 5000l);
    }
  }

  /**
   * Replaces the global login data but copies in the AUTH token kept in shared preferences, then
   * refreshes the district, month-card entry, assignment tab, truck fee entry, message count and
   * rest-status text.
   */
  @Override public void getInformatinByAuthSuccess(LoginResponseData loginResponseData) {
    Constant.loginResponseData = loginResponseData;
    Constant.loginResponseData.setAuth(
        SPUtils.getSharedStringData(MainActivity.this, "AUTH"));
    tv_addres.setText(Constant.loginResponseData.getEmployee().getDistrict());
    if (null != Constant.loginResponseData && Constant.loginResponseData.getEmployee() != null) {
      EmployeeData tempData = Constant.loginResponseData.getEmployee();
      // 是否购买月卡
      if (tempData.getIs_buy() != null && tempData.getIs_buy().equals("1")) {
        ll_08.setVisibility(View.GONE);
      } else {
        ll_08.setVisibility(View.VISIBLE);
      }
      if (Constant.loginResponseData.getEmployee().getIs_assigned().equals("1")) {
        tab_home_click.setImageResource(R.mipmap.index_menu2_2);
        tab_home_text.setTextColor(getResources().getColor(R.color.main_color));
      } else {
        tab_home_click.setImageResource(R.mipmap.index_menu2);
        tab_home_text.setTextColor(getResources().getColor(R.color.black));
      }
    }
    EmployeeData employeeData = loginResponseData.getEmployee();
    if (employeeData.getIs_truck().equals("1")) {
      ll_13.setVisibility(View.VISIBLE);
      nianfei_text.setText(employeeData.getTruck_montly_fee_time_text());
    } else {
      ll_13.setVisibility(View.GONE);
    }

    if (Constant.loginResponseData != null) {
      mPresenter.getMessageCount();
    }
    setXiuView();
  }

  /**
   * isType "1" and "2" each pick a reminder text with the elapsed minutes; any other value shows
   * an empty popup.
   */
  @Override public void overtimeSuccess(OverTimeData overTimeData) {
    String time = "";
    if (overTimeData.getIsType().equals("1")) {//接单
      time = "距你收件已" + overTimeData.getTime() + "分钟，请及时送达！";
    } else if (overTimeData.getIsType().equals("2")) {//配送
      time = "距你配送已" + overTimeData.getTime() + "分钟，请及时送达！";
    }
    showRemindPopuwindow(time);
  }

  @Override public void overtimeFail(String msg) {
  }

  /**
   * Request code 1 comes from getVersionSuccess. An interrupted request can deliver empty arrays,
   * which the ArrayIndexOutOfBoundsException catch turns into a no-op.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 1) {
      try {
        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          UpdateManager dialog = new UpdateManager(this);
          dialog.checkUpdate(false, Constant.forceUpdate);
        }
      } catch (ArrayIndexOutOfBoundsException e) {
      }
    }
  }

  /**
   * Callback for the handler's MSG_SET_TAGS case. For code 6002, which the code logs as a timeout,
   * it posts MSG_SET_TAGS again after 60 s when the network is connected. Every result also ends
   * in a toast.
   */
  @SuppressLint("HandlerLeak") private final TagAliasCallback mTagsCallback =
      new TagAliasCallback() {
        @Override public void gotResult(int code, String alias, Set<String> tags) {
          String logs;
          switch (code) {
            case 0:
              logs = "Set alias success";
              Log.e("Jpush", logs);
              break;
            case 6002:
              logs = "Failed to set tags due to timeout. Try again after 60s.";
              Log.e("Jpush", logs);
              if (ExampleUtil.isConnected(getApplicationContext())) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
              } else {
                Log.e("Jpush", "Failed to set tags due to timeout. Try again after 60s.");
              }
              break;

            default:
              logs = "Failed with errorCode = " + code;
              Log.e("Jpush", logs);
          }
          ExampleUtil.showToast(logs, getApplicationContext());
        }
      };

  /**
   * Callback for the MSG_SET_ALIAS case. Code 6002 reposts MSG_SET_ALIAS with the same alias after
   * 60 s when the network is connected; unlike the tags callback, no toast is shown.
   */
  @SuppressLint("HandlerLeak") private final TagAliasCallback mAliasCallback =
      new TagAliasCallback() {
        @Override public void gotResult(int code, String alias, Set<String> tags) {
          String logs;
          switch (code) {
            case 0:
              logs = "Set tag and alias success";
              Log.e("Jpush", logs);
              break;
            case 6002:
              logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
              Log.e("Jpush", logs);
              if (ExampleUtil.isConnected(getApplicationContext())) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
              } else {
                Log.e("Jpush", "Failed to set alias and tags due to timeout. Try again after 60s.");
              }
              break;
            default:
              logs = "Failed with errorCode = " + code;
          }
        }
      };
  /**
   * Counts the consecutive loop ticks skipped because the position barely moved; at 10 an upload
   * is forced.
   */
  private int tyle_locath = 0;
  private long exitTime = 0;

  /**
   * One tick of the location loop. The first upload always goes out; after that an upload is sent
   * only when the position moved far enough or too many ticks were skipped. Each upload's result
   * callback schedules the next tick.
   */
  private void uplaoadLocation() {
    App app = App.getApp();
    String latitude = app.getLatitude();
    String longitude = app.getLongitude();
    // No fix: when online, shows a toast and tries again after 10 s; when offline, the loop simply
    // ends.
    if ("".equals(latitude) || "".equals(longitude)) {
      if (isWord == 1) {
        ToastUtils.showLongToast("定位失败，请打开GPS，提高定位！");
        mHandler.sendMessageDelayed(mHandler.obtainMessage(1000, "1"), 10000L);
      }
      return;
    }

    String lat = app.getUploadedLatitude();
    String lon = app.getUploadedLongitude();
    // Nothing uploaded yet: the current position is recorded as the last uploaded one and sent at
    // once.
    if ("".equals(lat) || "".equals(lon)) {
      app.setUploadedLatitude(latitude);
      app.setUploadedLongitude(longitude);
      Map<String, RequestBody> map = new HashMap<>();
      map.put("userid", RequestBody.create(MediaType.parse("multipart/form-data"),
          Constant.loginResponseData.getEmployee().getUserid()));
      map.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
      map.put("longitude", RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
      mPresenter.uploadLocation(map);
    } else {
      // Distance between the last uploaded and the current position, as returned by
      // NewAMapUtils.getLineDistance. Either the threshold or the skip counter triggers an upload:
      // after ten skipped ticks 5 s apart, the eleventh tick uploads whatever the distance and
      // resets the counter.
      double dd = NewAMapUtils.getLineDistance(Double.parseDouble(lat),
          Double.parseDouble(lon), Double.parseDouble(latitude),
          Double.parseDouble(longitude));
      if (dd > 0.099 || tyle_locath >= 10) {
        tyle_locath = 0;
        Map<String, RequestBody> map1 = new HashMap<>();
        map1.put("userid", RequestBody.create(MediaType.parse("multipart/form-data"),
            Constant.loginResponseData.getEmployee().getUserid()));
        map1.put("latitude", RequestBody.create(MediaType.parse("multipart/form-data"), latitude));
        map1.put("longitude",
            RequestBody.create(MediaType.parse("multipart/form-data"), longitude));
        mPresenter.uploadLocation(map1);
        app.setUploadedLatitude(latitude);
        app.setUploadedLongitude(longitude);
      } else {
        // When offline, a skipped tick posts nothing, so the loop ends there.
        if (isWord == 1) {
          tyle_locath++;
          mHandler.sendMessageDelayed(mHandler.obtainMessage(1000, "1"), 5000l);
        }
      }
    }
  }

  /**
   * Single scheduler for this screen, keyed by msg.what: alias/tag registration, the settings
   * popup (999), location ticks (1000), the img_te countdown (6, 7, 8) and the ten-minute income
   * refresh (9).
   */
  @SuppressLint("HandlerLeak") private final Handler mHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case MSG_SET_ALIAS:
          Set<String> set = new HashSet<>();
          set.add("order");
          set.add("newOrder");
          set.add("recharge");
          set.add("dispatching");
          set.add("audit");
          set.add("notify");
          JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, set,
              mAliasCallback);
          break;
        case MSG_SET_TAGS:
          JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj,
              mTagsCallback);
          break;
        case 999:
          showSettingOrderCenterPopuwindow();
          break;
        case 1000:
          uplaoadLocation();
          break;
        // arg1 holds the seconds until the next time point and arg2 its index. Removing pending 6
        // messages keeps only the newest request; case 8 fires after arg1*1000 ms. For example,
        // arg1 120 gives a delay of 120000 ms.
        case 6:
          mHandler.removeMessages(6);
          Log.i("---delay---", (msg.arg1 * 1000) + "");
          mHandler.sendMessageDelayed(mHandler.obtainMessage(8, msg.arg2), msg.arg1 * 1000);
          break;
        case 7:
          // Drops any pending countdown request that has not yet been turned into a case-8
          // message.
          mHandler.removeMessages(6);
          break;
        case 8:
          // arg2 0 means a window has opened, so the icon image is set; any other index means a
          // window has closed, so the icon is hidden. setTeTimer then schedules the next point.
          try {
            if (msg.arg2 == 0) {
              img_te.setImageResource(R.mipmap.te1);
            } else {
              img_te.setVisibility(View.INVISIBLE);
            }
          } catch (NullPointerException e) { }
          setTeTimer(points);
          break;
        case 9:
          // Reposts itself before fetching, so the refresh keeps repeating even if the request
          // fails.
          mHandler.sendMessageDelayed(mHandler.obtainMessage(9, 0), 10 * 60 * 1000);
          mPresenter.getTodayIncome(Constant.getAuth());
          break;
        default:
          break;
      }
    }
  };

  /**
   * Finds the first timestamp in points still in the future and shows or hides img_te by its
   * index, then asks the handler to wake at that time. Example: points [[1000,2000]] at time 1500
   * finds 2000 at index 1, so the icon shows and case 6 waits 500 s; case 8 then gets arg2 1,
   * hides the icon and runs this again. With no future point left, the icon is hidden.
   */
  public void setTeTimer(List<List<Integer>> points) {
    if (points == null) return;
    int times = (int) (System.currentTimeMillis() / 1000);
    for (int i = 0; i < points.size(); i++) {
      for (int j = 0; j < points.get(i).size(); j++) {
        Log.i("---timer---", times + ";" + String.valueOf(points.get(i).get(j)));
        if (times < points.get(i).get(j)) {
          try {
            // The first point of an inner list is still ahead, so the window has not opened yet; a
            // later point still ahead means the window is open.
            if (j == 0) {
              img_te.setVisibility(View.INVISIBLE);
            } else {
              img_te.setImageResource(R.mipmap.te1);
              img_te.setVisibility(View.VISIBLE);
            }
          } catch (NullPointerException e) {}

          Message message = new Message();
          message.what = 6;
          // Seconds from now to that point; it is positive because the check above requires times
          // to be less than the point.
          message.arg1 = points.get(i).get(j) - times;
          message.arg2 = j;
          mHandler.sendMessage(message);
          return;
        }
      }
    }
    img_te.setVisibility(View.INVISIBLE);
  }

  /**
   * Restarts the countdown and refreshes employee data, message count and rest text on every
   * resume. With no presenter or no login data it returns early, so getCheckApps runs only when
   * login data is present.
   */
  @Override protected void onResume() {
    super.onResume();
    isForeground = true;
    setTeTimer(points);
    if (mPresenter == null) return;
    if (Constant.loginResponseData != null) {
      mPresenter.getInformatinByAuth(Constant.getAuth());
      if (Constant.loginResponseData != null) {
        mPresenter.getMessageCount();
      }
      setXiuView();
    } else {
      return;
    }
    mPresenter.getCheckApps(this);
  }

  @Override protected void onPause() {
    super.onPause();
    isForeground = false;
  }

  @Override protected void onStop() {
    super.onStop();
  }

  @Override protected void onDestroy() {
    Log.i("---Maindel---", "Main");
    // Clearing every handler message stops the location loop, the countdown, the income refresh
    // and pending JPush retries.
    mHandler.removeCallbacksAndMessages(null);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    App.getApp().setOpenBack(false);
    super.onDestroy();
  }

  /**
   * Reacts to event strings: "orderToal" reloads the order count from Constant.orderTotal,
   * "img_head" reloads both avatars from the changed file path, "false" and "true" hide or show
   * the weather icon and restart the countdown, and "doneOrder" refreshes income.
   */
  @Override protected void onNewEvent(EventSticky eventSticky) {
    super.onNewEvent(eventSticky);
    if ("orderToal".equals(eventSticky.event)) {
      Log.i("FFF", "onNext--1-->");
      if (null != Constant.orderTotal) {
        Log.i("FFF", "onNext--2-->");
        OrderTotal o = Constant.orderTotal;
        tv_today_toatal.setText("今日接单数:" + o.getB());
        Log.e("LLL", "进来了" + o.getA());
      }
    } else if ("img_head".equals(eventSticky.event)) {//头像修改了
      if (Constant.img_head_path_change != null) {
        Glide.with(this).load(new File(Constant.img_head_path_change)).into(img_head);
        Glide.with(this).load(new File(Constant.img_head_path_change)).into(img_index_head);
      }
    } else if ("false".equals(eventSticky.event)) {
      img_cloud.setVisibility(View.GONE);
      setTeTimer(points);
    } else if ("true".equals(eventSticky.event)) {
      img_cloud.setVisibility(View.VISIBLE);
      setTeTimer(points);
    } else if ("doneOrder".equals(eventSticky.event)) {
      Log.i("---doneOrder---", "");
      try {
        mPresenter.getTodayIncome(Constant.getAuth());
      } catch (NullPointerException e) {}
    }
  }

  //for receive customer msg from jpush server
  private MessageReceiver mMessageReceiver;

  /**
   * Registered through LocalBroadcastManager, so only broadcasts sent inside this app process
   * reach the receiver; onDestroy unregisters it.
   */
  public void registerMessageReceiver() {
    mMessageReceiver = new MessageReceiver();
    IntentFilter filter = new IntentFilter();
    filter.setPriority(1000);
    filter.addAction(MESSAGE_RECEIVED_ACTION);
    LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
  }

  /**
   * Chooses a reaction by substring search in the extras bundle's toString, so a key or value
   * containing "dispatching" wins over "audit". Any exception, such as null extras, is caught and
   * ignored.
   */
  public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      try {
        if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
          Bundle b = intent.getExtras();
          String type = b.getString("type","");
          Log.e(TAG,"jinlail"+type+"--"+b.toString());
          if (b.toString().contains("dispatching")) {
            showRemindPopuwindow("距你派送已15分钟，请及时送达！");
          } else if (b.toString().contains("audit")) {
            mPresenter.getInformatinByAuth(Constant.getAuth());
          } else if (b.toString().contains("notify")) {
          }

        }
      } catch (Exception e){
      }
    }
  }

  private static final String TAG = "JPush";

  /**
   * Despite its name, it hides the soft keyboard from the focused view and marks the window's soft
   * input as hidden, on the UI thread; with no focused view it does nothing.
   */
  private void popupInputMethodWindow() {
    runOnUiThread(new Runnable() {

      public void run() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (getCurrentFocus() != null) {
          imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
              InputMethodManager.SHOW_FORCED);
          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
      }
    });
  }

  /**
   * Null or empty messages are ignored.
   */
  @Override public void showMessage(String message) {
    if (!TextUtils.isEmpty(message)) Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
  }

  /**
   * The server's info string is used as the page URL for WelfareActivity.
   */
  @Override public void getProtocoldSuccess(BaseResult<String> baseResult, String title) {
    Intent intent = new Intent(this, WelfareActivity.class);
    Bundle b = new Bundle();
    b.putString("webview", baseResult.getInfo());
    b.putString("title", title);
    intent.putExtras(b);
    startActivity(intent);
  }

  @Override public void getProtocolFail(String msg) {
    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * Keeps the list in Constant and shows its titles as a picker; choosing one opens
   * OrderGuideActivity with that item's pictures. The cast requires getPics to return an ArrayList
   * at runtime.
   */
  @Override public void getGuideList(final List<OrderGuideData> orderGuideDataList) {
    Constant.sOrderGuideDataList = orderGuideDataList;
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("操作指引");
    String[] items = new String[orderGuideDataList.size()];
    for (int i = 0; i < orderGuideDataList.size(); i++) {
      items[i] = orderGuideDataList.get(i).getTitle();
    }
    builder.setItems(items, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(MainActivity.this, OrderGuideActivity.class);
        intent.putStringArrayListExtra("pic_url",
            (ArrayList<String>) orderGuideDataList.get(which).getPics());
        startActivity(intent);
      }
    });
    builder.show();
  }

  @Override public void getMsgCount(String s) {
    // The badge is hidden for an empty count or "0" and shown for anything else.
    tvMsgCount.setVisibility(TextUtils.isEmpty(s) || "0".equals(s) ? View.GONE : View.VISIBLE);
    tvMsgCount.setText(s);
  }

  @Override public void applyExchangeText(String msg) {
    showMessage(msg);
  }

  /**
   * Leaves the rest-status text unchanged when the view is unbound, the login data is missing or
   * the text is empty.
   */
  private void setXiuView() {
    if (tvXiu == null) return;
    if (Constant.loginResponseData == null) return;
    if(TextUtils.isEmpty(Constant.loginResponseData.getAttendance_status_text())) return;
    tvXiu.setText(Constant.loginResponseData.getAttendance_status_text());
  }

  /**
   * Handles only the scanner request with result code 999 and result_type 1. Text containing
   * "http" opens as a web page. Other text is Base64-decoded and parsed as a JSON string map, and
   * a map whose type is "exchange" with an order_no triggers applyExchange. Bad Base64 or JSON
   * throws a RuntimeException, which is caught and ignored.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode,
      @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_QR_CODE && resultCode == 999) {
      if (data != null) {
        int resultType = data.getIntExtra("result_type", 2);//1就是成功了
        if (resultType == 1) {//成功了
          String resultString = data.getStringExtra("result_string");//结果集
          boolean isQrcode = data.getBooleanExtra("is_qr_code", false);//true是二维码，false是条形码
          if (!TextUtils.isEmpty(resultString)) {
            if (resultString.contains("http")) {
              Intent intent = new Intent();
              intent.setClass(this, WelfareActivity.class);
              Bundle b = new Bundle();
              b.putString("webview", resultString);
              b.putString("title", "网页");
              intent.putExtras(b);
              startActivity(intent);
            } else { // 内容
              try {
                String resultAfter = new String(Base64.decode(resultString, Base64.DEFAULT));
                Map<String, String> map = new Gson().fromJson(resultAfter,
                    new TypeToken<Map<String, String>>() {}.getType());
                if (map != null && map.containsKey("type")) {
                  String type = map.get("type");
                  if ("exchange".equals(type)) {
                    if (map.containsKey("order_no")) {
                      mPresenter.applyExchange(map.get("order_no"));
                    }
                  }
                }
              } catch (RuntimeException e) {
              }
            }
          }
        }
      }
    }
  }

  /**
   * Success callback of the applyExchange request started by a scanned exchange code.
   */
  @Override public void takeExchangeSuccess(BaseRows baseRows) {
    showMessage("转单成功");
  }
}
