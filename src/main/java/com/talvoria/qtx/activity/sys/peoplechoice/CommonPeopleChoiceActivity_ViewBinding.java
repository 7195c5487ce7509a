/*
 * Connects CommonPeopleChoiceActivity's annotated fields and click methods to views in the given
 * source: the constructor looks up each view by id, casts it and assigns it to the target, then
 * attaches debounced listeners that call btnSure, btn_choiceall and closeCurrentAct. The three
 * clicked views are kept in fields so unbind can detach their listeners and drop the references
 * after clearing the target's fields.
 */
package com.talvoria.qtx.activity.sys.peoplechoice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

public class CommonPeopleChoiceActivity_ViewBinding<T extends CommonPeopleChoiceActivity> extends BaseActivity_ViewBinding<T>  {

    private View alsoEnableView;

    private View choiceAllView;

    private View closeView;
    public CommonPeopleChoiceActivity_ViewBinding(final T target,View source){
        super(target,source);
        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view has another type, so the layout must contain every bound id.
        target.tv_choice_count=Utils.findRequiredViewAsType(source, R.id.tv_choice_count,
                "field 'tv_choice_count'", TextView.class);

        // One lookup serves both the btn_sure field and its click method.
        View view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'btnSure'");
        target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", Button.class);
        alsoEnableView = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so rapid
        // taps call btnSure once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnSure();
            }
        });
        target.commonPeopleChoiceBottom=Utils.findRequiredViewAsType(source, R.id.cus_common_peoplechoice_bottom,
                "field 'commonPeopleChoiceBottom'", CommonPeopleChoiceBottom.class);
        target.lv_data=Utils.findRequiredViewAsType(source, R.id.lv_data,
                "field 'lv_data'", CusRecyclerViewData.class);


        choiceAllView = Utils.findRequiredView(source, R.id.btn_choiceall, "method 'btn_choiceall'");
        choiceAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_choiceall();
            }
        });
        closeView = Utils.findRequiredView(source, R.id.closeCurrentAct, "method 'closeCurrentAct'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeCurrentAct();
            }
        });


    }
    @Override
    public void unbind() {
        T target = this.target;

        // After unbind the target's bound fields are null, so the activity must not touch them
        // afterwards.
        super.unbind();
        target.tv_choice_count=null;
        target.btn_sure=null;
        target.commonPeopleChoiceBottom=null;

        target.lv_data=null;
        alsoEnableView.setOnClickListener(null);
        alsoEnableView = null;
        choiceAllView.setOnClickListener(null);
        choiceAllView = null;
        closeView.setOnClickListener(null);
        closeView = null;




    }


}
