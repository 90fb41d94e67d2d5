/*
 * Launches the app under Robolectric as a chosen rider and drives real screens: the
 * unfinished-orders list, the order center's history tabs, order details, abnormal reports,
 * transfers, appeals, compensation claims and role application forms. After each action, the tests
 * read what the classes in the server package recorded, such as order fields, offers, reports,
 * appeals and applications, or what the latest toast said. Every entry path starts with startAs,
 * which stores a session and a position before launching, so later screens find both. Helpers pass
 * views from one screen to the next through follow, and wait on polled conditions with
 * AppDriver.waitUntil, because list rows and server replies arrive after the triggering click. The
 * tests rely on seeded riders and orders: each order number names a record in a known state.
 */
package com.calvatec.one.step.city.distribution.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.AppDriver;
import com.calvatec.one.step.city.distribution.ProgramTest;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.dialog.CompanySheet;
import com.calvatec.one.step.city.distribution.dialog.SkillSheet;
import com.calvatec.one.step.city.distribution.ui.MainFragment;
import com.calvatec.one.step.city.distribution.ui.applycompensation.ApplyCompensationActivity;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;
import com.calvatec.one.step.city.distribution.ui.orderAppeal.OrderAppealActivity;
import com.calvatec.one.step.city.distribution.ui.ordercenter.OrderCenterActivity;
import com.calvatec.one.step.city.distribution.ui.ordercenter.lifeService.RequestLifeServiceActivity;
import com.calvatec.one.step.city.distribution.ui.orderdetails.cancellationoforder.CancellationOfOrderActivity;
import com.calvatec.one.step.city.distribution.ui.orderexchange.OrderExchangeActivity;
import com.calvatec.one.step.city.distribution.ui.unfinishedorder.UnfinishedOrderFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lwkandroid.imagepicker.data.ImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import server.ExchangeEndpoints;
import server.Member;
import server.OrderIssueEndpoints;
import server.Orders;
import server.RoleEndpoints;
import server.State;

