/*
 * Shows one notice fetched from the server by the "nid" extra and lets the user download its
 * attachment and toggle it as a favourite. onCreate reads companykey and uid from shared
 * preferences in inview and then starts GetDatas, which builds a signed URL, parses the JSON reply
 * with Fastjson and fills the views through SetContent. A download starts a background thread that
 * polls FileDownloadThread workers once a second and posts to a main-thread handler, which redraws
 * the progress bar and restores the button at 100%. Favourites go to the local "notice" table
 * through NoticesDao, and finished attachments are recorded in "about_acc" through
 * NoticesDetialDao.
 */
package com.talvoria.qtx.activity.dynamic.notice;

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
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.notice.dao.NoticesDao;
import com.talvoria.qtx.activity.dynamic.notice.dao.NoticesDetialDao;
import com.talvoria.qtx.activity.tab.dynamic.notices.adapter.FileDownloadThread;
import com.talvoria.qtx.http.HttpUtil;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.ProgressBars;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.contact.About_acc;
import com.talvoria.qtx.vo.contact.Notices;
import com.talvoria.qtx.vo.notice.NotifyJsonVoAndReadingRate;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

public class NoticesDetialActivity extends Activity implements View.OnClickListener {
	// 定义返回按钮
	private ImageButton notices_Detail_back;
	// 下载附件布局
	private RelativeLayout notices_download;
	// 已读布局
	private RelativeLayout notices_read;
	// 未读布局
	private RelativeLayout notices_unread;
	// 收藏布局
	private RelativeLayout notices_collect;

	private Notices notices = new Notices();
	// 公告标题
	private TextView notices_detail_title;
	// 公告时间
	private TextView notices_detail_time;
	// 公告人
	private TextView notices_detail_name;
	// 公告内容
	private TextView notices_detail_content;
	// 未读人数
	private TextView notices_unread_num;
	// 已读人数
	private TextView notices_read_num;
	// 消息源
	private TextView notices_detail_root;
	// 公司标识
	private String companykey;
	// 用户标识
	private String uid;
	// 通知标识
	private String nid;
	/**
	 * Full request URL built by GetContent from the template, the three ids and the flag query.
	 */
	private String loadNoteces;
	/**
	 * Starts empty so a download before the notice loads builds a URL with an empty attachment
	 * part; SetContent overwrites it.
	 */
	private String attach="";
	private ProgressBar downloadProgressBar;
	/**
	 * Written by the download thread and read by the handler on the main thread to compute the
	 * percentage.
	 */
	private int downloadedSize = 0;
	private String downloadDir;
	private String downloadSucc = "";
	private String fileName;
	/**
	 * Content length reported by the connection; the handler divides by it.
	 */
	private int fileSize = 0;
	/**
	 * Saved before the button is greyed so the handler or the failure path can put it back.
	 */
	private Drawable downloadBackground;
	private static final String TAG = "NoticesDetialActivity";
	
	/**
	 * Opened in findFavories and left open for delFavories or addFavories, which close it, so
	 * findFavories must run first.
	 */
	NoticesDao nd;
	/**
	 * Empty placeholder until GetDatas replaces it, so a favourite added before loading stores
	 * blank fields.
	 */
	Notices notices01 = new Notices();
	/**
	 * 按钮图片
	 */
	private Button notices_collect_img;

	/**
	 * 附件名字，类型
	 */
	private String title;
	
