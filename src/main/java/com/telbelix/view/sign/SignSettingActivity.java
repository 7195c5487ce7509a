/*
 * Attendance settings screen. Each time it resumes, it fetches the member's attendance rule type
 * through AttendanceApi, shows the rule name, enables or disables the rule row to match, and then
 * calls presenter.refresh. The presenter is a SignAlarmManager created in onCreate and holds the
 * shared state: ruleTypeBean from that fetch, and alarmModel, which the reminder checkbox and both
 * picker dialogs write into before calling presenter.loadSettings. The public bindAlarmModel,
 * onSaveSuccess and onSaveError update the screen from an alarm model and from the outcome of a
 * save. Until ruleTypeBean has arrived, every toggle of the reminder switch is reverted.
 */
package com.telbelix.view.sign;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.AttendanceApi;
import com.telbelix.model.RuleTypeBean;
import com.telbelix.sign.presenter.SignAlarmManager;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.adapter.IndustryWheelAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ShortCutHelper;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.dialog.BottomDialogFactory;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.custom.widget.wheel.WheelView;
import com.talvoria.qtx.custom.widget.wheel.adapter.ArrayWheelAdapter;
import com.talvoria.qtx.model.Industry;
import com.talvoria.qtx.model.sign.SignAlarmModelV2;

import java.util.ArrayList;
import java.util.List;

