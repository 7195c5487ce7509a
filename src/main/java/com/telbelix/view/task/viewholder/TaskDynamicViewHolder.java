/*
 * Binds one entry of a task's activity timeline into a list row. The entry's type code, "1" to
 * "5", picks both a verb phrase and an icon, and the name line joins the member name, that phrase
 * and the creation time. The connector lines above and below the icon are hidden on the first and
 * last entries, so the timeline does not run past its ends. initView reads everything from the
 * bean and from this holder's itemView, and must be called on every bind.
 */
package com.telbelix.view.task.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelix.model.TaskDynamicBean;
import com.talvoria.qtx.activity.R;

/**
 * 任务动态
 */
public final class TaskDynamicViewHolder extends BaseViewHolder {

    public TaskDynamicViewHolder(View view) {
        super(view);
    }


    /**
     * Returns before touching any view when the type is null, so a recycled row bound this way
     * keeps whatever text, icon and lines its previous bind set.
     */
    public final void initView(TaskDynamicBean taskDynamicBean) {
        String type;
        if (taskDynamicBean.getType_() == null) {
            return;
        }
        switch (taskDynamicBean.getType_()) {
            case "1":
                type = "新建了任务";
                break;
            case "2":
                type = "修改了任务";
                break;
            case "3":
                type = "完成了任务";
                break;
            case "4":
                type = "取消完成任务";
                break;
            case "5":
                type = "删除了任务";
                break;
            // An unrecognised code gives an empty phrase, so the name line becomes name, two
            // spaces, then the time.
            default:
                type = "";
        }
        ImageView icon = (ImageView) this.itemView.findViewById(R.id.img_dynamic_icon);
        String dynamicType = taskDynamicBean.getType_();
        // The null check above guarantees a non-null value here. Codes outside "1" to "5" match no
        // case and leave the icon's current drawable in place.
        switch (dynamicType) {
            case "1":
                {
                    View itemView = this.itemView;
                    Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.task_detail_dynamic_icon_add);
                    icon.setImageDrawable(drawable);
                    break;
                }

            case "2":
            {
                View itemView = this.itemView;
                Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.task_detail_dynamic_icon_edit);
                icon.setImageDrawable(drawable);
                break;
            }

            case "3":
            {
                View itemView = this.itemView;
                Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.task_detail_dynamic_icon_finished);
                icon.setImageDrawable(drawable);
                break;
            }

            case "4":
            {
                View itemView = this.itemView;
                Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.task_detail_dynamic_icon_reopen);
                icon.setImageDrawable(drawable);
                break;
            }

            case "5":
            {
                View itemView = this.itemView;
                Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.task_detail_dynamic_icon_delete);
                icon.setImageDrawable(drawable);
                break;
            }

        }

        View view = this.itemView.findViewById(R.id.contact_name);
        ((TextView) view).setText(taskDynamicBean.getMem_name_() + " " + type + " " + taskDynamicBean.getCreate_time_());
        view = this.itemView.findViewById(R.id.tv_desc);
        ((TextView) view).setText(taskDynamicBean.getDescription_());
        view = this.itemView.findViewById(R.id.v_line_top);
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. INVISIBLE keeps the line's space in the
        // layout, so the icon stays aligned on the first and last entries.
        view.setVisibility(taskDynamicBean.isFirst() ? 4 : 0);
        view = this.itemView.findViewById(R.id.v_line_bottom);
        view.setVisibility(taskDynamicBean.isEnd() ? 4 : 0);
    }
}
