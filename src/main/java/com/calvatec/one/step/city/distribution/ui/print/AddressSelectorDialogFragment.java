/*
 * Shows a list of addresses (name, phone and address) in a RecyclerView and returns the chosen one
 * through the inherited onClickListener. parseData reads the current selection, the list, a
 * preselect string and a type from the argument bundle. initView then builds the inner adapter and
 * wires the confirm and cancel buttons. Rows are highlighted either by equality with selectItem
 * or, on the first pass when type is 0 or 1, by matching the preselect string. A tap sets
 * selectItem and rebinds every row.
 */
package com.calvatec.one.step.city.distribution.ui.print;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.AddressData;
import com.ixsatix.print.adapter.BaseRecyclerAdapter;
import com.ixsatix.print.dialog.BaseDialogFragment;

import java.util.List;

public class AddressSelectorDialogFragment extends BaseDialogFragment {

    private SelectorPrinterAdapter selectorPrinterAdapter;
    private TextView tvTitle;
    private RecyclerView ryList;
    private LinearLayoutManager linearLayoutManager;
    private List<AddressData> list;
    private AddressData selectItem;
    private boolean firstLoading = false;
    private String data = "";
    private TextView tvConfirm;

    @Override
    protected void parseData(Bundle data) {
        selectItem = (AddressData) data.getSerializable("DIALOG_CONTENT");
        list = data.getParcelableArrayList("select_printer_content");
        this.data = data.getString("DIALOG_DATA", "");
        int type = data.getInt("DIALOG_TYPE", -1);

        // Only types 0 and 1 enable matching rows against the preselect string; any other type,
        // including the default -1 when the key is absent, skips it.
        firstLoading = (type == 0 || type == 1);

    }

    @Override
    public int getLayout() {
        return R.layout.dialog_change_printer;
    }


    @Override
    protected void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ryList = (RecyclerView) view.findViewById(R.id.ry_list);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvTitle.setText("姓名电话地址");
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        ryList.setLayoutManager(linearLayoutManager);
        selectorPrinterAdapter = new SelectorPrinterAdapter();
        ryList.setAdapter(selectorPrinterAdapter);

        // Uses the list read in parseData or stored earlier by setList, since setList cannot reach
        // the adapter before it exists.
        selectorPrinterAdapter.setList(list);

        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The confirm view carries the chosen AddressData as its tag; a row highlighted only
            // by the preselect string does not set selectItem.
            if (selectItem != null) {
                tvConfirm.setTag(selectItem);
                onClickListener.onClickDialog(this, tvConfirm);
            } else {
                Toast.makeText(getContext(), "请选择姓名电话地址", Toast.LENGTH_SHORT).show();
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
    }


    public SelectorPrinterAdapter getAdapter() {
        return selectorPrinterAdapter;
    }

    public void setList(List<AddressData> list) {
        this.list = list;
        if (selectorPrinterAdapter != null)
            selectorPrinterAdapter.setList(list);

    }

    private class SelectorPrinterAdapter extends BaseRecyclerAdapter<AddressData> {
        @Override
        protected int getLayout(int viewType) {
            return R.layout.item_select_printer_machine;
        }

        @Override
        protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType, View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            ViewHolder viewHolder = (ViewHolder) holder;

            AddressData addressData = getItem(position);
            viewHolder.textView.setText(addressData.getName() + " " + addressData.getTel() + "  " + addressData.getAddress());
            viewHolder.textView.setSelected(addressData.equals(selectItem));

            if (firstLoading) {
                // Name, tel and address are joined with spaces removed, then compared to data. For
                // example, name "N", tel "123" and address "X St 5" give "N123XSt5". This result
                // overrides the selectItem highlight set just above.
                String result = addressData.getName() + "" + addressData.getTel() + addressData.getAddress();
                viewHolder.textView.setSelected(result.replace(" ", "").equals(data));
                // Matching stops once the row at the list's last index is bound, so later rebinds
                // use selectItem alone.
                if (position == mList.size() - 1) {
                    firstLoading = false;
                    data = "";
                }
            }

            viewHolder.textView.setOnClickListener(v -> {
                selectItem = addressData;
                // Clearing firstLoading keeps the preselect string from overriding the tap, and
                // notifyDataSetChanged rebinds all rows to move the highlight.
                firstLoading = false;
                notifyDataSetChanged();
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.tv_print_machine_name);
            }
        }
    }
}
