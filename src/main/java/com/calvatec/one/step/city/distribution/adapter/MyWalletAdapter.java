/*
 * Binds each wallet record to a row of the mywallet_activity_item layout, and BaseQuickAdapter
 * calls convert once per visible row with the record at that position. The amount is shown with
 * its symbol in front, the type text as it comes, and the pay time as a formatted local date and
 * time.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.MyWalletData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyWalletAdapter extends BaseQuickAdapter<MyWalletData, BaseViewHolder> {
    /**
     * One formatter serves every row. It is built once per adapter rather than on each bind, and
     * it uses the device's default time zone.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MyWalletAdapter(@Nullable List<MyWalletData> datalist) {
        super(R.layout.mywallet_activity_item, datalist);
    }
    @Override
    protected void convert(BaseViewHolder viewHolder, MyWalletData mywallet) {

        // This is plain string concatenation, so symbol "+" and amount "12.50" show as "+12.50",
        // and a null part shows as the text null.
        viewHolder.setText(R.id.tv_paysum,mywallet.getSymbol()+mywallet.getAmount());
        viewHolder.setText(R.id.tv_payway,mywallet.getIs_type());
        try{
            // pay_time is in epoch seconds and Date takes milliseconds, so "1500000000" becomes
            // 1500000000000. A non-numeric or null value throws here, and the time is left blank.
            long time  = Long.parseLong(mywallet.getPay_time())*1000;
            Date date  = new Date(time);
            viewHolder.setText(R.id.tv_paytime,sdf.format(date));
        }catch(NumberFormatException err){
            err.printStackTrace();
            Log.e("---MyWallErr---",err.toString());
            viewHolder.setText(R.id.tv_paytime,"");
        }


    }


}