	/**
	 * Created on the download thread and closed either in addAccFavories or in the failure path.
	 */
	NoticesDetialDao ad; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notices_detail);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 获取home传过来的值
		Intent intent = getIntent();
		nid = intent.getStringExtra("nid");
        
		System.out.println("nid    "+nid);
		// Must run before GetDatas because it reads companykey and uid for the URL and creates
		// progressBars, which onPreExecute uses.
		inview();
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		// Without an active network the notice is never fetched and the views keep their layout
		// defaults.
		if (networkInfo != null && networkInfo.isAvailable()) {
			new GetDatas().execute();
		} else {
			UtilTool.showToast(NoticesDetialActivity.this, "没有网络");
		}
		indata();

	}
	
	/**
	 * 定义进度条
	 */
	ProgressDialog progressDialog;

	/**
	 * 绑定控件方法
	 */
	public void inview() {
		// 查询companykey和uid
		companykey = UtilTool.getSharedPre(NoticesDetialActivity.this,"users", "companykey", "");
		uid = UtilTool.getSharedPre(NoticesDetialActivity.this, "users","uid", "");
		// 获取返回button
		notices_Detail_back = (ImageButton) findViewById(R.id.notices_Detail_back);
		// 获取下载布局
		notices_download = (RelativeLayout) findViewById(R.id.notices_download);
		// 获取已读布局
		notices_read = (RelativeLayout) findViewById(R.id.notices_read);
		// 获取未读布局
		notices_unread = (RelativeLayout) findViewById(R.id.notices_unread);
		// 获取收藏布局
		notices_collect = (RelativeLayout) findViewById(R.id.notices_collect);
		// 获取标题
		notices_detail_title = (TextView) findViewById(R.id.notices_detail_title);
		// 获取时间
		notices_detail_time = (TextView) findViewById(R.id.notices_detail_time);
		// 获取姓名
		notices_detail_name = (TextView) findViewById(R.id.notices_detail_name);
		// 获取内容
		notices_detail_content = (TextView) findViewById(R.id.notices_detail_content);
		// 获取未读人数
		notices_unread_num = (TextView) findViewById(R.id.notices_unread_num);
		// 获取已读人数
		notices_read_num = (TextView) findViewById(R.id.notices_read_num);
		// 获取消息来源
		notices_detail_root = (TextView) findViewById(R.id.notices_detail_root);
		// 找到下载进度条
		downloadProgressBar = (ProgressBar) findViewById(R.id.downloadProgressBar);
		// 获取收藏按钮
		notices_collect_img = (Button) findViewById(R.id.notices_collect_img);
		// 改变收藏按钮图片
		findFavories01();
		
		// 设置进度条
        progressBars = new ProgressBars(progressDialog, this);
		
		// 添加点击事件
		notices_download.setOnClickListener(this);
		notices_read.setOnClickListener(this);
		notices_unread.setOnClickListener(this);
		notices_collect.setOnClickListener(this);
		notices_Detail_back.setOnClickListener(this);

	}

	public void indata() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.notices_Detail_back:
				// 点击返回事件
				finish();
				break;
	
			case R.id.notices_download:
				// 下载布局
				System.out.println("1234");
				ConnectivityManager conManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()) {
					System.out.println("1345");
					// 显示下载进度条
					downloadProgressBar.setVisibility(View.VISIBLE);
					// Max 100 matches the whole-number percentage the handler computes.
					downloadProgressBar.setMax(100);
					downloadProgressBar.setProgress(0);
					download();
				} else {
					UtilTool.showToast(NoticesDetialActivity.this, "没有网络");
				}
				break;
	
			case R.id.notices_read:
				// 已读布局
				ConnectivityManager conManager1 = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo1 = conManager1.getActiveNetworkInfo();
				if (networkInfo1 != null && networkInfo1.isAvailable()) {
	
					Intent intent = new Intent(this, NoticesReadPeople.class);
					// The people lists receive the notice id under the key "noticeID", not "nid".
					intent.putExtra("noticeID", nid);
					startActivity(intent);
				} else {
					UtilTool.showToast(NoticesDetialActivity.this, "没有网络");
				}
				break;
	
			case R.id.notices_unread:
				// 未读布局
				ConnectivityManager conManager2 = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo2 = conManager2.getActiveNetworkInfo();
				if (networkInfo2 != null && networkInfo2.isAvailable()) {
					Intent intent = new Intent(this, NoticesUnreadPeople.class);
					intent.putExtra("noticeID", nid);
					startActivity(intent);
				} else {
					UtilTool.showToast(NoticesDetialActivity.this, "没有网络");
				}
	
				break;
	
			case R.id.notices_collect:
				//点击收藏事件
				findFavories();
				break;
	
			default:
				break;
		}
	}

	/**
	 * 初始化进度条
	 */
	ProgressBars progressBars;

	/**
	 * @GetDatas 异步任务类 <Params , Progress, Result>
	 */
	private class GetDatas extends AsyncTask<Void, Void, NotifyJsonVoAndReadingRate> {
		// 在后台任务开始执行之间调用
		@Override
		protected void onPreExecute() {
			progressBars.setProgressBar();
			super.onPreExecute();
		}

		@Override
		protected NotifyJsonVoAndReadingRate doInBackground(Void... params) {
			NotifyJsonVoAndReadingRate notify = GetJson(GetContent());
			// The loading indicator is dismissed once the fetch and parse return, whatever their
			// result.
			progressBars.delProgressBar();
			return notify;
		}

		@Override
		// result --- doInBackground()返回的结果
		protected void onPostExecute(NotifyJsonVoAndReadingRate result) {
			// A failed request or parse leaves the screen unchanged with no message.
			if (result == null) {
				return;
			}
			notices01 = result.getNotify();
			// A reply without a notify object is treated as a deleted notice, and the screen
			// closes.
			if(notices01==null) {
				UtilTool.showToast(NoticesDetialActivity.this, "此通知已删除");
				finish();
			} else {
				SetContent();
			}
			
		}

	}

	/**
	 * 获取推送的内容
	 * 
	 * @return
	 */
	private String GetContent() {
		// 获取conten路径
		String URL = "http://203.0.113.67:8889/app/webservice/notify/loadNotify/{companykey}/{uid}/{nid}";
		String flag = "0";
		// With companykey "c1", uid "u2" and nid "n3" this yields
		// ".../loadNotify/c1/u2/n3?flag=0".
		loadNoteces = URL.replace("{companykey}", companykey).replace("{uid}", uid).replace("{nid}", nid);
		loadNoteces = loadNoteces + "?" + "flag=" + flag;
		// 签名方法执行
		HashMap<String, String> sigParams = new HashMap<String, String>();
		sigParams.put("companykey", companykey);
		sigParams.put("uid", uid);
		sigParams.put("nid", nid);
		// The value is the literal "loadNotify1234", since the int is appended as text.
		sigParams.put("loadNotify", "loadNotify"+1234);
		String lod = null;
		// 获取地址
		try {
			// The returned string is parsed as JSON by GetJson; on IOException it stays null.
			lod = HttpUtil.getUrlWithSig(loadNoteces, sigParams);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lod;
	}

	/**
	 * <h3>Fastjson冲浪去拿关键数据</h3>
	 * <p>
	 * 接受反馈过来的String数据进行转码
	 * </P>
	 * 
	 * @param JsonResult
	 */
	private NotifyJsonVoAndReadingRate GetJson(String JsonResult) {
		return FastjsonUtil.json2object(JsonResult, NotifyJsonVoAndReadingRate.class);
	}

	/**
	 * 设置内容
	 */
	public void SetContent() {
		// 附件名字
		title = notices01.getTitle();
		System.out.println("附件"+notices01.getAttach());
		// 获取未读数
		int unread = Integer.parseInt(notices01.getCountnum()) - Integer.parseInt(notices01.getReadnum());
		// 滚动标题
		notices_detail_title.setText(notices01.getTitle());
		// 内容时间
		notices_detail_time.setText("发布时间：" + notices01.getSendtime());
		// 姓名
		notices_detail_name.setText("发件人：" + notices01.getUsername());
		// 消息来源
		notices_detail_root.setText("消息来源：" + notices01.getOrigin());
		// 内容
		notices_detail_content.setText("   " + Html.fromHtml(notices01.getContent()));
		// 阅读人数
		notices_read_num.setText("已读人(" + notices01.getReadnum() + ")");
		// 未读人数
		notices_unread_num.setText("未读人(" + unread + ")");

		// 判断是否有附件，来判断图片
		attach = notices01.getAttach();
		System.out.println("下载附件"+attach);
		// No attachment greys the download row and makes it unclickable; otherwise it stays
		// clickable.
		if (attach == null || attach.equals("")) {
			notices_download.setClickable(false);
			notices_download.setBackgroundColor(Color.LTGRAY);
		} else {
			notices_download.setClickable(true);
		}

	}
	
	public void download() {
		// The attachment path is appended straight after "file": attach "x.doc" gives
		// ".../attach/filex.doc", and the name below becomes "filex.doc".
		String downloadUrl = "http://203.0.113.67:8887/attach/file{attach}".replace("{attach}", attach);
		Log.i(TAG, downloadUrl);
		// 判断sdcard上是否有相应的文件路径
		downloadDir = Environment.getExternalStorageDirectory() + "/toc/";
		File file = new File(downloadDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		// 返回最后一个"/"的位置
		System.out.println("返回最后一个");
		int filestart = downloadUrl.lastIndexOf("/");
		fileName = downloadUrl.substring(filestart + 1);
		Log.i(TAG, fileName);
		// The background is captured before greying, so the original can be restored when the
		// download ends.
		downloadBackground = notices_download.getBackground();
		notices_download.setClickable(false);
		notices_download.setBackgroundColor(Color.LTGRAY);
		downloadProgressBar.setVisibility(View.VISIBLE);
		downloadProgressBar.setProgress(0);
		System.out.println("download下载");
		// One worker thread, so the single range covers the whole file.
		new downloadTask(downloadUrl,1,downloadDir,fileName).start(); 

	}
	/**
	 * Splits the file into byte ranges for FileDownloadThread workers, names the local file and
	 * polls their progress until all finish.
	 */
	public class downloadTask extends Thread{
		String urlStr;

		String fileName;

		String dirPath;

		private int threadNum = 1;

		private int blockSize;

		/**
		 * The last range ends at threadNum*blockSize-1, so these remainder bytes lie outside every
		 * range and are counted up front in the polling loop.
		 */
		private int downloadSizeMore;


		public downloadTask(String urlStr, int threadNum, String dirPath, String fileName)
		{
			this.urlStr = urlStr;
			this.threadNum = threadNum;
			this.fileName = fileName;
			this.dirPath = dirPath;
		}

		public void run()
		{
			FileDownloadThread[] fds = new FileDownloadThread[threadNum];
			System.out.println("downloadTas下载线程1");
			try
			{
				URL url = new URL(urlStr);

				URLConnection conn = url.openConnection();
				
				// getContentLength gives -1 when the server sends no length, which the
				// completeness check below rejects.
				fileSize = conn.getContentLength();
				blockSize = fileSize / threadNum;
				downloadSizeMore = fileSize % threadNum;
				System.out.println("downloadTas下载线程2");

				ad = new NoticesDetialDao(NoticesDetialActivity.this);
				// 查询同名的附件
				ArrayList<About_acc> accs = ad.getAccs(nid);
				Integer count = 0;
				if (accs.isEmpty()) {
				} else {
					// 查询相同附件的个数
					count = accs.size();
					// 获取最后一个元素
					About_acc ac = accs.get(count - 1);
					// If the newest record is named like "(2)report.pdf", the next copy gets 3;
					// otherwise count stays the number of records, e.g. 1.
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
					// With count 1, "filex.doc" is saved as "(1)filex.doc" so earlier copies are
					// not overwritten.
					fileName = "(" + count + ")" + fileName;
				}
				// 附件保存的文件
				File file = new File(dirPath + fileName);

				for (int i = 0; i < threadNum; i++)
				{
					// Worker i gets bytes blockSize*i to (i+1)*blockSize-1; with one worker and
					// 2048 bytes that is 0 to 2047.
					FileDownloadThread fdt = new FileDownloadThread(url, file, blockSize * i, (i + 1) * blockSize - 1);
					

					fdt.setName("thread" + i);
					fdt.start();

					fds[i] = fdt;

				}
				System.out.println("downloadTas下载线程5");
				boolean finished = false;

				// Polls once a second; each pass recomputes the total from the workers instead of
				// accumulating it.
				while (!finished)
				{

					downloadedSize = downloadSizeMore;
					finished = true;

					for (int i = 0; i < fds.length; i++)
					{
						downloadedSize += fds[i].getDownloadSize();

						if (!fds[i].isFinished())
						{

							finished = false;
						} 
					}
					if(finished){
						// A thread that fails also reports finished, so a total short of the
						// length (or no length at all) is a failed download and goes to the catch.
						if (fileSize <= 0 || downloadedSize < fileSize) {
							throw new IOException("download incomplete: " + downloadedSize + "/" + fileSize);
						}
						// 下载完成才能在数据库中添加记录
						System.out.println("downloadTas下载线程6");
						// The record is written only after every byte arrived, so a failed
						// download leaves no entry.
						addAccFavories(dirPath, fileName, count);
					}
					System.out.println("downloadTas下载线程7");
					// Sent on every pass including the final one, so the handler sees the
					// completed total and reaches 100.
					handler.sendEmptyMessage(0);
					// 线程睡眠1s
					Thread.sleep(1000);

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// ad is null if the failure came before the DAO was created, e.g. a bad URL.
				if (ad != null) {
					ad.close();
				}
				// Undoes what download() set up, as a finished download does, and says so.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						downloadProgressBar.setVisibility(View.GONE);
						notices_download.setClickable(true);
						notices_download.setBackgroundDrawable(downloadBackground);
						UtilTool.showToast(NoticesDetialActivity.this, "下载失败");
					}
				});
			}

		}
	}

	/**
	 * Created on the main thread with the activity, so handleMessage runs there and may touch
	 * views.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{

			// E.g. 512 of 2048 bytes gives 25; the double is truncated, so 100 appears only once
			// the total reaches the length.
			int progress = ((Double) ((1.0 * downloadedSize / fileSize) * 100))
					.intValue();
			
			if (progress == 100)
			{
				downloadProgressBar.setVisibility(View.GONE);
				notices_download.setClickable(true);
				notices_download.setBackgroundDrawable(downloadBackground);
				// 下载完成显示下载完成Toast
				UtilTool.showToast(NoticesDetialActivity.this, "下载成功，请到我的附件中查看");
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// 定义通知栏展现的内容信息
				Notification notification = new Notification();
				notification.icon = R.drawable.ic_launcher;
				notification.tickerText = "淘客附件下载完成";
				notification.defaults = Notification.DEFAULT_VIBRATE;
				// 定义通知打开时启动的事件
				Context context = getApplicationContext();
				CharSequence contentTitle = "淘客附件下载完成";
				CharSequence contentText = "淘客:" + title;
				Intent notificationIntent = new Intent();
				PendingIntent contentIntent = PendingIntent.getActivity(
						NoticesDetialActivity.this, 0, notificationIntent, 0);

				notification.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				// 把信息展示出去
				mNotificationManager.notify(1, notification);

			}
			// 改变进度条
			downloadProgressBar.setProgress(progress);
		};
	};
	
	/**
	 * 增加收藏的附件
	 */
	private void addAccFavories(String dirPath, String fileName, Integer count) {
		ContentValues values = new ContentValues();
		values.put("nid", nid);
		values.put("uid", uid);
		values.put("isClick", "0");
		// The name must contain a "."; the suffix includes it, e.g. ".pdf".
		String suffix = fileName.substring(fileName.lastIndexOf("."));
		// The first copy is named "通知-<sender>-<title><suffix>", later ones
		// "(count)<title><suffix>", e.g. "(2)Title.pdf".
		if (count == 0) {
			values.put("name ", "通知-" + notices01.getUsername() + "-" + title + suffix);
			values.put("path ", dirPath + fileName);
		} else {
			values.put("name ", "(" + count + ")" + title + suffix);
			values.put("path ", dirPath + fileName);
		}
		// ad is closed here, so each download needs a new DAO, which run creates.
		ad.insert("about_acc", values);
		ad.close();
	}
	
	/*
	 * 以下是收藏通知的代码
	 */

	/**
	 * 查询是否收藏该消息
	 */
	private void findFavories() {
		nd = new NoticesDao(this);
		System.out.println();
		Notices no = nd.getNoticesNid(nid);
		// 可以判断是否有查询到内容
		if (no != null) {
			// 删除该任务
			delFavories();
		} else {
			// 增加收藏
			addFavories();
		}

	}
	
	/**
	 * 删除收藏的消息
	 */
	private void delFavories() {
		// delNotices returns a count, with -1 seen as failure; the toast shows only for neither 0
		// nor -1, while the star is reset to hollow in every case.
		int error = nd.delNotices(nid);
		nd.close();
		if (error != 0) {
			if (error != -1) {
				UtilTool.showToast(NoticesDetialActivity.this, "取消收藏");
			}
		}
		// 改变按钮图片为空心
		Drawable drawable = getResources().getDrawable(R.drawable.star);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		notices_collect_img.setCompoundDrawables(drawable, null, null, null);
	}
	
	/**
	 * 增加收藏事件
	 */
	private void addFavories() {
		// 插入数据
		ContentValues values = new ContentValues();
		values.put("id", nid);
		values.put("uid", uid);
		values.put("companykey", companykey);
		values.put("title", notices01.getTitle());
		values.put("sendtime", notices01.getSendtime());
		values.put("level", notices01.getLevel());
		values.put("info", notices01.getInfo());
		values.put("content", notices01.getContent());
		values.put("isRead", notices01.getIsRead());
		values.put("readnum", notices01.getReadnum());
		values.put("countnum", notices01.getCountnum());
		// insert returns the new row id, and 0 or -1 counts as failure; the star turns solid only
		// on success.
		long error = nd.insert("notice", values);
		nd.close();
		if (error == 0 | error == -1) {
			UtilTool.showToast(NoticesDetialActivity.this, "收藏失败");
		} else {
			UtilTool.showToast(NoticesDetialActivity.this, "收藏成功");
			// 改变按钮图片为实心
			Drawable drawable = getResources().getDrawable(R.drawable.star01);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			notices_collect_img.setCompoundDrawables(drawable, null, null, null);
		}
	}
	
	/**
	 * 根据是否已收藏设置收藏按钮图片
	 */
	private void findFavories01() {
		nd = new NoticesDao(this);
		System.out.println();
		Notices no = nd.getNoticesNid(nid);
		// 关闭数据库
		nd.close();
		// 可以判断是否有查询到内容
		if (no != null) {
			// 改变按钮图片为实心
			Drawable drawable = getResources().getDrawable(R.drawable.star01);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			notices_collect_img.setCompoundDrawables(drawable, null, null, null);
		} else {
			// 改变按钮图片为空心
			Drawable drawable = getResources().getDrawable(R.drawable.star);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			notices_collect_img.setCompoundDrawables(drawable, null, null, null);
		}
	}

}