public class SignSettingActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    CusTopBar cusTopBar;
    @BindView(R.id.tv_sign_rule)
    TextView tv_sign_rule;
    @BindView(R.id.cb_sign_remind)
    CheckBox cb_sign_remind;
    @BindView(R.id.tv_sign_remind)
    TextView tv_sign_remind;
    @BindView(R.id.rl_sign_in_time)
    RelativeLayout rl_sign_in_time;
    @BindView(R.id.tv_sign_in)
    TextView tv_sign_in;
    @BindView(R.id.rl_sign_out_time)
    RelativeLayout rl_sign_out_time;
    @BindView(R.id.tv_sign_out)
    TextView tv_sign_out;
    @BindView(R.id.rl_shortcut)
    RelativeLayout rl_shortcut;
    @BindView(R.id.tv_shortcut)
    TextView tv_shortcut;
    @BindView(R.id.ll_sign_alarm)
    LinearLayout ll_sign_alarm;
    @BindView(R.id.img_rule)
    ImageView img_rule;
    @BindView(R.id.rl_my_sign)
    RelativeLayout rl_my_sign;
    /**
     * Created in onCreate. Its ruleTypeBean is filled by loadSignRule, and its alarmModel is
     * written by the reminder switch and by both picker dialogs.
     */
    SignAlarmManager presenter;
    private Dialog signInDialog;
    /**
     * Refilled on every buildSignInDialog call. The confirm handler looks up the wheel's current
     * index in this list, so its order must match the array given to the wheel adapter.
     */
    List<Industry> signInOptions = new ArrayList<>();
    private Dialog signOutDialog;
    List<Industry> signOutOptions = new ArrayList<>();
    AttendanceApi api = RFUtil.initApi(AttendanceApi.class, false);

    /**
     * Runs after the checkbox has already toggled itself, so each rejection below flips it back.
     * For example, tapping an unchecked box before loadSignRule finishes shows a toast and leaves
     * the box unchecked. The new state reaches the model only when a rule is loaded, its name is
     * non-empty and alarmModel exists.
     */
    private void updateRemindSwitch(boolean on) {
        if (presenter.ruleTypeBean == null) {
            AppUtils.showToast(mContext, "考勤规则信息尚未获取，请稍候再试");
            cb_sign_remind.setChecked(!cb_sign_remind.isChecked());
            return;
        }

        // An empty rule name is treated as having no default rule; the alert names the current
        // user's organisation by its short name.
        if (presenter.ruleTypeBean.getKqRuleName().isEmpty()) {
            DefaultAlertDialog.buildDefaultAlert(mContext,
                    String.format("您在【%s】中未设定默认考勤规则，请设定后重试",
                            AppEnvironment.getCurrentUser().getMrOrg().getShort_name_()),
                    "确定", null, null).show();
            cb_sign_remind.setChecked(!cb_sign_remind.isChecked());
            return;
        }

        if (presenter.alarmModel == null) {
            AppLog.error("程序异常 signAlarmModelV2 is null ");
            cb_sign_remind.setChecked(!cb_sign_remind.isChecked());
            return;
        }

        // The model is changed in place and then passed on through presenter.loadSettings; the
        // checkbox state is not touched again here.
        presenter.alarmModel.setOpen(on);
        presenter.loadSettings();
    }

    private void initViews() {
        View view = findViewById(R.id.v_status_bg);
        view.getLayoutParams().height = getStatusBarHeight();
        view.requestLayout();

        cusTopBar.setTitle("考勤设置");
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.BLACK);
        // Highlight characters 10..17 of the reminder hint in dark grey bold
        SpannableStringBuilder spannable = new SpannableStringBuilder(tv_sign_remind.getText().toString());
        // The span range 10 to 17 requires the hint text to be at least 17 characters long, or
        // setSpan throws an IndexOutOfBoundsException. Only the colour span is
        // EXCLUSIVE_INCLUSIVE, so text inserted at index 17 would take the colour but not the bold
        // style.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.common_dark_grey)), 10, 17, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 10, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_sign_remind.setText(spannable);
        // The listener reads the state the click has just produced and passes it on;
        // updateRemindSwitch reverts it if the change is refused.
        cb_sign_remind.setOnClickListener((v) -> {
            boolean result = this.cb_sign_remind.isChecked();
            this.cb_sign_remind.setChecked(result);
            updateRemindSwitch(result);
        });
    }

    /**
     * The progress indicator is dismissed on both the success and the error path. A failed
     * response or a network error closes the screen with finish.
     */
    private void loadSignRule() {
        showProgress();
        api.getMemberKqRuleType().subscribe(new RxObserver() {
            public void handleParser(BaseParser pl) {
                // super.onNext reaches RxObserver's own onNext, not the override below that calls
                // handleParser, so this does not recurse.
                super.onNext(pl);
                dismissProgress();
                if (pl.isSuccess()) {
                    presenter.ruleTypeBean = (RuleTypeBean) pl.returnObj(new TypeToken<RuleTypeBean>() {
                    }.getType());
                    // There are four display cases. Type "1" with a name shows the name, the arrow
                    // and a clickable row that opens SetDefaultSignRuleActivity. Type "1" with an
                    // empty name shows a not-set label with the same clickable row. Type "-1"
                    // shows a no-rule label and disables the row. Any other type shows the name
                    // and disables the row.
                    if ("1".equals(presenter.ruleTypeBean.getKqRuleType()) && !"".equals(presenter.ruleTypeBean.getKqRuleName())) {
                        tv_sign_rule.setText(presenter.ruleTypeBean.getKqRuleName());
                        img_rule.setVisibility(View.VISIBLE);
                        rl_my_sign.setClickable(true);
                        rl_my_sign.setFocusable(true);
                    } else if ("1".equals(presenter.ruleTypeBean.getKqRuleType()) && "".equals(presenter.ruleTypeBean.getKqRuleName())) {
                        tv_sign_rule.setText("未设定");
                        img_rule.setVisibility(View.VISIBLE);
                        rl_my_sign.setClickable(true);
                        rl_my_sign.setFocusable(true);
                    } else if ("-1".equals(presenter.ruleTypeBean.getKqRuleType())) {
                        tv_sign_rule.setText("无考勤规则");
                        img_rule.setVisibility(View.GONE);
                        rl_my_sign.setClickable(false);
                        rl_my_sign.setFocusable(false);
                    } else {
                        tv_sign_rule.setText(presenter.ruleTypeBean.getKqRuleName());
                        img_rule.setVisibility(View.GONE);
                        rl_my_sign.setClickable(false);
                        rl_my_sign.setFocusable(false);
                    }
                    // Runs only after ruleTypeBean has been assigned, so the refresh sees the
                    // current rule.
                    presenter.refresh();
                } else {
                    AppUtils.showMessage(mContext, pl.getBaseRetrofitBean().getMsg());
                    finish();
                }
            }

            @Override
            public void onNext(Object o) {
                handleParser((BaseParser) o);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                dismissProgress();
                finish();
            }
        });
    }

    /**
     * setChecked does not fire the checkbox's OnClickListener, so unchecking here neither passes
     * through updateRemindSwitch nor changes alarmModel.
     */
    private void hideAlarmPanel() {
        ll_sign_alarm.setVisibility(View.GONE);
        cb_sign_remind.setChecked(false);
    }

    /**
     * Each option pairs a numeric code string with its label. bindAlarmModel maps the same values
     * back to these labels, so a new option also needs a matching case there.
     */
    private Dialog buildSignInDialog() {
        Industry industry1 = new Industry("300000", null, "签到前五分钟");
        Industry industry2 = new Industry("600000", null, "签到前十分钟");
        Industry industry3 = new Industry("1200000", null, "签到前二十分钟");
        signInOptions.clear();
        signInOptions.add(industry1);
        signInOptions.add(industry2);
        signInOptions.add(industry3);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_business_picker_view, null);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText("请选择签到提醒时间");
        Dialog dialog = new BottomDialogFactory().createBottomDialog(this, contentView);
        WheelView wheelView = (WheelView) contentView.findViewById(R.id.wv);
        Button btn = (Button) contentView.findViewById(R.id.btn_confirm);
        ArrayWheelAdapter<Industry> adapter = new IndustryWheelAdapter(this, signInOptions.toArray(new Industry[signInOptions.size()]));
        adapter.setTextColor(Color.BLACK);
        wheelView.setViewAdapter(adapter);
        wheelView.setVisibleItems(5);
        btn.setOnClickListener((v) -> {
            if (signInOptions.size() <= 0) {
                dialog.dismiss();
                return;
            }
            // presenter.alarmModel must be non-null by the time the user confirms. The selected
            // code is parsed with Integer.parseInt, so every option's code must be a plain integer
            // string; the result goes to setDelayIn before loadSettings.
            presenter.alarmModel.setDelayIn(Integer.parseInt(signInOptions.get(wheelView.getCurrentItem()).getDc()));
            presenter.loadSettings();
            tv_sign_in.setText(signInOptions.get(wheelView.getCurrentItem()).getDn());
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Same picker as the sign-in one, but it writes setDelayOut. The code "0" is the on-time
     * option, which bindAlarmModel matches with its zero case.
     */
    private Dialog buildSignOutDialog() {
        Industry industry1 = new Industry("0", null, "签退正点");
        Industry industry2 = new Industry("600000", null, "签退后十分钟");
        Industry industry3 = new Industry("1200000", null, "签退后二十分钟");
        signOutOptions.clear();
        signOutOptions.add(industry1);
        signOutOptions.add(industry2);
        signOutOptions.add(industry3);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_business_picker_view, null);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText("请选择签退提醒时间");
        Dialog dialog = new BottomDialogFactory().createBottomDialog(this, contentView);
        WheelView wheelView = (WheelView) contentView.findViewById(R.id.wv);
        Button btn = (Button) contentView.findViewById(R.id.btn_confirm);
        ArrayWheelAdapter<Industry> adapter = new IndustryWheelAdapter(this, signOutOptions.toArray(new Industry[signOutOptions.size()]));
        adapter.setTextColor(Color.BLACK);
        wheelView.setViewAdapter(adapter);
        wheelView.setVisibleItems(5);
        btn.setOnClickListener((v) -> {
            if (signOutOptions.size() <= 0) {
                dialog.dismiss();
                return;
            }
            presenter.alarmModel.setDelayOut(Integer.parseInt(signOutOptions.get(wheelView.getCurrentItem()).getDc()));
            presenter.loadSettings();
            tv_sign_out.setText(signOutOptions.get(wheelView.getCurrentItem()).getDn());
            dialog.dismiss();
        });
        return dialog;
    }

    private void createShortcut() {
        ShortCutHelper.addSignShortcut(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place when the base class's
        // onCreate runs.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_sign_setting, true);
        this.presenter = new SignAlarmManager(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.settlementDetails = null;
        loadSignRule();
    }

    @OnClick({R.id.rl_sign_in_time})
    void sign_in_time(View view) {
        if (signInDialog != null && signInDialog.isShowing()) {
            signInDialog.dismiss();
        }
        signInDialog = buildSignInDialog();
        signInDialog.show();
    }

    @OnClick({R.id.rl_sign_out_time})
    void sign_out_time(View view) {
        if (signOutDialog != null && signOutDialog.isShowing()) {
            signOutDialog.dismiss();
        }
        signOutDialog = buildSignOutDialog();
        signOutDialog.show();
    }

    @OnClick({R.id.tv_shortcut})
    void tv_shortcut(View view) {
        // Opens the shortcut help page under the web root inside WebViewContainerActivity.
        startActivity(WebViewContainerActivity.getStartIntent(mContext, "快捷方式", UrlConfig.getWebRoot() + "/app_help/wx/setLink.html ", false, false, true));
    }

    @OnClick({R.id.rl_shortcut})
    void shortcut(View view) {
        // The success toast follows as soon as ShortCutHelper.addSignShortcut returns.
        createShortcut();
        AppUtils.showToast(mContext, "创建成功");
    }

    /**
     * presenter.refresh is called after every save, here on success and in onSaveError on failure.
     */
    public void onSaveSuccess() {
        dismissProgress();
        presenter.refresh();
        AppUtils.showToast(mContext, "设置成功");
    }

    /**
     * A null or closed model hides the panel and unchecks the box; otherwise the panel is shown
     * and each delay is mapped to its picker's label. For example, delayIn 600000 and delayOut 0
     * give the ten-minute sign-in label and the on-time sign-out label. Any value not listed
     * leaves the text empty.
     */
    public void bindAlarmModel(SignAlarmModelV2 model) {
        if (model == null) {
            hideAlarmPanel();
            return;
        }
        if (!model.isOpen()) {
            hideAlarmPanel();
            return;
        }
        cb_sign_remind.setChecked(model.isOpen());
        ll_sign_alarm.setVisibility(model.isOpen() ? View.VISIBLE : View.GONE);

        if (model.getDelayIn() == 1200000) {
            tv_sign_in.setText("签到前二十分钟");
        } else if (model.getDelayIn() == 600000) {
            tv_sign_in.setText("签到前十分钟");
        } else if (model.getDelayIn() == 300000) {
            tv_sign_in.setText("签到前五分钟");
        } else {
            tv_sign_in.setText("");
        }

        if (model.getDelayOut() == 1200000) {
            tv_sign_out.setText("签退后二十分钟");
        } else if (model.getDelayOut() == 600000) {
            tv_sign_out.setText("签退后十分钟");
        } else if (model.getDelayOut() == 0) {
            tv_sign_out.setText("签退正点");
        } else {
            tv_sign_out.setText("");
        }

    }

    /**
     * Calls presenter.refresh before dismissing the progress indicator, then shows the given msg
     * as a toast.
     */
    public void onSaveError(String msg) {
        presenter.refresh();
        dismissProgress();
        AppUtils.showToast(mContext, msg);
    }

    /**
     * This handler and rl_my_sign are both bound to the same row; the binding calls this empty one
     * first, then rl_my_sign. Clicks reach them only while loadSignRule has left the row
     * clickable.
     */
    @OnClick({R.id.rl_my_sign})
    void my_sign(View view) {}

    @OnClick({R.id.rl_my_sign})
    void rl_my_sign(View view) {
        SetDefaultSignRuleActivity.start(mContext);
    }
}
