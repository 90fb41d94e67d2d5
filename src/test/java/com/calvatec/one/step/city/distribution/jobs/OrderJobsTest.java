/*
 * Robolectric tests that run a rider's app from launch and carry orders through taking, pickup,
 * delivery, multi-point truck work and price changes, checking each step both on screen and in the
 * fake server's order store. Every test starts the program through startAs, which marks the member
 * online, clears the queue of started activities, stores the member's session and follows the
 * launch to the main screen. Helpers find an order's row by its order number in the adapter data,
 * lay the list out so that row's view holder exists, and click views in it. waitUntil then polls
 * the Orders and State singletons, which the app's requests change, until the expected field or
 * list state appears. Location is set straight on App.getApp(), and the method marked @After puts
 * the shared rider's flags back.
 */
package com.calvatec.one.step.city.distribution.jobs;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.AppDriver;
import com.calvatec.one.step.city.distribution.ProgramTest;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.dialogfragment.CarDialogFragment;
import com.calvatec.one.step.city.distribution.ui.MainFragment;
import com.calvatec.one.step.city.distribution.ui.orderdeposit.OrderDepositActivity;
import com.calvatec.one.step.city.distribution.ui.lifedetails.LifeDetailActivity;
import com.calvatec.one.step.city.distribution.ui.lifedetails.lifedetail.LifeDetailFragment;
import com.calvatec.one.step.city.distribution.ui.lifedetails.lifestatus.LifeStatusFragment;
import com.calvatec.one.step.city.distribution.ui.orderdetails.OrderDetailsFragment;
import com.calvatec.one.step.city.distribution.ui.orderdetails.orderstatus.OrderStatusFragment;
import com.google.gson.JsonObject;
import com.lwkandroid.imagepicker.ImagePickerActivity;
import com.calvatec.one.step.city.distribution.ui.ordertaking.OrderTakingFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.Member;
import server.OrderEndpoints;
import server.Orders;
import server.State;

