/*
 * Lets the user pick one vehicle from a list and passes the choice to the inherited click
 * listener. The list arrives in the arguments under select_printer_content, or later through
 * setList, and SelectorAdapter binds it. A row tap records selectItem and redraws all rows, so
 * only the chosen one appears selected. Confirm sets the chosen CarData as the confirm view's tag
 * and hands that view to onClickListener; with nothing chosen it shows a toast instead. Cancel
 * only dismisses.
 */
package com.calvatec.one.step.city.distribution.dialogfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.CarData;
import com.ixsatix.print.adapter.BaseRecyclerAdapter;
import com.ixsatix.print.dialog.BaseDialogFragment;

import java.util.List;

public class CarDialogFragment extends BaseDialogFragment {
    private List<CarData> list;
    private SelectorAdapter adapter;
    private TextView tvConfirm;
    /**
     * The row last tapped; it stays null until the user taps one, and while null, confirm shows
     * the toast instead of reporting.
     */
    private CarData selectItem;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView ryList;
    private TextView tvTitle;

    @Override
    protected void parseData(Bundle arguments) {
        // Reads the car list stored under this key; Bundle returns null if the key is absent.
        list = arguments.getParcelableArrayList("select_printer_content");
    }

    @Override
    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        ryList = view.findViewById(R.id.ry_list);
        tvConfirm = view.findViewById(R.id.tv_confirm);

        tvTitle.setText("接单车辆选择");
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        ryList.setLayoutManager(linearLayoutManager);
        adapter = new SelectorAdapter();
        ryList.setAdapter(adapter);
        adapter.setList(list);
        view.findViewById(R.id.tv_confirm).setOnClickListener(v->{
            if(selectItem != null){
                // The selection travels to the listener as the confirm view's tag, so the receiver
                // reads it back with getTag and casts it to CarData.
                tvConfirm.setTag(selectItem);
                onClickListener.onClickDialog(CarDialogFragment.this,tvConfirm);
            }else{
                Toast.makeText(getContext(),"请选择接单车辆",Toast.LENGTH_SHORT).show();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v->{
            dismiss();
        });
    }

    public SelectorAdapter getAdapter() {
        return adapter;
    }

    /**
     * Before initView this only stores the list, which initView then binds; afterwards the list
     * also goes straight to the adapter.
     */
    public void setList(List<CarData> list) {
        this.list = list;
        if (adapter != null) {
            adapter.setList(list);
        }
    }

    private class SelectorAdapter extends BaseRecyclerAdapter<CarData> {

        @Override
        protected int getLayout(int viewType) {
            return R.layout.item_select_printer_machine;
        }

        @Override
        protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType, View view) {
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            ViewHolder viewHolder = (ViewHolder) holder;
            final CarData item = (CarData) getItem(position);
            viewHolder.textView.setText(item.getType_type_text() + " " + item.getPlate_no());
            // Selection is compared with equals, so any CarData equal to the chosen one is
            // highlighted as well.
            viewHolder.textView.setSelected(item.equals(selectItem));
            viewHolder.textView.setOnClickListener(v -> {
                selectItem = item;
                // A full refresh is used because the previously chosen row's position is not
                // tracked, and its highlight must be cleared.
                notifyDataSetChanged();
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_print_machine_name);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_change_printer;
    }
}
