/*
 * Lists contacts for inviting, one row per ContactsBean, with the name, the number and a check box
 * that mirrors the bean's checked flag. The holder binds itself through ButterKnife in its
 * constructor and is stored in the row's tag for reuse.
 */
package com.talvoria.qtx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.model.ContactsBean;

import java.util.List;

public class InviteContactsAdapter extends BaseAdapter {

    private List<ContactsBean> contacts;

    private LayoutInflater inflater;

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with the parent and attachToRoot false applies the layout parameters for
            // the list without adding the row; the list view adds it itself.
            convertView = inflater.inflate(R.layout.invite_contacts_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ContactsBean bean = contacts.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_number.setText(bean.getNumber());
        // The box is reset from the bean on every bind so a recycled row never shows the previous
        // contact's state; no listener is set here, so toggling the box does not update the bean
        // in this adapter.
        holder.cb_contacts.setChecked(bean.isChecked());
        return convertView;
    }

    public static class ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_number)
        TextView tv_number;
        /**
         * Public, unlike the two text fields, so the check box can be reached from outside this
         * package.
         */
        @BindView(R.id.cb_contacts_invite)
        public CheckBox cb_contacts;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public InviteContactsAdapter(Context context, List<ContactsBean> addressBooks) {
        // The list is kept by reference and never null-checked, so getCount fails on a null list.
        this.contacts = addressBooks;
        inflater = LayoutInflater.from(context);
    }

}
