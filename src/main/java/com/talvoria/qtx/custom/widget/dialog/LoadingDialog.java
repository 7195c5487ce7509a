/*
 * A loading dialog that cannot be cancelled, plays the frame animation in progress_layout and,
 * when a message is set, adds zero to three dots to that message once a second. setMessage must
 * run before the first show, because onCreate reads message to decide whether the text view is
 * visible, and the timer cycles through the texts that setMessage builds. The timer starts when
 * the window attaches and stops when it detaches.
 */
package com.talvoria.qtx.custom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义加载进度条
 */

public class LoadingDialog extends Dialog
{
    private TextView   messageView;
    private String     message;
    private Context    context;
    int                dotIndex  = 0;
    /**
     * Holds the message followed by 0 to 3 dots; setMessage fills it and dotIndex picks the entry.
     */
    String[]           dotTexts  = new String[4];
    Timer              timer;
    TimerTask          timerTask;
    /**
     * Timer ticks run on the Timer's own thread, so they only update message and send a message
     * here; the text view is changed in handleMessage on the thread that created the handler.
     */
    Handler            handler   = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            messageView.setText(message);
        }
    };

    public LoadingDialog(Context context)
    {
        super(context);
        this.context = context;
    }

    private void initView()
    {
        getWindow().setBackgroundDrawable(new BitmapDrawable());

        messageView = (TextView) findViewById(R.id.message);
        if (!TextUtils.isEmpty(message))
        {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        else
        {
            messageView.setVisibility(View.GONE);
        }
        // 设置点击屏幕Dialog不消失
        setCancelable(false);

        ImageView img = (ImageView) findViewById(com.talvoria.qtx.activity.R.id.img);
        // The cast needs the img view's drawable to be an AnimationDrawable; start makes it begin
        // cycling its frames.
        AnimationDrawable drawable = (AnimationDrawable) img.getDrawable();
        drawable.start();
    }

    public void setMessage(String message)
    {
        this.message = message;
        dotTexts[0] = this.message;
        dotTexts[1] = this.message + ".";
        dotTexts[2] = this.message + "..";
        dotTexts[3] = this.message + "...";
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Without a message no timer is created, so a dialog without text never ticks.
        if (TextUtils.isEmpty(message))
            return;
        // 设置为无限次显示
        timer = new Timer();
        timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                // With message "Loading" the ticks show "Loading.", "Loading..", "Loading...",
                // then the index reaches 4, wraps to 0 and shows "Loading" again.
                dotIndex++;
                if (dotIndex > 3)
                    dotIndex = 0;
                // 将绑定的值赋给text view
                message = dotTexts[dotIndex];
                handler.sendEmptyMessage(0);
            }
        };
        // The first tick comes after one second and then one every second until
        // onDetachedFromWindow cancels the timer.
        timer.schedule(timerTask, 1L * 1000, 1L * 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.talvoria.qtx.activity.R.layout.progress_layout);

        initView();
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        //关闭定时器
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void show()
    {
        super.show();
    }
}
