/*
 * Shows the user's promotion order log as a paged, pull-to-refreshable list, plus actions for
 * income, rules, sub-member types, a QR code and sharing. Data comes through the presenter: paged
 * responses append to the shared list, and the refresh response replaces it with page one. The
 * page, totalPages, lock and dropNextPage fields coordinate these two paths, so a stale page
 * response cannot land on a refreshed list. The latest response, kept in mBaseRows, feeds the QR
 * and share dialogs, and the sales-type entries it carries feed the member dialog. Both dialog
 * buttons and the share options first check that this response exists and carries the needed data,
 * and otherwise show a toast.
 */
package com.calvatec.one.step.city.distribution.ui.orderDistribution;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lwkandroid.imagepicker.widget.crop.CropUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.FenxiaoSonAdapter;
import com.calvatec.one.step.city.distribution.adapter.OrderDistributionAdapter;
import com.calvatec.one.step.city.distribution.animation.CustomAnimation;
import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.MenberData;
import com.calvatec.one.step.city.distribution.bean.json.OrderAnnualFeeData;
import com.calvatec.one.step.city.distribution.loadmore.CustomLoadMoreView;
import com.calvatec.one.step.city.distribution.ui.goofword.WelfareActivity;
import com.calvatec.one.step.city.distribution.ui.personal.mywallet.MyWalletDetailsActivity;
import com.calvatec.one.step.city.distribution.ui.personal.recharge.RechargeActivity;
import com.calvatec.one.step.city.distribution.utils.RescourseUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity serves as the presenter's view, the click handler, the refresh listener and the
 * adapter's load-more listener all at once, so every callback below acts on the same state.
 */
