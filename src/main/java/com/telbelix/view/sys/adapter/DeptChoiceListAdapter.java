/*
 * Feeds a department picker list: BaseQuickAdapter calls convert for each row, which goes through
 * bindItem to ViewHolder.init. init shows the name, routes row and tree-node taps to the
 * DeptActionListener, and asks the ChoiceDeptActivity's presenter whether the department has
 * children and is selected, so selection state lives in the presenter and rows reflect it only
 * when rebound.
 */
package com.telbelix.view.sys.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelix.model.DeptBean;
import com.telbelix.view.sys.ChoiceDeptActivity;
import com.talvoria.qtx.activity.R;

import java.util.List;

/**
 * 选择部门列表适配器
 */
public class DeptChoiceListAdapter extends BaseQuickAdapter<DeptBean, DeptChoiceListAdapter.ViewHolder> {
    private DeptActionListener listener;
    private ChoiceDeptActivity activity;

    public DeptChoiceListAdapter(int layoutResId, List<DeptBean> data, DeptActionListener listener, ChoiceDeptActivity activity) {
        super(layoutResId, data);
        this.listener = listener;
        this.activity = activity;
    }

    public interface DeptActionListener {
        void onItemClick(DeptBean item, int position);

        void onTreeNodeClick(DeptBean item, int position);
    }

    /**
     * A non-static inner class, so each holder reaches the adapter's listener and activity.
     */
    class ViewHolder extends BaseViewHolder {
        Context context;
        @BindView(R.id.tv_dept_name)
        TextView tv_dept_name;
        @BindView(R.id.img_treeNode)
        ImageView img_treeNode;
        @BindView(R.id.cb_add_dept)
        CheckBox cb_add_dept;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            context = view.getContext();
        }

        public void init(final DeptBean deptBean) {
            tv_dept_name.setText(deptBean.getDeptName());

            itemView.setOnClickListener(v -> {
                // getLayoutPosition is read when the tap happens, so a row that moved since
                // binding reports its current position.
                listener.onItemClick(deptBean, getLayoutPosition());
            });

            img_treeNode.setOnClickListener(v -> {
                listener.onTreeNodeClick(deptBean, getLayoutPosition());
            });
            //判断是否有子节点
            if (activity.presenter.hasDeptGroup(deptBean.getDeptId())) {
                img_treeNode.setVisibility(View.VISIBLE);


            } else {
                // INVISIBLE keeps the icon's space, so names line up whether or not a department
                // has children.
                img_treeNode.setVisibility(View.INVISIBLE);
            }
            if (activity.presenter.isSelected(deptBean.getDeptId())) {
                cb_add_dept.setChecked(true);
            } else {
                // Holders are recycled, so without this branch a reused row would keep the
                // previous department's tick.
                cb_add_dept.setChecked(false);
            }

        }
    }

    @Override
    protected void convert(ViewHolder holder, DeptBean item) {
        bindItem(holder, item);
    }

    protected void bindItem(ViewHolder holder, DeptBean item) {
        holder.init(item);
    }
}
