/*
 * Manages a Bluetooth label printer connection. It discovers nearby devices, opens and closes a
 * BluetoothPort, and sends label commands built from a rendered View. Discovery results and
 * adapter state changes arrive through mFindBlueToothReceiver and go to the
 * BluetoothConnectListener, so the listener must be set before initReceiver or initBluetooth. The
 * connect methods return cold Observables: each closes any current port, opens a new one on the io
 * scheduler, saves the address on success and emits the result on the main thread. mPort and
 * isConnect are shared by the connect, print and close paths and are written from background
 * threads.
 */
package com.ixsatix.print;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.gprinter.io.BluetoothPort;
import com.gprinter.io.PortManager;
import com.ixsatix.print.utils.PrintContent;
import com.ixsatix.print.utils.SharePUtils;

import java.util.Vector;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class PrintTicketManager implements LifecycleObserver {
    private Context context;
    // 蓝牙适配器
    private BluetoothAdapter defaultAdapter;
    public final static String PrintName = "Printer";
    /**
     * Key under which each connect method saves the address of the last successfully opened port.
     */
    public final static String PrintAddress = "PrintAddress";
    private BluetoothConnectListener bluetoothConnectListener;
    /**
     * The current port, or null when none is held. Every connect call replaces it, and only a
     * successful closePort clears it.
     */
    private PortManager mPort;
    /**
     * Becomes true after a successful openPort or setConnect(true). A failed open, a successful
     * close or a send with no port sets it false. Nothing re-checks it against the device.
     */
    private boolean isConnect;

    public void setBluetoothConnectListener(BluetoothConnectListener bluetoothConnectListener) {
        this.bluetoothConnectListener = bluetoothConnectListener;
    }

    public PrintTicketManager(Context context) {
        this.context = context;
    }

    /**
     * Must run before onDestroy, because unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    public void initReceiver() {//注册监听打印机状态广播
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothDevice.ACTION_FOUND);//接收到发现设备的广播
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//接收到打开或关闭状态
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);//接收到蓝牙搜索结束
        context.registerReceiver(mFindBlueToothReceiver, intent);
    }

    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();//得到action
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {//found device
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                System.out.println(bluetoothDevice.getName() + "==========>" + bluetoothDevice.getAddress());
                // Only devices that are not yet bonded and report a non-empty name reach the
                // listener, so bonded devices and nameless devices are never added.
                if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                    if (!TextUtils.isEmpty(bluetoothDevice.getName())) {
                        System.out.println("打印机==" + bluetoothDevice.getName() + "==========>" + bluetoothDevice.getAddress());
                        bluetoothConnectListener.addBluetoothList(bluetoothDevice);
                    }
                }
            } else {
                if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {//蓝牙搜索结束！
                    bluetoothConnectListener.discoveryBluetoothFinished();
                } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {//状态改变

                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            break;
                        // Turning Bluetooth on restarts discovery; this relies on defaultAdapter
                        // already being set by initBluetooth.
                        case BluetoothAdapter.STATE_ON:
                            getDeviceList();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            bluetoothConnectListener.bluetoothClosed();
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Writes the whole vector to the open port. Write errors are printed and swallowed, so callers
     * get no failure signal.
     */
    public void sendDataImmediately(final Vector<Byte> datas) {
        if (mPort != null) {
            try {
                mPort.writeDataImmediately(datas, 0, datas.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isConnect = false;
            // This can run on a worker thread (printTicket calls it from the executor), so the
            // Toast is posted to the main thread.
            AndroidSchedulers.mainThread().createWorker().schedule(
                    () -> Toast.makeText(context, "请连接打印机", Toast.LENGTH_SHORT).show());
        }
    }

    public void closePort() {
        // If the port's closePort returns false, mPort and isConnect stay as they were, and the
        // next connect call tries to close the port again.
        if (mPort != null && mPort.closePort()) {
            isConnect = false;
            mPort = null;
            System.out.println("关闭打印端口成功");
        }
    }

    /**
     * Opening runs on the io scheduler and the result is emitted on the main thread.
     * runOnUiThreadAction0 runs on the main thread only after a successful open. The port opened
     * here is stored in mPort, replacing any current one.
     */
    public Observable<Boolean> connectAndPrint(BluetoothDevice device, Action0 runOnUiThreadAction0) {
        return Observable
                .create((Observable.OnSubscribe<Boolean>) subscriber -> {
                    // Closing first means only one port is held at a time. A failed open still
                    // leaves the new, unopened port in mPort.
                    closePort();
                    mPort = new BluetoothPort(device.getAddress());
                    isConnect = mPort.openPort();
                    if (isConnect) {
                        SharePUtils.setSharedStringData(context, PrintAddress, device.getAddress());
                    }
                    subscriber.onNext(isConnect);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(connected -> {
                    // A false result skips the action but is still emitted to the subscriber.
                    if (connected && runOnUiThreadAction0 != null) {
                        runOnUiThreadAction0.call();
                    }
                });
    }

    /**
     * Same connect sequence as connectAndPrint without the follow-up action. Nothing runs until
     * subscription, and each subscription reconnects.
     */
    public Observable<Boolean> connectBluetooth(BluetoothDevice device) {
        return Observable
                .create((Observable.OnSubscribe<Boolean>) subscriber -> {
                    closePort();
                    mPort = new BluetoothPort(device.getAddress());
                    isConnect = mPort.openPort();
                    if (isConnect)
                        SharePUtils.setSharedStringData(context, PrintAddress, device.getAddress());
                    subscriber.onNext(isConnect);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the address string directly; on success that same string is stored under PrintAddress.
     */
    public Observable<Boolean> connectBluetooth(String address) {
        return Observable
                .create((Observable.OnSubscribe<Boolean>) subscriber -> {
                    closePort();
                    mPort = new BluetoothPort(address);
                    isConnect = mPort.openPort();
                    if (isConnect)
                        SharePUtils.setSharedStringData(context, PrintAddress, address);
                    subscriber.onNext(isConnect);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public boolean isConnect() {
        return isConnect;
    }

    /**
     * Changes only the flag, not mPort, so afterwards the flag can disagree with the real port
     * state.
     */
    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // The receiver is unregistered first so no broadcast reaches the listener during teardown;
        // then discovery stops and the port is released.
        context.unregisterReceiver(mFindBlueToothReceiver);
        cancelDiscovery();
        closePort();
    }

    /**
     * 停止扫描
     */
    public void cancelDiscovery() {
        if (defaultAdapter != null && defaultAdapter.isDiscovering()) defaultAdapter.cancelDiscovery();
    }

    /**
     * Without an adapter, only a Toast is shown. When Bluetooth is off, the listener is asked to
     * enable it, and discovery then starts from the STATE_ON broadcast.
     */
    public void initBluetooth() {
        if (defaultAdapter == null) {
            defaultAdapter = BluetoothAdapter.getDefaultAdapter(); // 获得本地蓝牙适配器
        }
        if (defaultAdapter == null) {
            Toast.makeText(context, "该设备不支持蓝牙功能", Toast.LENGTH_LONG).show();
        } else {
            if (!defaultAdapter.isEnabled()) {
                bluetoothConnectListener.openBluetooth();
            } else {
                getDeviceList();
            }
        }
    }

    private void getDeviceList() {
        // Starts discovery on the shared PrintSession executor instead of the caller's thread.
        PrintSession.getInstance().getExecutorService().execute(() -> {
            discoveryDevice();
        });
    }

    private void discoveryDevice() {
        // Any scan in progress is cancelled before the new one starts, so repeated calls restart
        // the scan rather than overlap.
        if (defaultAdapter.isDiscovering())
            defaultAdapter.cancelDiscovery();
        defaultAdapter.startDiscovery();
        bluetoothConnectListener.startDiscoverBluetooth();
    }

    public void printTicket(View view, String id) {
        // Builds and sends one label on the executor; if no port is open, sendDataImmediately
        // shows a Toast instead.
        PrintSession.getInstance().getExecutorService().execute(() -> {
            LabelCommand tsc = new LabelCommand();
            tsc.addSize(69, 89); // 设置标签尺寸，按照实际尺寸设置
            tsc.addGap(3); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
            tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
            tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
            tsc.addReference(0, 0);// 设置原点坐标
            tsc.addDensity(LabelCommand.DENSITY.DNESITY7);
            tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
            tsc.addCls();// 清除打印缓冲区
            // 将视图绘制为位图
            // The bitmap is added after addCls, so the cleared buffer holds only this label.
            // addPrint comes last.
            Bitmap bitmap = PrintContent.createBitmap(view);
            // The bitmap is placed at the origin in overwrite mode, at PrintContent.LABEL_WIDTH
            // wide.
            tsc.addBitmap(0, 0, LabelCommand.BITMAP_MODE.OVERWRITE, PrintContent.LABEL_WIDTH, bitmap);
            tsc.addPrint(1, 1); // 打印标签
            // 发送标签
            try {
                sendDataImmediately(tsc.getCommand());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 与打印机连接连接监听
     */
    public interface BluetoothConnectListener {

        /**
         * Called right after startDiscovery on the executor thread, not on the main thread.
         */
        void startDiscoverBluetooth();

        /**
         * Called from the receiver for each unbonded device with a non-empty name.
         */
        void addBluetoothList(BluetoothDevice device);

        void discoveryBluetoothFinished();

        /**
         * Called when the adapter reports STATE_OFF.
         */
        void bluetoothClosed();

        /**
         * Called by initBluetooth when an adapter exists but is disabled.
         */
        void openBluetooth();
    }
}