public class OrderDistributionActivity extends BaseActivity<OrderDistributionPresenter> implements OrderDistributionConstaract.View , View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tititime)
    TextView tititime;
    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.explain_ll)
    TextView explain_ll;

    @Bind(R.id.tt_01)
    TextView tt_01;
    @Bind(R.id.tt_02)
    TextView tt_02;
    @Bind(R.id.tt_03)
    TextView tt_03;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Built in initView over dataLists itself, so changes made to that list show up after
     * notifyDataSetChanged.
     */
    private OrderDistributionAdapter adapter;

    @Bind(R.id.bt_recharge)
    Button bt_recharge;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Null until the first response arrives, and overwritten by each paged or refresh response
     * after that.
     */
    private BaseRows mBaseRows;

    /**
     * Created with no looper argument, so it runs on the thread that constructs the activity; the
     * background save thread sends it an empty message, which makes the toast show on that thread.
     */
    Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.showToast("图片已保存至根目录的epub文件夹下");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_distribution;
    }

    @Override
    protected void initToolBar() {


    }

    /**
     * The same instance is kept for the adapter's lifetime: paging appends to it and refreshing
     * clears and refills it, and it is never replaced.
     */
    private List<OrderAnnualFeeData> dataLists=new ArrayList<>();
    /**
     * Collects the sales-type entries from every paged response and is shown by the tt_01 dialog;
     * it starts empty and is never null.
     */
    private List<OrderAnnualFeeData> mChileData=new ArrayList<>();

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(RescourseUtils.getColor(R.color.main_color), RescourseUtils.getColor(R.color.main_color));
        // The spinner is pulled down to a fixed end offset of 200, with no scaling animation.
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        swipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new OrderDistributionAdapter(dataLists);
        // Passing the recycler lets the adapter call onLoadMoreRequested once the user scrolls to
        // the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter .setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(new CustomAnimation());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle b=new Bundle();
                b.putBoolean("fx",true);
                // position indexes dataLists directly, which holds because the adapter shows that
                // very list.
                b.putSerializable("wallet",(Serializable) dataLists.get(position));
                startActivity(MyWalletDetailsActivity.class,b);
            }
        });

        // Requests page 1. lock already starts true, so load-more stays blocked until this
        // response or a failure clears it.
        loadData(false);
        mPresenter.getInformation(Constant.getAuth());
    }

    /**
     * 1-based number of the next page to request; it rises after each paged success and is set to
     * 2 after a refresh.
     */
    private int page=1;
    /**
     * Number of pages for the last parsed total; starts at 1 so that the first load-more is
     * allowed.
     */
    private int totalPages=1;
    /**
     * True while a paged request is outstanding. It starts true because initView sends one before
     * any scrolling can happen.
     */
    private boolean lock=true;
    /**
     * Set when a refresh starts while a paged request is outstanding, so its late response is
     * ignored instead of being appended to the refreshed list.
     */
    private boolean dropNextPage=false;
    /**
     * With swife false it requests the current page through getSales_order_log, whose answer
     * reaches getSales_order_logSuccess. With true it requests page 1 through swifeWallet, whose
     * answer reaches swifeGetSales_order_logSuccess. The size of 15 must match the divisor used
     * when counting pages.
     */
    private void loadData(boolean swife) {
        Map<String,String> map=new HashMap<>();
        map.put("auth",Constant.getAuth());
        map.put("size","15");
        if (swife==false){

            map.put("page",""+page);
            mPresenter.getSales_order_log(map);
        }else {

            map.put("page","1");
            mPresenter.swifeWallet(map);
        }
    }

    @Override
    @OnClick({R.id.ll_back, R.id.tv_money, R.id.tt_01, R.id.tt_02, R.id.tt_03,R.id.explain_ll,R.id.bt_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_recharge:
                Intent recharge = new Intent();
                recharge.setClass(OrderDistributionActivity.this, RechargeActivity.class);
                recharge.putExtra("fx",true);
                startActivity(recharge);

                break;
            case R.id.explain_ll:
                Intent intent2 = new Intent();
                intent2.setClass(OrderDistributionActivity.this, WelfareActivity.class);
                Bundle bundle2 = new Bundle();
                // The auth token is appended to the rule page URL, which opens in the web view
                // screen.
                bundle2.putString("webview", Api.API_BASE_URL + "token/sales/rule&auth=" +  Constant.getAuth());
                bundle2.putString("title", "推广说明");
                intent2.putExtras(bundle2);
                startActivity(intent2);

                break;
            case R.id.ll_back:
                 // Closes this screen through the base activity's finish helper.
                 finish_Activity(this);
                break;
            case R.id.tv_money:
                Intent intent = new Intent();
                intent.setClass(OrderDistributionActivity.this, WelfareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("webview", Api.API_BASE_URL + "token/sales/sales_log&auth=" +  Constant.getAuth());
                bundle.putString("title", "推广收入");
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.tt_01:
                // Shows the dialog only when at least one paged response has added sales-type
                // entries; otherwise it shows the same prompt toast as the other actions.
                if (mChileData!=null) {

                    if (mChileData.size()>0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(OrderDistributionActivity.this);
                        LinearLayout linearLayout = (LinearLayout) LinearLayout.inflate(OrderDistributionActivity.this, R.layout.fenxiao_list_dialog, null);

                        // This local list lives inside the dialog's own layout and hides the field
                        // of the same name within this case.
                        RecyclerView recyclerView = linearLayout.findViewById(R.id.recyclerview);
                        LinearLayoutManager manager = new LinearLayoutManager(OrderDistributionActivity.this);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setNestedScrollingEnabled(false);

                        // Wraps mChileData itself, so the dialog shows the entries collected up to
                        // the moment it opens.
                        FenxiaoSonAdapter adapter1 = new FenxiaoSonAdapter(mChileData);
                        adapter1.setLoadMoreView(new CustomLoadMoreView());
                        recyclerView.setAdapter(adapter1);
                        builder.setView(linearLayout);
                        builder.show();
                    }else {
                        ToastUtils.showToast("请先开通推广");
                    }
                }else {
                    ToastUtils.showToast("请先开通推广");

                }
                break;
            case R.id.tt_02:
                // The QR dialog needs a non-null, non-empty URL, and each failed check shows the
                // same toast.
                if (mBaseRows!=null){
                    if (mBaseRows.getQrcode_url()!=null){
                        if (!mBaseRows.getQrcode_url().equals("")){

                            AlertDialog.Builder builder = new AlertDialog.Builder(OrderDistributionActivity.this);
                            View recharging = LayoutInflater.from(OrderDistributionActivity.this).inflate(R.layout.qrcoder_dilog_view, null);
                            // Inflating with a null root leaves the view without a parent, so this
                            // detach only runs if it already has one.
                            if (recharging.getParent() != null) {
                                ((ViewGroup) recharging.getParent()).removeView(recharging);
                            }
                            builder.setView(recharging);

                            // A one-element array lets the Glide callback and the save button's
                            // listener share the loaded bitmap through a final local.
                            final Bitmap [] bitmap={null};
                            final ImageView imageView=recharging.findViewById(R.id.qr_core);
                            Glide.with(this).load(mBaseRows.getQrcode_url()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                   bitmap[0] =resource;
                                    imageView.setImageBitmap(bitmap[0]);
                                }
                            });
                            Button bt_recharge =recharging.findViewById(R.id.bt_recharge);
                            bt_recharge.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping save before Glide has delivered the image does
                                    // nothing.
                                    if (bitmap[0]==null){
                                        return;
                                    }
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // File writing runs off the UI thread. The bitmap is
                                            // copied as RGB_565 into a generated file name under
                                            // the external storage root, and then the handler
                                            // shows the toast.
                                            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/epub/";
                                            String mCropFilename = CropUtil.createCropName();
                                            CropUtil.saveBmp(bitmap[0].copy(Bitmap.Config.RGB_565,false), dirPath, mCropFilename);
                                            handler.sendEmptyMessage(0);
                                        }
                                    }).start();

                                }
                            });
                            builder.show();

                        }else {
                            ToastUtils.showToast("请先开通推广");
                        }
                    }else {
                        ToastUtils.showToast("请先开通推广");
                    }
                }else {
                    ToastUtils.showToast("请先开通推广");
                }
                break;
            case R.id.tt_03:

                // The share dialog needs a response that has a share entry with a URL; each check
                // returns early with a toast.
                if (mBaseRows==null){
                    ToastUtils.showToast("请先开通推广");
                    return;
                }
                if (mBaseRows.getShare()==null){
                    ToastUtils.showToast("请先开通推广");
                    return;
                }
                if (mBaseRows.getShare().getUrl()==null){
                    ToastUtils.showToast("请先开通推广");
                    return;
                }

                AlertDialog.Builder builder1 = new AlertDialog.Builder(OrderDistributionActivity.this);
                View contentView = LinearLayout.inflate(OrderDistributionActivity.this, R.layout.shar_dilog_koko, null);
                builder1.setView(contentView);
                // create dialog
                AlertDialog alertDialog = builder1.show();
                LinearLayout ll_01 = contentView.findViewById(R.id.ll_01);
                LinearLayout ll_02 = contentView.findViewById(R.id.ll_02);


                ll_01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBaseRows!=null){
                            if (mBaseRows.getShare()!=null){
                                // The WeChat API is created and registered again on every tap and
                                // stored in the api field, which the image callback below reads.
                                // Sharing stops with a toast if WeChat is not installed, or if its
                                // reported API level is below the fixed threshold.
                                Constant.APP_ID = "YOUR_WX_APP_ID";
                                api =  WXAPIFactory.createWXAPI(OrderDistributionActivity.this, Constant.APP_ID);
                                api.registerApp(Constant.APP_ID);
                                boolean isPaySupported = api.isWXAppInstalled();
                                if (!isPaySupported) {
                                    Toast.makeText(OrderDistributionActivity.this, "没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                boolean even = (api.getWXAppSupportAPI() >= 0x22000001);
                                if (!even) {
                                    ToastUtils.showSingleToast("您手机安装微信不支持支付！");
                                    return;
                                }

                                WXWebpageObject webpage = new WXWebpageObject();
                                webpage.webpageUrl = mBaseRows.getShare().getUrl();
                                final WXMediaMessage msg = new WXMediaMessage(webpage);
                                msg.title = mBaseRows.getShare().getTitle();
                                msg.description = mBaseRows.getShare().getDesc();


                                // The request is only sent once Glide delivers the thumbnail, so
                                // if the image never loads nothing is shared; the dialog is
                                // already dismissed by then.
                                Glide.with(OrderDistributionActivity.this).load(mBaseRows.getShare().getImage()).asBitmap().placeholder(R.drawable.glide_default_picture).centerCrop().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                        msg.setThumbImage(resource);
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = "webpage";
                                        req.message = msg;
                                        // WXSceneSession sends to a chat, whereas the second
                                        // option below uses WXSceneTimeline.
                                        req.scene = SendMessageToWX.Req.WXSceneSession;
                                        api.sendReq(req);

                                    }
                                });

                            }else {
                                ToastUtils.showToast("请先开通推广");
                            }
                        }else {
                            ToastUtils.showToast("请先开通推广");
                        }
                        // Dismisses the dialog on every path, whether the share went ahead or a
                        // toast was shown.
                        alertDialog.dismiss();
                    }
                });
                ll_02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The same steps as the first option, except that the target scene differs
                        // and no placeholder is set for the thumbnail load.
                        if (mBaseRows!=null){
                            if (mBaseRows.getShare()!=null){
                                Constant.APP_ID = "YOUR_WX_APP_ID";
                                api =  WXAPIFactory.createWXAPI(OrderDistributionActivity.this, Constant.APP_ID);
                                api.registerApp(Constant.APP_ID);
                                boolean isPaySupported = api.isWXAppInstalled();
                                if (!isPaySupported) {
                                    Toast.makeText(OrderDistributionActivity.this, "没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                boolean even = (api.getWXAppSupportAPI() >= 0x22000001);
                                if (!even) {
                                    ToastUtils.showSingleToast("您手机安装微信不支持支付！");
                                    return;
                                }

                                WXWebpageObject webpage = new WXWebpageObject();
                                webpage.webpageUrl = mBaseRows.getShare().getUrl();
                                final WXMediaMessage msg = new WXMediaMessage(webpage);
                                msg.title = mBaseRows.getShare().getTitle();
                                msg.description = mBaseRows.getShare().getDesc();


                                Glide.with(OrderDistributionActivity.this).load(mBaseRows.getShare().getImage()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        ByteBuffer buffer= ByteBuffer.allocate(resource.getByteCount());
                                        resource.copyPixelsToBuffer(buffer);
                                        byte[] datas=buffer.array();
                                        msg.setThumbImage(resource);
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = "webpage";
                                        req.message = msg;
                                        // Posts to the timeline rather than to a chat.
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                        api.sendReq(req);
                                    }
                                });
                            }else {
                                ToastUtils.showToast("请先开通推广");
                            }
                        }else {
                            ToastUtils.showToast("请先开通推广");
                        }
                        alertDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Stored as a field because the Glide callbacks send through it after the click handler has
     * returned.
     */
    private IWXAPI api;
    /**
     * The presenter calls these callbacks, but their bodies are empty, so those results do not
     * change this screen.
     */
    @Override
    public void getInformationSuccess(LoginResponseData responseData) {

    }

    @Override
    public void getInformationFail(String msg) {

    }

    @Override
    public void onGetMenberSuccess(BaseRows<List<MenberData>> rows) {

    }

    @Override
    public void onGetMenberFail(String msg) {

    }

    @Override
    public void onExchangeSuccess(BaseRows rows) {

    }

    @Override
    public void getSales_order_logSuccess(BaseRows baseRows) {
        // Drops the one response that was in flight when a refresh started and clears the flag.
        // page and lock stay unchanged, because the refresh response resets them.
        if (dropNextPage){
            dropNextPage=false;
            return;
        }
        mBaseRows=baseRows;

        try {
            // totalPages is the total divided by 15 and rounded up: 31 gives 2 with remainder 1,
            // so 3 pages; 30 gives exactly 2; 0 gives 0. A total that cannot be parsed keeps the
            // previous totalPages.
            int total=Integer.parseInt(baseRows.getTotal());
            if (total==0){
                totalPages=0;
            }else {
                if (total%15==0){
                    totalPages=total/15;
                }else  if (total%15 !=0){
                    totalPages=total/15+1;
                }
            }
        }catch (Exception e){}

        // Sales-type entries from each page are appended, so they add up across pages.
        mChileData.addAll((Collection) baseRows.getSales_type());

        dataLists.addAll((Collection) baseRows.getRows());
        // The label depends on whether any rows have been collected so far; dataLists is never
        // null here.
        if (dataLists!=null && dataLists.size()>0){

            tv_money.setText("查看推广收入");
        }else {
            tv_money.setText("暂未开通推广");
        }

        adapter.notifyDataSetChanged();
        // Tells the adapter this page finished, so it can show its footer again for the next
        // request.
        adapter.loadMoreComplete();
        // The next page is counted only after a success, and clearing lock then allows
        // onLoadMoreRequested to send again.
        page++;
        lock=false;

    }

    @Override
    public void swifeGetSales_order_logSuccess(BaseRows baseRows) {
        // page becomes 2 because this response is page 1, so the next load-more continues from
        // there.
        mBaseRows=baseRows;
        page=2;
        try {
            int total=Integer.parseInt(baseRows.getTotal());
            if (total==0){
              totalPages=0;
            }else {

                if (total%15==0){
                  totalPages=total/15;
                }else  if (total%15 !=0){
                  totalPages=total/15+1;
                }
            }
        }catch (Exception e){}

        // Stops the refresh spinner before the list is swapped.
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // Clearing and refilling the same list instance keeps the adapter pointed at the live
        // data.
        dataLists.clear();
        dataLists.addAll((Collection) baseRows.getRows());
        adapter.notifyDataSetChanged();
        lock=false;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void loadMoreFail(String msg) {
        // Frees the lock without advancing page, so the next load-more asks for the same page
        // again; the drop flag is cleared so later responses are not skipped.
        lock=false;
        dropNextPage=false;
    }

    @Override
    public void onRefresh() {
        // A paged request still pending means its response could arrive after this refresh, so the
        // flag marks it to be ignored.
        if (lock){
            dropNextPage=true;
        }
        loadData(true);
        mPresenter.getInformation(Constant.getAuth());
    }

    @Override
    public void onLoadMoreRequested() {
        // Once every page is loaded the adapter shows its end state: with 3 total pages and page
        // at 4 nothing more is requested, and a total of 0 ends at once.
        if (page>totalPages){
            adapter.loadMoreEnd();
            return;
        }
        // The lock keeps repeated scroll-end callbacks from sending duplicate requests for the
        // same page.
        if (lock==false){

            loadData(false);
            lock=true;
        }
    }
}
