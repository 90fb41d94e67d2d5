package com.ixsatix.print.dialog;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatix.print.R;
import com.ixsatix.print.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * Lists the Bluetooth printers found so far (argument "select_printer_content"). Tapping a row
 * tags the row view with its BluetoothDevice and passes it to onClickListener; the caller
 * dismisses the dialog and connects.
 */
public class PrinterSelectorDialogFragment extends BaseDialogFragment {

    public static final String KEY_CONTENT = "select_printer_content";

    private PrinterAdapter adapter;
    private List<BluetoothDevice> list;

    @Override
    protected void parseData(Bundle arguments) {
        list = arguments.getParcelableArrayList(KEY_CONTENT);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_change_printer;
    }

    @Override
    protected void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        RecyclerView ryList = view.findViewById(R.id.ry_list);
        tvTitle.setText("选择打印机");
        ryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PrinterAdapter();
        adapter.setOnItemClickListener((position, row) -> {
            row.setTag(adapter.getItem(position));
            if (onClickListener != null) {
                onClickListener.onClickDialog(this, row);
            }
        });
        ryList.setAdapter(adapter);
        adapter.setList(list);

        // A tap on a row already picks the printer, so there is nothing to confirm.
        view.findViewById(R.id.tv_confirm).setVisibility(View.GONE);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Shows a new device list. Before initView it is only stored; initView hands it to the
     * adapter.
     */
    public void setList(List<BluetoothDevice> list) {
        this.list = list;
        if (adapter != null) {
            adapter.setList(list);
        }
    }

    private class PrinterAdapter extends BaseRecyclerAdapter<BluetoothDevice> {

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
            BluetoothDevice device = getItem(position);
            String name = device.getName();
            viewHolder.textView.setText((TextUtils.isEmpty(name) ? "" : name + "  ") + device.getAddress());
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
