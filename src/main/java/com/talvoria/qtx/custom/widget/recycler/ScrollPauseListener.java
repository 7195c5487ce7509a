package com.talvoria.qtx.custom.widget.recycler;

import android.support.v7.widget.RecyclerView;

import com.h.a.b.d_2;

/**
 * 滚动时按设置暂停或恢复图片加载
 */
public class ScrollPauseListener extends RecyclerView.n
{

    private d_2           controller;
    private final boolean pauseOnDrag;
    private final boolean pauseOnSettle;

    private final RecyclerView.n delegate;

    /**
     * True only between a d() call and the next e() call on controller.
     */
    private boolean scrolling = false;

    public ScrollPauseListener(d_2 controller, boolean pauseOnDrag, boolean pauseOnSettle)
    {
        this(controller, pauseOnDrag, pauseOnSettle, null);
    }

    public ScrollPauseListener(d_2 controller, boolean pauseOnDrag, boolean pauseOnSettle, RecyclerView.n delegate)
    {
        this.controller = controller;

        this.pauseOnDrag = pauseOnDrag;
        this.pauseOnSettle = pauseOnSettle;

        this.delegate = delegate;

    }

    @Override
    public void a(RecyclerView recyclerView, int newState)
    {

        switch (newState)
        {
            // On idle, e() is always called, whatever the flag holds.
            case RecyclerView.SCROLL_STATE_IDLE:
            {
                controller.e();
                scrolling = false;
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING:
            {
                if (pauseOnDrag)
                {
                    controller.d();
                    scrolling = true;
                }
                else if (scrolling)
                {
                    controller.e();
                    scrolling = false;
                }
                break;
            }
            case RecyclerView.SCROLL_STATE_SETTLING:
            {
                if (pauseOnSettle)
                {
                    controller.d();
                    scrolling = true;
                }
                else if (scrolling)
                {
                    controller.e();
                    scrolling = false;
                }
                break;
            }
        }

        // The optional delegate gets every state change after this class has handled it.
        if (null != delegate)
        {
            delegate.a(recyclerView, newState);
        }

    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy)
    {
        if (null != delegate)
        {
            delegate.a(recyclerView, dx, dy);
        }
    }

}
