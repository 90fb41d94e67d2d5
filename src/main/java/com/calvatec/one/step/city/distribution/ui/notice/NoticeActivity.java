/*
 * Shows a paged, pull-to-refresh list of notices and opens a popup with a notice's HTML content
 * when a row is tapped. initView sets up the list and requests page 1 through NoticePresenter.
 * Replies arrive in loadMoredSuccess (append), swifeNoticeSuccess (replace) or loadMoreFail. The
 * fields page, totalPages, lock and dropLoadMore are shared by these callbacks and by the scroll
 * and refresh listeners. They keep to one load-more at a time and discard a load-more reply that a
 * refresh has overtaken, with 10 rows per page.
 */
package com.calvatec.one.step.city.distribution.ui.notice;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.NoticeAdapter;
import com.calvatec.one.step.city.distribution.animation.CustomAnimation;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.json.NoticeData;
import com.calvatec.one.step.city.distribution.loadmore.CustomLoadMoreView;
import com.calvatec.one.step.city.distribution.utils.RescourseUtils;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeActivity extends BaseActivity<NoticePresenter> implements NoticeContract.View ,View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.ll_back)
    LinearLayout ll_back;

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;

    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Mutated in place and followed by notifyDataSetChanged; positions passed to the click
     * callbacks index into this list.
     */
    List<NoticeData> dataLists = new ArrayList<NoticeData>();

    NoticeAdapter adapter;

    private PopupWindow popupWindow;

    /**
     * Next page to request: it starts at 1, rises by one after each appended page and is set to 2
     * after a refresh loads page 1.
     */
    private int page = 1;

    private int totalPages = 1;

    // Blocks further load-more requests until the current one has finished
    private boolean lock = true;

    // Set when a refresh starts while a load-more is in flight, so that load-more reply is dropped
    private boolean dropLoadMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.notice_activity;
    }

    @Override
    protected void initToolBar() {

    }
    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeColors(RescourseUtils.getColor(R.color.main_color),RescourseUtils.getColor(R.color.main_color));
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        swipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new NoticeAdapter(dataLists);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this,recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.openLoadAnimation(new CustomAnimation());
        // Ignored while a popup is showing. An unread row (is_read "0") sends its id to
        // loadNoticeDetial and switches its dot to the gray image, and every accepted click opens
        // the popup with that row's title, time and content. The row's local is_read value is left
        // unchanged.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if(popupWindow==null||!popupWindow.isShowing()){
                    String title = dataLists.get(i).getTitle();
                    if(dataLists.get(i).getIs_read().equals("0")){
                        Map<String,String> map = new HashMap<String,String>();
                        map.put("auth", Constant.getAuth());
                        map.put("id",dataLists.get(i).getId());
                        mPresenter.loadNoticeDetial(map);
                        ImageView imgCircle = (ImageView) adapter.getViewByPosition(i, R.id.img_circle);
                        imgCircle.setImageResource(R.mipmap.circle_gray_dot);
                    }

                    String content = dataLists.get(i).getContent();
                    String addTime = dataLists.get(i).getAdd_time();
                    showPopuwindow(dataLists.get(i).getTitle(),addTime,content);
                }
            }
        });
        // A tap on the child with id ll is handled exactly like a whole-row tap; other child ids
        // fall through the switch.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()){
                    case R.id.ll:
                        if(popupWindow==null||!popupWindow.isShowing()){
                            String title = dataLists.get(i).getTitle();
                            if(dataLists.get(i).getIs_read().equals("0")){
                                Map<String,String> map = new HashMap<String,String>();
                                map.put("auth", Constant.getAuth());
                                map.put("id",dataLists.get(i).getId());
                                mPresenter.loadNoticeDetial(map);
                                ImageView imgCircle = (ImageView) adapter.getViewByPosition(i, R.id.img_circle);
                                imgCircle.setImageResource(R.mipmap.circle_gray_dot);
                            }

                            String content = dataLists.get(i).getContent();
                            String addTime = dataLists.get(i).getAdd_time();
                            showPopuwindow(dataLists.get(i).getTitle(),addTime,content);


                        }
                        break;
                }

            }
        });
        // The first request goes through the load-more path, so its reply is appended to the empty
        // list and moves page to 2. lock starts true, which keeps scrolling from sending a second
        // request before this reply arrives.
        loadData(false);
    }

    /**
     * swife false sends the current page for load-more, and true forces page 1 for a refresh. The
     * later put on "page" replaces the earlier one because both use the same HashMap key.
     */
    private void loadData(boolean swife){
        Map<String, String> map = new HashMap<>();
        map.put("auth",Constant.getAuth());
        map.put("page",page+"");
        map.put("size","10");
        if(!swife){
            map.put("page",page+"");
            ((NoticePresenter)mPresenter).loadNotice(map);
        }else{
            map.put("page","1");
            ((NoticePresenter)mPresenter).swifeNotice(map);
        }
    }

    @OnClick({R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish_Activity(this);
                break;
        }
    }


    /**
     * If a refresh started while this request was in flight, the reply is discarded after clearing
     * the flag and unblocking load-more, so stale rows are not appended to the refreshed list.
     */
    @Override
    public void loadMoredSuccess(BaseRows<List<NoticeData>> data) {
        if(dropLoadMore){
            dropLoadMore = false;
            adapter.loadMoreComplete();
            lock = false;
            return;
        }
        // Rounds total up to whole pages of 10: total 25 gives 25/10+1 = 3, total 20 gives 2, and
        // total 0 gives 0.
        int total = Integer.parseInt(data.getTotal());
        if(total==0){
            totalPages = 0;
        }else if(total%10==0){
            totalPages = total/10;
        }else if(total%10!=0){
            totalPages = total/10+1;
        }
        dataLists.addAll(data.getRows());
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        page++;
        lock = false;
    }



    @Override
    public void showLoading() {
        startProgressDialog("正在加载中....");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void swifeFail(String errorMsg) {

    }

    /**
     * Shared failure path for both load-more and refresh replies. It stops the refresh spinner,
     * clears both flags so scrolling can request again, and puts the adapter in its load-more
     * failure state.
     */
    @Override
    public void loadMoreFail(String errorMsg) {
        ToastUtils.showSingleToast(errorMsg);
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        lock = false;
        dropLoadMore = false;
        adapter.loadMoreFail();
    }

    /**
     * Replaces the list with page 1 and sets page to 2 so the next load-more continues after it.
     * lock is not touched, so a dropped load-more reply still has to clear it.
     */
    @Override
    public void swifeNoticeSuccess(BaseRows<List<NoticeData>> data) {
        int total = Integer.parseInt(data.getTotal());
        if(total==0){
            totalPages = 0;
        }else if(total%10==0){
            totalPages = total/10;
        }else if(total%10!=0){
            totalPages = total/10+1;
        }
        page = 2;
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();

        dataLists.clear();
        dataLists.addAll(data.getRows());
        adapter.notifyDataSetChanged();
    }

    /**
     * With total 25 (totalPages 3), pages 1 to 3 are fetched and page becomes 4, so the next call
     * shows the end state. Otherwise a request goes out only when lock is false, and lock then
     * stays set until a reply arrives.
     */
    @Override
    public void onLoadMoreRequested() {
        Log.e("TTT",page+"---"+totalPages);
        if(page>totalPages){
            adapter.loadMoreEnd();
        }else{
            if(!lock){
                loadData(false);
                lock = true;
            }
        }
    }


    /**
     * Builds a new focusable popup on every call. noticeDate must contain a space: the part before
     * it goes to tv_date and the part after it to tv_time.
     */
    private void showPopuwindow(String title,String noticeDate,String content){
        LayoutInflater inflater = LayoutInflater.from(this);
        View mPopupView = inflater.inflate(R.layout.notice_activity_popuwindow,null);

        popupWindow = new PopupWindow(mPopupView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        ColorDrawable colorDrawable = new ColorDrawable(0xb04f4f4f);
        popupWindow.setBackgroundDrawable(colorDrawable);
        ImageView imgClose = mPopupView.findViewById(R.id.img_close);
        TextView tvDate  = mPopupView.findViewById(R.id.tv_date);
        TextView tvTime = mPopupView.findViewById(R.id.tv_time);
        TextView tvTitle = mPopupView.findViewById(R.id.tv_title);
        WebView webView  = mPopupView.findViewById(R.id.webview);


        // Content is loaded as HTML with no base URL, so it is rendered as markup.
        webView.loadDataWithBaseURL(null,content,"text/html", "utf_8", null);
        webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showSingleToast("sss");
            }
        });
        String[] split = noticeDate.split(" ");
        tvTitle.setText(title);
        tvDate.setText(split[0]);
        tvTime.setText(split[1]);

        // recyclerView only supplies the window. The popup sits at the bottom with no offset, and
        // the close image dismisses it.
        popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM,0,0);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * A refresh while lock is true marks any in-flight load-more reply to be dropped, then
     * requests page 1.
     */
    @Override
    public void onRefresh() {

        if(lock){
            dropLoadMore = true;
        }
        loadData(true);
    }
}
