/*
 * Binds report records, which use the wallet data type, to rows of item_report_list. Each row
 * shows the signed amount, the type text, the appeal status and the pay time, formatted from epoch
 * seconds with a blank fallback when the time can't be parsed.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.MyWalletData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReportListAdapter extends BaseQuickAdapter<MyWalletData, BaseViewHolder> {
    /**
     * One shared formatter with the full date and seconds, in the device's default time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public ReportListAdapter(@Nullable List<MyWalletData> data) {
        super(R.layout.item_report_list, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MyWalletData item) {
        // Symbol and amount are concatenated, so "-" and "5.00" show as "-5.00".
        viewHolder.setText(R.id.tv_paysum,item.getSymbol()+item.getAmount());
        // The is_type text is shown as it comes, with no mapping.
        viewHolder.setText(R.id.tv_payway,item.getIs_type());
        // Status is set only when appeal text is non-empty. Otherwise the view is cleared.
        if (!TextUtils.isEmpty(item.getIs_appeal_text())) {
            viewHolder.setText(R.id.tv_status, item.getIs_appeal_text());
        } else {
            viewHolder.setText(R.id.tv_status, "");
        }
        try {
            // pay_time is epoch seconds and is scaled to milliseconds. Non-numeric input leaves
            // the time blank.
            long time = Long.parseLong(item.getPay_time())*1000;
            Date date = new Date(time);
            viewHolder.setText(R.id.tv_paytime,sdf.format(date));
        }catch (NumberFormatException err){
            err.printStackTrace();
            Log.e("---MyWallErr---",err.toString());
            viewHolder.setText(R.id.tv_paytime,"");
        }
    }
}
