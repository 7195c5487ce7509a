/*
 * Shows the profile of one member of the same organization, using a SameOrgInfoBean taken from the
 * fragment arguments. onActivityCreated asks the contact API for member B's details for member A;
 * a successful reply is parsed into a MemberInfo, which also stores the detail back into the bean
 * and posts a SameOrgMemberEvent. The parsed result is cached and delivered both to
 * userInfoObserver, which fills the rows of the ViewHolder and hides rows whose value is empty,
 * and, for the current user's default organization, to the colleague-circle image loader. The
 * attention checkbox sends a follow or unfollow request and rolls the box back when the request
 * fails. onCreateView must run before onActivityCreated, because every callback writes into
 * viewHolder.
 */
package com.talvoria.qtx.activity.contacts.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.ContactApi;
import com.telbelix.api.FollowApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.ColleagueCircleActivity;
import com.talvoria.qtx.activity.contacts.CompanyContactsActivity;
import com.talvoria.qtx.base.BaseFragment;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.event.SameOrgMemberEvent;
import com.talvoria.qtx.model.user.MemberInfo;
import com.talvoria.qtx.model.user.MemberInfoInSameOrg;
import com.talvoria.qtx.ui.LongPressLinkMovement;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注人详情
 */

public class CompanyUserInfoRxFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_user_info, container, false);

        // The holder is built here, before onActivityCreated starts the request whose callbacks
        // write into its views.
        viewHolder = new ViewHolder(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs; neither resuming nor showing the fragment again reloads the member data.
        AppLog.verbose("onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLog.verbose("onHiddenChanged");
    }

    /**
     * Wraps a parser whose reply already succeeded; the parse and its side effects run on a new
     * thread, and results arrive on the main thread, so subscribers may touch views directly.
     */
    private Observable<MemberInfo> createUserInfoObservable(BaseParser parser) {
        // The TypeToken supplies the full MemberInfo type for returnObj, and the cast assumes the
        // reply body describes a MemberInfo.
        return
                Observable.just(parser)
                        .map(parser1 -> (MemberInfo) parser1.returnObj(new TypeToken<MemberInfo>() {
                        }.getType()))
                        .map(new Function<MemberInfo, MemberInfo>() {
                            @Override
                            public MemberInfo apply(MemberInfo info) {
                                // Runs on the background thread: the shared orgInfo gets the
                                // detail attached before the event is posted, so listeners of
                                // SameOrgMemberEvent receive a bean that already carries it.
                                orgInfo.setDetail(info);
                                EventBus.getDefault().post(new SameOrgMemberEvent(orgInfo));
                                Log.i("showToast", "" + info);
                                return info;
                            }
                        })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Set once in onActivityCreated from the "info" argument; its memA, memB and orgId feed the
     * detail request, the follow call, the department link and the attention-row check.
     */
    MemberInfoInSameOrg.SameOrgInfoBean orgInfo;
    /**
     * 用户相关的网络请求
     */
    ContactApi userApi = RFUtil.initApi(ContactApi.class, false);
    /**
     * Used only by the attention checkbox listener to send follow and unfollow requests.
     */
    FollowApi attentionApi = RFUtil.initApi(FollowApi.class, false);
    /**
     * Gets the parsed member on the main thread and fills every row; most rows follow one pattern,
     * hiding the container when the value is empty and then setting the text.
     */
    RxObserver<MemberInfo> userInfoObserver = new RxObserver<MemberInfo>() {
        @Override
        public void onNext(final MemberInfo info) {
            super.onNext(info);
            // When the member's openid equals the logged-in user's openid, only the
            // colleague-circle heading changes to "my colleague circle"; the attention heading
            // keeps the layout's text.
            if (info.getOpenid().equals(AppEnvironment.getInstance().getOpenId())) {
                viewHolder.tvTitleColleagueImgs.setText("我的同事圈");
            } else {
                // The sex value picks the pronoun: "男" gives the "his" headings, "女" the "her"
                // headings, and any other value the neutral headings without a pronoun.
                if (info.getSex().equals("男")) {
                    viewHolder.tvTitleAttention.setText("关注他的同事圈");
                    viewHolder.tvTitleColleagueImgs.setText("他的同事圈");
                } else if (info.getSex().equals("女")) {
                    viewHolder.tvTitleAttention.setText("关注她的同事圈");
                    viewHolder.tvTitleColleagueImgs.setText("她的同事圈");
                } else {
                    viewHolder.tvTitleAttention.setText("关注同事圈");
                    viewHolder.tvTitleColleagueImgs.setText("同事圈");
                }
            }
            /**
             * 这里考虑到，有用户没有全部信息的情况！？所以为空就隐藏，不显示！
             */
            viewHolder.rlName.setVisibility(TextUtils.isEmpty(info.getMemname()) ? View.GONE : View.VISIBLE);
            viewHolder.tvName.setText(info.getMemname());

            viewHolder.rlJob.setVisibility(TextUtils.isEmpty(info.getZhiwei()) ? View.GONE : View.VISIBLE);
            viewHolder.tvJob.setText(info.getZhiwei());

            // The row's visibility depends on getDeptName, while the text shown comes from the
            // department path built below.
            viewHolder.rlDepartment.setVisibility(TextUtils.isEmpty(info.getDeptName()) ? View.GONE :
                    View.VISIBLE);
            /**
             * 解析部门支持Span
             */
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Joins the path names with ">>" and leaves it off after the last one, so the path
            // Sales, East, Team 2 becomes "Sales>>East>>Team 2"; an empty path gives empty text.
            for (int i = 0; i < info.getDept_path_().size(); i++) {
                builder.append(info.getDept_path_().get(i).getDeptName());
                if (i != info.getDept_path_().size() - 1) {
                    builder.append(">>");
                }
            }
            // A tap opens the company contacts screen at this department path within orgInfo's
            // organization.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    startActivity(CompanyContactsActivity.createIntent(mActivity, (ArrayList) info.getDept_path_(),
                            orgInfo.getOrgId()));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);// 去除下划线
                }
            };
            // Both spans cover the whole joined text, so a tap anywhere on it opens the path, and
            // all of it is drawn in the light blue colour.
            builder.setSpan(clickableSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color
                    .common_text_blue_light)), 0, builder.length(), Spannable
                    .SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.tvDepartment.setText(builder);
            // Without a link movement method the TextView does not pass taps to the ClickableSpan,
            // and the text would only be coloured.
            viewHolder.tvDepartment.setMovementMethod(LinkMovementMethod.getInstance());
            /**
             * 手机号
             */
            viewHolder.rlPhone.setVisibility(TextUtils.isEmpty(info.getPhone()) ? View.GONE : View
                    .VISIBLE);
            // Set up only when a mobile number exists: a long press copies it according to the
            // member's isOpenContact flag and shows the given toast, and a tap on the phoneLink
            // span opens a call dialog.
            if (!TextUtils.isEmpty(info.getPhone())) {
                ViewUtils.setContactLongClick(mActivity, info.getIsOpenContact(), viewHolder
                        .tvPhone, info.getPhone(), "手机号码已复制");
                viewHolder.tvPhone.setText(phoneLink(mActivity, info.getIsOpenContact(), info
                        .getPhone()));
                viewHolder.tvPhone.setMovementMethod(LongPressLinkMovement.getInstance());
            }
            /**
             * 固话号码
             */
            viewHolder.rlTel.setVisibility(TextUtils.isEmpty(info.getTel()) ? View.GONE : View
                    .VISIBLE);
            if (!TextUtils.isEmpty(info.getTel())) {
                ViewUtils.setContactLongClick(mActivity, info.getIsOpenContact(), viewHolder
                        .tvTel, info.getTel(), "固话号码已复制");
                viewHolder.tvTel.setText(phoneLink(mActivity, info.getIsOpenContact(), info
                        .getTel()));
                viewHolder.tvTel.setMovementMethod(LongPressLinkMovement.getInstance());
            }
            /**
             * 工作电话
             */
            viewHolder.rlTelWork.setVisibility(TextUtils.isEmpty(info.getMem_phone_()) ?
                    View.GONE : View.VISIBLE);

            if (!TextUtils.isEmpty(info.getMem_phone_())) {
                // The work-phone link passes "1" as the flag to the call dialog rather than the
                // member's isOpenContact; the long-click copy below still uses the member's own
                // flag.
                viewHolder.tvTelWork.setText(phoneLink(mActivity, "1", info
                        .getMem_phone_()));
                viewHolder.tvTelWork.setMovementMethod(LongPressLinkMovement.getInstance());

                ViewUtils.setContactLongClick(mActivity, info.getIsOpenContact(), viewHolder
                        .tvTelWork, info.getMem_phone_(), "工作电话号码已复制");
            }

            /**
             * QQ号
             */
            viewHolder.rlQq.setVisibility(TextUtils.isEmpty(info.getQq()) ? View.GONE : View
                    .VISIBLE);
            // QQ and work email get their text and long-click handler even when the value is
            // empty; in that case their rows are already hidden.
            viewHolder.tvQq.setText(info.getQq());
            ViewUtils.setContactLongClick(mActivity, info.getIsOpenContact(), viewHolder.tvQq,
                    info.getQq(), "QQ号码已复制");
            /**
             * 邮件
             */
            viewHolder.rlEmail.setVisibility(TextUtils.isEmpty(info.getEmail()) ? View.GONE : View
                    .VISIBLE);
            viewHolder.tvEmail.setText(info.getEmail());
            ViewUtils.setContactLongClick(mActivity, info.getIsOpenContact(), viewHolder.tvEmail,
                    info.getEmail(), "邮箱账号已复制");
            /**
             * 关注
             */
            //如果关注人是自己，然后隐藏关注按钮
            if (info.getOpenid().equals(orgInfo.getMemA())) {
                // The follow row is hidden when the member shown is the bean's memA.
                viewHolder.rlAttention.setVisibility(View.GONE);
            } else {
                viewHolder.rlAttention.setVisibility(View.VISIBLE);
            }
            // Any isGz above zero counts as followed; within this call, the checked state is set
            // before the listener below is attached.
            if (info.getIsGz() > 0) {
                // 根据状态变更
                viewHolder.cbAttention.setChecked(true);
            } else {
                viewHolder.cbAttention.setChecked(false);
            }

            // The tag works as a busy flag: null means the user changed the box, and 1 means a
            // request is in flight. On failure setChecked(!isChecked) runs while the tag is still
            // 1, so the revert re-enters this listener and returns at once instead of sending the
            // opposite request. For example, a user checks the box, "1" is sent and the server
            // rejects it; the box then quietly unchecks and the tag is cleared.
            viewHolder.cbAttention.setOnCheckedChangeListener((button, isChecked) -> {
                // 这是手动设置复选框时的不处理
                if (button.getTag() != null) {
                    return;
                }
                // Set before the request so that repeated toggles during the call are ignored by
                // the check above.
                button.setTag(1);
                showLoading();
                // Sends "1" to follow and "2" to unfollow, from memA to memB of orgInfo.
                attentionApi.setFollow(orgInfo.getMemA(), orgInfo.getMemB(), isChecked ? "1" : "2")
                        .compose(RFUtil.fixNetThread())
                        .map(BaseParser::new)
                        .subscribe(parser -> {
                            hideLoading();

                            if (parser.isSuccess()) {// 成功
                                // The tag is cleared only after success, so the user's next toggle
                                // sends a new request.
                                viewHolder.cbAttention.setTag(null);
                                AppUtils.showToast(mActivity, isChecked ? "关注成功" : "取消关注成功");

                            } else {
                                hideLoading();
                                // The revert happens while the tag is still set, so it sends no
                                // request; the tag is cleared only after it.
                                viewHolder.cbAttention.setChecked(!isChecked);
                                viewHolder.cbAttention.setTag(null);
                                AppUtils.showMessage(mActivity, parser.getBaseRetrofitBean()
                                        .getMsg());
                            }
                        }, throwable -> {
                            // A failed call gets the same silent rollback as a rejected reply, but
                            // no message is shown.
                            hideLoading();
                            viewHolder.cbAttention.setChecked(!isChecked);
                            viewHolder.cbAttention.setTag(null);
                        });
            });

            /*
            同事圈
             */
            viewHolder.llColleagueImgs.setOnClickListener(view -> {
                // The image strip and the attention row both open the member's colleague circle,
                // using the member's openid and name.
                ColleagueCircleActivity.start(mActivity, info.getOpenid(), info.getMemname());
            });
            viewHolder.rlAttention.setOnClickListener(view -> {
                ColleagueCircleActivity.start(mActivity, info.getOpenid(), info.getMemname());
            });

            // Birthday and personal email follow the same pattern of hiding the row when the value
            // is empty.
            viewHolder.rl_person_birthday.setVisibility(TextUtils.isEmpty(info.getBirthday()) ?
                    View.GONE : View.VISIBLE);
            viewHolder.tv_person_birthday.setText(info.getBirthday());

            viewHolder.rl_person_email.setVisibility(TextUtils.isEmpty(info.getUser_email()) ?
                    View.GONE : View.VISIBLE);
            viewHolder.tv_person_email.setText(info.getUser_email());
            ViewUtils.setContactLongClick(mActivity, info.getIsOpenContact(), viewHolder
                    .tv_person_email, info.getUser_email(), "邮箱账号已复制");
            // The personal-info group heading stays visible when either birthday or personal email
            // is present, and hides only when both are empty.
            if (TextUtils.isEmpty(info.getBirthday()) && TextUtils.isEmpty(info.getUser_email())) {
                viewHolder.tv_person_info_group.setVisibility(View.GONE);
            } else {
                viewHolder.tv_person_info_group.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reads the bean under the key "info"; with no arguments or no such entry, a "missing
        // required parameter" toast is shown, no request is made and the rows keep their inflated
        // state.
        if (getArguments() != null) {
            orgInfo = (MemberInfoInSameOrg.SameOrgInfoBean) getArguments().getParcelable("info");
        }

        if (orgInfo == null) {
            AppUtils.showToast(mActivity, "缺少必要参数");
            return;
        }

        // fix2Parser turns the reply into a BaseParser; only a successful parser goes on to the
        // cached member stream.
        userApi.getMemberBInfo(orgInfo.getMemA(), orgInfo.getMemB())
                .compose(RFUtil.fix2Parser())
                .subscribe(new RxObserver<BaseParser>() {
                    @Override
                    public void onNext(BaseParser parser) {
                        super.onNext(parser);
                        if (parser.isSuccess()) {// 请求成功
                            /*
                            createUserInfoObservable
                            就是 获取用户信息的 Observable
                            userInfoObserver 用户具体信息的 Observer
                             */
                            Observable<MemberInfo> userInfoObservable = createUserInfoObservable(parser).cache();
                            // This subscription and loadColleagueImages share one run of the parse
                            // chain from the same parser.
                            userInfoObservable.subscribe(userInfoObserver);
                            //加载用户的同事圈图片
                            if (orgInfo.getOrgId().equals(AppEnvironment.getCurrentUser().getMrOrg().getId_())) {
                                // Colleague-circle pictures load only when orgInfo's organization
                                // is the current user's default organization; otherwise the image
                                // strip keeps its layout state.
                                loadColleagueImages(userInfoObservable);
                            }
                        } else {
                            // A server rejection shows the server's message and leaves the
                            // fragment open, whereas a transport error in onError below closes the
                            // host activity.
                            AppUtils.showMessage(mActivity, parser.getBaseRetrofitBean().getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // getActivity can be null once the fragment is detached, and finishing an
                        // activity that is already finishing is skipped.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().finish();
                        }
                    }
                });

    }

    /**
     * 用户的同事圈显示图片
     */
    private void loadColleagueImages(Observable<MemberInfo> userInfoObservable) {
        // Subscribes to the cached stream, so no second request or parse happens. Because the
        // cached stream already delivers on the main thread, this map runs on the main thread and
        // turns each picture path into a full address through UrlConfig.resolveBaseUrl.
        userInfoObservable.map(info -> {
            List<String> pics = new ArrayList<>();
            for (MemberInfo.TsqPicBean tsqPicBean : info.getTsqPic()) {
                pics.add(UrlConfig.resolveBaseUrl(tsqPicBean.getTsqPicPath()));
            }
            return pics;
        }).subscribe(strings -> {
            // The strip hides when there are no pictures; all three slots are first set INVISIBLE,
            // which keeps their space, before the filled ones are shown.
            viewHolder.llColleagueImgs.setVisibility(strings.size() > 0 ? View.VISIBLE : View.GONE);
            viewHolder.imgColleague1.setVisibility(View.INVISIBLE);
            viewHolder.imgColleague2.setVisibility(View.INVISIBLE);
            viewHolder.imgColleague3.setVisibility(View.INVISIBLE);

            // Fills at most three slots: 2 pictures show img1 and img2 and leave img3 invisible,
            // while 5 pictures show the first three and ignore the rest.
            for (int i = 0; i < strings.size(); i++) {
                if (i == 0) {
                    ImageUtils.displayImage(viewHolder.imgColleague1, strings.get(i));
                    viewHolder.imgColleague1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    ImageUtils.displayImage(viewHolder.imgColleague2, strings.get(i));
                    viewHolder.imgColleague2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    ImageUtils.displayImage(viewHolder.imgColleague3, strings.get(i));
                    viewHolder.imgColleague3.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Assigned in onCreateView and used by every callback that updates the screen.
     */
    ViewHolder viewHolder;
    /**
     * 根视图
     */
    View rootView;

    static class ViewHolder {
        @BindView(R.id.rl_person_birthday)
        RelativeLayout rl_person_birthday;
        @BindView(R.id.tv_person_birthday)
        TextView tv_person_birthday;
        @BindView(R.id.rl_person_email)
        RelativeLayout rl_person_email;
        @BindView(R.id.tv_person_email)
        TextView tv_person_email;
        @BindView(R.id.tv_person_info_group)
        TextView tv_person_info_group;


        @BindView(R.id.tv_name_title)
        TextView tvNameTitle;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.rl_name)
        RelativeLayout rlName;
        @BindView(R.id.tv_job_title)
        TextView tvJobTitle;
        @BindView(R.id.tv_job)
        TextView tvJob;
        @BindView(R.id.rl_job)
        RelativeLayout rlJob;
        @BindView(R.id.tv_department_title)
        TextView tvDepartmentTitle;
        @BindView(R.id.tv_department)
        TextView tvDepartment;
        @BindView(R.id.rl_department)
        RelativeLayout rlDepartment;
        @BindView(R.id.tv_tel_title)
        TextView tvTelTitle;
        @BindView(R.id.tv_tel)
        TextView tvTel;
        @BindView(R.id.rl_tel)
        RelativeLayout rlTel;
        @BindView(R.id.tv_phone_title)
        TextView tvPhoneTitle;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.rl_phone)
        RelativeLayout rlPhone;
        @BindView(R.id.tv_tel_work_title)
        TextView tvTelWorkTitle;
        @BindView(R.id.tv_tel_work)
        TextView tvTelWork;
        @BindView(R.id.rl_tel_work)
        RelativeLayout rlTelWork;
        @BindView(R.id.tv_qq_title)
        TextView tvQqTitle;
        @BindView(R.id.tv_qq)
        TextView tvQq;
        @BindView(R.id.rl_qq)
        RelativeLayout rlQq;
        @BindView(R.id.tv_email_title)
        TextView tvEmailTitle;
        @BindView(R.id.tv_email)
        TextView tvEmail;
        @BindView(R.id.rl_email)
        RelativeLayout rlEmail;
        @BindView(R.id.tv_title_attention)
        TextView tvTitleAttention;
        @BindView(R.id.cb_attention)
        CheckBox cbAttention;
        @BindView(R.id.rl_attention)
        RelativeLayout rlAttention;
        @BindView(R.id.tv_title_colleague_imgs)
        TextView tvTitleColleagueImgs;
        @BindView(R.id.img_colleague1)
        ImageView imgColleague1;
        @BindView(R.id.img_colleague2)
        ImageView imgColleague2;
        @BindView(R.id.img_colleague3)
        ImageView imgColleague3;
        @BindView(R.id.ll_colleague_imgs)
        LinearLayout llColleagueImgs;

        /**
         * Binding fails with an exception if any required view is missing or has another type, so
         * a layout change surfaces here.
         */
        ViewHolder(View view) {
            // 绑定 ButterKnife 到 view
            ButterKnife.bind(this, view);
        }
    }


    /** The number as a link that offers to call it (a hidden number only says so). */
    private static android.text.SpannableString phoneLink(final android.app.Activity activity, final String isOpenContact, final String number) {
        // The whole number becomes one ClickableSpan; a tap passes the flag and number to
        // AppUtils.showCallDialog.
        android.text.SpannableString text = new android.text.SpannableString(number);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end outside the link; callers
        // here pass only non-empty numbers.
        text.setSpan(new android.text.style.ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUtils.showCallDialog(activity, isOpenContact, number);
            }
        }, 0, number.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
