/*
 * Drives the app under Robolectric through printing an order's waybill and opening the route
 * screen of an order point, and checks each screen against the order records the server classes
 * hold. Helpers first set up the phone: Bluetooth on with its permissions, or a GPS fix with the
 * app's services bound. Screens are then opened in the app's own order: the signed-in main screen,
 * an unfinished-order row, the order details, then the print or route screen. Printing is checked
 * byte by byte through a daemon thread that reads what the app writes to the shadow Bluetooth
 * socket. Route tests read the chosen path and the map's markers and polylines through reflection.
 */
package com.calvatec.one.step.city.distribution.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.AppDriver;
import com.calvatec.one.step.city.distribution.ProgramTest;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.service.BackProtectService;
import com.calvatec.one.step.city.distribution.service.BackgroundService;
import com.calvatec.one.step.city.distribution.ui.amaproute.AMapRouteActivity;
import com.calvatec.one.step.city.distribution.ui.amaproute.utils.AMapUtil;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.ui.MainFragment;
import com.calvatec.one.step.city.distribution.ui.orderdetails.OrderDetailsActivity;
import com.calvatec.one.step.city.distribution.ui.orderdetails.OrderDetailsFragment;
import com.calvatec.one.step.city.distribution.ui.print.PrintOrderActivity;
import com.calvatec.one.step.city.distribution.ui.unfinishedorder.UnfinishedOrderFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.WalkPath;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RidePath;
import com.google.gson.JsonObject;
import com.ixsatix.print.utils.PrintContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import server.Orders;
import server.PrintEndpoints;
import server.State;

