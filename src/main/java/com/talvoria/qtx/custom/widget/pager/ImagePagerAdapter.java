/*
 * Feeds a ViewPager with one full-size, fit-centered ImageView per image resource id. The
 * constructor builds all the views up front. instantiateItem attaches the prebuilt view for a
 * position and returns the view itself as the page key, destroyItem detaches it, and
 * isViewFromObject therefore compares by identity.
 */
package com.talvoria.qtx.custom.widget.pager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

// 图片适配器
public class ImagePagerAdapter extends PagerAdapter {

    int[] imageResIds;
    List<ImageView> views;
    Context context;

    public ImagePagerAdapter(int[] imageRes, Context context) {
        this.context = context;
        imageResIds = imageRes;
        views = new ArrayList<>();
        for (int i = 0; i < imageRes.length; i++) {
            ImageView view = new ImageView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setImageResource(imageRes[i]);
            views.add(view);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The views are reused rather than rebuilt, so a position removed by destroyItem is
        // attached again when the pager brings it back.
        ImageView view = views.get(position);
        view.setBackgroundColor(Color.BLACK);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // This equals views.size(), because the constructor builds one view per id.
        return imageResIds.length;
    }
}
