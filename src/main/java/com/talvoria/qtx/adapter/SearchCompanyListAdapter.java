/*
 * Shows company search results with a logo, the full name, a short name with certification
 * marking, and an add button. A row is inflated once, bound by ButterKnife into a holder kept in
 * the view's tag, and refilled on every getView call. The adapter stores a BaseActivity, but the
 * add button casts it to SearchCompanyActivity, so a tap in any other activity throws
 * ClassCastException.
 */
package com.talvoria.qtx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.user.SearchCompanyActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.model.CompanyInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SearchCompanyListAdapter extends BaseAdapter {
    private List<CompanyInfo> companies;
    private BaseActivity activity;

    public SearchCompanyListAdapter(BaseActivity activity, List<CompanyInfo> companies) {
        this.activity = activity;
        this.companies = companies;
    }

    @Override
    public int getCount() {
        // The list is used as given, so a null list fails here.
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.seach_company_list_item, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Captured by the click lambda; because the listener is replaced on every bind, a recycled
        // row's button always joins the company now shown.
        final CompanyInfo info = companies.get(position);
        // The short name, its certification value and the target view go to ViewUtils, which sets
        // the short-name text; false is passed as the last flag.
        ViewUtils.setCertifiedText(info.getShort_name_(), info.getIs_rz_(), viewHolder.company_name_short, false);
        viewHolder.company_name.setText(info.getOrgname());
        ImageUtils.displayImage(viewHolder.company_logo, UrlConfig.resolveStaticUrl(info.getLogo())); // default_icon while loading and without a logo, as the switcher
        viewHolder.company_add.setOnClickListener(v -> {
            ((SearchCompanyActivity) activity).joinCompany(activity, info);
            // The analytics event search_company_apply is logged on each tap, after joinCompany
            // returns.
            MobclickAgent.onEvent(activity, "search_company_apply");
        });
        return convertView;
    }

    /**
     * Field names must match those assigned in the binding class, which writes to them directly.
     */
    class ViewHolder {
        @BindView(R.id.company_logo)
        ImageView company_logo;
        @BindView(R.id.company_name)
        TextView company_name;
        @BindView(R.id.company_add)
        Button company_add;
        @BindView(R.id.company_name_short)
        TextView company_name_short;
    }
}
