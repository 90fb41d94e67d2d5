package com.calvatec.one.step.city.distribution.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvatec.one.step.city.distribution.AppDriver;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.ui.MainFragment;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;
import com.calvatec.one.step.city.distribution.ui.unfinishedorder.UnfinishedOrderFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ExchangeEndpoints;
import server.Orders;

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
}
