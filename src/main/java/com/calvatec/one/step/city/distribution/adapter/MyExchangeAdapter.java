package com.calvatec.one.step.city.distribution.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.json.MenberData;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of members shown as radio buttons. changePosition holds the chosen row, and
 * Integer.MAX_VALUE means none is chosen.
 */
public class MyExchangeAdapter extends RecyclerView.Adapter<MyExchangeAdapter.MyViewHolder> {
        private List<MenberData> manberDatas = new ArrayList<>();
        private int changePosition = Integer.MAX_VALUE;
        private Context context;

/**
 * Keeps the caller's list itself, so later changes to that list show after a refresh.
 */
public MyExchangeAdapter(Context context ,List<MenberData> paySentenceBeanList) {
        this.manberDatas = paySentenceBeanList;
        this.context = context;
        }

@Override
public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exchange,parent,false));
        }

@Override
public void onBindViewHolder(final MyViewHolder holder, final int position) {

        if(manberDatas.size() == 0){
            changePosition = Integer.MAX_VALUE;
        }

        holder.btn.setText(manberDatas.get(position).getRealname());

        // Checked state comes only from changePosition, so a recycled button never carries over
        // another row's state. The listener of the row's earlier binding is removed first, so
        // setting the state here is not taken for a pick.
        holder.btn.setOnCheckedChangeListener(null);
        if(changePosition == position){
            holder.btn.setChecked(true);
        } else {
            holder.btn.setChecked(false);
        }

        holder.btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking a button updates the choice; unchecking leaves it. The rows are
                // bound again, so the earlier pick shows unchecked.
                if(isChecked){
                    // Reads the layout position at click time rather than the bound position.
                    changePosition = holder.getLayoutPosition();
                    notifyDataSetChanged();
                }
            }
        });

        }

@Override
public int getItemCount() {
        return manberDatas.size();
        }


class MyViewHolder extends RecyclerView.ViewHolder {
    RadioButton btn;

    public MyViewHolder(View view) {
        super(view);
        btn = (RadioButton) view.findViewById(R.id.btn);
    }
}

public int getCheckPosition(){
        return changePosition;
        }
/**
 * Does not refresh the view; the rows show the new choice only once rebound.
 */
public void setCheckPosition(int checkPosition){
        this.changePosition = checkPosition;
        }
}
