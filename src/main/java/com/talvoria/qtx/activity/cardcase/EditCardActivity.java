/*
 * Shows an editable form for one card received as the "cardCaseNormalItem" Parcelable extra,
 * filling the head image, name, phone, company, job and email when it is present. Text inputs get
 * length limits. The phone is a TextView that can only be changed through
 * ChangePhoneNumberForCardActivity. Saving checks the fields in a fixed order and stops at the
 * first failure with a toast. Delete asks for confirmation in a dialog.
 */
package com.talvoria.qtx.activity.cardcase;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.model.cardcase.CardCaseNormalItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditCardActivity extends BaseActivity {
    @BindView(R.id.img_head)
    ImageView img;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone_number)
    TextView phone;
    @BindView(R.id.company)
    EditText company;
    @BindView(R.id.position)
    EditText position;
    @BindView(R.id.email)
    EditText email;
    /**
     * Null when the extra is missing; the form then starts empty.
     */
    CardCaseNormalItem cardCaseItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_edit_card);
        initView();

    }
    private void initView(){
        common_title.setText("编辑名片");
        cardCaseItem=getIntent().getParcelableExtra("cardCaseNormalItem");
        // Limits are name 20, company 30, position 10 and email 50, each passed with the field's
        // label.
        ViewUtils.addInputFilter(mContext,name,20,"姓名");
        ViewUtils.addInputFilter(mContext,company,30,"公司名称");
        ViewUtils.addInputFilter(mContext,position,10,"职务");
        ViewUtils.addInputFilter(mContext,email,50,"邮箱");

        if (cardCaseItem!=null){
            ImageLoader.getInstance().displayImage(UrlConfig.resolveStaticUrl(cardCaseItem.getHp()),img);
            name.setText(cardCaseItem.getXm());
            company.setText(cardCaseItem.getoName());
            phone.setText(cardCaseItem.getTel());
            position.setText(cardCaseItem.getJob());
            email.setText(cardCaseItem.getEmail());
        }
    }

    @OnClick(R.id.change_phone)
    void change_phone(View view){
        startActivity(new Intent(mContext,ChangePhoneNumberForCardActivity.class));
    }

    private boolean isEmailValid(String email) {
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    @OnClick(R.id.btn_delete)
    void delete(View view){
        AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
        builder.setTitle("删除名片");
        builder.setMessage("删除名片后，已分享的名片信息也将被删除");
        builder.setPositiveButton("删除",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton("取消",null);
        builder.create().show();
    }


    @OnClick(R.id.btn_save)
    void safe(View view){
        String name_str=name.getText().toString();
        String phone_str=phone.getText().toString();
        String company_str=company.getText().toString();
        String position_str=position.getText().toString();
        String email_str=email.getText().toString();
        if (TextUtils.isEmpty(name_str)){
            AppUtils.showToast(mContext,"请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone_str)){
            AppUtils.showToast(mContext,"请验证您的手机号");
            return;
        }
        if (TextUtils.isEmpty(company_str)){
            AppUtils.showToast(mContext,"请输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(position_str)){
            AppUtils.showToast(mContext,"请输入职务");
            return;
        }
        if(!isEmailValid(email_str)){
           AppUtils.showToast(mContext,"邮箱格式不正确");
           return;
        }
    }
}