import static com.calvatec.one.step.city.distribution.AppDriver.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Taking and carrying out orders, from the main screen of a rider who is online. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends ProgramTest {
    /**
     * Compared with an order's accept_userid after a take, so it must be the id that the fake
     * server gives the member returned by rider().
     */
    private static final String RIDER_ID = "10001";

    /**
     * The rider is a member held in the State.get() store, and tests change its flags: startAs
     * sets is_work and one test clears hand_deposit. Putting back offline and deposit-paid lets
     * each test begin from the same rider flags.
     */
    @After
    public void offline() {
        rider().is_work = "0";
        rider().hand_deposit = 1;
    }

    /**
     * Opens the take page, reads the order's detail popup, closes it, then takes the order. The
     * test checks the server first and the lists after, because the list only drops the row after
     * its own refresh.
     */
    @Test
    public void takeAnAvailableOrder() {
        FragmentActivity main = startOnline();
        OrderTakingFragment taking = page(main, 1);
        RecyclerView list = taking.getView().findViewById(R.id.recyclerview);
        // waitForRow returns the data index; child turns it into an adapter position by adding the
        // header count.
        int row = waitForRow(list, "O1001");

        child(list, row, R.id.tv_order_detail).performClick();
        // The detail click opens a PopupWindow, and the application shadow's latest popup is that
        // one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Gives the popup time to fill its content before its texts are read.
        AppDriver.idle(200);
        assertTrue(AppDriver.visibleTexts(popup.getContentView()).contains("文件袋"));
        // Closes the popup so that the next click reaches the list row and not the overlay.
        popup.getContentView().findViewById(R.id.tv_know).performClick();

        child(list, row, R.id.bt_order_taking).performClick();
        // The server records the taker's id first, and the list refresh that removes the row comes
        // after, so the two are awaited in that order, up to 5000 ms each.
        assertTrue(AppDriver.waitUntil(() -> RIDER_ID.equals(Orders.text(Orders.get().find("O1001"), "accept_userid")), 5000));
        assertTrue(AppDriver.waitUntil(() -> rowOf(list, "O1001") < 0, 5000));
        assertEquals(Orders.UNFINISHED, Orders.get().state(Orders.get().find("O1001")));
        // A taken order moves to page 0, the rider's unfinished list.
        waitForRow(unfinished(main), "O1001");
    }

    /**
     * Runs three scenarios in a row with the same rider. hand_deposit is set back to 1 before the
     * second launch so that the deposit gate does not stop the advance-payment case.
     */
    @Test
    public void rules_depositGateAdvanceChoiceAndVehiclePick() {
        // No deposit paid while deposits are on: the take button leads to the deposit screen.
        rider().hand_deposit = 0;
        FragmentActivity main = startOnline();
        OrderTakingFragment taking = page(main, 1);
        RecyclerView list = taking.getView().findViewById(R.id.recyclerview);
        child(list, waitForRow(list, "O1002"), R.id.bt_order_taking).performClick();
        // The deposit gate is a support AlertDialog, and latestDialog returns it as the most
        // recently shown dialog.
        AlertDialog gate = (AlertDialog) AppDriver.latestDialog();
        assertTrue(AppDriver.visibleTexts(gate.getWindow().getDecorView()).contains("请先缴纳押金后再接单"));
        press(gate, AlertDialog.BUTTON_POSITIVE);
        assertTrue(started(main, OrderDepositActivity.class));
        // The positive button only leads to the deposit screen, so the order is still available to
        // take.
        assertEquals(Orders.AVAILABLE, Orders.get().state(Orders.get().find("O1002")));
        rider().hand_deposit = 1;

        // An order with an advance: the rider pays it from the wallet.
        main = startOnline();
        taking = page(main, 1);
        RecyclerView list2 = taking.getView().findViewById(R.id.recyclerview);
        String before = rider().balance;
        child(list2, waitForRow(list2, "O2001"), R.id.bt_order_taking).performClick();
        AlertDialog advance = (AlertDialog) AppDriver.latestDialog();
        assertTrue(AppDriver.visibleTexts(advance.getWindow().getDecorView()).contains("垫付金额：56.00"));
        press(advance, AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppDriver.waitUntil(() -> rowOf(list2, "O2001") < 0, 5000));
        assertEquals(RIDER_ID, Orders.text(Orders.get().find("O2001"), "accept_userid"));
        assertEquals(Double.parseDouble(before) - 56.00, Double.parseDouble(rider().balance), 0.001);

        // A truck order: the truck driver picks one of his vehicles of the order's type.
        Member truck = State.get().memberByMobile("13811110002");
        truck.is_work = "1";
        try {
            FragmentActivity truckMain = startAs(truck);
            OrderTakingFragment truckTaking = page(truckMain, 1);
            RecyclerView list3 = truckTaking.getView().findViewById(R.id.recyclerview);
            child(list3, waitForRow(list3, "O6001"), R.id.bt_order_taking).performClick();
            // The vehicle picker is a dialog fragment added later under the tag CAR_TAG, so the
            // test polls the fragment manager until it appears.
            assertTrue(AppDriver.waitUntil(() -> truckTaking.getFragmentManager().findFragmentByTag("CAR_TAG") != null, 5000));
            CarDialogFragment cars = (CarDialogFragment) truckTaking.getFragmentManager().findFragmentByTag("CAR_TAG");
            RecyclerView carList = cars.getView().findViewById(R.id.ry_list);
            // Only the truck member's vehicles that match the order's type are listed, and two are
            // expected.
            assertEquals(2, carList.getAdapter().getItemCount());
            // Lays out the picker's list so that a holder exists for position 1.
            layout(carList);
            carList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_print_machine_name).performClick();
            cars.getView().findViewById(R.id.tv_confirm).performClick();
            AlertDialog confirm = (AlertDialog) AppDriver.latestDialog();
            assertTrue(AppDriver.visibleTexts(confirm.getWindow().getDecorView()).contains("是否选择4.2米厢式货车 川A67890接单？"));
            press(confirm, AlertDialog.BUTTON_POSITIVE);
            assertTrue(AppDriver.waitUntil(() -> "10002".equals(Orders.text(Orders.get().find("O6001"), "accept_userid")), 5000));
            assertEquals("302", Orders.text(Orders.get().find("O6001"), "_car_id"));
        } finally {
            truck.is_work = "0";
        }
    }

    /**
     * After the rider's position changes, a tap on the smart-sort control should put O1008 first.
     * At the start, O1007 comes before it.
     */
    @Test
    public void smartSortByTheRidersPosition() {
        FragmentActivity main = startOnline();
        OrderTakingFragment taking = page(main, 1);
        RecyclerView list = taking.getView().findViewById(R.id.recyclerview);
        waitForRow(list, "O1008");
        // Order before sorting, so the check at 154 shows that the sort moved O1008.
        assertTrue(rowOf(list, "O1007") < rowOf(list, "O1008"));
        // The new rider position. After the sort runs, O1008 is expected at row 0, and its address
        // is checked at 156.
        App.getApp().setLatitude(30.6150);
        App.getApp().setLongitude(104.0600);

        // ButterKnife ignores a click until the main thread has run after the last one (a static flag).
        AppDriver.idle(100);
        // Sets ButterKnife's static debounce flag by reflection, so this click is not dropped even
        // if an earlier one left the flag off.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        taking.getView().findViewById(R.id.zhineng).performClick();
        // The sort has a longer limit, 15000 ms, than the other server waits.
        assertTrue(AppDriver.waitUntil(() -> rowOf(list, "O1008") == 0, 15000));
        // The list is laid out again so that child 0 is bound to the reordered data before its
        // texts are read.
        layout(list);
        assertTrue(AppDriver.visibleTexts(list.getChildAt(0)).contains("成都市武侯区桐梓林北路8号"));
    }

    /**
     * Bounty orders are on page 2. Their row shows the reward and has its own accept button,
     * bt_accept, instead of the take button.
     */
    @Test
    public void takeABountyOrder() {
        FragmentActivity main = startOnline();
        Fragment bounty = page(main, 2);
        RecyclerView list = bounty.getView().findViewById(R.id.recyclerview);
        int row = waitForRow(list, "O5001");
        // The reward view of the row shows the order's reward amount.
        assertTrue(AppDriver.visibleTexts(child(list, row, R.id.post_a_reward_reward)).contains("30.00"));

        child(list, row, R.id.bt_accept).performClick();
        assertTrue(AppDriver.waitUntil(() -> rowOf(list, "O5001") < 0, 5000));
        assertEquals(RIDER_ID, Orders.text(Orders.get().find("O5001"), "accept_userid"));
        // An accepted bounty shows up in the same unfinished list as ordinary orders.
        waitForRow(unfinished(main), "O5001");
    }

    /**
     * Two clicks on the same row button: the first records arrival at the origin, the second
     * records pickup and starts delivery. The button's text changes after each step.
     */
    @Test
    public void arriveThenStartTransport() {
        FragmentActivity main = startOnline();
        RecyclerView list = unfinished(main);
        int row = waitForRow(list, "O1003");
        // The rider is placed exactly at the order's origin coordinates, so the button offers the
        // arrival step.
        standAt("O1003", "origin");
        assertTrue(text(child(list, row, R.id.bt_detail)).startsWith("到达"));

        child(list, row, R.id.bt_detail).performClick();
        assertTrue(AppDriver.waitUntil(() -> "1".equals(field("O1003", "is_arrival")), 5000));
        // The wait has no assertion of its own. assertEquals on the next line then reports the
        // actual button text if it never changed.
        AppDriver.waitUntil(() -> text(child(list, row, R.id.bt_detail)).equals("收件"), 3000);
        assertEquals("收件", text(child(list, row, R.id.bt_detail)));

        child(list, row, R.id.bt_detail).performClick();
        assertTrue(AppDriver.waitUntil(() -> "1".equals(field("O1003", "is_dispatching")), 5000));
        assertTrue(AppDriver.waitUntil(() -> text(child(list, row, R.id.bt_detail)).startsWith("已收件"), 3000));
        // The order's log JSON is searched as text for the start-of-delivery entry.
        assertTrue(Orders.get().find("O1003").get("log").toString().contains("开始配送"));
    }

    /**
     * A wrong delivery code is refused with a toast and leaves the order unfinished. The order's
     * own DONE_CODE completes it, and a bounty order is then completed through its bound_complete
     * button.
     */
    @Test
    public void deliverWithTheCustomersCodeAndCompleteABounty() {
        FragmentActivity main = startOnline();
        RecyclerView list = unfinished(main);
        int row = waitForRow(list, "O1004");
        standAt("O1004", "destination");
        ((EditText) child(list, row, R.id.et_code)).setText("0000");
        // The code "0000" is expected to differ from the order's code, so the server answers with
        // the wrong-code toast.
        child(list, row, R.id.tv_complete).performClick();
        assertTrue(AppDriver.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(Orders.UNFINISHED, Orders.get().state(Orders.get().find("O1004")));

        ((EditText) child(list, row, R.id.et_code)).setText(field("O1004", Orders.DONE_CODE));
        child(list, row, R.id.tv_complete).performClick();
        // The order is done on the server first; its row leaves the list after the next refresh.
        assertTrue(AppDriver.waitUntil(() -> Orders.DONE.equals(Orders.get().state(Orders.get().find("O1004"))), 5000));
        assertTrue(AppDriver.waitUntil(() -> rowOf(list, "O1004") < 0, 5000));

        // Removing O1004 can shift rows, so the bounty's row index is looked up fresh.
        int bounty = waitForRow(list, "O5003");
        standAt("O5003", "destination");
        ((EditText) child(list, bounty, R.id.et_code)).setText(field("O5003", Orders.DONE_CODE));
        child(list, bounty, R.id.bound_complete).performClick();
        assertTrue(AppDriver.waitUntil(() -> Orders.DONE.equals(Orders.get().state(Orders.get().find("O5003"))), 5000));
        assertTrue(AppDriver.waitUntil(() -> rowOf(list, "O5003") < 0, 5000));
    }

    /**
     * A truck order at its destination shows the unload step. Its code goes in edtCode, not
     * et_code, and the click sets is_unload.
     */
    @Test
    public void unloadATruckOrder() {
        FragmentActivity main = startOnline();
        RecyclerView list = unfinished(main);
        int row = waitForRow(list, "O6003");
        // Checked before the position is set, so the unload label does not depend on standing at
        // the destination.
        assertEquals("卸车", text(child(list, row, R.id.bt_detail)));
        standAt("O6003", "destination");
        ((EditText) child(list, row, R.id.edtCode)).setText(field("O6003", Orders.DONE_CODE));

        child(list, row, R.id.bt_detail).performClick();
        assertTrue(AppDriver.waitUntil(() -> "1".equals(field("O6003", "is_unload")), 5000));
        // The row index is looked up again inside the poll, and checked to be present first,
        // because the list refresh can remove or move the row before child is asked for its view.
        assertTrue(AppDriver.waitUntil(() -> rowOf(list, "O6003") >= 0
                && text(child(list, rowOf(list, "O6003"), R.id.bt_detail)).equals("卸车中"), 5000));
    }

    /**
     * A multi-point truck order. Standing at its first origin point, the rider enters that point's
     * code, photographs the goods and submits. The server then clears that point's waiting flag
     * and the first point shows its next action.
     */
    @Test
    public void loadAtAPointOfAMultiPointTruckOrder() {
        FragmentActivity main = startOnline();
        RecyclerView list = unfinished(main);
        int row = waitForRow(list, "O6004");
        // The first origin point. Its coordinates become the rider's position, and its point_key
        // selects its code.
        JsonObject point = Orders.get().find("O6004").getAsJsonArray("origin_point").get(0).getAsJsonObject();
        App.getApp().setLatitude(Double.parseDouble(Orders.text(point, "latitude")));
        App.getApp().setLongitude(Double.parseDouble(Orders.text(point, "longitude")));
        // For this order, the row button opens the details screen, and AppDriver.follow returns
        // the activity it starts.
        child(list, row, R.id.bt_detail).performClick();
        FragmentActivity details = (FragmentActivity) AppDriver.follow(main, 5000);
        OrderDetailsFragment fragment = fragment(details, OrderDetailsFragment.class);
        LinearLayout points = fragment.getView().findViewById(R.id.ll_more_origin);
        // Both origin points are shown once the details have loaded.
        assertTrue(AppDriver.waitUntil(() -> points.getChildCount() == 2, 5000));

        // Each point's code is read from the order's _point_codes object, using the point's
        // point_key as the key.
        View first = points.getChildAt(0);
        ((EditText) first.findViewById(R.id.edit_code)).setText(Orders.text(
                Orders.get().find("O6004").getAsJsonObject("_point_codes"), Orders.text(point, "point_key")));
        // Confirming opens the goods dialog, which needs a photo before it can be submitted.
        first.findViewById(R.id.tv_confirm).performClick();
        android.app.Dialog goods = AppDriver.latestDialog();
        goods.findViewById(R.id.goods_paizhao).performClick();
        takePhoto(details);
        // The photo is uploaded when it is taken, so finish_pic grows to one entry before submit.
        assertTrue(AppDriver.waitUntil(() -> Orders.get().find("O6004").getAsJsonArray("finish_pic").size() == 1, 5000));
        // goods_core becomes visible once the dialog has the photo.
        assertTrue(AppDriver.waitUntil(() -> goods.findViewById(R.id.goods_core).getVisibility() == View.VISIBLE, 5000));
        goods.findViewById(R.id.goods_submit).performClick();

        // After submit, the first point's is_wait_done turns to "0".
        assertTrue(AppDriver.waitUntil(() -> "0".equals(Orders.text(Orders.get().find("O6004")
                .getAsJsonArray("origin_point").get(0).getAsJsonObject(), "is_wait_done")), 5000));
        // Only the first point gets its tv_yun action. The second point's action stays hidden.
        assertTrue(AppDriver.waitUntil(() -> points.getChildCount() == 2
                && points.getChildAt(0).findViewById(R.id.tv_yun).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, points.getChildAt(1).findViewById(R.id.tv_yun).getVisibility());
    }

    /**
     * The send-code control on the details screen sends the code to the receiver's mobile. The
     * fake server records the recipient in _code_sent_to, and the control hides afterwards.
     */
    @Test
    public void sendTheVerificationCodeToTheReceiver() {
        FragmentActivity main = startOnline();
        FragmentActivity details = openFromUnfinished(main, "O2002");
        OrderDetailsFragment fragment = fragment(details, OrderDetailsFragment.class);
        View send = fragment.getView().findViewById(R.id.tv_code);
        assertTrue(AppDriver.waitUntil(() -> send.getVisibility() == View.VISIBLE, 5000));

        send.performClick();
        assertTrue(AppDriver.waitUntil(() -> field("O2002", "_code_sent_to").equals(field("O2002", "destination_mobile")), 5000));
        assertTrue(AppDriver.waitUntil(() -> send.getVisibility() == View.GONE, 5000));
    }

    /**
     * Uploads a proof photo from the details screen. A preview dialog shows the picture, its
     * neutral button uploads it, and the stored bytes behind the saved URL must be non-empty.
     */
    @Test
    public void uploadAProofOfDeliveryPhoto() {
        FragmentActivity main = startOnline();
        FragmentActivity details = openFromUnfinished(main, "O3002");
        OrderDetailsFragment fragment = fragment(details, OrderDetailsFragment.class);
        View upload = fragment.getView().findViewById(R.id.tv_finish);
        assertTrue(AppDriver.waitUntil(() -> upload.getVisibility() == View.VISIBLE, 5000));

        upload.performClick();
        takePhoto(details);
        // This preview is a framework AlertDialog, not the support one used elsewhere.
        android.app.AlertDialog preview = (android.app.AlertDialog) AppDriver.latestDialog();
        assertTrue(AppDriver.visibleTexts(preview.getWindow().getDecorView()).contains("将要上传的图片"));
        preview.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        // Lets the click's handler run before polling the server.
        AppDriver.idle(100);
        assertTrue(AppDriver.waitUntil(() -> Orders.get().find("O3002").getAsJsonArray("finish_pic").size() == 1, 5000));
        String url = Orders.get().find("O3002").getAsJsonArray("finish_pic").get(0).getAsString();
        assertTrue(Orders.get().photo(url).length > 0);
    }

    /**
     * A life-service order on site offers the work step. A new price typed into et_price is sent
     * by tv_change_price, and the order's dispatching_amount, log and tip label all take the new
     * value.
     */
    @Test
    public void renegotiateALifeServicePrice() {
        FragmentActivity main = startOnline();
        RecyclerView list = unfinished(main);
        int row = waitForRow(list, "O4004");
        assertEquals("施工", text(child(list, row, R.id.bt_detail)));

        ((EditText) child(list, row, R.id.et_price)).setText("120.50");
        child(list, row, R.id.tv_change_price).performClick();
        assertTrue(AppDriver.waitUntil(() -> "120.50".equals(field("O4004", "dispatching_amount")), 5000));
        assertTrue(Orders.get().find("O4004").get("log").toString().contains("服务费议价为120.50元"));
        // The row is looked up again because the refresh after the change rebuilds the list.
        assertTrue(AppDriver.waitUntil(() -> text(child(list, rowOf(list, "O4004"), R.id.tv_tip_amount)).equals("服务费：120.50"), 3000));
    }

    /**
     * A courier order opens OrderDetailsFragment, and a life-service order opens
     * LifeDetailActivity. Both show their details and, on the second tab, the order log.
     */
    @Test
    public void viewAnOrdersDetailsAndLogInBothScreens() {
        FragmentActivity main = startOnline();
        FragmentActivity details = openFromUnfinished(main, "O3002");
        OrderDetailsFragment detailTab = fragment(details, OrderDetailsFragment.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(detailTab.getView()).toString().contains(field("O3002", "destination_address")), 5000));
        assertTrue(logShown(details, OrderStatusFragment.class, "配送员王建国已接单"));
        // The first screen is closed so that the next open is followed to the new activity.
        details.finish();

        FragmentActivity life = openFromUnfinished(main, "O4002");
        assertEquals(LifeDetailActivity.class, life.getClass());
        LifeDetailFragment lifeTab = fragment(life, LifeDetailFragment.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(lifeTab.getView()).contains("水管维修"), 5000));
        assertTrue(logShown(life, LifeStatusFragment.class, "配送员王建国已接单"));
    }

    /**
     * Another member takes the order on the server while the rider's list still shows it. The
     * rider's take is then refused with the TAKEN toast, and the list's next poll removes the row.
     */
    @Test
    public void takingRules_anOrderTakenMeanwhileIsRefusedAndLeavesTheList() {
        FragmentActivity main = startOnline();
        OrderTakingFragment taking = page(main, 1);
        RecyclerView list = taking.getView().findViewById(R.id.recyclerview);
        int row = waitForRow(list, "O1010");
        assertEquals(null, Orders.get().take("O1010", State.get().memberByMobile("13811110002")));

        child(list, row, R.id.bt_order_taking).performClick();
        assertTrue(AppDriver.waitUntil(() -> OrderEndpoints.TAKEN.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("10002", field("O1010", "accept_userid"));
        // The list's poll of what can still be taken drops it.
        assertTrue(AppDriver.waitUntil(() -> {
            AppDriver.idle(1000);
            return rowOf(list, "O1010") < 0;
        }, 10000));
    }

    /**
     * Checks each refusal of a life-service arrival in turn: too far from the address, empty code,
     * wrong code, and then a zero price after a valid arrival.
     */
    @Test
    public void pickupRules_lifeServiceArrivalNeedsTheCustomersCodeAtTheAddress() {
        FragmentActivity main = startOnline();
        RecyclerView list = unfinished(main);
        int row = waitForRow(list, "O4002");
        // A position that differs from the order's origin, for which the server answers with
        // TOO_FAR.
        App.getApp().setLatitude(30.70);
        App.getApp().setLongitude(104.10);
        ((EditText) child(list, row, R.id.edtCode)).setText(field("O4002", Orders.ARRIVAL_CODE));
        child(list, row, R.id.bt_detail).performClick();
        assertTrue(AppDriver.waitUntil(() -> OrderEndpoints.TOO_FAR.equals(ShadowToast.getTextOfLatestToast()), 5000));

        standAt("O4002", "origin");
        ((EditText) child(list, row, R.id.edtCode)).setText("");
        child(list, row, R.id.bt_detail).performClick();
        // Asserted without waiting, so the empty-code toast comes from a check made before any
        // request is sent.
        assertEquals("请输入核对码", ShadowToast.getTextOfLatestToast());
        ((EditText) child(list, row, R.id.edtCode)).setText("9999");
        child(list, row, R.id.bt_detail).performClick();
        assertTrue(AppDriver.waitUntil(() -> OrderEndpoints.WRONG_CODE.equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A wrong code leaves is_arrival at "0".
        assertEquals("0", field("O4002", "is_arrival"));

        ((EditText) child(list, row, R.id.edtCode)).setText(field("O4002", Orders.ARRIVAL_CODE));
        child(list, row, R.id.bt_detail).performClick();
        assertTrue(AppDriver.waitUntil(() -> "1".equals(field("O4002", "is_arrival")), 5000));
        // On site the price may be renegotiated, but not to nothing.
        assertTrue(AppDriver.waitUntil(() -> text(child(list, rowOf(list, "O4002"), R.id.bt_detail)).equals("施工"), 5000));
        ((EditText) child(list, rowOf(list, "O4002"), R.id.et_price)).setText("0");
        child(list, rowOf(list, "O4002"), R.id.tv_change_price).performClick();
        // A price of 0 is refused with a toast, and the stored amount stays "0.00".
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", field("O4002", "dispatching_amount"));
    }

    /**
     * Standing at the second destination point, the rider finishes it in two actions, confirm and
     * then tv_yun, each with a photo. The order then has is_unload "1" but stays unfinished.
     */
    @Test
    public void pointRules_finishingTheLastDeliveryPointLeavesTheOrderUnloaded() {
        FragmentActivity main = startOnline();
        RecyclerView list = unfinished(main);
        int row = waitForRow(list, "O6007");
        assertEquals("卸车", text(child(list, row, R.id.bt_detail)));
        // Index 1 is the second destination point. Its coordinates and point_key drive the steps
        // below.
        JsonObject point = Orders.get().find("O6007").getAsJsonArray("destination_point").get(1).getAsJsonObject();
        App.getApp().setLatitude(Double.parseDouble(Orders.text(point, "latitude")));
        App.getApp().setLongitude(Double.parseDouble(Orders.text(point, "longitude")));
        child(list, row, R.id.bt_detail).performClick();
        FragmentActivity details = (FragmentActivity) AppDriver.follow(main, 5000);
        LinearLayout points = fragment(details, OrderDetailsFragment.class).getView().findViewById(R.id.ll_more_destination);
        assertTrue(AppDriver.waitUntil(() -> points.getChildCount() == 2, 5000));

        ((EditText) points.getChildAt(1).findViewById(R.id.edit_code)).setText(Orders.text(
                Orders.get().find("O6007").getAsJsonObject("_point_codes"), Orders.text(point, "point_key")));
        // The same photo-and-submit sequence runs once for each action. Each time, the test waits
        // for that action's button to show in the redrawn point row.
        for (int action : new int[]{R.id.tv_confirm, R.id.tv_yun}) {
            assertTrue(AppDriver.waitUntil(() -> points.getChildCount() == 2
                    && points.getChildAt(1).findViewById(action).getVisibility() == View.VISIBLE, 5000));
            points.getChildAt(1).findViewById(action).performClick();
            android.app.Dialog goods = AppDriver.latestDialog();
            goods.findViewById(R.id.goods_paizhao).performClick();
            takePhoto(details);
            assertTrue(AppDriver.waitUntil(() -> goods.findViewById(R.id.goods_core).getVisibility() == View.VISIBLE, 5000));
            goods.findViewById(R.id.goods_submit).performClick();
            // A condition that never holds makes waitUntil spend its full 500 ms, so the submit's
            // response arrives before the next action is looked for.
            AppDriver.waitUntil(() -> false, 500);
        }
        assertTrue(AppDriver.waitUntil(() -> "1".equals(field("O6007", "is_unload")), 5000));
        assertEquals(Orders.UNFINISHED, Orders.get().state(Orders.get().find("O6007")));
    }

    /**
     * A point's goods dialog refuses a submit without a photo. With a photo, a code that is not
     * the point's own is refused by the server, and the point and the order keep their flags.
     */
    @Test
    public void pointRules_aPointNeedsAPhotoAndItsOwnCode() {
        FragmentActivity main = startOnline();
        RecyclerView list = unfinished(main);
        int row = waitForRow(list, "O6006");
        JsonObject point = Orders.get().find("O6006").getAsJsonArray("origin_point").get(0).getAsJsonObject();
        App.getApp().setLatitude(Double.parseDouble(Orders.text(point, "latitude")));
        App.getApp().setLongitude(Double.parseDouble(Orders.text(point, "longitude")));
        child(list, row, R.id.bt_detail).performClick();
        FragmentActivity details = (FragmentActivity) AppDriver.follow(main, 5000);
        LinearLayout points = fragment(details, OrderDetailsFragment.class).getView().findViewById(R.id.ll_more_origin);
        assertTrue(AppDriver.waitUntil(() -> points.getChildCount() == 2, 5000));

        View first = points.getChildAt(0);
        ((EditText) first.findViewById(R.id.edit_code)).setText("1234");
        first.findViewById(R.id.tv_confirm).performClick();
        android.app.Dialog goods = AppDriver.latestDialog();
        goods.findViewById(R.id.goods_submit).performClick();
        // The missing-photo toast is checked at once, before any request.
        assertEquals("请先拍照！", ShadowToast.getTextOfLatestToast());

        goods.findViewById(R.id.goods_paizhao).performClick();
        takePhoto(details);
        assertTrue(AppDriver.waitUntil(() -> goods.findViewById(R.id.goods_core).getVisibility() == View.VISIBLE, 5000));
        goods.findViewById(R.id.goods_submit).performClick();
        assertTrue(AppDriver.waitUntil(() -> OrderEndpoints.WRONG_CODE.equals(ShadowToast.getTextOfLatestToast()), 5000));
        // is_wait_done stays "1" after the refused code.
        assertEquals("1", Orders.text(Orders.get().find("O6006").getAsJsonArray("origin_point").get(0).getAsJsonObject(), "is_wait_done"));
        assertEquals("0", field("O6006", "is_arrival"));
    }

    // ---- helpers

    /** Turns the order screen to its log tab and tells whether the log lists this entry. */
    private static boolean logShown(FragmentActivity screen, Class<? extends Fragment> tab, String entry) {
        ((ViewPager) screen.findViewById(R.id.viewpager_home)).setCurrentItem(1);
        // Gives the pager time to create and attach the log tab's fragment before it is looked up.
        AppDriver.idle(300);
        // The log list's id is recycleview, not the recyclerview used by the order lists.
        RecyclerView log = fragment(screen, tab).getView().findViewById(R.id.recycleview);
        return AppDriver.waitUntil(() -> {
            // The list is laid out on every poll, so rows bound after the log arrives are measured
            // before their texts are read.
            layout(log);
            return AppDriver.visibleTexts(log).contains(entry);
        }, 5000);
    }

    /** Opens an order from the rider's unfinished list (a tap on its row). */
    private static FragmentActivity openFromUnfinished(FragmentActivity main, String orderNo) {
        // The tap goes to adapter position row + 1, one past the data index that rowOf returns.
        // The child call before it is made only for its layout, so that this holder exists.
        RecyclerView list = unfinished(main);
        int row = waitForRow(list, orderNo);
        child(list, row, R.id.tv_orderNo);
        list.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
        return (FragmentActivity) AppDriver.follow(main, 5000);
    }

    /**
     * Takes a photo as the rider does once the screen has opened the picker: the picker asks the
     * camera (the host, which cannot run here), the camera hands back a picture, the picker returns it.
     */
    private static void takePhoto(Activity screen) {
        // Glide reads a local picture as a stream and as a file descriptor; closing a descriptor
        // needs java.io opened to Robolectric, which this JVM does not do, so it reads the stream only.
        com.bumptech.glide.Glide.get(screen).register(android.net.Uri.class, android.os.ParcelFileDescriptor.class,
                new com.bumptech.glide.load.model.ModelLoaderFactory<android.net.Uri, android.os.ParcelFileDescriptor>() {
                    @Override
                    public com.bumptech.glide.load.model.ModelLoader<android.net.Uri, android.os.ParcelFileDescriptor> build(
                            android.content.Context context, com.bumptech.glide.load.model.GenericLoaderFactory factories) {
                        return (uri, width, height) -> null;
                    }

                    @Override
                    public void teardown() {
                    }
                });
        // Drains every started activity and keeps the last picker intent. This also empties the
        // queue for later checks.
        android.content.Intent toPicker = null;
        android.content.Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(ImagePickerActivity.class.getName())) {
                toPicker = i;
            }
        }
        // Fails the test if the screen never opened the picker.
        assertTrue("the picker was opened", toPicker != null);
        // Builds the picker from the screen's own intent, so it runs with the screen's request
        // extras.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker).setup().get();
        // The picker's first request for a result is expected to be the camera capture.
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A small 64 by 48 bitmap stands in as the photo.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // If the picker asked the camera to write to a Uri, JPEG bytes of the bitmap are
        // registered there, so reading that Uri returns a picture. Otherwise the picture reaches
        // the picker only in the data extra.
        android.net.Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            shadowOf(picker.getContentResolver()).registerInputStream(output, new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        }
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, new android.content.Intent().putExtra("data", photo));
        // The picker finishes once it has the camera result.
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent back to the screen, under the intent the
        // screen used to start the picker.
        shadowOf(screen).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.idle(100);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // A condition that never holds gives a fixed 300 ms for fragment transactions to commit
        // before the search.
        AppDriver.waitUntil(() -> false, 300);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        // Fails the test when no fragment of the type is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The rider's position, as the location service sets it: at the order's origin or destination. */
    private static void standAt(String orderNo, String place) {
        // Field names are built from the place, for example "origin" gives origin_latitude and
        // origin_longitude.
        App.getApp().setLatitude(Double.parseDouble(field(orderNo, place + "_latitude")));
        App.getApp().setLongitude(Double.parseDouble(field(orderNo, place + "_longitude")));
    }

    /**
     * Reads the named field of the order as text from the fake server, as it is at the moment of
     * the call.
     */
    private static String field(String orderNo, String name) {
        return Orders.text(Orders.get().find(orderNo), name);
    }

    private static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    /**
     * Looks the rider up by AppDriver.RIDER each time, so changes go to the member held in the
     * store.
     */
    private static Member rider() {
        return State.get().memberByMobile(AppDriver.RIDER);
    }

    /** The rider's program started while the rider is online (as going online leaves him). */
    private static FragmentActivity startOnline() {
        return startAs(rider());
    }

    /** The program started with this member's stored session, the member online. */
    private static FragmentActivity startAs(Member m) {
        // The flag is set before the session is stored and the program launched, so the app starts
        // with the member online.
        m.is_work = "1";
        // The empty loop body only drains the queue, so follow and takePhoto see only activities
        // started after this launch.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what earlier screens started is no concern of this start
        }
        AppDriver.storeSession(State.get().session(m));
        // Follows the launch chain up to 15000 ms and returns the activity it ends on.
        return (FragmentActivity) AppDriver.follow(AppDriver.launchProgram(), 15000);
    }

    /** Turns the main screen to one of its pages (0 unfinished, 1 to take, 2 bounty), as a swipe does. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(FragmentActivity main, int index) {
        // Waits until a MainFragment with a view exists, since the pager lives in that view.
        AppDriver.waitUntil(() -> mainFragment(main) != null, 5000);
        MainFragment mf = mainFragment(main);
        ViewPager pager = mf.getView().findViewById(R.id.viewpager_home);
        pager.setCurrentItem(index);
        // Lets the pager create and attach the page's fragment.
        AppDriver.idle(500);
        for (Fragment f : mf.getChildFragmentManager().getFragments()) {
            // Finds the page by a tag suffix of ':' plus its index, for example a tag ending in
            // ":1" for page 1.
            if (f.getTag() != null && f.getTag().endsWith(":" + index)) {
                return (T) f;
            }
        }
        // Fails the test when no attached child fragment carries that page's tag.
        throw new AssertionError("no page " + index);
    }

    /** The list of the rider's unfinished orders (page 0), as the rider turns to it. */
    private static RecyclerView unfinished(FragmentActivity main) {
        Fragment f = page(main, 0);
        return f.getView().findViewById(R.id.recyclerview);
    }

    /**
     * Returns null while no MainFragment has created its view; page waits on this.
     */
    private static MainFragment mainFragment(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment && f.getView() != null) {
                return (MainFragment) f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static int rowOf(RecyclerView list, String orderNo) {
        // Reads the adapter's data, not its views, so it finds rows that are not laid out. It
        // returns the data index, or -1 when the order is absent.
        List<OrderData> data = ((BaseQuickAdapter<OrderData, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (orderNo.equals(data.get(i).getOrder_no())) {
                return i;
            }
        }
        return -1;
    }

    private static int waitForRow(RecyclerView list, String orderNo) {
        // Waits up to 8000 ms, and the failure message names the order.
        assertTrue(orderNo + " listed", AppDriver.waitUntil(() -> rowOf(list, orderNo) >= 0, 8000));
        return rowOf(list, orderNo);
    }

    /** Presses a dialog button; the dialog hands the click on through its handler. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Lets the handler that the dialog posts the click to run.
        AppDriver.idle(100);
    }

    private static void layout(View v) {
        // A fixed 1080 by 20000 size lets one pass create holders for as many rows as fit, so rows
        // further down the list have holders too.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    /** A view of a list row, laid out as the screen shows it. */
    private static View child(RecyclerView list, int row, int id) {
        // The list is laid out first, so the holder for the row exists when it is looked up.
        layout(list);
        // The header count is added to the data index, for example data row 2 with one header
        // becomes adapter position 3.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row
                + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
        return holder.itemView.findViewById(id);
    }
}
