/*
 * Shows one discussion (its text, attachment, vote options with tallies, and comments) and lets
 * the user vote, comment, save it locally as a favourite and download its attachment. onCreate
 * takes the discussion id from the launching intent, binds the views and reads the company key and
 * user id from shared preferences. GetDatas then fetches the detail and comments off the main
 * thread and fills the page. SetVote and Comment post to the server and, when the reply's "error"
 * is "0", rerun GetDatas so tallies and comments refresh. Downloads run on a downloadTask thread
 * that shares downloadedSize and fileSize with the handler, which turns them into a percentage on
 * the main thread.
 */
package com.talvoria.qtx.activity.dynamic.discuss;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.discuss.adapter.DiscussReplyAdapter;
import com.talvoria.qtx.activity.dynamic.discuss.dao.DiscussDao;
import com.talvoria.qtx.activity.dynamic.discuss.dao.DiscussDetailDao;
import com.talvoria.qtx.activity.dynamic.discuss.util.Discuss;
import com.talvoria.qtx.activity.dynamic.discuss.util.DiscussComment;
import com.talvoria.qtx.activity.dynamic.discuss.util.DiscussDetail;
import com.talvoria.qtx.activity.dynamic.discuss.util.ListDiscussComment;
import com.talvoria.qtx.activity.dynamic.discuss.util.RecordingViewHorizontal;
import com.talvoria.qtx.activity.dynamic.discuss.util.Vote;
import com.talvoria.qtx.activity.dynamic.news.util.Mylistview;
import com.talvoria.qtx.activity.tab.dynamic.notices.adapter.FileDownloadThread;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.ProgressBars;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.contact.About_acc;
import com.talvoria.qtx.vo.contact.User;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：DiscussDetailActivity<br>
 * 功能：讨论详情界面<br>
 */
