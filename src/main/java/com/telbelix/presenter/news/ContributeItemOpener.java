/*
 * Opens a contributed news item in NewsDetailActivity by its id, or only shows a toast when the
 * item's status is "3".
 */
package com.telbelix.presenter.news;

import android.content.Context;

import com.telbelix.model.ContributeListBean;
import com.talvoria.qtx.activity.news.NewsDetailActivity;
import com.talvoria.qtx.custom.tools.AppUtils;

public class ContributeItemOpener
{
    Context context;
    ContributeListBean item;

    public ContributeItemOpener(Context context, ContributeListBean item)
    {
        this.context = context;
        this.item = item;
    }

    public void openItem()
    {
        String status = item.getStatus_();

        // Comparing from the literal side means a null status opens the item instead of throwing.
        if ("3".equals(status)) {
            AppUtils.showToast(context, "该头条已经被撤回，请登录后台进行修改");
        } else {
            context.startActivity(NewsDetailActivity.newIntent(context, item.getId_()));
        }
    }

}
