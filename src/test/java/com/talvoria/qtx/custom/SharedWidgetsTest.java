package com.talvoria.qtx.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.widget.CusBreadcrumbView;
import com.talvoria.qtx.custom.widget.CusCenterTextView;
import com.talvoria.qtx.custom.widget.PagerIndicator;
import com.talvoria.qtx.custom.widget.common.ExpandableTextView;
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.common.DateChooseTopBar;
import com.talvoria.qtx.model.sys.CusBreadcrumbNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared widgets as the screens use them: search bar, tab strip, date chooser, image loading, centred and expandable text, page dots, breadcrumb trail. */
@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void searchBarFiltersAsYouType() {
        CusSearchBar bar = new CusSearchBar(activity);
        activity.setContentView(bar);
        List<String> names = Arrays.asList("张三", "李四", "张五");
        List<String> shown = new ArrayList<>(names);
        List<String> searched = new ArrayList<>();
        bar.setSearchBarCallBack(new CusSearchBar.SearchBarCallback() {
            @Override
            public void onTextChanged2(CharSequence s, int start, int before, int count) {
                shown.clear();
                for (String n : names) if (n.contains(s)) shown.add(n);
            }

            @Override
            public void onSearch(String text) {
                searched.add(text);
            }
        });
        bar.getEditSearch().setText("张");
        assertEquals(Arrays.asList("张三", "张五"), shown);
        bar.getEditSearch().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("张"), searched);
    }

    @Test
    public void tabStripSwitchesPages() {
        LinearLayout root = new LinearLayout(activity);
        CusPagerSlidingTabStrip tabs = new CusPagerSlidingTabStrip(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            final String[] titles = {"全部", "待审批", "已审批"};

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(activity);
                page.setText(titles[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        root.addView(tabs);
        root.addView(pager);
        activity.setContentView(root);
        tabs.setViewPager(pager);

        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        TextView second = (TextView) strip.getChildAt(1);
        assertEquals("待审批", second.getText().toString());
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertNotEquals(((TextView) strip.getChildAt(0)).getCurrentTextColor(), second.getCurrentTextColor());
    }

    @Test
    public void dateChooserSetsThePickedDate() {
        DateChooseTopBar bar = new DateChooseTopBar(activity);
        activity.setContentView(bar);
        List<Calendar> changed = new ArrayList<>();
        bar.setOnDateChangeListener(changed::add);

        bar.findViewById(R.id.tv_date).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        picker.updateDate(2024, Calendar.FEBRUARY, 29);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2024-02-29", ((TextView) bar.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("2024-02-29", bar.getCurrentDateStr());
        assertEquals(1, changed.size());
    }

    @Test
    public void imageUtilsShowsAFile() throws Exception {
        File file = new File(activity.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", file);
        if (!ImageLoader.getInstance().isInited()) ImageUtils.initImageLoader(activity.getApplicationContext());
        ImageView view = new ImageView(activity);
        activity.setContentView(view);

        ImageUtils.displayImage(view, "file://" + file.getAbsolutePath());
        long end = System.currentTimeMillis() + 10000;
        while (!(view.getDrawable() instanceof BitmapDrawable && view.getDrawable().getIntrinsicWidth() == 7)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        assertEquals(7, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        assertEquals(5, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void centerTextViewDrawsTheTextSetLater() {
        CusCenterTextView view = new CusCenterTextView(activity);
        view.setText("12");
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        assertEquals("12", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    /** Shown expanded before its text, then collapsed: no collapsed height was measured, so nothing animates; the toggle still answers a tap. */
    @Test
    public void expandableTextToggleAnswersAfterATapWithNothingToAnimate() {
        View item = LayoutInflater.from(activity).inflate(R.layout.item_calleague_circle_text_only, null);
        ExpandableTextView text = item.findViewById(R.id.tv_content);
        ((ViewGroup) text.getParent()).removeView(text);
        activity.setContentView(text);
        text.setmMaxCollapsedLines(1);
        text.setmCollapsed(false);
        text.setText("一\n二\n三");
        TextView toggle = text.findViewById(R.id.expand_collapse);
        shadowOf(Looper.getMainLooper()).idle();
        toggle.performClick();
        assertEquals("点击展开", toggle.getText().toString());

        float x = toggle.getLeft() + toggle.getWidth() / 2f, y = toggle.getTop() + toggle.getHeight() / 2f;
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击收起", toggle.getText().toString());
    }

    /** The guide's page dots, drawn and then laid out wider (as on turning the phone) and drawn again: a tap on the last dot where it is now drawn reports the last page. */
    @Test
    public void pagerIndicatorReportsTheDotTappedAfterAResize() {
        PagerIndicator dots = new PagerIndicator(activity);
        dots.applyDefaultStyle();
        dots.setRoundCount(5);
        List<Integer> tapped = new ArrayList<>();
        dots.setOnRoundClickListener(tapped::add);
        dots.layout(0, 0, 300, 40);
        dots.draw(new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888)));
        dots.layout(0, 0, 600, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 40, Bitmap.Config.ARGB_8888));
        dots.draw(canvas);

        ShadowCanvas.CirclePaintHistoryEvent last = shadowOf(canvas).getDrawnCircle(4);
        dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, last.centerX, last.centerY, 0));
        assertEquals(Arrays.asList(4), tapped);
    }

    /** A trail wider than its bar, two levels opened by quick taps (within one frame): after any later layout of the screen the bar still shows the current level at its right end. */
    @Test
    public void breadcrumbKeepsTheCurrentLevelInViewAfterQuickTaps() {
        CusBreadcrumbView trail = new CusBreadcrumbView(activity);
        activity.setContentView(trail, new ViewGroup.LayoutParams(60, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (String name : new String[]{"团队", "星河示例科技有限公司", "研发部"}) {
            CusBreadcrumbNode node = new CusBreadcrumbNode();
            node.setNodeName(name);
            trail.push(node);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (String name : new String[]{"前端组", "移动端小组"}) {
            CusBreadcrumbNode node = new CusBreadcrumbNode();
            node.setNodeName(name);
            trail.push(node);
        }
        shadowOf(Looper.getMainLooper()).idle();
        HorizontalScrollView bar = (HorizontalScrollView) trail.getChildAt(0);
        int end = bar.getScrollX();
        assertTrue(end > 0);

        trail.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(end, bar.getScrollX());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
