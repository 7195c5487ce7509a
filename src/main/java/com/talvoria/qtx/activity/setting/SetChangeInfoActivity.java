/*
 * Screen that edits one profile field and posts the new value to the server. onCreate reads the
 * field label, edit type, server field name and current value from the intent extras, hides all
 * three inputs, and Init reveals the text box, the gender radio group or the date picker to match
 * the type. Listeners keep edidContent up to date as the user edits. The right button validates by
 * label and calls saveInfo, which posts the field and value with a signature built from companykey
 * and uid. On an error code of "0" the activity returns result code TEXT with the field name and
 * value, then finishes.
 */
package com.talvoria.qtx.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qiguolong.myanotation.MyViewAnnotation;
import com.richsoft.afinal.tools.http.AjaxParams;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.domains.NormalResultData;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.FinalTools;
import com.talvoria.qtx.util.SigUtil;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vos.BaseInnerAc;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class SetChangeInfoActivity extends BaseInnerAc {

	/**
	 * Label shown as the title; onClick chooses its validation by matching this against fixed
	 * label strings.
	 */
	private String text;
	/**
	 * Server-side field name, sent as "field" and handed back to the caller in the result intent.
	 */
	private String values;
	/**
	 * Edit type from the extras: "edit", "gender" or PICKER selects which input Init shows.
	 */
	private String type;
	/**
	 * Pending value to save; it is set by the text box on save, by the radio listener or by the
	 * date picker listener.
	 */
	private String edidContent;
	/**
	 * Current value passed in by the caller; it may be null, and then the text box keeps whatever
	 * Init put there.
	 */
	private String real;
	private String realStr;
	private static final String TAG = "SetChangeInfoActivity";

	@MyViewAnnotation(click = "onClick")
	ImageButton ib_right;
	@MyViewAnnotation(click = "onClick")
	ImageButton ib_notice_del;
	@MyViewAnnotation
	TextView textTitle;
	@MyViewAnnotation
	EditText editTitle;
	@MyViewAnnotation
	RadioGroup radioGroup;
	@MyViewAnnotation(click = "onClick")
	RadioButton radioMale;
	@MyViewAnnotation(click = "onClick")
	RadioButton radioFemale;
	@MyViewAnnotation
	DatePicker datePicker;
	/**
	 * Both are read from the "users" shared preferences in onCreate and feed the request URL and
	 * the signature.
	 */
	private String companykey = "";
	private String uid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tabsetting_info_change_info);

		companykey = UtilTool.getSharedPre(this, "users", "companykey", "");
		uid = UtilTool.getSharedPre(this, "users", "uid", "");
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		type = bundle.getString("type");
		text = bundle.getString("text");
		values = bundle.getString("values");
		real = bundle.getString("real");
		textTitle.setText(text);
		System.out.println("real  " + real);
		// All three inputs start hidden so that only the one Init makes visible is shown.
		editTitle.setVisibility(View.GONE);
		radioGroup.setVisibility(View.GONE);
		datePicker.setVisibility(View.GONE);
		Init(text, type);
		// Runs after Init, so a non-null current value overwrites whatever Init wrote into the
		// text box.
		if (real != null) {
			editTitle.setText(real);
		}

	}

	// 按编辑类型显示对应的输入控件
	private void Init(String text, String type) {

		if (type.equals("edit")) {
			editTitle.setVisibility(View.VISIBLE);
			editTitle.setText(realStr);
			// These labels get a numeric key listener; every other "edit" label takes free text.
			if (text.equals("手机") || text.equals("年龄") || text.equals("邮编")
					|| text.equals("办公电话") || text.equals("家庭电话")
					|| text.equals("qq")) {
				setInputNumber();
			}

		} else if (type.equals("gender")) {
			radioGroup.setVisibility(View.VISIBLE);
			if (text.equals("性别")) {
				// Preselects the radio for the current value and seeds edidContent, so saving
				// without a change sends the same value back. Any value other than "男" selects the
				// female button.
				if (real.equals("男")) {
					radioMale.setChecked(true);
					radioFemale.setChecked(false);
					edidContent = "男";
					editTitle.setText(real);
				} else {
					radioMale.setChecked(false);
					radioFemale.setChecked(true);
					edidContent = "女";
					editTitle.setText(real);
				}
			}
			radioGroup
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							group.getCheckedRadioButtonId();

							if (checkedId == R.id.radioMale) {
								edidContent = "男";
							}
							if (checkedId == R.id.radioFemale) {
								edidContent = "女";
							}
						}
					});

		} else if ((PICKER).equals(type)) {
			datePicker.setVisibility(View.VISIBLE);
			// edidContent is seeded with today's date and the picker starts on today, so saving
			// without moving it sends today rather than the current value.
			final Calendar calendar = Calendar.getInstance(Locale.CHINA);
			int years = calendar.get(Calendar.YEAR);
			int monthOfYears = calendar.get(Calendar.MONTH);
			int dayOfMonths = calendar.get(Calendar.DAY_OF_MONTH);
			this.edidContent = new StringBuilder().append(years).append("/")
					.append(monthOfYears + 1).append("/").append(dayOfMonths)
					.toString();
			datePicker.init(years, monthOfYears, dayOfMonths,
					new DatePicker.OnDateChangedListener() {

						@Override
						public void onDateChanged(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// DatePicker months are zero-based, hence the +1: monthOfYear 0 with
							// dayOfMonth 5 ends in "/1/5". Parts are joined as year/month/day with
							// no zero padding.
							edidContent = new StringBuilder()
									.append(year)
									.append("/")
									.append((monthOfYear + 1))
									.append("/")
									.append(dayOfMonth).toString();
							Log.i(TAG, "===============" + edidContent);

						}
					});
		}

	}

	private void setInputNumber() {

		// Accepts digits and a decimal point but no sign; the current value is then written back
		// into the box.
		editTitle.setKeyListener(new DigitsKeyListener(false, true));
		editTitle.setText(real);
	}

	@Override
	public void onClick(View v) {

		if (v == ib_right) {

			// These three labels must not be empty, and "手机" must also pass
			// UtilTool.isMobileNumber before anything is sent.
			if (text.equals("真实姓名") || text.equals("手机") || text.equals("Email")) {

				edidContent = editTitle.getText().toString();

				if ("".equals(editTitle.getText().toString())) {
					UtilTool.showToast(SetChangeInfoActivity.this, text
							+ "不能为空");
				} else {
					if (text.equals("手机")) {
						if (!UtilTool.isMobileNumber(edidContent)) {

							UtilTool.showToast(SetChangeInfoActivity.this,
									"请输入正确的手机号");
						} else {
							saveInfo(edidContent);

						}
					} else {
						saveInfo(edidContent);
					}
				}
			} else if (text.equals("性别")) {
				// Gender and birthday send edidContent as kept by their listeners, without reading
				// the text box.
				saveInfo(edidContent);

			} else if ((GEAR).equals(text)) {
				saveInfo(edidContent);

			} else {
				// Any other label sends the text box content with no empty check.
				edidContent = editTitle.getText().toString();
				saveInfo(edidContent);
			}
		} else if (v == ib_notice_del) {
			finish();

		}

	}

	/**
	 * The parameter shadows the field, so the value put in the result intent is exactly the one
	 * that was sent.
	 */
	private void saveInfo(final String edidContent) {
		HashMap<String, String> sigParams = new HashMap<String, String>();
		// The signature covers only companykey and uid, not the field or its value.
		sigParams.put("companykey", companykey);
		sigParams.put("uid", uid);
		final String loadUnread = "http://203.0.113.10:8889/app/webservice/user/updateLimitField/{companykey}/{uid}"
				.replace("{companykey}", this.companykey).replace("{uid}", this.uid);

		AjaxParams aj = new AjaxParams();
		aj.put("field", this.values);
		aj.put("fieldvalue", edidContent);
		aj.put("sig", SigUtil.generateSig(sigParams));
		FinalTools.getData(false, loadUnread, aj, this, true,
				new FinalTools.respones() {

					@Override
					public void toDo(String result) {
						if (!TextUtils.isEmpty(result)) {
							NormalResultData normalResult = FastjsonUtil
									.json2object(result,
											NormalResultData.class);
							// Only an error of "0" sets the result and closes the screen; an empty
							// result or any other code leaves it open.
							if ("0".equals(normalResult.getError())) {
								Intent intent = new Intent();
								intent.putExtra("values",
										SetChangeInfoActivity.this.values);
								intent.putExtra("edidContent", edidContent);
								SetChangeInfoActivity.this.setResult(TEXT, intent);
								finish();

							}
						}
					}
				});

	}

	private static final String PICKER = "picker"; // 选择类型

	/**
	 * Result code the caller receives together with the "values" and "edidContent" extras.
	 */
	private static final int TEXT = 19; // 返回值
	private static final String GEAR = "生日";
}
