/*
 * Handles a tap on a contact's message button. It first checks that the phone string passed in is
 * not empty and that the tapped view carries a tag. It then asks the user to confirm and opens the
 * platform's messaging screen addressed to the tag's value. The constructor's phone is only tested
 * for emptiness, and the number actually used comes from the view's tag, so callers must set that
 * tag.
 */
package com.talvoria.qtx.activity.contact.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talvoria.qtx.util.UtilTool;

public class MessageNumClickListener implements View.OnClickListener{
    private Context ctx;
    private String phone;
    public MessageNumClickListener(Context ctx,String phone){
        this.ctx=ctx;
        this.phone=phone;
    }
    @Override
    public void onClick(final View v) {
        // phone must not be null; an empty string ends here with a toast, and no dialog is built.
        if (phone.length() == 0) {
            UtilTool.showToast(ctx, "此人无电话");
        } else {
            final Object tag = v.getTag();
            if (tag==null){
                UtilTool.showToast(ctx, "无此人电话");
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle("发送短信").setMessage("您确定要发送短信吗?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tag's string form becomes the recipient after the smsto: scheme, and
                        // ACTION_SENDTO hands it to a messaging app to compose rather than sending
                        // directly.
                        Uri uri = Uri.parse("smsto:" + tag);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        ctx.startActivity(intent);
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
}
