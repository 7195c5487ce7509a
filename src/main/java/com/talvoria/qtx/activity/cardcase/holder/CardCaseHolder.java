/*
 * Fills one card-case list row from a CardCaseItem: the tv_name and tv_org texts come from its
 * normal sub-item's getXm and getoName, and head_icon loads getHp resolved to a full static URL
 * with the shared head-image options.
 */
package com.talvoria.qtx.activity.cardcase.holder;

import android.support.annotation.Keep;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.model.cardcase.CardCaseItem;

@Keep
public class CardCaseHolder extends BaseViewHolder{

    public CardCaseHolder(View view) {
        super(view);
    }

    /**
     * Requires getCardCaseNormalItem() to be non-null, since all three bindings read from it
     * without a check.
     */
    public void setData(CardCaseItem item){
        setText(R.id.tv_name, item.getCardCaseNormalItem().getXm());
        setText(R.id.tv_org, item.getCardCaseNormalItem().getoName());
        ImageUtils.displayImage((ImageView) getView(R.id.head_icon),
                UrlConfig.resolveStaticUrl(item.getCardCaseNormalItem().getHp()),ImageUtils.getHeadOptions());
    }

}
