/*
 * Shows one leave request as a two-page ViewPager: the first page is the form and the second is
 * the approval flow. LeaveDetailPresenter, LeaveDetailPagerAdapter and LeaveButtonHolder all share
 * the same MyLeave and are wired together in initViews. A "has more" hint fades in five seconds
 * after showMoreHintDelayed, but only when the adapter says the current page can scroll. Any
 * scroll inside a page fades it out again. A top-bar menu opens a people chooser, and the chosen
 * member ids are sent to the presenter as a reminder.
 */
package com.telbelix.view.apply.leave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.telbelix.leave.presenter.LeaveDetailPresenter;
import com.telbelix.view.apply.leave.adapter.LeaveDetailPagerAdapter;
import com.telbelix.view.apply.leave.holder.LeaveButtonHolder;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceLauncher;
import com.talvoria.qtx.activity.sys.peoplechoice.PeopleChoiceState;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.CusScrollViewWithoutFixScroll;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.popup.PopupMenuView;
import com.talvoria.qtx.custom.widget.popup.ShadowPopupMenu;
import com.talvoria.qtx.event.CloseEvent;
import com.talvoria.qtx.model.apply.CommonMemberInfo;
import com.talvoria.qtx.model.apply.MyLeave;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LeaveDetailActivity extends BaseActivity {
    @BindView(R.id.cus_top_bar) CusTopBar cusTopBar;
    @BindView(R.id.has_more) View hasMore;
    public MyLeave leave;
    LeaveDetailPresenter presenter;
    LeaveDetailPagerAdapter pagerAdapter;
    ArrayList<CommonMemberInfo> selectedMembers = new ArrayList<>();
    ViewPager viewPager;
    /**
     * Identifies the people-chooser result in onActivityResult. The parameter there shadows this
     * field, so the comparison uses this.requestCode.
     */
    private int requestCode = 1;
    LeaveButtonHolder buttonHolder;
    ObjectAnimator hasMoreAnimator;
    ObjectAnimator hideAnimator;
    /**
     * Message 1, posted by showMoreHintDelayed, shows the hint. The check on the current page runs
     * when the message arrives, not when it was posted, so swiping to a page that cannot scroll in
     * the meantime stops the hint from appearing.
     */
    Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1) {
                if(pagerAdapter.canScrollPage(viewPager.getCurrentItem())) {
                    cancelAnimation(hideAnimator);
                    // Keyframes 0 → 1 → 0.7 → 1 → 0.7 → 1 across 3000 ms give a fade-in followed
                    // by two pulses. The view is made visible at the start because hideMoreHint
                    // may have left it GONE.
                    hasMoreAnimator = ObjectAnimator.ofFloat(hasMore, "alpha", 0f, 1f, 0.7f, 1f, 0.7f, 1.0f);
                    hasMoreAnimator.addListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animator) {
                            hasMore.setVisibility(View.VISIBLE);
                        }
                        public void onAnimationEnd(Animator animator) {
                        }
                        public void onAnimationCancel(Animator animator) {
                        }
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    hasMoreAnimator.setDuration(3000).start();
                }
            }
        }
    };

    private ShadowPopupMenu menuPopup = null;

    public static void start(Context context, String id){
        context.startActivity(createIntent(context, id));
    }

    /**
     * Only the id is set on the new MyLeave, so the intent carries a bare leave that the presenter
     * must fill in. It is stored under "leaveInfo", the key readLeaveFromIntent reads.
     */
    public static Intent createIntent(Context context, String id){
        Intent intent = new Intent(context, LeaveDetailActivity.class);
        MyLeave leave = new MyLeave();
        leave.setId_(id);
        intent.putExtra("leaveInfo", leave);
        return intent;
    }

    /**
     * Has to run before initViews, which passes leave to the holder, the adapter and the
     * presenter.
     */
    private void readLeaveFromIntent(){
        leave = getIntent().getParcelableExtra("leaveInfo");
    }

    /**
     * Order matters: the presenter must exist before the holder and adapter that take it, and
     * presenter.bind comes last so it receives both once they exist.
     */
    public void initViews(){
        cusTopBar.setTwoLineTitle("请假详情", "请假单");
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        presenter = new LeaveDetailPresenter(this);
        buttonHolder = new LeaveButtonHolder(this, presenter, leave);
        viewPager = (ViewPager) findViewById(R.id.vp);
        // Padding with clipToPadding(false) lets the 20 dp side strips show the edges of the
        // neighbouring pages, separated by a 10 dp page margin.
        viewPager.setPadding(AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20), 0);
        viewPager.setPageMargin(AppUtils.dpToPx(10));
        viewPager.setClipToPadding(false);
        pagerAdapter = new LeaveDetailPagerAdapter(this, presenter, leave, scrollListener);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int state) {

            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every scroll frame with the fractional offset. For example, halfway
                // from page 0 to 1 it passes position 0 and offset 0.5, so the buttons can follow
                // the swipe.
                buttonHolder.onPageChanged(presenter.getDetail(), position, positionOffset);
            }

            @Override public void onPageSelected(int position) {
                // Swipe-back is enabled only on the form page. On the flow page it is off, and any
                // other position leaves both the title and swipe-back unchanged.
                if(position == 0) {
                    cusTopBar.setTwoLineTitle("请假详情", "请假单");
                    swipeBackHelper.setSwipeEnabled(true);
                }
                else if(position == 1) {
                    swipeBackHelper.setSwipeEnabled(false);
                    cusTopBar.setTwoLineTitle("请假详情", "审批流程");
                }
            }
        });
        presenter.bind(leave, buttonHolder, pagerAdapter);
    }

    public void cancelAnimation(ObjectAnimator animator){
        if(animator != null && animator.isRunning())
            animator.cancel();
    }

    /**
     * Removes any pending show message before the visibility check. This way a hint that has not
     * appeared yet is still cancelled even when hasMore is already GONE.
     */
    public void hideMoreHint(boolean anim){
        handler.removeCallbacksAndMessages(null);
        cancelAnimation(hasMoreAnimator);
        if(hasMore.getVisibility() == View.GONE)
            return;
        if(anim) {
            hideAnimator = ObjectAnimator.ofFloat(hasMore, "alpha", 1f, 0);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                    hasMore.setVisibility(View.GONE);
                }

                public void onAnimationCancel(Animator animator) {
                    // Cancelling the fade still ends in GONE, so a hide that is cut short never
                    // leaves the hint half visible.
                    hasMore.setVisibility(View.GONE);
                }

                public void onAnimationRepeat(Animator animator) {
                }
            });
            hideAnimator.setDuration(700).start();
        }
        else
            hasMore.setVisibility(View.GONE);
    }

    public void initMenu() {
        // The popup is built on the first tap only and reused after that, so the menu's item and
        // its listener are created once.
        cusTopBar.setMenuIcon(true, R.drawable.right_menu_icon_white, view -> {
            if(menuPopup==null){
                PopupMenuView.MenuItem menuItem = new PopupMenuView.MenuItem("选择抄送", view1 -> {
                    HashSet<String> enabledIds = new HashSet<>();
                    // An empty set of enabled ids is passed, and the current selectedMembers is
                    // passed as the preselection, so reopening the chooser shows the previous
                    // choice.
                    startActivityForResult(PeopleChoiceLauncher.createIntentSimple(mContext, enabledIds, 0, true, selectedMembers, "选择抄送人员", true), requestCode);
                }, true);
                menuPopup = new ShadowPopupMenu(mContext,menuItem);
            }
            menuPopup.show(view);

        });
    }

    public void showMoreHintDelayed() {
        // Uses the same message id 1 that the handler checks and that hideMoreHint removes.
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    /**
     * Handed to the pager adapter, so a scroll inside either page fades the hint out.
     */
    CusScrollViewWithoutFixScroll.ScrollListener scrollListener = new CusScrollViewWithoutFixScroll.ScrollListener() {
        public void onScrollChanged2(int newScrollX, int newScrollY, int oldScrollX, int oldScrollY) {
            hideMoreHint(true);
        }
    };

    @Override protected void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);

        // The chosen members are read from the shared PeopleChoiceState, not from data. data only
        // has to be non-null, which a cancelled chooser may not supply.
        if (requestCode == this.requestCode &&
                data != null &&
                PeopleChoiceState.getSelectedMembers() != null) {
            selectedMembers = PeopleChoiceState.getSelectedMembers();
            if (selectedMembers != null && selectedMembers.size()>0) {
                List<String> names = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for(CommonMemberInfo info:selectedMembers){
                    names.add(info.getName());
                    ids.add(info.getMemId());
                }
                // Member ids are joined with commas. For example, ids "a" and "b" become "a,b",
                // sent together with the leave id.
                presenter.sendReminder(leave.getId_(), TextUtils.join(",", ids));
            } else {
                // An empty selection sends no reminder and only schedules a reload of the detail.
                presenter.scheduleLoad();
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already false while the base class runs its
        // onCreate.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_leave_detail_new, false);
        readLeaveFromIntent();
        initViews();
    }

    public void onEvent(CloseEvent event){
        android.support.v4.app.ActivityCompat.finishAfterTransition(this);
    }
}