import static com.calvatec.one.step.city.distribution.AppDriver.bind;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Printing a waybill and the route to an order's pickup or destination, from the main screen
 * the program opens for the seeded rider, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintRouteJobsTest extends ProgramTest {

    /** Bluetooth on, its permissions given, as the rider's phone has them. */
    private static BluetoothAdapter bluetoothOn() {
        // The grants go to the shadow application, so the app's permission checks pass for both
        // the older Bluetooth permissions and the newer CONNECT and SCAN ones.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled so the print screen can start discovery, which tests then detect
        // through isDiscovering.
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** A named printer in range, reported by the host's discovery. */
    private static BluetoothDevice printerFound(Activity screen, BluetoothAdapter adapter, String address, String name) {
        // The shadow device for this address carries the name the printer picker later shows as
        // name, two spaces, address.
        BluetoothDevice printer = adapter.getRemoteDevice(address);
        shadowOf(printer).setName(name);
        // An ACTION_FOUND broadcast with EXTRA_DEVICE is what a discovery receiver reads, so the
        // app's receivers see this device as found.
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        // Idles the looper so the broadcast is handled before the caller checks what the screen
        // did with it.
        AppDriver.idle(10);
        return printer;
    }

    /** The rider goes off duty (the process then ends with the test). */
    @After
    public void offDuty() {
        // Sets the flag back to "0" after every test, whichever test set it to "1", so the shared
        // State ends each test with the rider off duty.
        State.get().memberByMobile(AppDriver.RIDER).is_work = "0";
    }

    /**
     * The rider's program started while he is on duty (as going online leaves him), then the order's row
     * in his unfinished orders tapped: the order's details screen, its details loaded.
     */
    private static OrderDetailsFragment openOrderDetails(String orderNo) {
        // Written before startSignedIn, so the program starts with the rider already on duty.
        State.get().memberByMobile(AppDriver.RIDER).is_work = "1";
        FragmentActivity main = (FragmentActivity) AppDriver.startSignedIn();
        // Fragments attach after the activity starts, so this polls for up to 5 s for a
        // MainFragment whose view exists.
        assertTrue(AppDriver.waitUntil(() -> fragment(main, MainFragment.class) != null, 5000));
        MainFragment home = fragment(main, MainFragment.class);
        ((ViewPager) home.getView().findViewById(R.id.viewpager_home)).setCurrentItem(0);
        AppDriver.idle(500);
        // The page is a child of MainFragment, so it is searched for in the child fragment manager
        // and not in the activity's.
        UnfinishedOrderFragment page = fragment(home.getChildFragmentManager(), UnfinishedOrderFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        BaseQuickAdapter<OrderData, ?> rows = (BaseQuickAdapter<OrderData, ?>) list.getAdapter();
        // A one-element array, because the lambda can only capture effectively final locals. It
        // holds the data index, and stays -1 until the order is found.
        int[] row = {-1};
        // Polls the adapter data for up to 8 s while the list loads. If the order number appears
        // twice, the last matching index is kept.
        assertTrue(AppDriver.waitUntil(() -> {
            for (int i = 0; i < rows.getData().size(); i++) {
                if (orderNo.equals(rows.getData().get(i).getOrder_no())) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        }, 8000));
        // Nothing lays the list out during the test, so it is measured and laid out by hand. The
        // tall 20000 px height keeps the row being looked for among the bound views; a shorter
        // height could make findViewHolderForAdapterPosition return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Adapter positions count BaseQuickAdapter's header views, so the data index is shifted by
        // the header count. For example, data index 2 with one header is position 3.
        list.findViewHolderForAdapterPosition(row[0] + rows.getHeaderLayoutCount()).itemView.performClick();
        // The row click is expected to start OrderDetailsActivity, and the next assertion fails if
        // some other screen opens.
        FragmentActivity details = (FragmentActivity) AppDriver.follow(page.getActivity(), 5000);
        assertEquals(OrderDetailsActivity.class, details.getClass());
        // Waits for both the fragment's view and the order data on App, because the details
        // screen's controls depend on the loaded order.
        assertTrue(AppDriver.waitUntil(() -> fragment(details, OrderDetailsFragment.class) != null
                && App.getApp().getOrderData() != null, 8000));
        return fragment(details, OrderDetailsFragment.class);
    }

    /**
     * Searches only the activity's own manager; nested fragments need the FragmentManager overload
     * with a child manager.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return (T) f;
            }
        }
        return null;
    }

    /** The print screen of an order, opened from its details. */
    private static PrintOrderActivity openPrint(String orderNo) {
        OrderDetailsFragment details = openOrderDetails(orderNo);
        // The print entry must be visible on this order's details; the assertion fails here
        // instead of at a click that does nothing.
        View print = details.getView().findViewById(R.id.ll_print);
        assertEquals(View.VISIBLE, print.getVisibility());
        print.performClick();
        // The click is expected to start PrintOrderActivity; the cast fails if another screen
        // opened.
        return (PrintOrderActivity) AppDriver.follow(details.getActivity(), 5000);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Everything written to the printer's socket, read as the printer would. */
    private static final class PrinterInput extends Thread {
        /**
         * The sink is the reading end of whatever the app writes to the socket's output stream.
         */
        private final InputStream in;
        /**
         * Written by this thread and read by the test thread, so both sides lock on this buffer.
         */
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        /**
         * Starts itself at once. It is a daemon so a read that is still blocked does not keep the
         * JVM alive after the test.
         */
        PrinterInput(BluetoothSocket socket) {
            in = shadowOf(socket).getOutputStreamSink();
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            byte[] buf = new byte[4096];
            try {
                int n;
                // read returns -1 at end of stream, which ends the loop; a zero-length read would
                // end it too.
                while ((n = in.read(buf)) > 0) {
                    synchronized (bytes) {
                        bytes.write(buf, 0, n);
                    }
                }
            } catch (IOException e) {
                // the port was closed
            }
        }

        String text() {
            synchronized (bytes) {
                // ISO-8859-1 maps every byte to exactly one char. So binary bitmap bytes keep
                // their count, commands stay matchable as text, and a string index equals a byte
                // offset, which the bitmap length check relies on.
                return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
            }
        }
    }

    /**
     * Counts occurrences of part, overlapping ones included, since each search restarts one char
     * past the last match start. For example, "aa" in "aaa" counts 2, and an absent part counts 0.
     */
    private static int count(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }

    /**
     * A full print from the order details. The screen finds two printers and connects to the
     * first, the rider switches to the second, and two ticked copies yield two label jobs, each
     * with its full bitmap.
     */
    @Test
    public void printsTheWaybillOfAnOrderOnTheChosenPrinterOncePerCopy() throws Exception {
        BluetoothAdapter adapter = bluetoothOn();
        PrintOrderActivity screen = openPrint("O1003");
        // Expected values are read from the same order record the app is served, not written out
        // here.
        JsonObject order = Orders.get().find("O1003");
        View waybill = screen.findViewById(R.id.ll_tongcheng);
        assertTrue(AppDriver.waitUntil(() -> waybill.getVisibility() == View.VISIBLE, 5000));
        // The sender header joins the origin name and mobile with two spaces, then a line break,
        // then the address with the house number directly appended.
        assertEquals("发货方：" + Orders.text(order, "origin_name") + "  " + Orders.text(order, "origin_mobile") + "\n"
                + Orders.text(order, "origin_address") + Orders.text(order, "origin_house"), text(waybill, R.id.tv_info));
        // The first copy label is shown before anything is printed.
        assertEquals("派送联", text(waybill, R.id.tv_print_num));
        // The print screen starts Bluetooth discovery on its own once it shows.
        assertTrue(AppDriver.waitUntil(() -> adapter.isDiscovering(), 5000));

        // Two printers answer the discovery; the screen connects to the first one at once.
        printerFound(screen, adapter, "00:11:22:33:44:01", "GP-Counter");
        // The status text switching to the connected message shows the screen connected to the
        // first printer found, with no user action.
        assertTrue(AppDriver.waitUntil(() -> "打印机已连接".equals(text(screen.getWindow().getDecorView(), R.id.tv_select_print)), 5000));
        // The second device is kept so its socket can be fetched once the app connects to it.
        BluetoothDevice chosen = printerFound(screen, adapter, "00:11:22:33:44:02", "GP-Label");

        // The rider picks the second one in the printer list (the host gives the new connection its own socket).
        ShadowBluetoothDevice.reset();
        // Opens the printer picker, a dialog fragment found by its tag select_printer_tag.
        screen.findViewById(R.id.tv_change_printer).performClick();
        AppDriver.idle(100);
        DialogFragment picker = (DialogFragment) ((AppCompatActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("select_printer_tag");
        RecyclerView rows = picker.getDialog().findViewById(R.id.ry_list);
        // The dialog list is laid out by hand. The AT_MOST height lets it wrap its rows within 800
        // px.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 800, 800);
        // Both found printers are listed in the order they were found, so index 1 is the second
        // printer.
        assertEquals(2, rows.getChildCount());
        assertEquals("GP-Label  00:11:22:33:44:02", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        // The test relies on this call returning the socket the app connected with; it waits for
        // that socket to be connected and then reads from it.
        BluetoothSocket socket = chosen.createRfcommSocketToServiceRecord(UUID.randomUUID());
        assertTrue(AppDriver.waitUntil(() -> socket.isConnected(), 5000));
        // The reader starts after the connection and before the print button, so every byte of
        // both jobs is captured.
        PrinterInput printer = new PrinterInput(socket);

        // Copies: 派送联 is ticked; the rider ticks 客户联 too and prints.
        List<CheckBox> copies = new ArrayList<>();
        // The copy checkboxes sit in row groups inside ll_name and are flattened here in row
        // order.
        ViewGroup names = screen.findViewById(R.id.ll_name);
        for (int r = 0; r < names.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) names.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                copies.add((CheckBox) row.getChildAt(i));
            }
        }
        // This order shows three copies. Only the first is ticked by default, and ticking index 2
        // makes two copies to print.
        assertEquals(3, copies.size());
        assertTrue(copies.get(0).isChecked());
        copies.get(2).setChecked(true);
        screen.findViewById(R.id.btn_print).performClick();

        // Each printed copy ends with one PRINT 1,1, so two ticked copies mean two occurrences.
        // The wait allows 20 s because each job includes a whole bitmap.
        assertTrue(AppDriver.waitUntil(() -> count(printer.text(), "PRINT 1,1") == 2, 20000));
        String sent = printer.text();
        // Each copy sets the label size again before its image.
        assertEquals(2, count(sent, "SIZE 69 mm,89 mm\r\n"));
        // Each copy clears the buffer and then places a bitmap at the origin, 69 bytes wide.
        assertEquals(2, count(sent, "CLS\r\nBITMAP 0,0,69,"));
        View label = screen.findViewById(R.id.ll_print);
        // The bitmap height in dot rows scales the on-screen label's height by LABEL_WIDTH over
        // its width and rounds. For example, if LABEL_WIDTH were 552, a view 1080 wide and 1400
        // tall gives round(1400 × 552 / 1080) = 716 rows.
        int rowsOfDots = Math.round((float) label.getHeight() * PrintContent.LABEL_WIDTH / label.getWidth());
        String bitmapHeader = "BITMAP 0,0,69," + rowsOfDots + ",0,";
        int at = sent.indexOf(bitmapHeader);
        assertTrue(at > 0);
        // After the header come exactly 69 bytes per row times the row count, then CRLF, PRINT 1,1
        // and CRLF, which is 2 + 9 + 2 = 13 chars. So 716 rows put the print command 49404 chars
        // after the header, and a wrong image length fails here.
        assertEquals("\r\nPRINT 1,1\r\n", sent.substring(at + bitmapHeader.length() + 69 * rowsOfDots,
                at + bitmapHeader.length() + 69 * rowsOfDots + 13));
        // After printing, the waybill shows the label of the last ticked copy.
        assertEquals("客户联", text(waybill, R.id.tv_print_num));
        // The print loop ends at its next tick.
        assertTrue(AppDriver.waitUntil(() -> ((List<?>) ReflectionHelpers.getField(screen, "selectCbx")).isEmpty(), 10000));
        assertEquals(2, count(printer.text(), "PRINT 1,1"));
    }
    // ---- rules, branches and mistakes these jobs rest on

    /** The print screen of an order, started as the order details start it. */
    private static PrintOrderActivity printScreen(Activity from, String orderNo) {
        // Goes through the activity's own start method with the order number, so the screen
        // fetches that order itself.
        PrintOrderActivity.start(from, orderNo);
        return (PrintOrderActivity) AppDriver.follow(from, 5000);
    }

    /** The waybill section of the print screen, once it shows. */
    private static View section(Activity screen, int id) {
        // The section is visible only after the order has loaded and chosen its layout, so tests
        // wait for it before reading its texts.
        View section = screen.findViewById(id);
        assertTrue(AppDriver.waitUntil(() -> section.getVisibility() == View.VISIBLE, 5000));
        return section;
    }

    /**
     * Checks that each order type fills its own section of the print screen. A multi-point order
     * also lets the rider choose which contact fills the loading address.
     */
    @Test
    public void waybill_eachOrderTypeHasItsLayout_andAMultiPointOrderPicksItsLoadingContact() {
        bluetoothOn();
        Activity main = AppDriver.startSignedIn();

        // Print screens are opened one after another from the same main screen, and each follow
        // returns the newly started screen.
        View bangmai = section(printScreen(main, "O2002"), R.id.ll_bangmai);
        assertEquals("购买需求：感冒灵×1，口罩×10", text(bangmai, R.id.tv_buy_des));
        assertEquals("就近购买", text(bangmai, R.id.tv_fanshi));
        View kuaidi = section(printScreen(main, "O3002"), R.id.ll_kuaidi);
        assertEquals("中通快递", text(kuaidi, R.id.tv_kuaidi));
        assertEquals("派送联", text(kuaidi, R.id.tv_print_num));
        PrintOrderActivity service = printScreen(main, "O4002");
        View fuwu = section(service, R.id.ll_fuwu);
        assertEquals("服务地址：陈女士  13900005555\n成都市武侯区武侯祠大街231号门口", text(fuwu, R.id.tv_info2));
        assertEquals("服务联", text(fuwu, R.id.tv_print_num));
        // This order type offers no copy checkboxes at all.
        assertEquals(0, ((ViewGroup) service.findViewById(R.id.ll_name)).getChildCount());

        PrintOrderActivity truck = printScreen(main, "O6004");
        View jiaohuoche = section(truck, R.id.ll_jiaohuoche);
        // The loading-contact row appears for this order and starts with the first contact, as
        // name, two spaces and mobile.
        assertEquals(View.VISIBLE, truck.findViewById(R.id.ll_zhuang).getVisibility());
        assertEquals("王女士  13900001111", text(truck.getWindow().getDecorView(), R.id.tv_zhuang));
        truck.findViewById(R.id.tv_zhuang_modify).performClick();
        AppDriver.idle(100);
        // The contact picker is a dialog fragment found by its tag select_address_tag, and it is
        // laid out by hand like the printer picker.
        DialogFragment picker = (DialogFragment) truck.getSupportFragmentManager().findFragmentByTag("select_address_tag");
        RecyclerView contacts = picker.getDialog().findViewById(R.id.ry_list);
        contacts.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        contacts.layout(0, 0, 800, 800);
        // Choosing a row only selects it; the confirm button applies the choice.
        contacts.getChildAt(1).findViewById(R.id.tv_print_machine_name).performClick();
        picker.getDialog().findViewById(R.id.tv_confirm).performClick();
        // After confirming, the row shows name, mobile and address separated by single spaces,
        // while the section's loading line uses two spaces and a line break.
        assertEquals("陈女士 13900005555 成都市武侯区武侯祠大街231号门口", text(truck.getWindow().getDecorView(), R.id.tv_zhuang));
        assertEquals("装货地址：陈女士  13900005555\n成都市武侯区武侯祠大街231号门口", text(jiaohuoche, R.id.tv_info));
    }

    /**
     * Covers refusals and the missing-printer path: the server refuses another rider's order and
     * an order that cannot be printed, an empty discovery, and a print tap with no printer.
     */
    @Test
    public void waybill_refusedForAnotherRidersOrUnprintableOrder_andPrintingWithoutAPrinterSearchesAgain() {
        BluetoothAdapter adapter = bluetoothOn();
        Activity main = AppDriver.startSignedIn();
        // A refused order only surfaces as a toast, so the test waits for the exact message
        // PrintEndpoints defines.
        printScreen(main, "O6005");
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast(PrintEndpoints.NOT_YOURS), 5000));
        printScreen(main, "O1004");
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast(PrintEndpoints.NOT_PRINTABLE), 5000));

        PrintOrderActivity screen = printScreen(main, "O1003");
        section(screen, R.id.ll_tongcheng);
        assertTrue(AppDriver.waitUntil(() -> adapter.isDiscovering(), 5000));
        // Discovery ends with no device found, which the screen reports as a toast.
        screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        AppDriver.idle(10);
        assertTrue(ShadowToast.showedToast("未发现打印设备"));
        // Discovery is cancelled so that the next isDiscovering check can only pass if the print
        // button starts a new search.
        adapter.cancelDiscovery();
        screen.findViewById(R.id.btn_print).performClick();
        assertTrue(ShadowToast.showedToast("未连接打印机"));
        assertTrue(AppDriver.waitUntil(() -> adapter.isDiscovering(), 5000));
        // The status returns to the device-selection prompt while the new search runs.
        assertEquals("选择设备", text(screen.getWindow().getDecorView(), R.id.tv_select_print));
    }

    @Test
    public void route_eachModeGivesItsOwnPath_andTheStepsCanBeWalkedThrough() throws Exception {
        // The fix and the services must exist before the program starts, so the location service
        // can pick them up.
        locatedAt(30.6258, 104.0682);
        Activity main = AppDriver.startSignedIn();
        locationStarted(30.6258);
        JsonObject order = Orders.get().find("O1004");
        String lat = Orders.text(order, "destination_latitude");
        String lon = Orders.text(order, "destination_longitude");
        // Both arrays are indexed by mode 1 to 4; index 0 is unused.
        long[] durations = new long[5];
        Class<?>[] kinds = {null, WalkPath.class, RidePath.class, DrivePath.class, TruckPath.class};
        for (int mode = 1; mode <= 4; mode++) {
            // The dispatching_type value selects the path kind, matched against kinds: 1 walk, 2
            // ride, 3 drive, 4 truck.
            Activity route = openRoute(main, lat, lon, String.valueOf(mode));
            TextView time = route.findViewById(R.id.tv_time);
            assertTrue(AppDriver.waitUntil(() -> time.getText().length() > 0, 5000));
            // The screen keeps a truck path in the field "path" and every other mode's path in
            // "route".
            Object path = ReflectionHelpers.getField(route, mode == 4 ? "path" : "route");
            assertTrue(kinds[mode].isInstance(path));
            // The truck path's duration is read through TruckPath and the others through Path.
            durations[mode] = mode == 4 ? ((TruckPath) path).getDuration() : ((Path) path).getDuration();
            assertEquals(AMapUtil.getFriendlyTime((int) durations[mode]), time.getText().toString());
            if (mode == 1) {
                AMap map = ((MapView) route.findViewById(R.id.map)).getMap();
                // Stepping to the first instruction adds a third marker after the start and end
                // markers, titled with that step's instruction.
                route.findViewById(R.id.next).performClick();
                List<Marker> markers = ReflectionHelpers.getField(map, "markers");
                assertEquals(3, markers.size());
                assertEquals(((WalkPath) path).getSteps().get(0).getInstruction(), markers.get(2).getTitle());
            }
        }
        // The routes' durations rank walking slowest, then riding, then truck, with driving
        // fastest.
        assertTrue(durations[1] > durations[2] && durations[2] > durations[4] && durations[4] > durations[3]);
    }

    @Test
    public void route_withoutAFixSaysSo_andWithoutTheMapAppOffersItsStorePage() {
        // locatedAt is not called here, so the app has no position fix.
        Activity main = AppDriver.startSignedIn();
        Activity route = openRoute(main, "30.6150", "104.0614", "2");
        assertEquals("定位失败，请打开GPS提高定位！", ShadowToast.getTextOfLatestToast());
        // With no fix, the distance field stays empty.
        assertEquals("", text(route.getWindow().getDecorView(), R.id.tv_distance));

        // amapAppInstalled is not called, so the map app counts as missing. The hand-off shows
        // AMap's not-installed message and opens the store page instead.
        route.findViewById(R.id.oder_details_bd).performClick();
        assertEquals(AMapException.AMAP_NOT_INSTALLED, ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(App.getApp()).getNextStartedActivity();
        assertEquals("market://details?id=com.autonavi.minimap", store.getDataString());
    }

    /**
     * The rider's phone before the program starts: its GPS knows this position, and the host binds the
     * app's two services.
     */
    private static void locatedAt(double latitude, double longitude) {
        // Clears the app's and the service's static bindings and init flag, so a service state
        // left by an earlier test is not reused.
        Application app = App.getApp();
        App.myBind = null;
        ReflectionHelpers.setStaticField(BackgroundService.class, "BDInit", false);
        BackgroundService.locationService = null;
        BackgroundService.myBind = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Fresh service instances are created and registered through AppDriver.bind before the app
        // starts.
        bind(app, BackProtectService.class, Robolectric.buildService(BackProtectService.class).create().get());
        bind(app, BackgroundService.class, Robolectric.buildService(BackgroundService.class).create().get());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // A 5 m accuracy and the current time give a precise and recent last-known GPS fix.
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The app's location service started, as FlashActivity starts it once the session is accepted. */
    private static void locationStarted(double latitude) throws Exception {
        // App.myBind is set once the app has bound its service, and only then can the location
        // updates be started.
        assertTrue(AppDriver.waitUntil(() -> App.myBind != null, 3000));
        App.myBind.start();
        // Exact double comparison holds because the fix was built from this same latitude value.
        assertTrue(AppDriver.waitUntil(() -> App.getApp().getLatitudeDouble() == latitude, 5000));
    }

    /** Opens the route screen of an order point as the order screens open it (lati, logi, dispatching_type). */
    private static Activity openRoute(Activity from, String latitude, String longitude, String mode) {
        // The route screen reads the point and the travel mode as strings under these keys.
        Bundle bundle = new Bundle();
        bundle.putString("lati", latitude);
        bundle.putString("logi", longitude);
        bundle.putString("dispatching_type", mode);
        from.startActivity(new Intent(from, AMapRouteActivity.class).putExtras(bundle));
        return AppDriver.follow(from, 5000);
    }

    /** The AMap app installed on the phone, answering its navigation and route links. */
    private static void amapAppInstalled() {
        // Registering the component with a VIEW filter for the androidamap and amapuri schemes
        // makes the package manager resolve the map app's links.
        ComponentName amap = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        ShadowPackageManager pm = shadowOf(App.getApp().getPackageManager());
        pm.addActivityIfNotPresent(amap);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("androidamap");
        links.addDataScheme("amapuri");
        pm.addIntentFilterForActivity(amap, links);
    }

    @Test
    public void routesToTheDestinationAndHandsOffToTheMapApp() throws Exception {
        amapAppInstalled();
        locatedAt(30.6258, 104.0682);
        JsonObject order = Orders.get().find("O1003");
        OrderDetailsFragment details = openOrderDetails("O1003");
        locationStarted(30.6258);
        // The destination's location icon on the details screen opens the route screen for that
        // point.
        details.getView().findViewById(R.id.img_location_end).performClick();
        Activity route = AppDriver.follow(details.getActivity(), 5000);
        TextView distance = route.findViewById(R.id.tv_distance);
        assertTrue(AppDriver.waitUntil(() -> distance.getText().length() > 0, 5000));

        LatLng to = new LatLng(Double.parseDouble(Orders.text(order, "destination_latitude")),
                Double.parseDouble(Orders.text(order, "destination_longitude")));
        // The expected distance is the straight line from the fix to the destination, truncated to
        // whole metres and formatted with the screen's own helper.
        int metres = (int) AMapUtils.calculateLineDistance(new LatLng(30.6258, 104.0682), to);
        assertEquals(AMapUtil.getFriendlyLength(metres), distance.getText().toString());
        Path path = ReflectionHelpers.getField(route, "route");
        // The route opened from the details screen is a ride path.
        assertTrue(path instanceof RidePath);
        assertEquals(AMapUtil.getFriendlyTime((int) path.getDuration()), text(route.getWindow().getDecorView(), R.id.tv_time));
        AMap map = ((MapView) route.findViewById(R.id.map)).getMap();
        // One polyline for the path, with start and end markers only, since no step has been
        // opened.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(map, "polylines")).size());
        assertEquals(2, ((List<?>) ReflectionHelpers.getField(map, "markers")).size());

        // With the map app installed, the same button starts the app through its androidamap link
        // instead of the store.
        route.findViewById(R.id.oder_details_bd).performClick();
        Intent handOff = shadowOf(route).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", handOff.getPackage());
        assertEquals("androidamap", handOff.getData().getScheme());
        // The hand-off link carries the destination as lat and lon query parameters, matched
        // within 1e-6 degrees.
        assertEquals(to.latitude, Double.parseDouble(handOff.getData().getQueryParameter("lat")), 1e-6);
        assertEquals(to.longitude, Double.parseDouble(handOff.getData().getQueryParameter("lon")), 1e-6);
    }
}
