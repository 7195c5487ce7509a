/*
 * Clickable span that opens its url either in WebViewContainerActivity or through an external
 * ACTION_VIEW intent, drawn in common_text_blue.
 */
package com.talvoria.qtx.custom.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;

public class WebLinkSpan extends ClickableSpan {

    boolean openInWebView = true;

    Context context;
    String url;
    int linkColor;

    public WebLinkSpan(Context context,String url,boolean openInWebView) {
        this.context=context;
        this.url=url;
        this.openInWebView=openInWebView;
        linkColor= ContextCompat.getColor(context,R.color.common_text_blue);
    }


    private void openInBrowser(){
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    @Override
    public void onClick(View widget) {
        if(!(url.startsWith("http")||url.startsWith("https")||url.startsWith("ftp"))){
            url="http://"+url;
        }
        if(openInWebView){
            context.startActivity(WebViewContainerActivity.getStartIntent(context,url,url));
        }else{
            openInBrowser();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super keeps the default underline, and only the color is replaced.
        super.updateDrawState(ds);
        ds.setColor(linkColor);
    }
}
