/*
 * Bottom sheet dialog that lists FacilitatorData items and reports which one the user taps. The
 * public constructor first runs the private one, which inflates the layout and finds the list and
 * the cancel button. It then stores the data and wires a RecyclerView adapter that reads that
 * list. Each row's title carries its position as a tag; onClick uses that tag to pick the item, or
 * reports cancel, and dismisses the sheet in both cases. The listener is optional and can be set
 * after construction, before the user taps.
 */
package com.calvatec.one.step.city.distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.FacilitatorData;

import java.util.List;

public class CompanySheet extends Dialog implements View.OnClickListener {
    private List<FacilitatorData> datas;
    private RecyclerView lstCompany;
    private TextView btnCancel;
    private OnSelectListener onSelectListener;

    public CompanySheet(@NonNull Context context, List<FacilitatorData> datas) {
        this(context, R.style.ActionSheet);
        this.datas = datas;
        // The views exist at this point because the chained constructor found them, and the
        // adapter reads datas only when it lays out rows, which happens after this assignment.
        lstCompany.setLayoutManager(new LinearLayoutManager(context));
        lstCompany.setAdapter(new CompanyAdapter());
        btnCancel.setOnClickListener(this);
    }

    private CompanySheet(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout
                .layout_company_sheet, null);
        view.setMinimumWidth(10000);
        lstCompany = view.findViewById(R.id.lstCompany);
        btnCancel = view.findViewById(R.id.btnCancel);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // With bottom gravity, x and y are offsets from the window's bottom edge rather than
        // absolute coordinates.
        layoutParams.x = 0;
        // 设置Dialog距离底部的距离
        layoutParams.y = -1000;
        // 将属性设置给窗体
        layoutParams.gravity = Gravity.BOTTOM;
        // The changed attributes take effect through onWindowAttributesChanged; a tap outside the
        // sheet does not close it.
        onWindowAttributesChanged(layoutParams);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap is still handled and the sheet still closes.
        if (onSelectListener != null) {
            if (v.getId() == R.id.btnCancel) {
                onSelectListener.onCancel();
            } else {
                // The tag is the Integer position stored in onBindViewHolder, e.g. a tap on the
                // third row reads 2 and passes datas.get(2).
                int index = (int) v.getTag();
                onSelectListener.onSelect(datas.get(index));
            }
        }
        this.dismiss();
    }


    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_company, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            FacilitatorData company = datas.get(i);
            viewHolder.tvTitle.setText(company.getTitle());
            // Storing the position here lets the one shared click handler find the item without
            // keeping a reference per row.
            viewHolder.tvTitle.setTag(i);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                // Every row's title sends its clicks to the dialog's onClick, which tells rows
                // from the cancel button by view id.
                tvTitle.setOnClickListener(CompanySheet.this);
            }
        }
    }

    public interface OnSelectListener {

        void onSelect(FacilitatorData company);

        void onCancel();
    }
}
