/*
 * Shows a list of AppealData items as checkboxes labelled with title and amount, and keeps each
 * item's check flag in step with its box so that getSelect can later join the punish_type values
 * of the checked items.
 */
package com.calvatec.one.step.city.distribution.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.AppealData;
import com.ixsatix.print.adapter.BaseRecyclerAdapter;

/**
 * 多选
 */
public class SelectorAdapter extends BaseRecyclerAdapter<AppealData> {
    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType, View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        final AppealData item = getItem(position);
        // The label is the title, three spaces, ￥ and the amount; for example, title T and money 5
        // give "T   ￥5".
        viewHolder.textView.setText(item.getTitle() + "   ￥" + item.getMoney());
        // The listener is removed before setChecked because a recycled holder still carries the
        // listener of its previous item. Without this step, restoring the check state would write
        // that state into the old item.
        viewHolder.textView.setOnCheckedChangeListener(null);
        viewHolder.textView.setChecked(item.isCheck());
        viewHolder.textView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The check flag is stored on the data item, not the view, so it survives
                // scrolling and is what getSelect reads.
                item.setCheck(isChecked);
            }
        });
    }

    /**
     * Joins the punish_type of checked items with commas, or returns "" for an empty list or no
     * checks, e.g. three items with the first and second checked give "a,b".
     */
    public String getSelect(){
        String sd = "";
        if (getItemCount() > 0) {
            for (AppealData data : getList()) {
                if (data.isCheck())
                    sd += (sd.isEmpty() ? "" : ",") + data.getPunish_type();
            }
        }
        return sd;
    }

    @Override
    protected int getLayout(int viewType) {
        return R.layout.item_selected;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox textView;

        public ViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.tv_print_machine_name);
        }
    }
}
