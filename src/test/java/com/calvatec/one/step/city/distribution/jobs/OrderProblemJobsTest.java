package com.calvatec.one.step.city.distribution.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.design.widget.TabLayout;

import com.calvatec.one.step.city.distribution.AppDriver;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.ui.MainFragment;
import com.calvatec.one.step.city.distribution.ui.applycompensation.ApplyCompensationActivity;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;
import com.calvatec.one.step.city.distribution.ui.ordercenter.OrderCenterActivity;
import com.calvatec.one.step.city.distribution.ui.ordercenter.lifeService.RequestLifeServiceActivity;
import com.calvatec.one.step.city.distribution.ui.unfinishedorder.UnfinishedOrderFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonObject;

import server.ExchangeEndpoints;
import server.OrderIssueEndpoints;
import server.Orders;
import server.RoleEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 36-43: order problems, transfers and history, driven from the program's start against the
 * server stand-in. Riders 10101-10104 and orders T36xx-T42xx are seeded for these tests alone.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderProblemJobsTest {
    static final String ZHOU = "a10101c0ffee0000000000000000e101";
    static final String WU = "a10102c0ffee0000000000000000e102";
    static final String FENG = "a10104c0ffee0000000000000000e104";

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The program started with this rider's stored session: the main screen. */
    static MainActivity startAs(String auth) {
        AppDriver.storeSession(auth);
        return (MainActivity) AppDriver.follow(AppDriver.launchProgram(), 15000);
    }

    /** The unfinished-orders page (page 0 of the online home), once its rows have loaded. */
    static UnfinishedOrderFragment unfinishedPage(MainActivity main, String orderNo) {
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentRoot);
        ((ViewPager) home.getView().findViewById(R.id.viewpager_home)).setCurrentItem(0);
        UnfinishedOrderFragment page = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof UnfinishedOrderFragment) {
                page = (UnfinishedOrderFragment) f;
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        assertTrue("row " + orderNo + " shown", AppDriver.waitUntil(() -> position(list, orderNo) >= 0, 10000));
        return page;
    }

    /** Adapter position (the header counted) of the row holding this order, or -1. */
    static int position(RecyclerView list, String orderNo) {
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (orderNo.equals(((OrderData) rows.get(i)).getOrder_no())) {
                return i + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
            }
        }
        return -1;
    }

    /** The row of this order, scrolled into view as the rider would. */
    static View row(RecyclerView list, String orderNo) {
        int pos = position(list, orderNo);
        list.scrollToPosition(pos);
        AppDriver.idle(100);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static RecyclerView listOf(Fragment page) {
        return page.getView().findViewById(R.id.recyclerview);
    }

    static AlertDialog latestAlert() {
        Dialog d = AppDriver.latestDialog();
        assertTrue(d instanceof AlertDialog && d.isShowing());
        return (AlertDialog) d;
    }

    static String taker(String orderNo) {
        return Orders.text(Orders.get().find(orderNo), "accept_userid");
    }

    // ---- job 39 --------------------------------------------------------------------------------

    /** Job 39: the receiver sees the offered order on his unfinished page and accepts it. */
    @Test
    public void job39_acceptAnOrderTransferredToMe() {
        UnfinishedOrderFragment page = unfinishedPage(startAs(WU), "T3901");
        View row = row(listOf(page), "T3901");
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_exchange).getVisibility());
        assertTrue(AppDriver.visibleTexts(row).contains("郑洁"));

        row.findViewById(R.id.bt_accept).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppDriver.waitUntil(() -> "10102".equals(taker("T3901")), 5000));
        assertEquals(ExchangeEndpoints.ACCEPTED_STATE, ExchangeEndpoints.offer("T3901").state);
        // The list refreshes: the order is now one of the receiver's own rows, no longer an offer.
        assertTrue(AppDriver.waitUntil(() -> {
            int pos = position(listOf(page), "T3901");
            return pos >= 0 && ((OrderData) ((BaseQuickAdapter<?, ?>) listOf(page).getAdapter()).getData()
                    .get(pos - 1)).getType() == 0;
        }, 5000));
    }

    // ---- job 41 --------------------------------------------------------------------------------

    /** Job 41: the screen nothing in the app opens, started by the host from the manifest. */
    @Test
    public void job41_claimCompensation() {
        startAs(ZHOU);
        Intent intent = new Intent().setClassName("com.calvatec.one.step.city.distribution",
                "com.calvatec.one.step.city.distribution.ui.applycompensation.ApplyCompensationActivity");
        Activity screen = AppDriver.launch(ApplyCompensationActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.waitUntil(() -> position(list, "T4101") >= 0 && position(list, "T4102") >= 0, 5000));
        assertTrue(AppDriver.visibleTexts(row(list, "T4102")).contains("申报状态：审核中"));

        row(list, "T4101").findViewById(R.id.bt_accept).performClick();
        Dialog edit = AppDriver.latestDialog();
        ((EditText) edit.findViewById(R.id.edtText)).setText("上门后客户取消服务");
        edit.findViewById(R.id.btnSubmit).performClick();

        JsonObject order = Orders.get().find("T4101");
        assertTrue(AppDriver.waitUntil(() -> "1".equals(Orders.text(order, "is_compensate")), 5000));
        assertEquals("上门后客户取消服务", Orders.text(order, "reason"));
        // The list reloads and the row now shows the claim under review.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(row(list, "T4101")).contains("申报原因：上门后客户取消服务"), 5000));
        assertEquals(OrderIssueEndpoints.CLAIMED, ShadowToast.getTextOfLatestToast());
    }

    // ---- job 42 --------------------------------------------------------------------------------

    /** The order center, opened from the drawer of the main screen. */
    static OrderCenterActivity orderCenter(String auth) {
        MainActivity main = startAs(auth);
        main.findViewById(R.id.ll_02).performClick();
        return (OrderCenterActivity) AppDriver.follow(main, 5000);
    }

    /** The tab's page, chosen as the rider taps its title. */
    static Fragment tab(OrderCenterActivity center, int index) {
        ((TabLayout) center.findViewById(R.id.tabNav)).getTabAt(index).select();
        AppDriver.idle(100);
        return center.getSupportFragmentManager().getFragments().get(index);
    }

    /** The month headers (this month, the one before, the one before that) of a history page. */
    static LinearLayout months(RecyclerView list) {
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null
                && ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildCount() == 3, 5000));
        return (LinearLayout) list.findViewHolderForAdapterPosition(0).itemView;
    }

    static int done(String userid, String type, int monthsBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -monthsBack);
        return Orders.get().list(Orders.DONE, userid, type, new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(c.getTime())).size();
    }

    static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Job 42: completed orders by month in the 全部 tab, paged ten at a time, then one type's tab. */
    @Test
    public void job42_reviewCompletedOrdersByMonthAndType() {
        OrderCenterActivity center = orderCenter(FENG);
        RecyclerView all = listOf(tab(center, 0));
        LinearLayout months = months(all);
        int thisMonth = done("10104", null, 0);
        assertTrue(thisMonth > 10);
        assertTrue(AppDriver.visibleTexts(months.getChildAt(0)).contains("(" + thisMonth + ")"));
        assertTrue(AppDriver.visibleTexts(months.getChildAt(1)).contains("(" + done("10104", null, 1) + ")"));
        assertTrue(AppDriver.visibleTexts(months.getChildAt(2)).contains("(" + done("10104", null, 2) + ")"));

        months.getChildAt(0).performClick();
        assertTrue(AppDriver.waitUntil(() -> rows(all).size() == 10, 5000));
        // Scrolling to the end asks for the next page.
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        assertTrue(AppDriver.waitUntil(() -> rows(all).size() == thisMonth, 5000));

        RecyclerView purchases = listOf(tab(center, 2));
        LinearLayout purchaseMonths = months(purchases);
        assertTrue(AppDriver.visibleTexts(purchaseMonths.getChildAt(0)).contains("(" + done("10104", "2", 0) + ")"));
        purchaseMonths.getChildAt(0).performClick();
        assertTrue(AppDriver.waitUntil(() -> rows(purchases).size() == done("10104", "2", 0), 5000));
        for (Object o : rows(purchases)) {
            assertEquals("2", ((OrderData) o).getOrder_type());
        }
    }

    // ---- job 43 --------------------------------------------------------------------------------

    /** The "点此申请" text a history tab shows in place of orders to a rider without its role. */
    static View applyText(Fragment page) {
        assertTrue(AppDriver.waitUntil(() -> page.getView().findViewById(R.id.tv_no) != null, 5000));
        return page.getView().findViewById(R.id.tv_no);
    }

    /**
     * Job 43: a rider without the 同城送 role applies from that tab's empty view; the server keeps
     * the application for review, and a second tap adds none.
     */
    @Test
    public void job43_applyForAnotherRoleFromTheOrderCenter() {
        OrderCenterActivity center = orderCenter(FENG);
        View apply = applyText(tab(center, 1));
        assertTrue(((TextView) apply).getText().toString().contains("点此申请"));

        apply.performClick();
        assertTrue(AppDriver.waitUntil(() -> RoleEndpoints.applications("10104").size() == 1, 5000));
        assertEquals("is_dispatching", RoleEndpoints.applications("10104").get(0).role);
        assertTrue(AppDriver.waitUntil(() -> RoleEndpoints.APPLIED.equals(ShadowToast.getTextOfLatestToast()), 5000));

        apply.performClick();
        AppDriver.waitUntil(() -> false, 1000);
        assertEquals(1, RoleEndpoints.applications("10104").size());
    }

    /** The courier form opened from the 快递单 tab refuses to go on without a region: nothing is sent. */
    @Test
    public void roleFormWithoutRegionSendsNothing() {
        OrderCenterActivity center = orderCenter(ZHOU);
        applyText(tab(center, 3)).performClick();
        Activity form = AppDriver.follow(center, 5000);
        assertEquals(RequestLifeServiceActivity.class, form.getClass());
        assertTrue(AppDriver.visibleTexts(form).contains("申请快递员"));

        form.findViewById(R.id.bt_next).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        AppDriver.waitUntil(() -> false, 500);
        assertTrue(RoleEndpoints.applications("10101").isEmpty());
    }
}
