package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.EvaluateData;

import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<EvaluateData,BaseViewHolder> {

    public EvaluateAdapter(@Nullable List<EvaluateData> data) {
        super(R.layout.evaluate_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateData item) {
        // Only a null username shows as anonymous. An empty string is shown as it is.
        if (item.getUsername() == null) {
            helper.setText(R.id.tv_name, "匿名评价");
        } else {
            helper.setText(R.id.tv_name, item.getUsername());
        }
        helper.setText(R.id.tv_context, item.getContent());

        int num ;

        // A recycled row may still show another item's lit stars, so all five go back to the
        // layout's unlit look (no image) first.
        helper.setImageResource(R.id.img_start1, 0).setImageResource(R.id.img_start2, 0)
                .setImageResource(R.id.img_start3, 0).setImageResource(R.id.img_start4, 0)
                .setImageResource(R.id.img_start5, 0);

        // A star value that is not an integer ends binding here, with name and content set and no
        // star lit.
        try {
            num = Integer.parseInt(item.getStar());
        } catch (Exception e) {
            return;
        }

        // Lights the first num stars: num 3 lights stars 1 to 3, and values above 5 light all
        // five.
        if(num > 0){
            helper.setImageResource(R.id.img_start1,R.mipmap.start_light);
        }

        if(num >1){
            helper.setImageResource(R.id.img_start2,R.mipmap.start_light);
        }

        if(num >2){
            helper.setImageResource(R.id.img_start3,R.mipmap.start_light);
        }

        if(num >3){
            helper.setImageResource(R.id.img_start4,R.mipmap.start_light);
        }

        if(num >4){
            helper.setImageResource(R.id.img_start5,R.mipmap.start_light);
        }

    }
}
