/*
 * Pauses and resumes an ImageLoader as a RecyclerView's scroll state changes, then forwards every
 * scroll event to an optional delegate listener. Dragging and settling each pause loading only if
 * their flag is set; otherwise they resume a load that the other state paused.
 */
package com.talvoria.qtx.custom.widget.recycler;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 滚动时按设置暂停或恢复图片加载
 */
public class ScrollPauseListener extends RecyclerView.OnScrollListener
{

    private ImageLoader           controller;
    private final boolean pauseOnDrag;
    private final boolean pauseOnSettle;

    /**
     * May be null; both callbacks check it before forwarding.
     */
    private final RecyclerView.OnScrollListener delegate;

    /**
     * True only between a pause() call and the next resume() call on controller.
     */
    private boolean scrolling = false;

    public ScrollPauseListener(ImageLoader controller, boolean pauseOnDrag, boolean pauseOnSettle)
    {
        this(controller, pauseOnDrag, pauseOnSettle, null);
    }

    public ScrollPauseListener(ImageLoader controller, boolean pauseOnDrag, boolean pauseOnSettle, RecyclerView.OnScrollListener delegate)
    {
        this.controller = controller;

        this.pauseOnDrag = pauseOnDrag;
        this.pauseOnSettle = pauseOnSettle;

        this.delegate = delegate;

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {

        switch (newState)
        {
            // On idle, resume() is always called, whatever the flag holds.
            case RecyclerView.SCROLL_STATE_IDLE:
            {
                controller.resume();
                scrolling = false;
                break;
            }
            case RecyclerView.SCROLL_STATE_DRAGGING:
            {
                // With pauseOnDrag false and pauseOnSettle true, a settling fling that is grabbed
                // again resumes loading here while the finger drags.
                if (pauseOnDrag)
                {
                    controller.pause();
                    scrolling = true;
                }
                else if (scrolling)
                {
                    controller.resume();
                    scrolling = false;
                }
                break;
            }
            case RecyclerView.SCROLL_STATE_SETTLING:
            {
                if (pauseOnSettle)
                {
                    controller.pause();
                    scrolling = true;
                }
                else if (scrolling)
                {
                    controller.resume();
                    scrolling = false;
                }
                break;
            }
        }

        // Forwarding comes after the pause or resume, so the delegate sees the loader already in
        // its new state.
        if (null != delegate)
        {
            delegate.onScrollStateChanged(recyclerView, newState);
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        if (null != delegate)
        {
            delegate.onScrolled(recyclerView, dx, dy);
        }
    }

}