@SuppressLint({ "ResourceAsColor", "HandlerLeak" })
@SuppressWarnings("deprecation")
public class DiscussDetailActivity extends Activity implements
		View.OnClickListener {
	// Log tag used by Setvote when it logs each vote option.
	private static final String TAG = "DiscussDetailActivity";
	// Set from the intent only for the "discussList" style, then replaced by GetJson after each
	// load; addFavories reads it, so saving needs one of these to have run.
	Discuss discuss;
	// 评论列表
	List<DiscussComment> comments = new ArrayList<DiscussComment>();
	DiscussReplyAdapter adapter;
	// Discussion id that every request URL, favourite row and attachment record is keyed on; it
	// stays null if the intent's "style" matches none of the three cases in onCreate.
	String dis_id;
	// The "style" extra, which decides where onCreate reads the id from.
	String dFlag = "";
	TextView discuss_title;
	TextView discuss_name;
	TextView discuss_time;
	TextView discuss_details;
	Button star;// 收藏按钮
	Button discuss_vote;// 投票按钮
	// Number of vote options, set by Setvote and used as the length of each per-option array and
	// as the loop bound in the checkbox listener.
	int votenum = 0;// 投票数目
	Mylistview discuss_listview;// 评论列表
	RelativeLayout discuss_write_comment;// 评论的布局
	RelativeLayout discuss_collect;
	RelativeLayout discuss_download;
	RelativeLayout discuss_read;
	RelativeLayout discuss_unread;
	LinearLayout discuss_main; // 界面布局
	LinearLayout discuss_main_two; // 底部评论布局
	LinearLayout discuss_five_btn;// 底部菜单
	EditText et_content;// 评论内容
	Button cancel_btn, publish_btn;// 取消发布按钮
	Button discuss_reply_back;
	LinearLayout discuss_line01;// 选项的布局
	LinearLayout discuss_line02;// 选项的布局
	LinearLayout discuss_line03;
	LinearLayout new_main03;
	LinearLayout detail_tv;
	ProgressDialog progressDialog;// 进度条
	// Shared progress dialog helper: shown before GetDatas, SetVote and downloads, and removed
	// after their work or in the download failure path.
	ProgressBars progress = new ProgressBars(progressDialog,
			DiscussDetailActivity.this);
	// companykey comes from shared preferences in indata; single_multiple holds the vote mode from
	// the last load and is checked by the checkbox listener.
	String companykey, single_multiple;
	CheckBox[] checkBox2;// 多选框对象数组
	TextView[] tv01; // 票数描述
	TextView[] discuss_ticket01; // 票数
	TextView[] discuss_holding01; // 百分比
	// One entry per vote option, index-aligned with votes; onClick collects the ids of the true
	// entries as the ballot.
	boolean[] flags;// 该数值用于保存CheckBox选中状态
	TextView voteperson;// 已投票人数
	TextView unvoteperson;// 未投票人数
	RecordingViewHorizontal[] uvMeter; // 投票情况的仪表
	LinearLayout mainLi;// 投票的添加view
	ImageButton discuss_detail_back;// 返回按钮
	// Comma-separated ids of the chosen options, built in onClick and put into the vote URL by
	// Submitvote.
	String voteids;// 投票后的选择项id
	ScrollView scrollView;// 主布局容器
	// Vote options from the last load, index-aligned with flags and the per-option view arrays.
	List<Vote> votes = new ArrayList<Vote>();// 投票信息
	List<User> user = new ArrayList<User>();// 是否继续投票，若已投票人的ID在这里，则不能再投票
	// Latest parsed detail; addFavories and addAccFavories read the voter counts and the uploader
	// name from it.
	DiscussDetail discussDetail = new DiscussDetail();
	DiscussDao dao;
	// True while the comment box is open; onKeyDown reads it so that Back closes the box before it
	// leaves the page.
	Boolean flag = false;

	private String fileName;
	// Server-relative attachment path from the last load; download() appends it to the attachment
	// base URL, and a null value disables the download button.
	private String attach = "";
	private String downloadDir;// 文件下载的存放路径
	// downloadedSize and fileSize are written by downloadTask and read by the handler to work out
	// the percentage.
	private int downloadedSize = 0;// 表示已下载的总进度
	private int fileSize = 0;// 表示下载文件总大小
	// Opened on the download thread and closed either by addAccFavories or by the failure path.
	DiscussDetailDao ad;

	// Order matters here: dis_id must be set before inview, because InutFindFavories looks up the
	// favourite by it, and indata must fill companykey and uid before GetDatas builds its URLs.
	// Without an active network nothing loads and only a toast is shown.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.discuss_detail);
		Intent intent = getIntent();
		dFlag=intent.getStringExtra("style");
		// "discussList" passes the whole Discuss object, so its fields are usable at once; the
		// other two styles pass only the id under "key", and the page waits for GetDatas.
		if ("discussList".equals(dFlag)) {
		discuss = (Discuss) intent.getSerializableExtra("discuss");
		dis_id=discuss.getId();
		}else if("message".equals(dFlag)){
		 dis_id = intent.getStringExtra("key");
		}else if("searchDiscuss".equals(dFlag)){
		 dis_id = intent.getStringExtra("key");
		}
		inview();
		indata();
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = cwjManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			new GetDatas().execute((Void) null);
		}else {
			UtilTool.showToast(this, "没有网络");
		}
	}

	// Binds the views and click listeners, sets the star icon from the local favourite table, and
	// attaches the adapter to the comments list, which is still empty at this point.
	public void inview() {
		discuss_line01 = (LinearLayout) findViewById(R.id.discuss_line01);
		discuss_line02 = (LinearLayout) findViewById(R.id.discuss_line02);
		discuss_line03 = (LinearLayout) findViewById(R.id.discuss_line03);
		new_main03 = (LinearLayout) findViewById(R.id.new_main03);
		detail_tv = (LinearLayout) findViewById(R.id.detail_tv);
		star = (Button) findViewById(R.id.button3);
		discuss_read_num = (TextView) findViewById(R.id.discuss_read_num);
		voteperson = (TextView) findViewById(R.id.voteperson);
		unvoteperson = (TextView) findViewById(R.id.unvoteperson);
		discuss_name = (TextView) findViewById(R.id.discuss_name);
		discuss_time = (TextView) findViewById(R.id.discuss_time);
		discuss_details = (TextView) findViewById(R.id.discuss_details);
		discuss_title = (TextView) findViewById(R.id.discuss_title);
		scrollView = (ScrollView) findViewById(R.id.ScrollView01);
		mainLi = (LinearLayout) findViewById(R.id.discuss_add_bar);
		discuss_detail_back = (ImageButton) findViewById(R.id.discuss_detail_back);
		discuss_detail_back.setOnClickListener(this);
		discuss_vote = (Button) findViewById(R.id.discuss_vote);
		discuss_vote.setOnClickListener(this);
		discuss_listview = (Mylistview) findViewById(R.id.discuss_listview);
		discuss_write_comment = (RelativeLayout) findViewById(R.id.discuss_write_comment);
		discuss_write_comment.setOnClickListener(this);
		discuss_collect = (RelativeLayout) findViewById(R.id.discuss_collect);
		discuss_collect.setOnClickListener(this);
		discuss_download = (RelativeLayout) findViewById(R.id.discuss_download);
		discuss_download.setOnClickListener(this);
		discuss_read = (RelativeLayout) findViewById(R.id.discuss_read);
		discuss_read.setOnClickListener(this);
		discuss_unread = (RelativeLayout) findViewById(R.id.discuss_unread);
		discuss_unread.setOnClickListener(this);
		discuss_main = (LinearLayout) findViewById(R.id.discuss_main);
		discuss_main_two = (LinearLayout) findViewById(R.id.discuss_main_two);
		discuss_five_btn = (LinearLayout) findViewById(R.id.discuss_five_btn);
		et_content = (EditText) findViewById(R.id.et_content);
		discuss_reply_back = (Button) findViewById(R.id.discuss_reply_back);
		discuss_reply_back.setOnClickListener(this);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(this);
		publish_btn = (Button) findViewById(R.id.publish_btn);
		publish_btn.setOnClickListener(this);
		// Needs dis_id already set; the icon shows whether a favourite row exists for it.
		InutFindFavories();
		adapter = new DiscussReplyAdapter(DiscussDetailActivity.this, comments);
		discuss_listview.setAdapter(adapter);
		// Moves focus onto the main layout so that the page does not open focused on another
		// child.
		discuss_main.setFocusable(true);
		discuss_main.setFocusableInTouchMode(true);
		discuss_main.requestFocus();
		// Sizes the comment list to its current rows; GetDatas repeats this once the comments
		// arrive.
		setListViewHeightBasedOnChildren(discuss_listview);
		scrollView.smoothScrollTo(0, 0);
	}

	// Reads the stored company key and user id; uid replaces its default of "20" here, so each
	// later request uses the stored value.
	public void indata() {
		companykey = UtilTool.getSharedPre(DiscussDetailActivity.this,
				"users", "companykey", "");
		uid = UtilTool.getSharedPre(DiscussDetailActivity.this,
				"users", "uid", "");
	}

	/**
	 * 功能：根据投票不同动态加入投票选项bar<br>
	 */
	private void addItem(int counts) {
		// Inflates one option bar and records its checkbox, label, count, percentage and meter at
		// index counts, so the arrays must already have room for that index, as Setvote makes
		// sure.
		LinearLayout li = (LinearLayout) LayoutInflater.from(
				DiscussDetailActivity.this).inflate(R.layout.discuss_bars,
				null);
		checkBox2[counts] = (CheckBox) li.findViewById(R.id.discuss_checking);
		tv01[counts] = (TextView) li.findViewById(R.id.discuss_point);
		discuss_ticket01[counts] = (TextView) li
				.findViewById(R.id.discuss_ticket);
		discuss_holding01[counts] = (TextView) li
				.findViewById(R.id.discuss_holding);
		uvMeter[counts] = (RecordingViewHorizontal) li
				.findViewById(R.id.uvMeter);
		linearLayouts.add(li);
		// Inserts before the container's current last child; right after Setvote empties it the
		// count is 0, the index is -1, and ViewGroup treats -1 as appending.
		mainLi.addView(li, mainLi.getChildCount() - 1);
		System.out.println("mainLi.getChildCount()  " + mainLi.getChildCount());
	}

	// Dispatches clicks on the page's buttons and layouts by view id.
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 主界面返回按钮
		case R.id.discuss_detail_back:
			finish();
			break;

		// 投票
		case R.id.discuss_vote:
			// Builds the ballot: flags [true, false, true] with option ids 7, 8 and 9 gives
			// "7,9,", which becomes "7,9" once the trailing comma is cut. flags is created by
			// Setvote, so this relies on the vote options having loaded.
			StringBuffer s = new StringBuffer();
			int a = 0;
			for (int i = 0; i < flags.length; i++) {
				if (flags[i]) {
					s.append(votes.get(i).getId() + ",");
					a++;
				}
			}
			// When nothing is ticked, no request is sent.
			if (a == 0) {
				UtilTool.showToast(this, "没有选择选项");
				break;
			} else {
				voteids = s.toString();
				voteids = voteids.substring(0, voteids.length() - 1);
				System.out.println("voteids    " + voteids);
				ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo info = cwjManager.getActiveNetworkInfo();
				if (info != null && info.isAvailable()) {
					new SetVote().execute((Void) null);
				} else {
					UtilTool.showToast(this, "没有网络");
				}
			}
			break;
		// 写评论
		case R.id.discuss_write_comment:
			// Opens the comment box in place of the bottom menu and clears the last text.
			flag = true;
			discuss_main_two.setVisibility(View.VISIBLE);
			discuss_five_btn.setVisibility(View.GONE);
			et_content = (EditText) findViewById(R.id.et_content);
			et_content.setText("");
			discuss_reply_back.getBackground().setAlpha(150);
			UtilTool.closeInputMethod(et_content, true);
			// Turns the publish button's text colour and clickability on or off as the box goes
			// between empty and non-empty.
			et_content.addTextChangedListener(new TextWatcher() {

				@SuppressLint("ResourceAsColor")
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
					System.out.println("asdfghjkl");
					if (!et_content.getText().toString().equals(null)
							&& !et_content.getText().toString().equals("")) {
						System.out.println("asdfghjkl456");
						publish_btn.setTextColor(R.color.push_btn);
						publish_btn.setClickable(true);
					} else {
						System.out.println("asdfghjkl123");
						publish_btn.setTextColor(R.color.background);
						System.out.println("qwerttyuipp");
						publish_btn.setClickable(false);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});
			break;
		// 收藏按钮
		case R.id.discuss_collect:
			findFavories();
			break;
		// 下载按钮
		case R.id.discuss_download:
			System.out.println("1234");
			ConnectivityManager cwjManager3 = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo info3 = cwjManager3.getActiveNetworkInfo();
			if (info3 != null && info3.isAvailable()) {
				System.out.println("1345");
				// The dialog is shown before download() and removed by addAccFavories on success
				// or by the failure path in downloadTask.
				progress.setProgressBar();
				download();
			} else {
				UtilTool.showToast(this, "没有网络");
			}

			break;
		// 谁看过讨论
		case R.id.discuss_read:
			// Both reader lists open another screen and pass the same discussion id under
			// "discussID".
			Intent it = new Intent(this, DiscussReadPeople.class);
			it.putExtra("discussID", dis_id);
			startActivity(it);
			break;
		case R.id.discuss_unread:
			Intent it01 = new Intent(this, DiscussUnreadPeople.class);
			it01.putExtra("discussID", dis_id);
			startActivity(it01);
			break;

		// 关闭评论框
		case R.id.discuss_reply_back:
			flag = false;
			discuss_main_two.setVisibility(View.GONE);
			discuss_five_btn.setVisibility(View.VISIBLE);
			UtilTool.closeInputMethod(et_content, false);
			break;
		// 确定发布
		case R.id.publish_btn:
			UtilTool.showToast(this, "kaiakia");
			// Posting only hides the box; its text is cleared only when the box is next opened, so
			// the Comment task still reads what was typed.
			new Comment().execute((Void) null);
			flag = false;
			discuss_main_two.setVisibility(View.GONE);
			discuss_five_btn.setVisibility(View.VISIBLE);
			UtilTool.closeInputMethod(et_content, false);
			break;
		// 取消发布
		case R.id.cancel_btn:
			flag = false;
			discuss_main_two.setVisibility(View.GONE);
			discuss_five_btn.setVisibility(View.VISIBLE);
			UtilTool.closeInputMethod(et_content, false);
			break;
		default:
			break;
		}

	}

	// Handles only the first Back event (repeat count 0) and always consumes it; other keys go to
	// the default handling.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键：评论框打开时先关闭评论框，否则退出界面
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (flag) {
				discuss_main_two.setVisibility(View.GONE);
				discuss_five_btn.setVisibility(View.VISIBLE);
				UtilTool.closeInputMethod(et_content, false);
				flag = false;
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
/**
 * 功能：动态设置listView的高度<br>
 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		DiscussReplyAdapter listAdapter = (DiscussReplyAdapter) listView
				.getAdapter();
		// Returns without changing anything when no adapter is set; any adapter other than
		// DiscussReplyAdapter would fail the cast above.
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		// Measures each row at unspecified size and adds dividers between rows, so the list is as
		// tall as all its rows. For example, three rows of 100 px with a 2 px divider give 300 +
		// 2×2 = 304 px; an empty list gets height 0.
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
		listView.setLayoutParams(params);
	}

	/**
	 * 方法：加载讨论信息<br>
	 * 功能：<br> 得到讨论基本信息和评论列表的的数据<br>
	 */

	String uid = "20";
	// Makes two signed GET requests. The first fetches the detail of the discussion for this user
	// and is returned as raw JSON. The second fetches the comment list, which is parsed here and
	// stored into comments as a side effect. An IOException on the first request leaves the result
	// null; one on the second leaves comments as it was.
	private String GetAllDiscuss() {

		String json = null;
		try {
			String loadAllDiscuss = "http://203.0.113.10:8889/app/webservice/discuss/discussDetail/{companykey}/{id}/{uid}"
					.replace("{companykey}", companykey)
					.replace("{id}", dis_id).replace("{uid}", uid);

			// These go to HttpUtil.getUrlWithSig along with the URL; the detail request puts uid
			// in the path but not in these parameters.
			HashMap<String, String> sigParams = new HashMap<String, String>();
			sigParams.put("companykey", companykey);
			sigParams.put("id", dis_id);

			sigParams.put("discussDetail", "discussDetail0op");
			System.out.println("sigParams   " + sigParams);
			json = HttpUtil.getUrlWithSig(loadAllDiscuss, sigParams);
			System.out.println("json   " + json);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String commentUrl = "";
		String loadAllComment = "http://203.0.113.10:8889/app/webservice/discuss/doCommentList/{companykey}/{id}"
				.replace("{companykey}", companykey).replace("{id}", dis_id);

		HashMap<String, String> sigParams = new HashMap<String, String>();
		sigParams.put("companykey", companykey);
		sigParams.put("id", dis_id);

		sigParams.put("doCommentList", "doCommentList1eh");
		try {
			commentUrl = HttpUtil.getUrlWithSig(loadAllComment, sigParams);
			ListDiscussComment listDiscussComment = FastjsonUtil.json2object(
					commentUrl, ListDiscussComment.class);
			// Replaces the list object rather than filling the old one, so GetDatas must hand the
			// new list to the adapter.
			comments = listDiscussComment.getCommentList();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("commentUrl   " + commentUrl);
		return json;

	}

	/**
	 * 方法：json转object<br>
	 * 功能：<br>
	 * 获取数据<br>
	 */

	private Discuss GetJson(String json) {

		// A failed request answers null: the page keeps what it showed.
		DiscussDetail detail = FastjsonUtil.json2object(json, DiscussDetail.class);
		if (detail == null) {
			return null;
		}
		// Only a successful parse replaces the stored detail, votes, discussion and voter list;
		// callers get the discussion object, or null when nothing changed.
		discussDetail = detail;
		votes.clear();
		votes = discussDetail.getVoteList();
		discuss = discussDetail.getDiscuss();
		// Users who have already voted; GetDatas hides the vote button when uid is among them.
		user = discussDetail.getUserListIsVote();
		System.out.println("votes    " + votes);

		return discuss;

	}

	/**
	 * 方法：提交评论<br>
	 * 功能：<br>
	 * 提交对讨论的评论<br>
	 */

	private String SubmitConmment() {
		// Posts uid, company key and the comment text to the add-comment endpoint. On IOException
		// the result stays "", which Comment reads as failure because "" is not JSON.
		String json = "";
		try {
			String loadAllNoteces = "http://203.0.113.10:8889/app/webservice/discuss/addComment/{companykey}/{id}"
					.replace("{companykey}", companykey).replace("{id}", dis_id);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("ucompanykey", companykey);
			params.put("content", et_content.getText().toString());
			
			HashMap<String, String> sigParams = new HashMap<String, String>();
			sigParams.put("companykey", companykey);
			sigParams.put("id", dis_id);
			sigParams.put("addComment", "addComments4h");
			json = HttpUtil.getUrlWithSig(loadAllNoteces, params, sigParams);
		} catch (IOException e) {
			e.printStackTrace();
		}
        System.out.println("json  "+json);
		return json;

	}

	// Toggles the favourite: an existing local row for dis_id is deleted, otherwise a new one is
	// inserted. dao is left open for delFavories or addFavories, which close it.
	private void findFavories() {
		dao = new DiscussDao(this);
		Discuss no = dao.getDiscussId(dis_id);
		if (no != null) {
			delFavories();
		} else {
			addFavories();
		}
	}

	private void delFavories() {
		// A result other than 0 or -1 counts as a deletion and gets a toast; the star goes back to
		// the plain icon either way.
		int error = dao.delDiscuss(dis_id
				+ "");
		if (error != 0 && error != -1) {
			UtilTool.showToast(this, "删除成功");
		}
		Drawable drawable = getResources().getDrawable(R.drawable.star);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		star.setCompoundDrawables(drawable, null, null, null);
		dao.close();
	}

	// Copies the loaded discussion into the local "discuss" table keyed by dis_id, with voter
	// counts taken from discussDetail. discuss must be non-null, so this relies on the intent
	// object or a finished load. An insert result of 0 or -1 counts as failure and leaves the icon
	// unchanged.
	private void addFavories() {
		ContentValues values = new ContentValues();
		values.put("id", dis_id);
		values.put("subject", discuss.getSubject());
		values.put("content", discuss.getContent());
		values.put("fileurl", discuss.getFileurl());
		values.put("isimport", discuss.getIsimport());
		values.put("createtime", discuss.getCreatetime());
		values.put("uid", discuss.getUid());
		values.put("voteperson", discussDetail.getUserListIsVoteCount());
		values.put("unvoteperson", discussDetail.getUserListIsNotVoteCount());
		values.put("flag", discuss.getFlag());
		values.put("voteid", discuss.getVoteid());
		values.put("voteoption", discuss.getVoteoption());
		values.put("votemode", discuss.getVotemode());
		values.put("sumimport", discuss.getSumimport());
		values.put("sumunimport", discuss.getSumunimport());
		values.put("sumtoday", discuss.getSumtoday());
		values.put("sumyestoday", discuss.getSumyestoday());
		values.put("sumbefore", discuss.getSumbefore());
		values.put("votepercent", discuss.getVotepercent());
		long error = dao.insert("discuss", values);
		dao.close();
		if (error == 0 || error == -1) {
			UtilTool.showToast(this, "收藏失败");
		} else {
			UtilTool.showToast(this, "收藏成功");
			Drawable drawable = getResources().getDrawable(R.drawable.star01);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			star.setCompoundDrawables(drawable, null, null, null);
		}
	}

	// Sets the star at startup: the filled icon when a local row exists for dis_id, the plain one
	// otherwise.
	private void InutFindFavories() {
		dao = new DiscussDao(this);
		Discuss no = dao.getDiscussId(dis_id);
		dao.close();
		if (no != null) {
			Drawable drawable = getResources().getDrawable(R.drawable.star01);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			star.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.star);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			star.setCompoundDrawables(drawable, null, null, null);
		}
	}

	/**
	 * 方法：对讨论进行投票操作<br>
	 * 功能：<br>
	 * 对讨论进行投票<br>
	 */
	public String Submitvote() {
		// Sends the ballot as uid and voteids in the query string of a signed request and returns
		// the raw reply, or "" on IOException.
		String json = "";
		try {
			String loadAllNoteces = "http://203.0.113.10:8889/app/webservice/discuss/addRealVote/{companykey}/{id}?uid={uid}&voteids={voteids}"
					.replace("{companykey}", companykey).replace("{id}", dis_id)
					.replace("{uid}", uid).replace("{voteids}", voteids);
			HashMap<String, String> sigParams = new HashMap<String, String>();
			sigParams.put("companykey", companykey);
			sigParams.put("id", dis_id);
			sigParams.put("addRealVote", "addRealVote1sc");
			json = HttpUtil.getUrlWithSig(loadAllNoteces, sigParams);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("json  "+json);
		return json;

	}

	// Builds the URL from the base path plus attach and takes its last path segment as the file
	// name. It then makes sure the download folder exists on external storage, greys out the
	// button and starts one download thread.
	public void download() {
		System.out.println("attach   "+attach);
		 String downloadUrl = "http://203.0.113.10:8887/attach/file"+attach;
		 System.out.println("downloadUrl   "+downloadUrl);
		downloadDir = Environment.getExternalStorageDirectory() + "/toc/";
		System.out.println("2345");

		File file = new File(downloadDir);

		if (!file.exists()) {
			file.mkdirs();
		}
		System.out.println("返回最后一个");
		// An attach ending in "/docs/plan.doc", for example, gives the name "plan.doc".
		int filestart = downloadUrl.lastIndexOf("/");
		fileName = downloadUrl.substring(filestart + 1);
		discuss_download.setClickable(false);
		discuss_download.setBackgroundColor(Color.LTGRAY);
		System.out.println("fileName  " + fileName);

		System.out.println("download下载");
		new downloadTask(downloadUrl, 1, downloadDir, fileName).start();

	}

	// Runs on its own thread: splits the file into threadNum byte ranges, starts a
	// FileDownloadThread for each range, then polls them once a second until all report finished.
	public class downloadTask extends Thread {

		private int threadNum = 1;// 表示开启线程数目
		/**
		 * fileSize / threadNum; with 1000 bytes and 3 threads each range gets 333 bytes, and the 1
		 * leftover byte is counted through downloadSizeMore.
		 */
		private int blockSize;// 表示每条线程下载的大小
		private int downloadSizeMore;// 按线程划分后余下的字节数
		String threadNo;
		String fileName;
		String dirPath;
		String urlStr;

		// 定义下载的路径和开启线程的数量
		public downloadTask(String urlStr, int threadNum, String dirPath,
				String fileName) {
			this.urlStr = urlStr;
			this.threadNum = threadNum;
			this.fileName = fileName;
			this.dirPath = dirPath;
		}

		@Override
		public void run() {
			System.out.println("fileName " + fileName);
			// 开启线程数组
			FileDownloadThread[] fds = new FileDownloadThread[threadNum];
			System.out.println("downloadTas下载线程1");
			try {
				URL url = new URL(urlStr);
				// 连接的url
				URLConnection conn = url.openConnection();
				// 根据连接获得文件大小
				fileSize = conn.getContentLength();
				// 根据文件大小进行线程块内容的划分
				blockSize = fileSize / threadNum;
				downloadSizeMore = (fileSize % threadNum);
				System.out.println("downloadTas下载线程2");
				ad = new DiscussDetailDao(DiscussDetailActivity.this);
				// Picks a free local name from earlier downloads of this discussion. count is the
				// number of saved records or, when the newest record's name starts with "(", the
				// number inside its parentheses plus one. A last record "(2)plan.doc" gives 3 and
				// the file "(3)plan.doc"; a single record without "(" gives 1; no records give 0
				// and the plain name.
				ArrayList<About_acc> accs = ad.getAccs(dis_id);
				Integer count = 0;
				if (!accs.isEmpty()) {
					count = accs.size();
					About_acc ac = accs.get(count - 1);
					if (ac.getName().toString().startsWith("(")) {
						int start = ac.getName().indexOf("(") + 1;
						int end = ac.getName().indexOf(")");
						String name = ac.getName().toString();
						String counts = name.substring(start, end);
						count = Integer.parseInt(counts) + 1;
					}
				}

				System.out.println("downloadTas下载线程");
				if (count != 0) {
					fileName = "(" + count + ")" + fileName;
				}
				File file = new File(dirPath + fileName);
				for (int i = 0; i < threadNum; i++) {
					// Thread i gets bytes i*blockSize to (i+1)*blockSize-1; with 1000 bytes and 3
					// threads that is 0–332, 333–665 and 666–998.
					FileDownloadThread fdt = new FileDownloadThread(url, file,
							i * blockSize, (i + 1) * blockSize - 1);
					fdt.setName("thread" + i);
					fdt.start();
					fds[i] = fdt;
				}
				
				
				boolean finished = false;
				while (!finished) {
					// 初始化下载大小为多余的
					downloadedSize = downloadSizeMore;
					finished = true;
					for (int i = 0; i < fds.length; i++) {
						downloadedSize += fds[i].getDownloadSize();
						// 如果一个线程没有完成，则需要重新循环判断所有线程
						if (!fds[i].isFinished()) {
							finished = false;
						}
					}
					if (finished) {
						// A thread that fails also reports finished, so a total short of the
						// length (or no length at all) is a failed download and goes to the catch.
						if (fileSize <= 0 || downloadedSize < fileSize) {
							throw new IOException("download incomplete: " + downloadedSize + "/" + fileSize);
						}
						System.out.println("downloadTas下载线程6");
						// Records the file, which also removes the progress dialog and closes ad;
						// the handler message below then reports 100 percent when the total equals
						// the length.
						addAccFavories(dirPath, fileName, count);
					}

					// Sent on every pass, including the last, so the handler sees completion;
					// after that pass finished is true and the loop ends.
					handler.sendEmptyMessage(0);// 发送一个空信息
					sleep(1000);// 线程暂停一秒

				}

			} catch (Exception e) {
				// Any failure lands here, including the incomplete-download check above; ad is
				// closed and the UI work is posted to the main thread.
				e.printStackTrace();
				if (ad != null) {
					ad.close();
				}
				// Takes down the dialog and frees the button that download() greyed, and says so.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progress.delProgressBar();
						discuss_download.setClickable(true);
						discuss_download.setBackgroundDrawable(null);
						UtilTool.showToast(DiscussDetailActivity.this, "下载失败");
					}
				});
			}
		}
	}

	/**
	 * 下载进度处理，完成时发出通知
	 */
	Handler handler = new Handler() {
		// Runs on the thread that built the activity, so it can show toasts and notifications, and
		// receives one message per polling pass. completed is the truncated percentage: 750 of
		// 1000 bytes gives 75. Only exactly 100 triggers the toast and a status-bar notice with
		// the discussion title.
		@Override
		public void handleMessage(Message msg) {
			int completed = Double
					.valueOf(((downloadedSize * 1.0) / fileSize) * 100)
					.intValue();
			if (completed == 100) {
				UtilTool.showToast(DiscussDetailActivity.this,
						"下载成功，请到我的附件中查看");
				// 开启状态栏通知
				String ns = Context.NOTIFICATION_SERVICE;
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
				// 定义Notification
				Notification notification = new Notification();
				notification.icon = R.drawable.ic_launcher;
				notification.tickerText = "淘客附件下载完成";
				notification.defaults = Notification.DEFAULT_VIBRATE;
				Context context = getApplicationContext();
				CharSequence contentTitle = "淘客附件下载完成";
				CharSequence contentText = "淘客:" + title;
				Intent notificationIntent = new Intent();
				PendingIntent contentIntent = PendingIntent.getActivity(
						DiscussDetailActivity.this, 0, notificationIntent, 0);
				notification.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				// The notification id is fixed at 1, so a later completed download replaces the
				// earlier notice.
				mNotificationManager.notify(1, notification);
			}
		}
	};

	// Removes the progress dialog, stores a record of the downloaded file in "about_acc" for this
	// discussion and user, then closes ad. The display name ends with the file name's extension
	// from its last ".". With count 0 it is "讨论-", the uploader name, "-", the title and the
	// extension; otherwise it is "(count)" plus the title and extension, matching the prefix
	// downloadTask put on the file.
	private void addAccFavories(String theDirPath, String theFileName,
			Integer count) {
		progress.delProgressBar();
		ContentValues values = new ContentValues();
		values.put("nid", dis_id);
		values.put("uid", uid);
		values.put("isClick", "0");
		String suffix = theFileName
				.substring(theFileName.lastIndexOf("."));
		    if (count == 0) {
			values.put("name ", "讨论-" + discussDetail.getDiscuss().getUname() + "-"+ title + suffix);
			values.put("path ", theDirPath + theFileName);
		    } else {
			values.put("name ", "(" + count + ")" + title + suffix);
			values.put("path ", theDirPath + theFileName);
		   }
		ad.insert("about_acc", values);
		ad.close();
	}

	// Posts the ballot; when the reply's "error" is "0" it reloads the page so the tallies and the
	// vote button reflect the new vote. A reply that is not JSON leaves error as "" and shows the
	// failure toast.
	private class SetVote extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			progress.setProgressBar();
		}

		@Override
		protected String doInBackground(Void... params) {
			progress.delProgressBar();
			return Submitvote();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			String error = "";
			try {
				error = new JSONObject(result).getString("error");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (error.equals("0")) {
				UtilTool.showToast(DiscussDetailActivity.this, "提交成功");
				new GetDatas().execute((Void) null);
			} else {
				UtilTool.showToast(DiscussDetailActivity.this,
						"提交失败，请重新提交");
			}
		}
	}

	// Subject of the last loaded discussion, used in the download notice and in saved attachment
	// names.
	String title;

	// Loads the detail and comments in the background and fills the page on the main thread. A
	// null result means the detail failed to load or parse, and the page is left as it was.
	private class GetDatas extends AsyncTask<Void, Void, Discuss> {

		@Override
		protected void onPreExecute() {
			progress.setProgressBar();
		}

		@Override
		protected Discuss doInBackground(Void... params) {
			Discuss d = GetJson(GetAllDiscuss());
			progress.delProgressBar();
			return d;
		}

		@Override
		protected void onPostExecute(Discuss result) {
			super.onPostExecute(result);
			if (result == null) {
				return;
			}
			// Hides the vote button if uid appears among those who voted, otherwise shows it. With
			// voter ids "5" then "20" and uid "20", the first pass shows the button and the second
			// hides it before stopping.
			if (user.size() != 0) {
			for(int i=0;i<user.size();i++){
				if(user.get(i).getId().equals(uid)){
					discuss_vote.setVisibility(View.GONE);
					break;
				}else{
					discuss_vote.setVisibility(View.VISIBLE);
				}
			}
			}else{
				discuss_vote.setVisibility(View.VISIBLE);
				
			}
			title = result.getSubject();
			attach = result.getFileurl();
			discuss_title.setText(result.getSubject());
			discuss_details.setText("   " + Html.fromHtml(result.getContent()));

			discuss_time.setText("时间：" + result.getCreatetime());
			discuss_name.setText("发布人：" + result.getUname());
			
			System.out.println("discussDetail.getUserListIsVoteCount()   "+discussDetail.getUserListIsVoteCount());
			voteperson.setText(discussDetail
					.getUserListIsVoteCount() + "");
			unvoteperson.setText(discussDetail.getUserListIsNotVoteCount()
					+ "");
            // When there is no attachment path, the download button is disabled and greyed.
            if (attach==null) {
				discuss_download.setClickable(false);
				discuss_download.setBackgroundColor(Color.LTGRAY);
			}else {
				discuss_download.setClickable(true);
			}
			single_multiple = result.getVotemode();
			// Vote mode "0" hides the vote rows, counts and button; any other mode rebuilds the
			// option bars.
			if ("0".equals(single_multiple)) {
				discuss_line01.setVisibility(View.GONE);
				discuss_line02.setVisibility(View.GONE);
				discuss_line03.setVisibility(View.GONE);
				discuss_vote.setVisibility(View.GONE);
				detail_tv.setVisibility(View.GONE);
			} else {
				Setvote();
			}
			new_main03.setVisibility(View.VISIBLE);
			// Passes the list that GetAllDiscuss replaced, since the adapter was built with the
			// earlier one, then resizes the list view to its new rows.
			adapter.notifyDataSetChangedEx(comments);
			setListViewHeightBasedOnChildren(discuss_listview);
		}
	}

	// Sends the typed comment; when the reply's "error" is "0" it reloads the page so the new
	// comment shows. Anything else, including an unparseable reply, gives the failure toast.
	private class Comment extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... params) {
			return SubmitConmment();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			String error = "";
			try {
				error = new JSONObject(result).getString("error");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (error.equals("0")) {
				UtilTool.showToast(DiscussDetailActivity.this, "提交成功");
				new GetDatas().execute((Void) null);
			} else {
				UtilTool.showToast(DiscussDetailActivity.this,
						"提交失败，请重新提交");
			}
		}

	}

	// 已添加的投票选项布局
	List<LinearLayout> linearLayouts = new ArrayList<LinearLayout>();
	CheckBox checkBox;// 选择
	TextView discuss_read_num;
	
    /**功能：动态加载投票选项并显示<br>
	 */
	public void Setvote() {
		// Rebuilds the vote area from votes: empties the container, sizes each per-option array to
		// the option count, inflates one bar per option, then fills in each label, count,
		// percentage and meter.
		mainLi.removeAllViews();
		votenum = votes.size();
		flags = new boolean[votenum];
		checkBox2 = new CheckBox[votenum];
		tv01 = new TextView[votenum];
		discuss_ticket01 = new TextView[votenum];
		discuss_holding01 = new TextView[votenum];
		uvMeter = new RecordingViewHorizontal[votenum];
		for (int i1 = 0; i1 < votenum; i1++) {
			flags[i1] = false;
			// (在XML中开辟一个空间用来存放投票的相关信息)view进行填充
			addItem(i1);
		}
		// 将添加至布局当中的action信息更新
		for (int i = 0; i < votenum; i++) {
			System.out.println("数据");
			Vote vote = new Vote();
			vote = votes.get(i);
			System.out.println("vote " + vote);
			System.out.println("数据1");
			tv01[i].setText(vote.getVoteoption()); // 投票内容
			Log.i(TAG, "+++++++++++++" + vote.getVoteoption());
			System.out.println("vote.getVotepercent()   "+ vote.getVotepercent());
			// The meter gets the percentage truncated to a whole number while the label shows the
			// server's text, so "66.7" gives a meter of 66 and the label "66.7%"; a missing value
			// gives 0 and "0%".
			int percent = 0;
			if (vote.getVotepercent() != null) {
				double votePercent = Double.parseDouble(vote.getVotepercent());
				percent = (int) (1.0 * votePercent);
			}
			System.out.println("bbbbbb" + percent);
			discuss_ticket01[i].setText(vote.getVotesum() + "票"); // 票数
			if (vote.getVotepercent() == null) {
				discuss_holding01[i].setText("0%"); // 比率
			} else {
				discuss_holding01[i].setText(vote.getVotepercent() + "%"); // 比率
			}
			uvMeter[i].setVolume(percent, DiscussDetailActivity.this); // 仪表的填充
			System.out.println("数据2");
		}
		
		for (int i = 0; i < votenum; i++) {
			// The tag carries the option index, so the shared listener knows which flags entry to
			// update.
			checkBox2[i].setTag(Integer.valueOf(i));
			checkBox2[i]
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(
								CompoundButton buttonView,
								boolean isChecked) {
							// Stores the new state in flags at the tagged index; in mode "1" it
							// then unchecks every box and sets the touched one back to isChecked.
							int a = ((Integer) buttonView.getTag())
									.intValue();
							flags[a] = isChecked;
							//如果是单选的情况
							if ("1".equals(single_multiple)) {
								for (int j = 0; j < votenum; j++) {
									checkBox2[j].setChecked(false);
								}
							}
							checkBox2[a].setChecked(isChecked);
						}
					});
		}
	}
}
