/*
 * Loads a waybill for one order number, shows it in the ticket layout that matches its order type,
 * and prints that ticket on a Bluetooth printer through PrintTicketManager. start() passes the
 * order number as an intent extra. initView registers this activity as the manager's connect
 * listener and lifecycle observer, requests permissions, then asks the presenter for the waybill.
 * getPrintOrderSuccess stores the model, builds the copy-name checkboxes and fills one layout. The
 * Bluetooth callbacks collect named devices into devices and auto-connect while no printer is
 * connected, with isConnecting allowing one attempt at a time. print() needs both a connection and
 * a loaded model, and it prints several checked copies one per timer tick.
 */
package com.calvatec.one.step.city.distribution.ui.print;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.king.zxing.util.QRUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.json.AddressData;
import com.calvatec.one.step.city.distribution.bean.json.WaybillData;
import com.calvatec.one.step.city.distribution.databinding.ActivityPrintBinding;
import com.calvatec.one.step.city.distribution.ui.unfinishedorder.RxTimerUtil;
import com.ixsatix.print.PrintTicketManager;
import com.ixsatix.print.dialog.BaseDialogFragment;
import com.ixsatix.print.dialog.PrinterSelectorDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class PrintOrderActivity extends BaseActivity<PrintPresenter> implements PrintTicketManager.BluetoothConnectListener, PrintContract.View {
    private ActivityPrintBinding mBinding;
    private PrintTicketManager printManager;
    /**
     * Devices reported by addBluetoothList that have a name, without duplicates; bluetoothClosed
     * empties it, and discoveryBluetoothFinished connects to its first entry.
     */
    private List<BluetoothDevice> devices = new ArrayList<>();//可连接的打印机列表
    private static final String TAG = "PrintOrderActivity";
    private static final String KEY_ORDER_NO = "KEY_ORDER_NO";
    private String orderNo;
    /**
     * Only formats the fallback copy label "第%d联" when the waybill has no tip names; nothing in
     * this class changes it from 1.
     */
    private int count = 1;
    private WaybillData model;

    /**
     * Rebuilt on each print() from the checked boxes in cbxList; the timer callback reads it by
     * index while counting printCount down.
     */
    private List<CheckBox> selectCbx = new ArrayList<>();
    /**
     * Request code sent by openBluetooth and matched again in onActivityResult.
     */
    int REQUEST_OPEN_BLUETTOOTH = 0x04;
    private static final String SELECT_ADDRESS_TAG = "select_address_tag";
    private static final String SELECT_PRINTER_TAG = "select_printer_tag";
    /**
     * Kept in a field so addBluetoothList can push newly found devices into the selector while it
     * is visible.
     */
    private PrinterSelectorDialogFragment dialogFragment;
    /**
     * Set while a connect call is pending and cleared in both the result and error handlers; if
     * either left it set, no later connect would start.
     */
    private boolean isConnecting;

    /**
     * Holds every checkbox that initName creates, one per tip name. print() uses its size to
     * choose between a single print and the per-copy path.
     */
    private List<CheckBox> cbxList = new ArrayList<>();

    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, PrintOrderActivity.class);
        intent.putExtra(KEY_ORDER_NO, orderNo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // The content view is set through data binding in initDataBinding, not from this id.
        return 0;
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected void initDataBinding() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_print);
    }

    @Override
    protected void initView() {
        // Order number passed by start(); getPrintOrder at the end of this method uses it.
        orderNo = getIntent().getStringExtra(KEY_ORDER_NO);

        printManager = new PrintTicketManager(this);
        printManager.setBluetoothConnectListener(this);
        // The receiver and lifecycle observer are set up before getPermissions, whose grant leads
        // to initBluetooth.
        printManager.initReceiver();
        getLifecycle().addObserver(printManager);

        getPermissions();
        mBinding.tvChangePrinter.setOnClickListener(view -> showSelectPrinterMachine(devices));
        mBinding.imageBack.setOnClickListener(view -> {
            finish_Activity(this);
        });
        mBinding.tvZhuang.setOnClickListener(view -> {
            // Type 0 selects from the origin (loading) address list, type 1 from the destination
            // list; the modify buttons open the same selectors.
            showSelectAddress(0);
        });
        mBinding.tvShou.setOnClickListener(view -> {
            showSelectAddress(1);
        });

        mBinding.tvZhuangModify.setOnClickListener(view -> {
            showSelectAddress(0);
        });
        mBinding.tvShouModify.setOnClickListener(view -> {
            showSelectAddress(1);
        });
        mPresenter.getPrintOrder(orderNo);
        mBinding.btnPrint.setOnClickListener(view -> print());
    }

    /**
     * Copies still to print in the multi-copy path. With three checked copies it goes 3, 2, 1, 0
     * across four timer ticks.
     */
    private int printCount;
    /**
     * Label inside the visible ticket layout, set by whichever set...View method ran. print()
     * rewrites it before each print so each copy carries its own name.
     */
    private TextView nameText;

    /**
     * Prints the llPrint view along with the waybill's QR string. If the printer is not connected,
     * Bluetooth setup restarts and a toast is shown.
     */
    private void print() {
        if (printManager.isConnect()) {
            if (model == null) {
                return;
            }
            // None or one tip name means no checkboxes (initName builds them only for two or
            // more), so a single ticket is printed with its current label.
            if (cbxList.size() <= 1) {
                showPrintLoading();
                printManager.printTicket(mBinding.llPrint, model.getQrcode_str());
            } else {
                selectCbx.clear();
                for (CheckBox cbx : cbxList) {
                    if (cbx.isChecked()) {
                        selectCbx.add(cbx);
                    }
                }
                if (selectCbx.size() > 1) {
                    printCount = selectCbx.size();
                    showLoading();
                    // Prints one copy per 5000 ms tick. The index selectCbx.size() - printCount
                    // walks forward: with 3 checked, printCount 3, 2, 1 gives indexes 0, 1, 2. The
                    // tick that finds printCount at 0 hides loading, cancels the timer and clears
                    // the selection.
                    RxTimerUtil.interval(5000, new RxTimerUtil.IRxNext() {
                        @Override
                        public void doNext(long number) {
                            if (printCount <= 0) {
                                hideLoading();
                                RxTimerUtil.cancel();
                                selectCbx.clear();
                            } else {
                                if (!selectCbx.isEmpty()) {
                                    // Sets the copy name before printTicket so the printed view
                                    // shows it. The bounds check keeps the index non-negative.
                                    if (nameText != null && selectCbx.size() - printCount >= 0 && selectCbx.get(selectCbx.size() - printCount) != null) {
                                        nameText.setText(selectCbx.get(selectCbx.size() - printCount).getText().toString());
                                    }
                                    printManager.printTicket(mBinding.llPrint, model.getQrcode_str());
                                    printCount--;
                                }
                            }
                        }
                    });
                } else {
                    // Zero or one box checked. With one, its name becomes the label. With none,
                    // the label that was already shown is printed.
                    showPrintLoading();
                    if (!selectCbx.isEmpty() && nameText != null) {
                        nameText.setText(selectCbx.get(0).getText().toString());
                    }
                    printManager.printTicket(mBinding.llPrint, model.getQrcode_str());
                }
            }
        } else {
            printManager.initBluetooth();
            toast("未连接打印机");
        }
    }

    /**
     * Loading is hidden after a fixed 3 s delay, or on a timer error, no matter whether the print
     * has finished.
     */
    private void showPrintLoading() {
        showLoading();
        Observable.timer(3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        hideLoading();
                    }
                });
    }

    /**
     * Shows the connected state in the printer row and turns the change button into connect or
     * switch.
     */
    private void setPrintLintView(boolean isConnect) {
        mBinding.tvSelectPrint.setText(isConnect ? "打印机已连接" : "选择设备");
        mBinding.tvChangePrinter.setText(isConnect ? "切换" : "连接");
    }

    /**
     * The result comes asynchronously. Granting all three permissions starts Bluetooth setup; any
     * denial closes the activity.
     */
    private void getPermissions() {
        RxPermissions permission = new RxPermissions(this);
        permission.request(Manifest.permission.BLUETOOTH_ADMIN
                , Manifest.permission.BLUETOOTH
                , Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        printManager.initBluetooth();
                    } else {
                        finish_Activity(this);
                    }
                });
    }

    public void toast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty list shows a toast and restarts Bluetooth setup without opening a dialog. Otherwise
     * an existing selector found by tag is re-shown, or a new one is built.
     */
    private void showSelectPrinterMachine(List<BluetoothDevice> list) {
        if (list == null || list.isEmpty()) {
            toast("暂无可连接设备");
            printManager.initBluetooth();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        if (manager != null) {
            dialogFragment = (PrinterSelectorDialogFragment) manager.findFragmentByTag(SELECT_PRINTER_TAG);
            if (dialogFragment == null) {
                dialogFragment = new PrinterSelectorDialogFragment();
                Bundle bundle = new Bundle();
                // devices is an ArrayList, so the cast holds for the list passed from the
                // change-printer button.
                bundle.putParcelableArrayList("select_printer_content",
                        (ArrayList<? extends Parcelable>) list);
                dialogFragment.setArguments(bundle);
                dialogFragment.setOnClickListener((dialogFragment, v) -> {
                    // The dialog stores each device in its row view's tag. The dialog is dismissed
                    // before the connection attempt starts.
                    BluetoothDevice device = (BluetoothDevice) v.getTag();
                    dialogFragment.dismiss();
                    connectBluetooth(device);

                });
                dialogFragment.show(manager, SELECT_PRINTER_TAG);
            } else {
                Dialog dialog = dialogFragment.getDialog();
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * 打开蓝牙
     */
    @Override
    public void openBluetooth() {
        // Asks the system to enable Bluetooth. A refusal comes back through onActivityResult as a
        // toast.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_OPEN_BLUETTOOTH);
    }

    @Override
    public void addBluetoothList(BluetoothDevice device) {
        String name = device.getName();
        Log.e("addBluetoothList======>", device.getAddress());
        if (name != null && !devices.contains(device)) {
            devices.add(device);
            if (!printManager.isConnect()) {
                connectBluetooth(device);
            }
            //添加新设备实时更新dialog选项
            if (dialogFragment != null && dialogFragment.isVisible()) {
                // A selector that is currently visible gets the whole updated list, not only the
                // new device.
                dialogFragment.setList(devices);
            }
        }
    }

    /**
     * 请求开启蓝牙后的回调，未开启时提示
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPEN_BLUETTOOTH) {
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, "请开启蓝牙链接", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 蓝牙被关闭时释放相关资源
     */
    @Override
    public void bluetoothClosed() {
        // Empties the device list so a later discovery starts fresh, releases the manager's
        // resources, and resets the printer row to not connected.
        Log.e("bluetoothClosed====>", "11333");
        devices.clear();
        printManager.onDestroy();
        setPrintLintView(false);
    }

    /**
     * 连接蓝牙
     */
    public void connectBluetooth(BluetoothDevice device) {
        if (!isConnecting) {
            isConnecting = true;
            // Takes the outcome of printManager's connect call. A false result and an error both
            // leave the row showing not connected.
            printManager.connectBluetooth(device)
                    .subscribe(isConnect -> {
                        setPrintLintView(isConnect);
                        if (isConnect) {
                            toast("连接打印机成功");
                        } else {
                            toast("连接打印机失败");
                        }
                        isConnecting = false;
                    }, throwable -> {
                        setPrintLintView(false);
                        isConnecting = false;
                    });
        }
    }

    /**
     * 搜索蓝牙结束后
     * 选择第一个设备连接打印
     */
    @Override
    public void discoveryBluetoothFinished() {
        Log.e("discoveryFinished==>", "122");
        // Finding no named device shows a toast and calls initBluetooth again. Otherwise the first
        // device found is used, if nothing is connected yet.
        if (devices.size() == 0) {
            toast("未发现打印设备");
            printManager.initBluetooth();
        } else if (devices != null && !devices.isEmpty() && !printManager.isConnect()) {
            connectBluetooth(devices.get(0));
        }
    }

    @Override
    public void startDiscoverBluetooth() {
    }

    @Override
    public void showLoading() {
        startProgressDialog();
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void getPrintOrderFail(String msg) {
        // Empty or null messages are not shown.
        if (!TextUtils.isEmpty(msg)) {
            toast(msg);
        }
    }

    @Override
    public void getPrintOrderSuccess(WaybillData model) {
        this.model = model;
        // The loading/receiving selector rows appear only when there is more than one address to
        // choose from. In that case they start with the first entry's name and phone.
        mBinding.llShou.setVisibility(model.getDestination_address_list() != null &&
                model.getDestination_address_list().size() > 1 ? View.VISIBLE : View.GONE);
        mBinding.llZhuang.setVisibility(model.getOrigin_address_list() != null &&
                model.getOrigin_address_list().size() > 1 ? View.VISIBLE : View.GONE);
        if (model.getOrigin_address_list() != null && model.getOrigin_address_list().size() > 1) {
            AddressData data = model.getOrigin_address_list().get(0);
            mBinding.tvZhuang.setText(data.getName() + "  " + data.getTel());
        }
        // Must run before the set...View calls below, because they read name for the copy label.
        initName(model);
        if (model.getDestination_address_list() != null && model.getDestination_address_list().size() > 1) {
            AddressData data = model.getDestination_address_list().get(0);
            mBinding.tvShou.setText(data.getName() + "  " + data.getTel());
        }
        String type = model.getOrder_type();
        // Order types "1" to "4" each fill their own layout, and "5" fills none. Any other value
        // uses the Jiaohuoche layout, which is also the only type whose address choice updates the
        // selector rows.
        switch (type) {
            case "1":
                setTongchengView(model);
                break;
            case "2":
                setBangmaiView(model);
                break;
            case "3":
                setKuaidiView(model);
                break;
            case "4":
                setFuwuView(model);
                break;
            case "5":
                break;
            default:
                setJiaohuocheView(model);
                break;
        }
    }

    /**
     * First tip name, used by the set...View methods as the default copy label ahead of the "第%d联"
     * fallback.
     */
    private String name;

    /**
     * Clears the old checkboxes, then lays out one checkbox per tip name in rows of three. A
     * single tip name sets name but builds no checkboxes.
     */
    private void initName(WaybillData model) {
        mBinding.llName.removeAllViews();
        cbxList.clear();
        if (model != null && model.getTip_arr() != null && !model.getTip_arr().isEmpty()) {
            name = model.getTip_arr().get(0);
            if (model.getTip_arr().size() > 1) {
                // Ceiling of size / 3. For example, 7 names give 7 / 3 = 2 plus 1 for the
                // remainder, so 3 rows.
                int lineCount = model.getTip_arr().size() / 3 + (model.getTip_arr().size() % 3 == 0 ? 0 : 1);
                for (int i = 0; i < lineCount; i++) {
                    LinearLayout linearLayout = new LinearLayout(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins of 3 dp and 20 dp are converted to pixels with the screen density.
                    layoutParams.topMargin = (int) (3 * getResources().getDisplayMetrics().density);
                    layoutParams.leftMargin = (int) (20 * getResources().getDisplayMetrics().density);
                    linearLayout.setLayoutParams(layoutParams);
                    initNameItem(linearLayout, model.getTip_arr(), i);
                    mBinding.llName.addView(linearLayout);
                }
            }
        }
    }

    /**
     * Fills the row at index with positions index*3 to index*3+2 and skips positions past the end.
     * With 7 names, row 2 holds only position 6.
     */
    private void initNameItem(LinearLayout linearLayout, ArrayList<String> arrayList, int index) {
        for (int i = 0; i < 3; i++) {
            int position = index * 3 + i;
            if (position < arrayList.size()) {
                CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.layout_name_cbx, null);
                String name = arrayList.get(position);
                checkBox.setText(name);
                // The "派送联" copy starts checked, so it is selected by default when print()
                // collects checked boxes.
                if ("派送联".equals(name)) {
                    checkBox.setChecked(true);
                }
                linearLayout.addView(checkBox);
                cbxList.add(checkBox);
            }
        }
    }

    /**
     * Fills the Kuaidi layout (order type "3") and makes it visible. The label is the first tip
     * name, or "第1联" when there is none.
     */
    private void setKuaidiView(WaybillData model) {
        mBinding.llKuaidi.getRoot().setVisibility(View.VISIBLE);
        mBinding.llKuaidi.tvInfo.setText("发货方：" + model.getOrigin_name() + "  " + model.getOrigin_mobile() + "\n" + model.getOrigin_address());
        mBinding.llKuaidi.tvInfo2.setText("收货方：" + model.getDestination_name() + "  " + model.getDestination_mobile() + "\n" + model.getDestination_address());
        mBinding.llKuaidi.tvTime.setText(model.getAdd_time());
        mBinding.llKuaidi.tvJituo.setText(model.getItems_text());
        mBinding.llKuaidi.tvKuaidi.setText(model.getCompany_name());
        mBinding.llKuaidi.tvDes.setText("备注：" + model.getMessage());
        mBinding.llKuaidi.tvGoodsCount.setText(model.getItem_num());
        mBinding.llKuaidi.tvKg.setText(model.getItem_weight());
        mBinding.llKuaidi.tvPay.setText(model.getPayType());
        mBinding.llKuaidi.tvFuwu.setText(model.getAccept_username());
        mBinding.llKuaidi.tvDan.setText(model.getPrint_time());
        mBinding.llKuaidi.tvPrintNum.setText(!TextUtils.isEmpty(name) ? name : String.format("第%d联", (count)));
        // Points print() at this layout's label, so multi-copy printing renames the ticket that is
        // shown.
        nameText = mBinding.llKuaidi.tvPrintNum;
        if (!TextUtils.isEmpty(model.getQrcode_str())) {
            Log.e("getQrcode_str==>", model.getQrcode_str());
            // Draws the QR code at 400 by 400 only when the waybill has a QR string; otherwise the
            // image is not set.
            Bitmap numBmp2 = QRUtils.create2dCode(model.getQrcode_str(), 400, 400);
            mBinding.llKuaidi.ivQrCode.setImageBitmap(numBmp2);
        }

    }

    /**
     * Fills the Bangmai layout for order type "2", with distance shown in km and the total shown
     * as a yuan amount.
     */
    private void setBangmaiView(WaybillData model) {
        mBinding.llBangmai.getRoot().setVisibility(View.VISIBLE);
        mBinding.llBangmai.tvInfo.setText("购买地址：" + model.getOrigin_name() + "  " + model.getOrigin_mobile() + "\n" + model.getOrigin_address());
        mBinding.llBangmai.tvInfo2.setText("收货地址：" + model.getDestination_name() + "  " + model.getDestination_mobile() + "\n" + model.getDestination_address());
        mBinding.llBangmai.tvTime.setText(model.getAdd_time());
        mBinding.llBangmai.tvBuyDes.setText("购买需求：" + model.getItems_text());
        mBinding.llBangmai.tvFanshi.setText(model.getBuy_way());
        mBinding.llBangmai.tvDes.setText("备注：" + model.getMessage());
        mBinding.llBangmai.tvKm.setText(model.getDistance() + "km");
        mBinding.llBangmai.tvTotal.setText("￥" + model.getTotal_amount());
        mBinding.llBangmai.tvPay.setText(model.getPayType());
        mBinding.llBangmai.tvFuwu.setText(model.getAccept_username());
        mBinding.llBangmai.tvDan.setText(model.getPrint_time());
        mBinding.llBangmai.tvPrintNum.setText(!TextUtils.isEmpty(name) ? name : String.format("第%d联", (count)));
        nameText = mBinding.llBangmai.tvPrintNum;
        if (!TextUtils.isEmpty(model.getQrcode_str())) {
            Bitmap numBmp2 = QRUtils.create2dCode(model.getQrcode_str(), 400, 400);
            mBinding.llBangmai.ivQrCode.setImageBitmap(numBmp2);
        }
    }

    /**
     * Fills the Fuwu layout for order type "4" and points nameText at its copy label.
     */
    private void setFuwuView(WaybillData model) {
        mBinding.llFuwu.getRoot().setVisibility(View.VISIBLE);
        mBinding.llFuwu.tvInfo.setText("发单方：" + model.getOrigin_name() + "  " + model.getOrigin_mobile() + "\n" + model.getOrigin_address());
        mBinding.llFuwu.tvInfo2.setText("服务地址：" + model.getDestination_name() + "  " + model.getDestination_mobile() + "\n" + model.getDestination_address());
        mBinding.llFuwu.tvTime.setText(model.getAdd_time());
        mBinding.llFuwu.tvService.setText("服务详情：" + model.getItems_text());
        mBinding.llFuwu.tvFuwushang.setText(model.getCompany_name());
        mBinding.llFuwu.tvDes.setText("备注：" + model.getMessage());
        mBinding.llFuwu.tvLeixing.setText(model.getFacilitator_type());
        mBinding.llFuwu.tvTotal.setText("￥" + model.getTotal_amount());
        mBinding.llFuwu.tvPay.setText(model.getPayType());
        mBinding.llFuwu.tvFuwu.setText(model.getAccept_username());
        mBinding.llFuwu.tvDan.setText(model.getPrint_time());
        mBinding.llFuwu.tvPrintNum.setText(!TextUtils.isEmpty(name) ? name : String.format("第%d联", (count)));
        nameText = mBinding.llFuwu.tvPrintNum;
        if (!TextUtils.isEmpty(model.getQrcode_str())) {
            Bitmap numBmp2 = QRUtils.create2dCode(model.getQrcode_str(), 400, 400);
            mBinding.llFuwu.ivQrCode.setImageBitmap(numBmp2);
        }
    }

    /**
     * Fills the Jiaohuoche layout, used for any order type outside "1" to "5". It is the only
     * layout that shows the plate number.
     */
    private void setJiaohuocheView(WaybillData model) {
        mBinding.llJiaohuoche.getRoot().setVisibility(View.VISIBLE);
        mBinding.llJiaohuoche.tvInfo.setText("装货地址：" + model.getOrigin_name() + "  " + model.getOrigin_mobile() + "\n" + model.getOrigin_address());
        mBinding.llJiaohuoche.tvInfo2.setText("收货地址：" + model.getDestination_name() + "  " + model.getDestination_mobile() + "\n" + model.getDestination_address());
        mBinding.llJiaohuoche.tvTime.setText(model.getAdd_time());
        mBinding.llJiaohuoche.tvDes.setText("备注：" + model.getMessage());
        mBinding.llJiaohuoche.tvKm.setText(model.getDistance() + "km");
        mBinding.llJiaohuoche.tvTotal.setText("￥" + model.getTotal_amount());
        mBinding.llJiaohuoche.tvPay.setText(model.getPayType());
        mBinding.llJiaohuoche.tvShiji.setText(model.getAccept_username());
        mBinding.llJiaohuoche.tvChePai.setText(model.getPlate_no());
        mBinding.llJiaohuoche.tvDan.setText(model.getPrint_time());
        mBinding.llJiaohuoche.tvPrintNum.setText(!TextUtils.isEmpty(name) ? name : String.format("第%d联", (count)));
        nameText = mBinding.llJiaohuoche.tvPrintNum;
        if (!TextUtils.isEmpty(model.getQrcode_str())) {
            Bitmap numBmp2 = QRUtils.create2dCode(model.getQrcode_str(), 400, 400);
            mBinding.llJiaohuoche.ivQrCode.setImageBitmap(numBmp2);
        }
    }

    /**
     * Fills the Tongcheng layout for order type "1". Unlike the Bangmai and Jiaohuoche layouts,
     * its distance is shown without a "km" suffix.
     */
    private void setTongchengView(WaybillData model) {
        mBinding.llTongcheng.getRoot().setVisibility(View.VISIBLE);
        mBinding.llTongcheng.tvInfo.setText("发货方：" + model.getOrigin_name() + "  " + model.getOrigin_mobile() + "\n" + model.getOrigin_address());
        mBinding.llTongcheng.tvInfo2.setText("收货方：" + model.getDestination_name() + "  " + model.getDestination_mobile() + "\n" + model.getDestination_address());
        mBinding.llTongcheng.tvTime.setText(model.getAdd_time());
        mBinding.llTongcheng.tvOrderDes.setText("订单详情：" + model.getItems_text());
        mBinding.llTongcheng.tvDes.setText("备注：" + model.getMessage());
        mBinding.llTongcheng.tvLeixing.setText(model.getItem_type());
        mBinding.llTongcheng.tvKg.setText(model.getItem_weight());
        mBinding.llTongcheng.tvPeisong.setText(model.getFacilitator_type());
        mBinding.llTongcheng.tvKm.setText(model.getDistance());
        mBinding.llTongcheng.tvMoney.setText("￥" + model.getTotal_amount());
        mBinding.llTongcheng.tvPay.setText(model.getPayType());
        mBinding.llTongcheng.tvFuwu.setText(model.getAccept_username());
        mBinding.llTongcheng.tvDianPay.setText(model.getAdvance_amount());
        mBinding.llTongcheng.tvTotal.setText(model.getGoods_amount());
        mBinding.llTongcheng.tvDan.setText(model.getPrint_time());
        mBinding.llTongcheng.tvPrintNum.setText(!TextUtils.isEmpty(name) ? name : String.format("第%d联", (count)));
        nameText = mBinding.llTongcheng.tvPrintNum;
        if (!TextUtils.isEmpty(model.getQrcode_str())) {
            Bitmap numBmp2 = QRUtils.create2dCode(model.getQrcode_str(), 400, 400);
            mBinding.llTongcheng.ivQrCode.setImageBitmap(numBmp2);
        }
    }

    /**
     * Opens the address selector for type 0 (origin) or type 1 (destination). Picking an address
     * rewrites that party's line in the ticket layout of the current order type.
     */
    private void showSelectAddress(int type) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager != null) {
            AddressSelectorDialogFragment dialogFragment = (AddressSelectorDialogFragment) manager.findFragmentByTag(SELECT_ADDRESS_TAG);
            if (dialogFragment == null) {
                dialogFragment = new AddressSelectorDialogFragment();
                Bundle bundle = new Bundle();
                // Reads model directly, so it expects getPrintOrderSuccess to have run. The
                // selector rows are only visible after it has.
                bundle.putParcelableArrayList("select_printer_content",
                        (ArrayList<? extends Parcelable>) (type == 0 ? model.getOrigin_address_list() :
                                model.getDestination_address_list()));
                bundle.putInt("DIALOG_TYPE", type);
                // Passes the row's current text with all spaces removed.
                bundle.putString("DIALOG_DATA", (type == 0 ? mBinding.tvZhuang : mBinding.tvShou).getText().toString().replace(" ", ""));
                dialogFragment.setArguments(bundle);
                dialogFragment.setOnClickListener(new BaseDialogFragment.DialogFragmentOnClickListener() {
                    @Override
                    public void onClickDialog(DialogFragment dialogFragment, View v) {
                        AddressData data = (AddressData) v.getTag();
                        // Formats the address as name, phone, then the address on its own line,
                        // matching what the set...View methods build from the waybill.
                        String info = data.getName() + "  " + data.getTel() + "\n" + data.getAddress();
                        dialogFragment.dismiss();
                        switch (model.getOrder_type()) {
                            case "2":
                                if (type == 0) {
                                    mBinding.llBangmai.tvInfo.setText("购买地址：" + info);
                                } else {
                                    mBinding.llBangmai.tvInfo2.setText("收货地址：" + info);
                                }
                                break;
                            case "1":
                                if (type == 0) {
                                    mBinding.llTongcheng.tvInfo.setText("发货方：" + info);
                                } else {
                                    mBinding.llTongcheng.tvInfo2.setText("收货方：" + info);
                                }
                                break;
                            case "3":
                                if (type == 0) {
                                    mBinding.llKuaidi.tvInfo.setText("发货方：" + info);
                                } else {
                                    mBinding.llKuaidi.tvInfo2.setText("收货方：" + info);
                                }
                                break;
                            case "4":
                                if (type == 0) {
                                    mBinding.llFuwu.tvInfo.setText("发单方：" + info);
                                } else {
                                    mBinding.llFuwu.tvInfo2.setText("服务地址：" + info);
                                }
                                break;
                            case "5":
                                break;
                            default:
                                // For the default type, the selector row also shows the chosen
                                // address on one line, with single spaces between the parts.
                                String info2 = data.getName() + " " + data.getTel() + " " + data.getAddress();
                                if (type == 0) {
                                    mBinding.tvZhuang.setText(info2);
                                    mBinding.llJiaohuoche.tvInfo.setText("装货地址："+info);
                                } else {
                                    mBinding.tvShou.setText(info2);
                                    mBinding.llJiaohuoche.tvInfo2.setText("收货地址："+info);
                                }
                                break;
                        }
                    }
                });
                dialogFragment.show(manager, SELECT_ADDRESS_TAG);
            } else {
                Dialog dialog = dialogFragment.getDialog();
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }
}
