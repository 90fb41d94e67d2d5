/*
 * Shows the statistics screen: income totals, order counts and rates, a star rating, a pie chart
 * of order values and a paged list of evaluations. initView wires the list and sends two presenter
 * requests. The presenter answers through getOrderEvaluateSuccess, which fills the summary views
 * and draws the chart via initPieChart, and through getListSuccess, which appends a page of
 * evaluations. The page and total fields are shared by loadEvaluate, getListSuccess and onLoadMore
 * and drive paging at ten rows per request. Either getFail overload stops the load-more indicator
 * when a request fails.
 */
package com.calvatec.one.step.city.distribution.ui.statistics;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.EvaluateAdapter;
import com.calvatec.one.step.city.distribution.base.BaseActivity;
import com.calvatec.one.step.city.distribution.bean.BaseEvaluate;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.EvaluateData;
import com.calvatec.one.step.city.distribution.bean.OrderEvaluate;
import com.calvatec.one.step.city.distribution.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsActivity extends BaseActivity<StatisticsPresenter> implements StatisticsContract.View, View.OnClickListener, OnLoadMoreListener {


    @Bind(R.id.piechart)
    PieChart pieChart;//饼状图
    @Bind(R.id.tv_all_income)
    TextView tv_all_income;//总收入
    @Bind(R.id.tv_today_income)
    TextView tv_today_income;//今日收入
    @Bind(R.id.tv_month_income)
    TextView tv_month_income;//本月收入
    @Bind(R.id.tv_last_month_income)
    TextView tv_last_month_income;//上月收入
    @Bind(R.id.tv_order_num1)
    TextView tv_oder_num1;
    @Bind(R.id.tv_order_num2)
    TextView tv_oder_num2;
    @Bind(R.id.tv_order_num3)
    TextView tv_oder_num3;//自取件
    @Bind(R.id.tv_order_num4)
    TextView tv_oder_num4;//及时单

    @Bind(R.id.tv_order_count1)
    TextView tv_order_count1;
    @Bind(R.id.tv_order_count2)
    TextView tv_order_count2;
    @Bind(R.id.tv_order_count3)
    TextView tv_order_count3;//自取件
    @Bind(R.id.tv_order_count4)
    TextView tv_order_count4;//及时单

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Created in initView; getListSuccess appends to evaluateDataList and then notifies this
     * adapter.
     */
    private EvaluateAdapter adapter;

    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * Values for the pie chart; getOrderEvaluateSuccess only appends here, so a second response
     * would add to the earlier values.
     */
    private List<Float> floats = new ArrayList<>();
    @Bind(R.id.img_start1)
    ImageView img_start1;
    @Bind(R.id.img_start2)
    ImageView img_start2;
    @Bind(R.id.img_start3)
    ImageView img_start3;
    @Bind(R.id.img_start4)
    ImageView img_start4;
    @Bind(R.id.img_start5)
    ImageView img_start5;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    private List<EvaluateData> evaluateDataList = new ArrayList<>();

    /**
     * Number of pages already loaded, which is also the zero-based index of the next page to
     * request; it grows only on a successful list response.
     */
    private int page = 0;
    /**
     * Row total reported by the server; it stays 0 until the first list response arrives.
     */
    private int total = 0;

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new EvaluateAdapter(evaluateDataList);
        recyclerView.setAdapter(adapter);
        // Pulling past the end calls onLoadMore, which decides whether to request the next page.
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // The summary request and the first list page are sent one after the other without
        // waiting, so their responses may arrive in either order.
        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        map.put("isClient", "Delivery");
        mPresenter.getEvaluata(map);
        loadEvaluate();
    }

    /**
     * Requests the page held in the page field at ten rows; this size must stay in step with the
     * 10 used in onLoadMore.
     */
    public void loadEvaluate() {
        Map<String, String> map = new HashMap<>();
        map.put("auth", Constant.getAuth());
        map.put("page", page + "");
        map.put("size", "10");
        mPresenter.getList(map);
    }

    @Override
    protected void initToolBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    public void showLoading() {
        startProgressDialog("正在加载中....");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    /**
     * Draws the chart from floats, giving each non-zero value one slice and leaving zeros out, so
     * no empty slice or label appears.
     */
    @Override
    public void initPieChart(List<Float> floats) {
        pieChart.setUsePercentValues(true);//是否显示百分比形式
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.5f);

        pieChart.setHoleRadius(40f);//圆的半径
        pieChart.setTransparentCircleRadius(40f);//半透明的效果

        pieChart.getDescription().setEnabled(false);

        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(true);

        pieChart.setRotationAngle(270);
        pieChart.setTouchEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setUsePercentValues(true);

        List<PieEntry> entries = new ArrayList<>();
        // indices of zero values; these get neither a slice nor a colour
        List<Integer> count = new ArrayList<>();
        int i = 0;
        for (float num : floats
                ) {
            Log.i("---statistics---","" + num);
            if (num == 0) {
                count.add(i);
            } else {
                entries.add(new PieEntry(num, ""));
            }
            i++;
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        // Colours are chosen by original index, skipping the same zero indices, so each remaining
        // colour lines up with its slice, and only indices 0 to 3 have a colour of their own. For
        // example, values 3, 0, 5, 2 give slices 3, 5, 2 with colours one, three and four, shown
        // as 30%, 50% and 20%.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        if (count.indexOf(0) == -1) {
            colors.add(ContextCompat.getColor(this, R.color.color_one));
        }
        if (count.indexOf(1) == -1) {
            colors.add(ContextCompat.getColor(this, R.color.color_two));
        }
        if (count.indexOf(2) == -1) {
            colors.add(ContextCompat.getColor(this, R.color.color_three));
        }
        if (count.indexOf(3) == -1) {
            colors.add(ContextCompat.getColor(this, R.color.color_four));
        }

        dataSet.setColors(colors);
        dataSet.setValueLinePart2Length(0.80f);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineColor(Color.RED);

        PieData data = new PieData(dataSet);
        // PercentFormatter adds the percent sign to the percent values enabled above.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        pieChart.animateXY(1000, 1000);
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * Only ll_back is handled here; the binder wires this method to that view.
     */
    @OnClick({R.id.ll_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish_Activity(this);
                break;
        }
    }

    @Override
    public void getOrderEvaluateSuccess(BaseEvaluate<OrderEvaluate> evaluate) {
        // Each element is unboxed into a float, so none may be null, and the get(0) to get(3)
        // calls below need at least four values.
        for (float f : evaluate.getOrder()) {
            floats.add(Float.valueOf(f));
        }
        // Each label keeps its layout text and gains the count in brackets; for example, a value
        // of 12.7 appends "(12)" because intValue truncates.
        tv1.setText(tv1.getText() + "(" + evaluate.getOrder().get(0).intValue() + ")");
        tv2.setText(tv2.getText() + "(" + evaluate.getOrder().get(1).intValue() + ")");
        tv3.setText(tv3.getText() + "(" + evaluate.getOrder().get(2).intValue() + ")");
        tv4.setText(tv4.getText() + "(" + evaluate.getOrder().get(3).intValue() + ")");
        initPieChart(floats);//初始化饼形图
        // Each amount that arrives as an empty string is shown as 0.
        String history = evaluate.getAmount().getHistory();
        if (history.equals("")) {
            tv_all_income.setText("0");
        } else {
            tv_all_income.setText(history);
        }
        String today = evaluate.getAmount().getToday();
        if (today.equals("")) {
            tv_today_income.setText("0");
        } else {
            tv_today_income.setText(today);
        }
        String month = evaluate.getAmount().getMonth();
        if (month.equals("")) {
            tv_month_income.setText("0");
        } else {
            tv_month_income.setText(month);
        }
        String upMonth = evaluate.getAmount().getUpMonth();
        if (upMonth.equals("")) {
            tv_last_month_income.setText("0");
        } else {
            tv_last_month_income.setText(upMonth);
        }

        tv_oder_num1.setText(evaluate.getLoseOrder() + "次");
        tv_oder_num2.setText(evaluate.getYzCodeOrder() + "次");
        if (evaluate.getPickup_amount_amount() == null) {
            tv_oder_num3.setText("0元");
        } else {
            tv_oder_num3.setText(evaluate.getPickup_amount_amount() + "元");
        }
        if (evaluate.getDispatching_time_amount() == null) {
            tv_oder_num4.setText("0元");
        } else {
            tv_oder_num4.setText(evaluate.getDispatching_time_amount() + "元");
        }

        // These three strings must parse as numbers, or parseFloat throws.
        float orderTotal = Float.parseFloat(evaluate.getOrderTotal());
        float loseOrder = Float.parseFloat(evaluate.getLoseOrder());
        float yzcodeOrder = Float.parseFloat(evaluate.getYzCodeOrder());
        DecimalFormat df = new DecimalFormat("0.0");
        // With a zero total the rate cannot be computed, so a rate shows 100% only when its own
        // count is positive and otherwise keeps the layout's text. When the total is not zero, the
        // rate is count × 100 / total to one decimal; for example, 3 of 40 gives 7.5%.
        if (orderTotal == 0) {
            if (loseOrder > 0)
                tv_order_count1.setText("100%");
            if (yzcodeOrder > 0)
                tv_order_count2.setText("100%");
        } else {
            tv_order_count1.setText(df.format(loseOrder * 100 / orderTotal) + "%");
            tv_order_count2.setText(df.format(yzcodeOrder * 100 / orderTotal) + "%");
        }
        tv_order_count3.setText(evaluate.getPickup_amount_total() + "单");
        tv_order_count4.setText(evaluate.getDispatching_time_total() + "单");

        // A star value that is not an integer ends the method here and leaves every star image
        // unchanged; the stars are the last step, so nothing else is skipped.
        int star;
        try {
            star = Integer.parseInt(evaluate.getStar());
        }catch (Exception e){
            return;
        }

        // Stars light cumulatively: 3 lights the first three, 5 or more lights all five, and 0 or
        // less lights none.
        if (star > 0) {
            img_start1.setImageResource(R.mipmap.start_light);
        }
        if (star > 1) {
            img_start2.setImageResource(R.mipmap.start_light);
        }
        if (star > 2) {
            img_start3.setImageResource(R.mipmap.start_light);
        }
        if (star > 3) {
            img_start4.setImageResource(R.mipmap.start_light);
        }
        if (star > 4) {
            img_start5.setImageResource(R.mipmap.start_light);
        }
    }


    @Override
    public void getListSuccess(BaseRows<List<EvaluateData>> evaluateDataList) {
        // Stops the load-more indicator, then counts this page as loaded before storing the server
        // total, which must parse as an integer, and appending the rows.
        swipeToLoadLayout.setLoadingMore(false);
        page += 1;
        total = Integer.parseInt(evaluateDataList.getTotal());
        this.evaluateDataList.addAll(evaluateDataList.getRows());
        adapter.notifyDataSetChanged();
    }

    /**
     * Both failure paths leave page unchanged and stop the indicator, so pulling again requests
     * the same page.
     */
    @Override
    public void getFail() {
        swipeToLoadLayout.setLoadingMore(false);
        ToastUtils.showSingleToast("加载数据失败!");
    }

    @Override
    public void getFail(String msg) {
        swipeToLoadLayout.setLoadingMore(false);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void onLoadMore() {

        // page pages of 10 rows have been loaded, and once that covers total no request is sent.
        // With a total of 25, page is 3 after three pages and 30 ≥ 25 ends paging. Before any list
        // response total is 0, so this branch also fires while page is 0.
        if (page * 10 >= total) {
            ToastUtils.showSingleToast("没有更多啦");
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            loadEvaluate();
        }
    }
}
