/*
 * Fills one row of the leave-approval list from a MySpLeave. bind loads the applicant's picture
 * through the shared ImageLoader, after UrlConfig resolves its path. It shows the applicant name
 * with the leave type and the start-end range. It then sets a check-status badge and the late
 * label, using the same "1" string convention as LeaveMyViewHolder.
 */
package com.talvoria.qtx.activity.apply.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.ListBindingAdapter;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.model.apply.MySpLeave;

public class LeaveSpHolder extends ListBindingAdapter.ItemHolder<MySpLeave> {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_bu)
    TextView tv_bu;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.tv_check_status)
    TextView tv_check_status;

    @Override
    public void bind(MySpLeave mSpLeave) {
        super.bind(mSpLeave);
        ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(mSpLeave.getHead_pic_()), img);
        // Two spaces separate the member name from the leave type name in the one text view.
        name.setText(mSpLeave.getMem_name_() + "  " + mSpLeave.getQj_type_name_());
        String str = mSpLeave.getSt_() + "-" + mSpLeave.getEt_();
        time.setText(str);
        // This resets the badge to VISIBLE on every bind because the final branch hides it.
        // Without the reset, a badge hidden for one model would stay hidden for the next model
        // bound to this holder.
        tv_check_status.setVisibility(View.VISIBLE);
        // An unchecked item always shows "待审核" in blue, whatever getSpStatus returns. Only checked
        // items look at the status: "1" shows green, "2" shows red, and any other value makes the
        // badge INVISIBLE, so it keeps its space in the row.
        if (!mSpLeave.isCheck()) {
            tv_check_status.setText("待审核");
            tv_check_status.setBackgroundResource(R.drawable.round_blue_bg);
        } else if ("1".equals(mSpLeave.getSpStatus())) {
            tv_check_status.setText("已同意");
            tv_check_status.setBackgroundResource(R.drawable.round_green_bg);
        } else if ("2".equals(mSpLeave.getSpStatus())) {
            tv_check_status.setText("已否决");
            tv_check_status.setBackgroundResource(R.drawable.round_red_bg);
        } else {
            tv_check_status.setVisibility(View.INVISIBLE);
        }
        if ("1".equals(mSpLeave.getIs_late_())) {
            tv_bu.setVisibility(View.VISIBLE);
        } else {
            tv_bu.setVisibility(View.GONE);
        }
    }
}
