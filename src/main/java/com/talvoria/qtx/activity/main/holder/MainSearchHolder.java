/*
 * Renders one row of the main search results, choosing by the bean's item type: a section title, a
 * contact, a group chat, a company name, or a show-more row. Views are bound optionally, so one
 * holder class serves every row layout, and each type touches only the views its layout holds.
 * initView is the single entry point: it hands off to initContactItem or initGroupItem, or sets
 * the title or a click handler directly.
 */
package com.talvoria.qtx.activity.main.holder;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanySearchActivity;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.activity.contacts.node.DeptMember;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.im.GroupChatBean;
import com.talvoria.qtx.model.main.MainSearchBean;

@Keep
public class MainSearchHolder extends BaseViewHolder {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.member_img)
    ImageView member_img;
    @BindView(R.id.contact_name)
    TextView contact_name;
    @BindView(R.id.contact_position)
    TextView contact_position;
    @BindView(R.id.contact_listview_message)
    ImageView contact_listview_message;
    @BindView(R.id.contact_listview_phone)
    ImageView contact_listview_phone;


    @BindView(R.id.img_photo)
    ImageView img_photo;
    @BindView(R.id.tv_group_name)
    TextView group_name;

    /**
     * Read from itemView in the constructor; the click handlers use it to start activities and
     * show dialogs.
     */
    private Context context;

    @BindView(R.id.contact_listview_chat)
    ImageView contact_listview_chat;

    public MainSearchHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    private void initContactItem(MainSearchBean bean) {

        // Final so the click lambdas below capture this row's member; each call sets all four
        // listeners afresh for the new bean.
        final DeptMember deptMember = bean.getDeptMember();
        contact_name.setText(deptMember.getMemname());
        contact_position.setText(deptMember.getZhiwei());

        ImageUtils.displayImage(member_img,
                UrlConfig.resolveStaticUrl(deptMember.getHeadpic()));

        // Phone and SMS both hand the member's isOpenContact value to AppUtils along with the
        // number.
        contact_listview_phone.setOnClickListener(v -> {
            AppUtils
                    .showCallDialog(context,
                            deptMember.getIsOpenContact(),
                            deptMember.getPhone());
        });

        contact_listview_message.setOnClickListener(v -> {
            AppUtils
                    .sendSms(context,
                            deptMember.getIsOpenContact(),
                            deptMember.getPhone());
        });

        contact_listview_chat.setOnClickListener(v -> {
            AppUtils.showFeatureUnderDevelopment(context, deptMember.getOpenid(), deptMember.getImUn());
        });

        itemView.setOnClickListener(v -> {
            CompanyUserInfoActivity.startForOpenId(deptMember.getOpenid(), context);
        });
    }

    private void initGroupItem(MainSearchBean bean) {

        final GroupChatBean groupChatBean = bean.getGroupChatBean();
        group_name.setText(groupChatBean.getGroupname());

        String imgurl = groupChatBean.getGroupLogo();

        ImageUtils.displayImage(img_photo,
                UrlConfig.resolveStaticUrl(imgurl));
    }

    public void initView(MainSearchBean bean) {
        // Item types other than 1 to 5 leave the row unchanged; types 1 and 4 both write title,
        // from the title and from the company name.
        if (bean.getItemType() == 1) {
            title.setText(bean.getTitle());
            return;
        }
        if (bean.getItemType() == 2) {
            initContactItem(bean);
            return;
        }
        if (bean.getItemType() == 3) {
            initGroupItem(bean);
            return;
        }
        if (bean.getItemType() == 4) {
            title.setText(bean.getCompanyName());
            return;
        }
        if (bean.getItemType() == 5) {
            // Set on every type-5 row, but it starts the company search, passing the bean's search
            // text, only when showMore equals "txl_more"; otherwise a tap does nothing.
            itemView.setOnClickListener(v -> {
                if("txl_more".equals(bean.getShowMore())){
                    context.startActivity(CompanySearchActivity.createIntent(context,bean.getSearchStr()));
                }
            });
            return;
        }
    }
}
