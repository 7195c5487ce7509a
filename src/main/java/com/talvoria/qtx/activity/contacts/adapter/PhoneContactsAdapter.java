/*
 * Shows phone contacts as a sectioned list: type-1 items are letter index headers and type-2 items
 * are contacts. In selectMode 0, tapping a contact opens a dialog that can dial its number. In
 * mode 1 or 2, taps toggle a check mark and keep the contacts list in step with the checked beans,
 * which callers read through getContacts. Both item types share one ViewHolder bound by
 * ButterKnife.
 */
package com.talvoria.qtx.activity.contacts.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.ContactsBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactsAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Holds the checked beans in the order they were checked. Row taps add and remove them, and
     * nothing in this class clears the list.
     */
    List<ContactsBean> contacts = new ArrayList<>();
    /**
     * 0 means calling on tap, and 1 and 2 both mean checking on tap. For any other value
     * initContact leaves cb and the click listener untouched.
     */
    int selectMode;

    public PhoneContactsAdapter(List<ContactsBean> data, int selectMode) {
        super(data);
        this.selectMode = selectMode;
        addItemType(1, R.layout.item_phone_contacts_index_item);
        addItemType(2, R.layout.item_phone_contacts_list_item);
    }

    public List<ContactsBean> getContacts() {
        return contacts;
    }

    /**
     * Overridden so every row gets the inner ViewHolder; convert relies on this when it casts.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ViewHolder holder = (ViewHolder) helper;
        ContactsBean contacts = (ContactsBean) item;
        bindItem(holder, contacts);
    }

    protected void bindItem(ViewHolder holder, ContactsBean bean) {
        // Items with a type other than 1 or 2 are left unbound.
        if (bean.getItemType() == 1) {
            holder.initIndex(bean);
        } else if (bean.getItemType() == 2) {
            holder.initContact(this, bean, selectMode);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_name) TextView tv_name;
        @BindView(R.id.tv_number) TextView tv_number;
        /**
         * Typed as View because the checked state is shown by swapping background drawables.
         */
        @BindView(R.id.cb) View cb;
        private Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = itemView.getContext();
        }

        public void initContact(PhoneContactsAdapter adapter, ContactsBean bean, int selectMode) {
            // Empty or null names and numbers show fixed placeholder texts instead of blank
            // fields.
            tv_name.setText(TextUtils.isEmpty(bean.getName()) ? "(无姓名)" : bean.getName());
            tv_number.setText(TextUtils.isEmpty(bean.getNumber()) ? "(无电话号码)" : bean.getNumber());
            if (selectMode == 0) {
                cb.setVisibility(View.GONE);
                // The listener is replaced on every bind, so a recycled row always dials its
                // current bean's number.
                itemView.setOnClickListener(v -> {
                   AlertDialog.Builder builder = new AlertDialog.Builder(context);
                   builder.setMessage("是否拨打电话");
                   builder.setNegativeButton("取消", null);
                   builder.setPositiveButton("拨打", (dialog, which) -> {
                        //友盟统计
                        MobclickAgent.onEvent(context,"addressbook_phone");
                        AppUtils.dialPhone(context, bean.getNumber());
                    }).create().show();
                });
            } else if (selectMode == 1 || selectMode == 2) {
                cb.setVisibility(View.VISIBLE);
                // Set on every bind from bean.isChecked, so a recycled row shows its current
                // bean's state and not that of the row's earlier item.
                cb.setBackgroundResource(bean.isChecked() ? R.drawable.cb_checked_1 : R.drawable.cb_unchecked_1);
                itemView.setOnClickListener(v -> {
                    // The state lives on the bean, not the view. Flip it first, then add the bean
                    // to the shared list or remove its first equal entry, and only then redraw the
                    // marker.
                    bean.setIsChecked(!bean.isChecked());
                    if (bean.isChecked()) adapter.getContacts().add(bean);
                    else adapter.getContacts().remove(bean);
                    cb.setBackgroundResource(bean.isChecked() ? R.drawable.cb_checked_1 : R.drawable.cb_unchecked_1);
                });
            }
        }

        public void initIndex(ContactsBean bean) {
            String firstLetter = bean.getFirstLetter();
            // The first letter "~" is shown as "#"; every other letter is shown as it is.
            tv_name.setText("~".equals(firstLetter) ? "#" : firstLetter);
        }
    }
}
