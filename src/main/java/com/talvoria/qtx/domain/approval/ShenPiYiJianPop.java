/*
 * Popup that shows a single block of text inflated from the approval_yijian layout. The
 * constructor builds the view and the PopupWindow before calling initPop, and setData then writes
 * the text into the neirong view.
 */
package com.talvoria.qtx.domain.approval;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qiguolong.myanotation.MyAnnotationUtil;
import com.qiguolong.myanotation.MyViewAnnotation;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.customView.sign.BasePop;
import com.talvoria.qtx.custom.tools.AppUtils;

public class ShenPiYiJianPop extends BasePop {
    @MyViewAnnotation
    TextView qiandaoshijian,
            qiantuishijian,
            qiandaodidian,
            qiantuididian,
            beizhu;
    TextView text;
    View v;

    public ShenPiYiJianPop(Activity context) {
        super();
        initContext(context);
        v = LayoutInflater.from(context).inflate(
                R.layout.approval_yijian, null);
        // Width is fixed at 300dp converted to pixels; height follows the content.
        pop = new PopupWindow(v, AppUtils.dpToPx(300), LayoutParams.WRAP_CONTENT);
        text= (TextView) v.findViewById(R.id.neirong);
        // Runs the annotation utility on this object and the inflated view, so the fields marked
        // with @MyViewAnnotation are handled from v.
        MyAnnotationUtil.initView(this, v);
        // pop is assigned before this call, so the base setup works on this window.
        initPop();
    }

    @Override
    protected void initPop() {
        super.initPop();
    }

    /**
     * Depends on text having been found in the constructor.
     */
    public void setData(String signDayInfos){
        text.setText(signDayInfos);
    }
}