import static com.calvatec.one.step.city.distribution.AppDriver.follow;
import static com.calvatec.one.step.city.distribution.AppDriver.latestPopup;
import static com.calvatec.one.step.city.distribution.AppDriver.toast;
import static com.calvatec.one.step.city.distribution.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order problems, transfers and history, driven from the program's start against the
 * server stand-in. Riders 10101-10105 and orders T36xx-T42xx are seeded for these tests alone.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderProblemJobsTest extends ProgramTest {
    /**
     * Stored session tokens for three seeded riders, handed to startAs so the app opens already
     * signed in as that rider.
     */
    static final String ZHOU = "a10101c0ffee0000000000000000e101";
    static final String WU = "a10102c0ffee0000000000000000e102";
    static final String FENG = "a10104c0ffee0000000000000000e104";

    // ---- helpers -------------------------------------------------------------------------------

    /** The program started with this rider's stored session and a position fix: the main screen. */
    static MainActivity startAs(String auth) {
        // The session is stored before the launch, so the start sequence finds a signed-in rider.
        // locate then fills the position that abnormal reports and appeals later send; the tests
        // expect latitude 30.6258 and longitude 104.0668 from it.
        AppDriver.storeSession(auth);
        locate();
        // follow returns the screen reached from the launched one, waiting at most 15 seconds. The
        // cast fails the test if start-up lands anywhere other than the main screen.
        return (MainActivity) follow(AppDriver.launchProgram(), 15000);
    }

    /** The unfinished-orders page (page 0 of the online home), once its rows have loaded. */
    static UnfinishedOrderFragment unfinishedPage(MainActivity main, String orderNo) {
        // The online home is the MainFragment in fragmentRoot. Selecting pager item 0 brings the
        // unfinished page forward so that its list loads.
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentRoot);
        ((ViewPager) home.getView().findViewById(R.id.viewpager_home)).setCurrentItem(0);
        // Scans the home's child fragments and keeps the last UnfinishedOrderFragment found. If
        // none is present, page stays null and the lookup below throws, failing the test.
        UnfinishedOrderFragment page = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof UnfinishedOrderFragment) {
                page = (UnfinishedOrderFragment) f;
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        // Rows come from a server reply, so the method polls for up to 10 seconds until the wanted
        // order appears. Callers can then rely on row() finding it.
        assertTrue("row " + orderNo + " shown", AppDriver.waitUntil(() -> position(list, orderNo) >= 0, 10000));
        return page;
    }

    /** Adapter position (the header counted) of the row holding this order, or -1. */
    static int position(RecyclerView list, String orderNo) {
        // getData holds only the data rows, not the header, and every entry is cast to OrderData.
        // The data index is then shifted by the header count so that it matches the adapter
        // positions used by findViewHolderForAdapterPosition. Example: with one header, the order
        // at data index 2 is returned as position 3.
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
        // The order's row must already be in the list (see unfinishedPage), since position returns
        // -1 otherwise.
        return item(list, position(list, orderNo));
    }

    /** The view at this adapter position, scrolled into view and laid out. */
    static View item(RecyclerView list, int pos) {
        // The scroll request alone binds nothing in a Robolectric test. The short idle lets it be
        // processed, and the explicit measure and layout at the list's current size then create
        // the view holder for the position. Without both steps, findViewHolderForAdapterPosition
        // can return null for rows off screen.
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
        // Asserts that the newest dialog is a showing AlertDialog, so the button clicked next
        // belongs to the confirmation just opened and not to an older dialog.
        Dialog d = AppDriver.latestDialog();
        assertTrue(d instanceof AlertDialog && d.isShowing());
        return (AlertDialog) d;
    }

    static String taker(String orderNo) {
        // Reads accept_userid from the server's record of the order. The abnormal-report test
        // expects an empty value once a dropped order is handed back.
        return Orders.text(Orders.get().find(orderNo), "accept_userid");
    }

    /** The receiver sees the offered order on his unfinished page and accepts it. */
    @Test
    public void acceptAnOrderTransferredToMe() {
        UnfinishedOrderFragment page = unfinishedPage(startAs(WU), "T3901");
        View row = row(listOf(page), "T3901");
        // A visible ll_exchange block marks this row as an incoming transfer offer rather than the
        // rider's own order. The row's texts include the offering rider's name.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_exchange).getVisibility());
        assertTrue(AppDriver.visibleTexts(row).contains("郑洁"));

        // Accepting takes two steps: the row's accept button opens an AlertDialog, and only its
        // positive button sends the acceptance.
        row.findViewById(R.id.bt_accept).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The server reassigns the order to the receiver (10102) and marks the offer accepted.
        assertTrue(AppDriver.waitUntil(() -> "10102".equals(taker("T3901")), 5000));
        assertEquals(ExchangeEndpoints.ACCEPTED_STATE, ExchangeEndpoints.offer("T3901").state);
        // The list refreshes: the order is now one of the receiver's own rows, no longer an offer.
        assertTrue(AppDriver.waitUntil(() -> {
            // pos - 1 turns the adapter position back into a data index, which holds while the
            // list has exactly one header. Type 0 marks an ordinary own-order row, unlike the
            // offer row it replaces.
            int pos = position(listOf(page), "T3901");
            return pos >= 0 && ((OrderData) ((BaseQuickAdapter<?, ?>) listOf(page).getAdapter()).getData()
                    .get(pos - 1)).getType() == 0;
        }, 5000));
        // One refresh follows the acceptance, so the order stands in the list once.
        AppDriver.waitUntil(() -> false, 2000);
        // Counts the data entries carrying T3901. A count of 1 proves the refresh after acceptance
        // did not add a duplicate.
        long rows = ((BaseQuickAdapter<?, ?>) listOf(page).getAdapter()).getData().stream()
                .filter(o -> "T3901".equals(((OrderData) o).getOrder_no())).count();
        assertEquals(1, rows);
    }

    /** The screen nothing in the app opens, started by the host from the manifest. */
    @Test
    public void claimCompensation() {
        // Only signs in and sets the position. The compensation screen is then started by explicit
        // class name, not from any screen of the app.
        startAs(ZHOU);
        Intent intent = new Intent().setClassName("com.calvatec.one.step.city.distribution",
                "com.calvatec.one.step.city.distribution.ui.applycompensation.ApplyCompensationActivity");
        Activity screen = AppDriver.launch(ApplyCompensationActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Both seeded orders must load before any row is touched: T4101 is still claimable, while
        // T4102 already shows its claim under review.
        assertTrue(AppDriver.waitUntil(() -> position(list, "T4101") >= 0 && position(list, "T4102") >= 0, 5000));
        assertTrue(AppDriver.visibleTexts(row(list, "T4102")).contains("申报状态：审核中"));

        // The row's button opens an input dialog; its submit button sends the reason typed into
        // edtText.
        row(list, "T4101").findViewById(R.id.bt_accept).performClick();
        Dialog edit = AppDriver.latestDialog();
        ((EditText) edit.findViewById(R.id.edtText)).setText("上门后客户取消服务");
        edit.findViewById(R.id.btnSubmit).performClick();

        JsonObject order = Orders.get().find("T4101");
        // The server sets is_compensate to "1" and stores the typed text as the reason.
        assertTrue(AppDriver.waitUntil(() -> "1".equals(Orders.text(order, "is_compensate")), 5000));
        assertEquals("上门后客户取消服务", Orders.text(order, "reason"));
        // The list reloads and the row now shows the claim under review.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(row(list, "T4101")).contains("申报原因：上门后客户取消服务"), 5000));
        // The toast is the server's reply text, compared against the endpoint's constant.
        assertEquals(OrderIssueEndpoints.CLAIMED, toast());
    }

    /** The order center, opened from the drawer of the main screen. */
    static OrderCenterActivity orderCenter(String auth) {
        MainActivity main = startAs(auth);
        // ll_02 is the drawer entry that opens the order center.
        main.findViewById(R.id.ll_02).performClick();
        return (OrderCenterActivity) follow(main, 15000);
    }

    /** The tab's page, chosen as the rider taps its title. */
    static Fragment tab(OrderCenterActivity center, int index) {
        ((TabLayout) center.findViewById(R.id.tabNav)).getTabAt(index).select();
        // The idle lets the tab selection switch pages. The page is then taken from the fragment
        // manager by the same index, which relies on its fragment list holding the pages in tab
        // order.
        AppDriver.idle(100);
        return center.getSupportFragmentManager().getFragments().get(index);
    }

    /** The month headers (this month, the one before, the one before that) of a history page. */
    static LinearLayout months(RecyclerView list) {
        // The history list's first item is a header with one child per month. Polling until it has
        // three children waits out the load, up to 5 seconds.
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null
                && ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildCount() == 3, 5000));
        return (LinearLayout) list.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Counts the rider's completed orders on the server for one month, monthsBack months before
     * now, optionally of one order type (null for all types). The month is formatted as yyyy-MM.
     * Calendar.add carries across the year, so one month back from the first month gives the
     * twelfth month of the year before.
     */
    static int done(String userid, String type, int monthsBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -monthsBack);
        return Orders.get().list(Orders.DONE, userid, type, new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(c.getTime())).size();
    }

    static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Completed orders by month in the 全部 tab, paged ten at a time, then one type's tab. */
    @Test
    public void reviewCompletedOrdersByMonthAndType() {
        OrderCenterActivity center = orderCenter(FENG);
        RecyclerView all = listOf(tab(center, 0));
        LinearLayout months = months(all);
        int thisMonth = done("10104", null, 0);
        // More than ten orders in the current month are needed, so that the list must fetch a
        // second page.
        assertTrue(thisMonth > 10);
        // Each month header shows its count in parentheses, and the counts must match the server's
        // own count for the same month.
        assertTrue(AppDriver.visibleTexts(months.getChildAt(0)).contains("(" + thisMonth + ")"));
        assertTrue(AppDriver.visibleTexts(months.getChildAt(1)).contains("(" + done("10104", null, 1) + ")"));
        assertTrue(AppDriver.visibleTexts(months.getChildAt(2)).contains("(" + done("10104", null, 2) + ")"));

        // Tapping a month loads its first page of ten orders.
        months.getChildAt(0).performClick();
        assertTrue(AppDriver.waitUntil(() -> rows(all).size() == 10, 5000));
        // Scrolling to the end asks for the next page.
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        assertTrue(AppDriver.waitUntil(() -> rows(all).size() == thisMonth, 5000));

        // Tab index 2 corresponds to order type "2": both the header counts and each listed row's
        // getOrder_type are checked against that code.
        RecyclerView purchases = listOf(tab(center, 2));
        LinearLayout purchaseMonths = months(purchases);
        assertTrue(AppDriver.visibleTexts(purchaseMonths.getChildAt(0)).contains("(" + done("10104", "2", 0) + ")"));
        purchaseMonths.getChildAt(0).performClick();
        assertTrue(AppDriver.waitUntil(() -> rows(purchases).size() == done("10104", "2", 0), 5000));
        for (Object o : rows(purchases)) {
            assertEquals("2", ((OrderData) o).getOrder_type());
        }
    }

    /** The "点此申请" text a history tab shows in place of orders to a rider without its role. */
    static View applyText(Fragment page) {
        RecyclerView list = listOf(page);
        // The one-element array lets the polling lambda, which may only capture effectively final
        // variables, hand back the view it finds. Each poll binds items one by one through item()
        // and stops at the first that contains tv_no.
        View[] found = new View[1];
        assertTrue(AppDriver.waitUntil(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                found[0] = item(list, i).findViewById(R.id.tv_no);
            }
            return found[0] != null;
        }, 5000));
        return found[0];
    }

    /**
     * A rider without the 同城送 role applies from that tab's empty view; the server keeps
     * the application for review, and a second tap adds none.
     */
    @Test
    public void applyForAnotherRoleFromTheOrderCenter() {
        OrderCenterActivity center = orderCenter(FENG);
        // For this rider, tab 1 has no orders to show and offers the apply text instead.
        View apply = applyText(tab(center, 1));
        assertTrue(((TextView) apply).getText().toString().contains("点此申请"));

        apply.performClick();
        // One tap files exactly one application, for the role key is_dispatching, and the server's
        // APPLIED message is toasted.
        assertTrue(AppDriver.waitUntil(() -> RoleEndpoints.applications("10104").size() == 1, 5000));
        assertEquals("is_dispatching", RoleEndpoints.applications("10104").get(0).role);
        assertTrue(AppDriver.waitUntil(() -> RoleEndpoints.APPLIED.equals(toast()), 5000));

        // A second tap, then a one-second pause for any request to arrive; the count must still be
        // one.
        apply.performClick();
        AppDriver.waitUntil(() -> false, 1000);
        assertEquals(1, RoleEndpoints.applications("10104").size());
    }

    /** The courier form opened from the 快递单 tab refuses to go on without a region: nothing is sent. */
    @Test
    public void roleFormWithoutRegionSendsNothing() {
        OrderCenterActivity center = orderCenter(ZHOU);
        // For this rider, tab 3's apply text opens the role form as a separate screen, titled for
        // a courier.
        applyText(tab(center, 3)).performClick();
        Activity form = AppDriver.follow(center, 5000);
        assertEquals(RequestLifeServiceActivity.class, form.getClass());
        assertTrue(AppDriver.visibleTexts(form).contains("申请快递员"));

        // Submitting with no region chosen stops on the client with a toast. The half-second pause
        // gives a stray request time to reach the server before the empty check.
        form.findViewById(R.id.bt_next).performClick();
        assertEquals("请选择地区", toast());
        AppDriver.waitUntil(() -> false, 500);
        assertTrue(RoleEndpoints.applications("10101").isEmpty());
    }

    static final String WEI = "a10105c0ffee0000000000000000e105";

    /**
     * The role form opened from this order-center tab's "点此申请" by 卫宁 (10105, no courier, life or
     * truck role), with the region chosen as the picker opens (广东省广州市).
     */
    static RequestLifeServiceActivity roleForm(int tabIndex) {
        // Each call signs in anew as 卫宁, opens the order center and follows the tapped apply text
        // to the form.
        OrderCenterActivity center = orderCenter(WEI);
        applyText(tab(center, tabIndex)).performClick();
        RequestLifeServiceActivity form = (RequestLifeServiceActivity) follow(center, 15000);
        // The regions are read from the app's assets on a thread of their own.
        assertTrue(AppDriver.waitUntil(() -> {
            // Reflection reads the form's private region lists. Waiting until the province list is
            // non-empty and matches the city list in size ensures both are filled before the
            // picker opens.
            List<?> provinces = ReflectionHelpers.getField(form, "options1Items");
            return !provinces.isEmpty() && provinces.size() == ((List<?>) ReflectionHelpers.getField(form, "options2Items")).size();
        }, 5000));
        // The region picker is confirmed as it opens, and its first choice is expected to read
        // 广东省广州市. submitted later checks the matching city field.
        form.findViewById(R.id.tv_address).performClick();
        pick("城市选择", -1);
        assertEquals("广东省广州市", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        return form;
    }

    /** Confirms the picker with this title once it shows, its first wheel turned to row (row < 0: as it opened). */
    static void pick(String title, int row) {
        // Waits up to 5 seconds for a showing dialog that contains the title text, so the 确定
        // button clicked below belongs to this picker.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing()
                && withText(AppDriver.latestDialog().getWindow().getDecorView(), title) != null, 5000));
        View root = AppDriver.latestDialog().getWindow().getDecorView();
        // Only the first NumberPicker found is turned. A negative row leaves every wheel at its
        // opening value.
        if (row >= 0) {
            wheel(root).setValue(row);
        }
        withText(root, "确定").performClick();
        // Short idle so the form processes the confirmed choice before the next step.
        AppDriver.idle(50);
    }

    static NumberPicker wheel(View root) {
        // A depth-first search that returns the first NumberPicker in child order, or null when
        // the tree holds none.
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A photo chosen from the album for the form's photo view, through the image picker. */
    static void photo(Activity form, int viewId, String name) throws Exception {
        // Tapping the photo view opens an action sheet. Its album entry starts the image picker
        // for a result, which Robolectric records instead of running.
        form.findViewById(viewId).performClick();
        AppDriver.latestDialog().findViewById(R.id.action_sheet_album).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        File file = new File(form.getCacheDir(), name);
        // A six-byte file in the cache directory stands as the chosen image; the form receives
        // only its path through ImageBean.
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9});
        ArrayList<ImageBean> chosen = new ArrayList<>();
        chosen.add(new ImageBean(file.getAbsolutePath()));
        // The picker's result is fed back with request code 112 and the ImageBeans list extra, the
        // code and extra name the form reads when handling the result.
        shadowOf(form).receiveResult(picker.intent, 112, new Intent().putParcelableArrayListExtra("ImageBeans", chosen));
        AppDriver.idle(50);
    }

    /** The form sent, closes with the server's answer; the application 10105 made for this role. */
    static RoleEndpoints.Application submitted(Activity form, String role) {
        form.findViewById(R.id.bt_next).performClick();
        // The form closes only after the server answers.
        assertTrue(AppDriver.waitUntil(form::isFinishing, 5000));
        // The main screen behind may toast its own news (a location fix) afterwards.
        assertTrue(ShadowToast.showedToast(RoleEndpoints.APPLIED));
        RoleEndpoints.Application found = null;
        // Keeps the last of rider 10105's applications with this role. If none matches, found
        // stays null and the state check fails the test.
        for (RoleEndpoints.Application a : RoleEndpoints.applications("10105")) {
            found = a.role.equals(role) ? a : found;
        }
        assertEquals(RoleEndpoints.UNDER_REVIEW, found.state);
        // The city field joins the picked province and city with a slash.
        assertEquals("广东省/广州市", found.fields.get("city"));
        return found;
    }

    /** Service staff (生活服务 tab): a facilitator of the city, its skills, the licence photo. */
    @Test
    public void applyAsServiceStaff() throws Exception {
        RequestLifeServiceActivity form = roleForm(4);
        // The company sheet is a CompanySheet dialog listing companies for the chosen region;
        // tapping a row's title fills tv_company.
        form.findViewById(R.id.tv_company).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.latestDialog() instanceof CompanySheet
                && AppDriver.latestDialog().isShowing(), 5000));
        item(AppDriver.latestDialog().findViewById(R.id.lstCompany), 0).findViewById(R.id.tv_title).performClick();
        assertEquals("广州洁家家政服务有限公司", ((TextView) form.findViewById(R.id.tv_company)).getText().toString());
        // Idle so that the closed sheet no longer counts as the latest dialog before the skill
        // sheet is awaited.
        AppDriver.idle(50);
        form.findViewById(R.id.tv_skill).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.latestDialog() instanceof SkillSheet
                && AppDriver.latestDialog().isShowing(), 5000));
        Dialog skills = AppDriver.latestDialog();
        // Checking the first skill and confirming fills tv_skill with that skill's names joined by
        // slashes.
        item(skills.findViewById(R.id.lstSkill), 0).findViewById(R.id.ckSkill).performClick();
        skills.findViewById(R.id.btnConfirm).performClick();
        assertEquals("家庭保洁/日常保洁/开荒保洁", ((TextView) form.findViewById(R.id.tv_skill)).getText().toString());
        AppDriver.idle(50);
        photo(form, R.id.img_license, "licence.jpg");

        RoleEndpoints.Application sent = submitted(form, "is_life");
        // The first company's id is sent as facilitator_id, and the three skill ids are joined
        // with commas, one per name shown in tv_skill.
        assertEquals("31", sent.fields.get("facilitator_id"));
        assertEquals("301,3011,3012", sent.fields.get("facilitator_type"));
        // The licence photo is uploaded under the key license.
        assertEquals(Arrays.asList("license"), sent.photos);
    }

    /** Truck driver (叫货车 tab): truck type, plate and the four photos. */
    @Test
    public void applyAsTruckDriver() throws Exception {
        // Tab 6 opens the form in its truck-driver variant, with truck type, plate and photo
        // fields.
        RequestLifeServiceActivity form = roleForm(6);
        assertTrue(AppDriver.visibleTexts(form).contains("申请叫货车司机"));
        form.findViewById(R.id.truck_type).performClick();
        // Wheel row 1 is shown as the 4.2 m van and sent as truck_type "2".
        pick("车型选择", 1);
        assertEquals("4.2米厢式货车", ((TextView) form.findViewById(R.id.truck_type)).getText().toString());
        ((EditText) form.findViewById(R.id.truck_num)).setText("粤A12345");
        // Each of the four photo views is filled through the same picker round trip.
        photo(form, R.id.driving_licence, "driver.jpg");
        photo(form, R.id.driving_license, "driving.jpg");
        photo(form, R.id.driving_license_copy, "driving2.jpg");
        photo(form, R.id.car_pic, "car.jpg");

        RoleEndpoints.Application sent = submitted(form, "is_truck");
        assertEquals("2", sent.fields.get("truck_type"));
        assertEquals("粤A12345", sent.fields.get("plate_no"));
        // Compared as sets, since only which photo keys were uploaded is checked, not their order.
        assertEquals(new HashSet<>(Arrays.asList("driver_license", "driving_license", "driving_license2", "car_pic")),
                new HashSet<>(sent.photos));
    }

    /** Courier (快递单 tab): express company, then one of its offices, and the licence photo. */
    @Test
    public void applyAsCourier() throws Exception {
        RequestLifeServiceActivity form = roleForm(3);
        // The companies are asked for once the regions are read.
        assertTrue(AppDriver.waitUntil(() -> !((List<?>) ReflectionHelpers.getField(form, "mEXcompanies")).isEmpty(), 5000));
        form.findViewById(R.id.tv_company).performClick();
        // Row 0 of the company wheel and row 1 of the office wheel give the ids sent below:
        // company_id 11 and office_id 1102.
        pick("公司选择", 0);
        assertEquals("顺丰速运", ((TextView) form.findViewById(R.id.tv_company)).getText().toString());
        form.findViewById(R.id.tv_ex_office_name).performClick();
        pick("网点选择", 1);
        assertEquals("番禺市桥网点", ((TextView) form.findViewById(R.id.tv_ex_office_name)).getText().toString());
        photo(form, R.id.img_license, "courier.jpg");
        // Another company drops the office of the first: the form asks for one again.
        form.findViewById(R.id.tv_company).performClick();
        pick("公司选择", -1);
        assertEquals("", ((TextView) form.findViewById(R.id.tv_ex_office_name)).getText().toString());
        form.findViewById(R.id.bt_next).performClick();
        assertEquals("请选择网点", toast());
        AppDriver.idle(50);
        // A company and an office are picked again before the form is submitted.
        form.findViewById(R.id.tv_company).performClick();
        pick("公司选择", 0);
        form.findViewById(R.id.tv_ex_office_name).performClick();
        pick("网点选择", 1);

        RoleEndpoints.Application sent = submitted(form, "is_courier");
        assertEquals("11", sent.fields.get("company_id"));
        assertEquals("1102", sent.fields.get("office_id"));
        assertEquals(Arrays.asList("license"), sent.photos);
    }

    // ---- from an order's details ------------------------------------------------------------

    /** The details of one of the rider's unfinished orders, opened by tapping its row. */
    static Activity openDetails(String auth, String orderNo) {
        // Each call restarts the app through startAs, so a test that opens several orders starts
        // clean each time.
        MainActivity main = startAs(auth);
        UnfinishedOrderFragment page = unfinishedPage(main, orderNo);
        row(listOf(page), orderNo).performClick();
        Activity details = follow(main, 15000);
        // The details screen stores the loaded order in App. Waiting until that order matches
        // orderNo ensures its data, and the buttons that depend on it, are in place.
        assertTrue(AppDriver.waitUntil(() -> App.getApp().getOrderData() != null
                && orderNo.equals(App.getApp().getOrderData().getOrder_no()), 5000));
        return details;
    }

    /** What the location service would have stored: the rider's current position. */
    static void locate() {
        // Fixed coordinates that reports and appeals send as latitude and longitude.
        App.getApp().setLatitude(30.6258);
        App.getApp().setLongitude(104.0668);
    }

    /** The abnormal-report screen, opened from the details' 取消/异常 button. */
    static CancellationOfOrderActivity openReport(Activity details) {
        View report = details.findViewById(R.id.tv_cancellation_order);
        // The 取消/异常 button becomes visible only once the order's details are loaded.
        assertTrue(AppDriver.waitUntil(() -> report.getVisibility() == View.VISIBLE, 5000));
        report.performClick();
        return (CancellationOfOrderActivity) follow(details, 15000);
    }

    /** From an order's details, call the sender and text the receiver (the host's dialer and SMS). */
    @Test
    public void callOrTextTheSenderOrReceiver() {
        Activity details = openDetails(ZHOU, "T3601");
        // Both permissions are granted up front, so tapping call or SMS starts the external
        // activity at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);

        details.findViewById(R.id.tv_origin_mobile).performClick();
        // Tapping a phone number opens a popup that shows the number and offers call and SMS
        // actions.
        assertTrue(AppDriver.visibleTexts(latestPopup().getContentView()).contains("13900007001"));
        latestPopup().getContentView().findViewById(R.id.tv_call).performClick();
        // The dial intent is read from Robolectric's record of started activities, so no dialer is
        // needed.
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900007001", call.getDataString());
        // The popup closes once the call starts.
        assertFalse(latestPopup().isShowing());

        details.findViewById(R.id.tv_destination_mobile).performClick();
        // The receiver's number goes out as a smsto: intent through ACTION_SENDTO.
        latestPopup().getContentView().findViewById(R.id.tv_sms).performClick();
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900007002", sms.getDataString());
    }

    /** Without the phone permission the first tap on 呼叫 asks for it and dials nothing. */
    @Test
    public void callWithoutPermissionAsksForItFirst() {
        Activity details = openDetails(ZHOU, "T3601");
        // The call permission is denied, so tapping call must go through the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.tv_origin_mobile).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_call).performClick();
        // Drains every recorded started activity and checks that none of them is a call.
        for (Intent started = shadowOf(details).getNextStartedActivity(); started != null;
             started = shadowOf(details).getNextStartedActivity()) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }
        // The latest permission request must include CALL_PHONE.
        assertTrue(Arrays.asList(shadowOf(details).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));
    }

    /** An order being delivered is reported as 收货异常 with a reason and the position. */
    @Test
    public void reportAnOrderAbnormal() {
        Activity details = openDetails(ZHOU, "T3701");
        CancellationOfOrderActivity report = openReport(details);
        // The 收货异常 option (btn3) shows for an order already being delivered; the reason comes from
        // et_content.
        assertEquals(View.VISIBLE, report.findViewById(R.id.btn3).getVisibility());
        report.findViewById(R.id.btn3).performClick();
        ((EditText) report.findViewById(R.id.et_content)).setText("收货人地址有误");
        report.findViewById(R.id.bt_sure).performClick();

        assertTrue(AppDriver.waitUntil(() -> report.isFinishing(), 5000));
        // The report screen finishes with TOUCH_ENTER as its result code, telling the screen that
        // opened it that a report was sent.
        assertEquals(CancellationOfOrderActivity.TOUCH_ENTER, shadowOf(report).getResultCode());
        List<OrderIssueEndpoints.Report> reports = OrderIssueEndpoints.reports("T3701");
        // The newest report is taken, since the order may hold earlier ones.
        OrderIssueEndpoints.Report sent = reports.get(reports.size() - 1);
        // This kind is sent as code "2", and the server copies the same code into the order's
        // is_abnormal.
        assertEquals("2", sent.kind);
        assertEquals("收货人地址有误", sent.remark);
        // The latitude is the one set by locate.
        assertEquals("30.6258", sent.latitude);
        assertEquals("2", Orders.text(Orders.get().find("T3701"), "is_abnormal"));
    }

    /**
     * The other kinds: 丢单 (before delivery starts) hands the order back to the pool, 无法获取验证码
     * needs no reason, 申请补偿 (life service) makes the order claimable; a missing reason sends
     * nothing.
     */
    @Test
    public void abnormalKindsAndWhatTheyNeed() {
        CancellationOfOrderActivity drop = openReport(openDetails(ZHOU, "T3702"));
        // The order has not started delivery, so 收货异常 is hidden. btn2 drops the order, and it
        // needs a reason.
        assertEquals(View.GONE, drop.findViewById(R.id.btn3).getVisibility());
        drop.findViewById(R.id.btn2).performClick();
        // An empty reason stops the report on the client with the 请输入理由 toast.
        drop.findViewById(R.id.bt_sure).performClick();
        assertEquals("请输入理由", toast());
        ((EditText) drop.findViewById(R.id.et_content)).setText("车辆故障");
        drop.findViewById(R.id.bt_sure).performClick();
        assertTrue(AppDriver.waitUntil(() -> drop.isFinishing(), 5000));
        // Dropping clears the order's taker and puts it back among the available orders.
        assertEquals("", taker("T3702"));
        assertEquals(Orders.AVAILABLE, Orders.get().state(Orders.get().find("T3702")));

        // A fresh start re-enters the details of T3701. The report is sent without a reason and
        // recorded as is_abnormal "3".
        CancellationOfOrderActivity noCode = openReport(openDetails(ZHOU, "T3701"));
        noCode.findViewById(R.id.btn1).performClick();
        noCode.findViewById(R.id.bt_sure).performClick();
        assertTrue(AppDriver.waitUntil(() -> noCode.isFinishing(), 5000));
        assertEquals("3", Orders.text(Orders.get().find("T3701"), "is_abnormal"));

        // For this life-service order, the compensation option (btn5) shows and the transfer
        // option (btn4) is hidden. It records is_abnormal "4".
        CancellationOfOrderActivity compensation = openReport(openDetails(ZHOU, "T3703"));
        assertEquals(View.VISIBLE, compensation.findViewById(R.id.btn5).getVisibility());
        assertEquals(View.GONE, compensation.findViewById(R.id.btn4).getVisibility());
        compensation.findViewById(R.id.btn5).performClick();
        ((EditText) compensation.findViewById(R.id.et_content)).setText("客户不在家，空跑");
        compensation.findViewById(R.id.bt_sure).performClick();
        assertTrue(AppDriver.waitUntil(() -> compensation.isFinishing(), 5000));
        assertEquals("4", Orders.text(Orders.get().find("T3703"), "is_abnormal"));
    }

    /** Transfer an order: search by the last four digits, pick, confirm; the server records the offer. */
    @Test
    public void transferAnOrderToAnotherRider() {
        CancellationOfOrderActivity report = openReport(openDetails(ZHOU, "T3801"));
        // btn4 on the report screen opens the transfer screen.
        report.findViewById(R.id.btn4).performClick();
        OrderExchangeActivity exchange = (OrderExchangeActivity) follow(report, 15000);

        ((EditText) exchange.findViewById(R.id.et_search)).setText("0102");
        exchange.findViewById(R.id.tv_search).performClick();
        RecyclerView riders = exchange.findViewById(R.id.recycler);
        assertTrue(AppDriver.waitUntil(() -> riders.getAdapter().getItemCount() == 1, 5000));
        // Each result row is a RadioButton labelled with the rider's name. Picking one enables
        // confirmation.
        RadioButton wu = item(riders, 0).findViewById(R.id.btn);
        assertEquals("吴刚", wu.getText().toString());
        wu.performClick();
        AppDriver.idle(50);
        exchange.findViewById(R.id.bt_sure).performClick();
        AppDriver.idle(100);
        // The confirmation is a DialogFragment tagged 是否确定转单. Its bt_enter button sends the
        // transfer.
        DialogFragment confirm = (DialogFragment) exchange.getSupportFragmentManager().findFragmentByTag("是否确定转单");
        confirm.getDialog().findViewById(R.id.bt_enter).performClick();

        assertTrue(AppDriver.waitUntil(() -> exchange.isFinishing(), 5000));
        ExchangeEndpoints.Offer offer = ExchangeEndpoints.offer("T3801");
        // The server records an offer to the picked rider's phone number, pending until that rider
        // answers. The screen closes with TOUCH_ENTER as its result code.
        assertEquals("13811110102", offer.toMobile);
        assertEquals(ExchangeEndpoints.PENDING, offer.state);
        assertEquals(CancellationOfOrderActivity.TOUCH_ENTER, shadowOf(exchange).getResultCode());
    }

    /** Searching needs four digits; confirming needs a pick; an unknown number finds nobody. */
    @Test
    public void transferSearchAndPickMistakes() {
        CancellationOfOrderActivity report = openReport(openDetails(ZHOU, "T3801"));
        report.findViewById(R.id.btn4).performClick();
        OrderExchangeActivity exchange = (OrderExchangeActivity) follow(report, 15000);
        ((EditText) exchange.findViewById(R.id.et_search)).setText("010");
        exchange.findViewById(R.id.tv_search).performClick();
        assertEquals(ExchangeEndpoints.BAD_CODE, toast());
        AppDriver.idle(50);
        exchange.findViewById(R.id.bt_sure).performClick();
        assertEquals("请选择转单配送员", toast());

        // A new search drops the rider picked from the earlier result.
        AppDriver.idle(50);
        // A rider is picked from one search, then a new search replaces the results. Confirming
        // afterwards opens no dialog, showing that the earlier pick was dropped.
        AppDriver.type(exchange, R.id.et_search, "0102");
        exchange.findViewById(R.id.tv_search).performClick();
        RecyclerView riders = exchange.findViewById(R.id.recycler);
        assertTrue(AppDriver.waitUntil(() -> riders.getAdapter().getItemCount() == 1, 5000));
        item(riders, 0).findViewById(R.id.btn).performClick();
        AppDriver.idle(50);
        AppDriver.type(exchange, R.id.et_search, "0104");
        exchange.findViewById(R.id.tv_search).performClick();
        assertTrue(AppDriver.waitUntil(() -> "冯涛".equals(((RadioButton) item(riders, 0).findViewById(R.id.btn)).getText().toString()), 5000));
        exchange.findViewById(R.id.bt_sure).performClick();
        AppDriver.idle(100);
        assertNull(exchange.getSupportFragmentManager().findFragmentByTag("是否确定转单"));

        // Of two riders found, only the one picked last shows picked.
        for (String mobile : new String[]{"13911112201", "13611112201"}) {
            // Two extra members share the last four digits 2201. is_audit "2" marks them as
            // audited, and their display names are built from the first three digits of the phone
            // number.
            Member rider = State.get().addMember(mobile, "rider2201");
            rider.realname = "骑手" + mobile.substring(0, 3);
            rider.is_audit = "2";
        }
        AppDriver.idle(50);
        AppDriver.type(exchange, R.id.et_search, "2201");
        exchange.findViewById(R.id.tv_search).performClick();
        assertTrue(AppDriver.waitUntil(() -> riders.getAdapter().getItemCount() == 2, 5000));
        // Picking the first row and then the second must leave only the second checked.
        item(riders, 0).findViewById(R.id.btn).performClick();
        AppDriver.idle(50);
        item(riders, 1).findViewById(R.id.btn).performClick();
        AppDriver.idle(50);
        assertFalse(((RadioButton) item(riders, 0).findViewById(R.id.btn)).isChecked());
        assertTrue(((RadioButton) item(riders, 1).findViewById(R.id.btn)).isChecked());

        AppDriver.idle(50);
        ((EditText) exchange.findViewById(R.id.et_search)).setText("9999");
        exchange.findViewById(R.id.tv_search).performClick();
        assertTrue(AppDriver.waitUntil(() -> exchange.findViewById(R.id.tv_no_find).getVisibility() == View.VISIBLE, 5000));
    }

    /** Appeal a location judgement from an order's details, with a photo and the position. */
    @Test
    public void appealALocationJudgementWithPhotos() throws Exception {
        Activity details = openDetails(ZHOU, "T4001");
        // The location-appeal button (bt_dingwei) shows for this order, and it opens the appeal
        // screen.
        View appealButton = details.findViewById(R.id.bt_dingwei);
        assertEquals(View.VISIBLE, appealButton.getVisibility());
        appealButton.performClick();
        OrderAppealActivity appeal = (OrderAppealActivity) follow(details, 15000);
        assertTrue(AppDriver.visibleTexts(appeal).contains("定位申诉"));

        RecyclerView photos = appeal.findViewById(R.id.rv_photo);
        // The first cell of the photo grid opens the picker. The result comes back with request
        // code 1112 and the ImageBeans extra.
        item(photos, 0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(appeal).getNextStartedActivityForResult();
        File photo = new File(appeal.getCacheDir(), "appeal-1.jpg");
        // The file holds seven bytes, which is why the server's recorded photo sizes are expected
        // to be [7].
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        ArrayList<ImageBean> chosen = new ArrayList<>();
        chosen.add(new ImageBean(photo.getAbsolutePath()));
        shadowOf(appeal).receiveResult(picker.intent, 1112, new Intent().putParcelableArrayListExtra("ImageBeans", chosen));

        ((EditText) appeal.findViewById(R.id.et_content)).setText("实际已到达取件点，定位漂移");
        appeal.findViewById(R.id.bt_sure).performClick();

        assertTrue(AppDriver.waitUntil(() -> appeal.isFinishing(), 5000));
        OrderIssueEndpoints.Appeal sent = OrderIssueEndpoints.appeals("T4001").get(0);
        // This appeal is sent as type "2", with the typed content and the longitude set by locate.
        assertEquals("2", sent.type);
        assertEquals("实际已到达取件点，定位漂移", sent.content);
        assertEquals("104.0668", sent.longitude);
        assertEquals(Arrays.asList(7), sent.photoSizes);
        assertEquals("申诉成功", toast());
    }

    // ---- rules of transfers, appeals and claims ------------------------------------------------

    /** Refusing an offered order leaves it with the rider who offered it, and the offer leaves the list. */
    @Test
    public void refusedTransferStaysWithItsRider() {
        UnfinishedOrderFragment page = unfinishedPage(startAs(WU), "T3902");
        // Refusing also goes through an AlertDialog whose positive button sends the answer.
        row(listOf(page), "T3902").findViewById(R.id.bt_refuse).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppDriver.waitUntil(() -> ExchangeEndpoints.REFUSED_STATE.equals(ExchangeEndpoints.offer("T3902").state), 5000));
        // The order keeps its offering rider (10103), and the offer row leaves the receiver's list
        // after the refresh.
        assertEquals("10103", taker("T3902"));
        assertTrue(AppDriver.waitUntil(() -> position(listOf(page), "T3902") < 0, 5000));
    }

    /** An appeal needs a reason; a second appeal of the same order while the first is reviewed is refused. */
    @Test
    public void appealNeedsAReasonAndIsMadeOnce() {
        Activity details = openDetails(ZHOU, "T4002");
        details.findViewById(R.id.bt_dingwei).performClick();
        OrderAppealActivity first = (OrderAppealActivity) follow(details, 15000);
        // Submitting with an empty reason stops on the client with the 请输入申请理由 toast.
        first.findViewById(R.id.bt_sure).performClick();
        assertEquals("请输入申请理由", toast());
        ((EditText) first.findViewById(R.id.et_content)).setText("定位在小区门口，实际已进小区");
        first.findViewById(R.id.bt_sure).performClick();
        assertTrue(AppDriver.waitUntil(first::isFinishing, 5000));

        // A second appeal from the same details screen, while the first is under review, gets the
        // server's APPEALED_ALREADY reply. The screen stays open, and the server still holds one
        // appeal.
        details.findViewById(R.id.bt_dingwei).performClick();
        OrderAppealActivity second = (OrderAppealActivity) follow(details, 15000);
        ((EditText) second.findViewById(R.id.et_content)).setText("再次申诉");
        second.findViewById(R.id.bt_sure).performClick();
        assertTrue(AppDriver.waitUntil(() -> OrderIssueEndpoints.APPEALED_ALREADY.equals(toast()), 5000));
        assertFalse(second.isFinishing());
        assertEquals(1, OrderIssueEndpoints.appeals("T4002").size());
    }

    /** A compensation claim with an empty reason keeps the dialog open and sends nothing. */
    @Test
    public void compensationClaimNeedsAReason() {
        startAs(ZHOU);
        Activity screen = AppDriver.launch(ApplyCompensationActivity.class, new Intent().setClassName(
                "com.calvatec.one.step.city.distribution",
                "com.calvatec.one.step.city.distribution.ui.applycompensation.ApplyCompensationActivity"));
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.waitUntil(() -> position(list, "T4101") >= 0, 5000));
        // The current is_compensate value is kept so the check below can show it did not change.
        String before = Orders.text(Orders.get().find("T4101"), "is_compensate");
        row(list, "T4101").findViewById(R.id.bt_accept).performClick();
        Dialog edit = AppDriver.latestDialog();
        // Submitting with an empty reason keeps the dialog open and toasts 内容不能为空.
        edit.findViewById(R.id.btnSubmit).performClick();

        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        // Half-second pause for a stray request before checking the server value.
        AppDriver.waitUntil(() -> false, 500);
        assertEquals(before, Orders.text(Orders.get().find("T4101"), "is_compensate"));
    }

    /** Each type's tab counts only the rider's completed orders of its type, month by month. */
    @Test
    public void everyTypeTabCountsItsOwnMonths() {
        OrderCenterActivity center = orderCenter(FENG);
        // Tabs 2 to 6 each list one order type, and each tab index is also that type's code. The
        // check covers the three month headers of every one of those tabs.
        for (int tab = 2; tab <= 6; tab++) {
            String type = String.valueOf(tab);
            LinearLayout months = months(listOf(tab(center, tab)));
            for (int back = 0; back < 3; back++) {
                assertTrue("tab " + tab + " month -" + back, AppDriver.visibleTexts(months.getChildAt(back))
                        .contains("(" + done("10104", type, back) + ")"));
            }
        }
    }

    /** A rider who accepts transfers automatically (郑洁) takes the order at once. */
    @Test
    public void transferToAnAutoAcceptingRiderTakesEffectAtOnce() {
        CancellationOfOrderActivity report = openReport(openDetails(ZHOU, "T3802"));
        report.findViewById(R.id.btn4).performClick();
        OrderExchangeActivity exchange = (OrderExchangeActivity) follow(report, 15000);
        ((EditText) exchange.findViewById(R.id.et_search)).setText("0103");
        exchange.findViewById(R.id.tv_search).performClick();
        RecyclerView riders = exchange.findViewById(R.id.recycler);
        assertTrue(AppDriver.waitUntil(() -> riders.getAdapter().getItemCount() == 1, 5000));
        item(riders, 0).findViewById(R.id.btn).performClick();
        AppDriver.idle(50);
        exchange.findViewById(R.id.bt_sure).performClick();
        AppDriver.idle(100);
        ((DialogFragment) exchange.getSupportFragmentManager().findFragmentByTag("是否确定转单"))
                .getDialog().findViewById(R.id.bt_enter).performClick();

        assertTrue(AppDriver.waitUntil(exchange::isFinishing, 5000));
        // No answer from the receiver is needed: the taker changes at once, the offer is stored as
        // accepted, and the server's TRANSFERRED message is toasted.
        assertEquals("10103", taker("T3802"));
        assertEquals(ExchangeEndpoints.ACCEPTED_STATE, ExchangeEndpoints.offer("T3802").state);
        assertEquals(ExchangeEndpoints.TRANSFERRED, toast());
    }

    /**
     * The service-staff form (from the 生活服务 tab, for a rider without that role) with a region
     * chosen but no licence photo asks for the photo and sends nothing.
     */
    @Test
    public void serviceStaffFormAsksForTheLicencePhoto() {
        // Signs in as AppDriver's default rider, who lacks the service-staff role, so tab 4 shows
        // the apply text.
        OrderCenterActivity center = orderCenter(AppDriver.RIDER_AUTH);
        applyText(tab(center, 4)).performClick();
        Activity form = follow(center, 15000);
        assertTrue(AppDriver.visibleTexts(form).contains("申请成为服务人员"));
        // The regions are read from the app's assets on a thread of their own.
        assertTrue(AppDriver.waitUntil(() -> !((List<?>) ReflectionHelpers.getField(form, "options1Items")).isEmpty(), 5000));

        form.findViewById(R.id.tv_address).performClick();
        AppDriver.idle(50);
        // The region picker is confirmed as it opened, without the waiting done in pick.
        withText(AppDriver.latestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("广东省广州市", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        form.findViewById(R.id.bt_next).performClick();

        // With a region but no licence photo, the form stops on the client. After a half-second
        // pause, the application list under 10001 must still be empty.
        assertEquals("请选择执照照片", toast());
        AppDriver.waitUntil(() -> false, 500);
        assertTrue(RoleEndpoints.applications("10001").isEmpty());
    }
}
