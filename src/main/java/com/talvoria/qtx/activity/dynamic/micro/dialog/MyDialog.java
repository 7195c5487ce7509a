/*
 * Dialog for changing the password of the account whose email is stored in the "users"
 * preferences. Pressing submit trims the three fields and, when the new password matches its
 * repeat, runs GetDatas. GetDatas builds a signed update URL through GetPassWd in the background,
 * and GetJson parses the returned text into a Register. onPostExecute shows a success toast when
 * the error field is "0". Otherwise it shows the server's tip, or a generic failure text when
 * nothing could be parsed. The close button dismisses the dialog without sending a request.
 */
package com.talvoria.qtx.activity.dynamic.micro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.login.util.Register;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.UtilTool;

import java.io.IOException;
import java.util.HashMap;

/*
修改密码对话框
 */

public class MyDialog extends Dialog implements android.view.View.OnClickListener {

    EditText revise_old,revise_new,revise_again;
    /**
     * Trimmed copies of the three inputs, captured in onClick and read later by GetPassWd on the
     * background thread.
     */
    String revise_old01,revise_new01,revise_again01;
    Button revise_close,revise_btn;
    Context context;
    String email;

    public MyDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revise_password);
        // The email is read once when the dialog is created and reused for every submit.
        email = UtilTool.getSharedPre(context , "users" , "email" , "");
        initView();
    }


    private void initView() {
        revise_old = (EditText) this.findViewById(R.id.revise_old);
        revise_new = (EditText) this.findViewById(R.id.revise_new);
        revise_again = (EditText) this.findViewById(R.id.revise_again);

        revise_close = (Button)this.findViewById(R.id.revise_close);
        revise_close.setOnClickListener(this);
        revise_btn = (Button) this.findViewById(R.id.revise_btn);
        revise_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.revise_btn:
                revise_old01 = revise_old.getText().toString().trim();
                revise_new01 = revise_new.getText().toString().trim();
                revise_again01 = revise_again.getText().toString().trim();
                // A mismatch shows a toast and sends nothing; matching values, including two empty
                // fields, start the request.
                if(revise_new01.equals(revise_again01)&&revise_new01!=null){
                    new GetDatas().execute();
                }
                else UtilTool.showToast(context , "两次密码不一致");

                break;
            case R.id.revise_close:
                dismiss();
                break;
        }
    }

    /**
     * Returns null when the text cannot be parsed, because the parser's RuntimeException is caught
     * and printed instead of being passed on.
     */
    private Register GetJson(String commentUrl) {
        Register register = null;
        try {
            register = FastjsonUtil.json2object(commentUrl, Register.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        System.out.println("votes    "+register);
        return register;
    }

    private String GetPassWd() {
        String url = "http://203.0.113.10:8889/app/webservice/user/updatePasswd?email={email}&oldpasswd={oldpasswd}&newpasswd={newpasswd}";
        // Each value is URL-encoded with Uri.encode so that characters such as & or spaces in a
        // password don't break the query string.
        url = url.replace("{email}" , Uri.encode(email)).replace("{oldpasswd}" , Uri.encode(revise_old01)).replace("{newpasswd}" , Uri.encode(revise_new01));
        String commentUrl = null;
        // HttpUtil.getUrlWithSig returns the text that GetJson parses as the reply. On IOException
        // the trace is printed and null is passed on instead.
        try {
            HashMap<String, String> sigParams = new HashMap<String, String>();
            sigParams.put("companykey", email);
            sigParams.put("uid", revise_old01);
            commentUrl = HttpUtil.getUrlWithSig(url, sigParams);
            System.out.println("json   "+commentUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("commentUrl   "+commentUrl);
        return commentUrl;
    }

    /**
     * Runs the update off the main thread; the toasts happen in onPostExecute, which runs on the
     * main thread, so the result is handed back rather than shown in doInBackground.
     */
    private class GetDatas extends AsyncTask<Void,Void,Register>{

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Register doInBackground(Void... params) {
            Register register= GetJson(GetPassWd());
            System.out.println("按发票阿的合法");
            return register;
        }

        @Override
        protected void onPostExecute(Register register) {
            super.onPostExecute(register);
            // Error "0" means success; otherwise the server's tip is shown, or a fixed failure
            // text when there is no parsed reply.
            if(register != null && "0".equals(register.getError())){
                UtilTool.showToast(context , "修改成功");
            }
            else UtilTool.showToast(context , register != null ? register.getTip() : "修改失败");
        }
    }
}
