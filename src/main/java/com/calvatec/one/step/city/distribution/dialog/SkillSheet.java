/*
 * Shows a bottom-anchored dialog that lists skills as checkboxes, each with a nested list of
 * sub-skill checkboxes, and hands the edited list back when the user confirms. The outer adapter
 * binds one row per SkillData and gives each row its own SubSkillAdapter. These sub adapters are
 * kept in a list indexed by parent position so that later refreshes can reach them. Every checkbox
 * stores its parent position and sub position as view tags and reports to the dialog's single
 * onCheckedChanged. That method writes the choice into the shared data list and asks the adapters
 * to redraw only what changed. Choices are written onto the passed objects themselves, so
 * onConfirm receives the same list reference the constructor was given.
 */
package com.calvatec.one.step.city.distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.bean.SkillData;
import com.calvatec.one.step.city.distribution.bean.SkillItemData;

import java.util.ArrayList;
import java.util.List;

public class SkillSheet extends Dialog implements View.OnClickListener , CompoundButton.OnCheckedChangeListener {

    /**
     * Skill list that is shown and edited in place; checkbox states are written onto its SkillData
     * entries and their children.
     */
    private List<SkillData> datas;
    private RecyclerView lstSkill;
    private SkillAdapter skillAdapter;
    private OnConfirmListener onConfirmListener;

    /**
     * The private constructor handles layout and window setup first; datas is stored before the
     * adapter is attached, because binding reads datas.
     */
    public SkillSheet(@NonNull Context context, List<SkillData> datas) {
        this(context, R.style.BottomSheet);
        this.datas = datas;
        lstSkill.setLayoutManager(new LinearLayoutManager(context));
        skillAdapter = new SkillAdapter();
        lstSkill.setAdapter(skillAdapter);
    }

    /**
     * Inflates layout_skill and makes the window full width and content height, pinned to the
     * bottom; a tap outside cancels it. This constructor leaves datas unset, and the public
     * constructor fills it in afterwards.
     */
    private SkillSheet(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.layout_skill);
        lstSkill = findViewById(R.id.lstSkill);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        // Passes the edited attributes back to the dialog so the new width, height and gravity
        // apply to its window.
        onWindowAttributesChanged(attributes);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(datas);
        }
        dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both tags are set on every bind; a subPosition of -1 marks a parent checkbox and 0 or
        // more marks a child. Example: a tap on the third child of the second skill arrives as
        // position 1, subPosition 2.
        int position = (int) buttonView.getTag(R.id.position);
        int subPosition = (int) buttonView.getTag(R.id.subPosition);
        if (subPosition < 0) {
            SkillData skillData = datas.get(position);
            // Callbacks where the data already matches the box are ignored, such as those raised
            // by setChecked during binding, so a rebind does not start a second cascade.
            if (isChecked != skillData.isSelected()) {
                skillData.setSelected(isChecked);
                // Checking or unchecking a parent copies the state to every child, then redraws
                // the parent row and its sub list; a parent with no children only updates its own
                // flag.
                if (skillData.get_child() != null && skillData.get_child().size() > 0) {
                    for (SkillItemData item : skillData.get_child()) {
                        item.setSelected(isChecked);
                    }
                    skillAdapter.refreshItem(position);
                }
            }
        } else {
            // A child change updates and redraws only that child row; the parent's own flag is
            // left as it was.
            if (datas.get(position).get_child().size() > 0) {
                SkillItemData item = datas.get(position).get_child().get(subPosition);
                if (isChecked != item.isSelected()) {
                    item.setSelected(isChecked);
                    skillAdapter.refreshItem(position, subPosition);
                }
            }
        }
    }

    class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.ViewHolder> {

        /**
         * Sub adapters indexed by parent position, used by refreshItem to reach the nested list of
         * a given row.
         */
        private List<SubSkillAdapter> adapters = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_skill, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SkillData skillData = datas.get(position);
            holder.checkBox.setText(skillData.getName());
            holder.checkBox.setTag(R.id.position, position);
            holder.checkBox.setTag(R.id.subPosition, -1);
            // The listener is attached before setChecked, and the tags above already describe this
            // row, so any callback that setChecked raises points at the right data.
            holder.checkBox.setOnCheckedChangeListener(SkillSheet.this);
            // setChecked runs only on a mismatch, so an unchanged box raises no callback.
            if (skillData.isSelected() != holder.checkBox.isChecked()) {
                holder.checkBox.setChecked(skillData.isSelected());
            }
            if (holder.lstSkill.getVisibility() == View.GONE) {
                holder.lstSkill.setVisibility(View.VISIBLE);
            }
            Log.e("操你妈这个玩意大于0？",skillData.get_child().size() + "" + "//pos:" + position);
            holder.lstSkill.setLayoutManager(new LinearLayoutManager(getContext()));
            // A fresh SubSkillAdapter is built on every bind, so a recycled row never keeps
            // showing the children of its previous parent.
            SubSkillAdapter adapter = new SubSkillAdapter(position);
            // one sub adapter per parent position; a rebind replaces the old one
            if (position < adapters.size()) {
                adapters.set(position, adapter);
            } else {
                adapters.add(position, adapter);
            }
            holder.lstSkill.setAdapter(adapter);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Used after a parent cascade: redraws the parent row and every child row of its nested
         * list.
         */
        void refreshItem(int position) {
            notifyItemChanged(position);
            adapters.get(position).notifyDataSetChanged();
        }

        /**
         * Redraws one child row inside the nested list of the given parent.
         */
        void refreshItem(int position, int subPosition) {
            adapters.get(position).notifyItemChanged(subPosition);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private CheckBox checkBox;
            private RecyclerView lstSkill;


            ViewHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.ckSkill);
                lstSkill = itemView.findViewById(R.id.lstSubSkill);
            }
        }
    }

    class SubSkillAdapter extends RecyclerView.Adapter<SubSkillAdapter.SubViewHolder> {

        /**
         * Index into datas of the skill whose children this adapter shows; it does not change for
         * the life of the adapter.
         */
        private int parentPosition;

        SubSkillAdapter(int parentPosition) {
            this.parentPosition = parentPosition;
        }

        @Override
        public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sub_skill, parent, false);
            return new SubViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SubViewHolder holder, int position) {
            // A skill with an empty child list gives zero rows, so this check only matters if a
            // bind happens anyway.
            if (datas.get(parentPosition).get_child().size() > 0) {
                SkillItemData skillItemData = datas.get(parentPosition).get_child().get(position);
                holder.checkBox.setText(skillItemData.getName());
                holder.checkBox.setTag(R.id.position, parentPosition);
                holder.checkBox.setTag(R.id.subPosition, position);
                holder.checkBox.setOnCheckedChangeListener(SkillSheet.this);
                if (skillItemData.isSelected() != holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(skillItemData.isSelected());
                }
            }
        }

        @Override
        public int getItemCount() {
            // The child count drives the nested list; an empty child list yields no rows.
            if (datas.get(parentPosition).get_child().size() > 0) {
                return datas.get(parentPosition).get_child().size();
            }else {
                return 0;
            }
        }

        class SubViewHolder extends RecyclerView.ViewHolder {
            private CheckBox checkBox;

            SubViewHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.ckSkill);
            }
        }
    }

    public interface OnConfirmListener {
        void onConfirm(List<SkillData> datas);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
