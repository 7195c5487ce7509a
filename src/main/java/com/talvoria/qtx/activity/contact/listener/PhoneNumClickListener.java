package com.talvoria.qtx.activity.contact.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talvoria.qtx.util.UtilTool;

public class PhoneNumClickListener implements View.OnClickListener{
    private Context ctx;
    private String phone;
    public PhoneNumClickListener(Context ctx,String phone){
        this.ctx=ctx;
        this.phone=phone;
    }
    @Override
    public void onClick(final View v) {
        if (phone == null || phone.length() == 0) {
            UtilTool.showToast(ctx, "此人无电话");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle("拨打电话").setMessage("您确定要拨打" + phone + "吗?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ctx.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }
}
