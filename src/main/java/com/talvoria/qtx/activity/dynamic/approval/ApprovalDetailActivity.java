/*
 * Shows one approval request fetched from a web service, lets the user approve or reject it with a
 * remark, and downloads its attachment to external storage. onCreate reads the stored user ids,
 * and init then works out the request number from the launching intent and calls getDetail. The
 * getDetail callback fills the views and sets shenQingDetailData, appType, appNumber and attach,
 * which agreeOrDisagree and downloadAccession read later. A successful decision returns the list
 * position through setResult, deletes the matching pushed message, refreshes TabMessageActivity's
 * static list and finishes. A downloadTask thread polls its worker threads once per second, posts
 * progress to handler on the main thread, and records the finished file in the about_acc table.
 */
package com.talvoria.qtx.activity.dynamic.approval;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qiguolong.myanotation.MyViewAnnotation;
import com.richsoft.afinal.tools.http.AjaxParams;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.dynamic.notice.dao.NoticesDetialDao;
import com.talvoria.qtx.activity.index.TabMessageActivity;
import com.talvoria.qtx.activity.lockpattern.util.StringUtil;
import com.talvoria.qtx.activity.tab.dynamic.notices.adapter.FileDownloadThread;
import com.talvoria.qtx.dao.message.PushDomainDao;
import com.talvoria.qtx.domain.approval.ShenPiDatastatusJsonVodata;
import com.talvoria.qtx.domain.approval.ShenQingDetail;
import com.talvoria.qtx.domain.approval.ShenQingDetailData;
import com.talvoria.qtx.domain.message.PushDomain;
import com.talvoria.qtx.domains.NormalResultData;
import com.talvoria.qtx.util.AsynImageLoader;
import com.talvoria.qtx.util.FastjsonUtil;
import com.talvoria.qtx.util.FinalTools;
import com.talvoria.qtx.util.SigUtil;
import com.talvoria.qtx.util.UtilTool;
import com.talvoria.qtx.vo.contact.About_acc;
import com.talvoria.qtx.vos.BaseInnerAc;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 审批详情
 */
public class ApprovalDetailActivity extends BaseInnerAc {
    private static final String TAG = "ApprovalDetailActivity";
    /**
     * Result code passed to setResult after a successful decision, together with the subscript
     * extra the caller supplied.
     */
    private static final int TEXT = 19;
    /**
     * Created inside downloadTask.run on the download thread, and closed by addAccFavories after
     * it inserts the attachment record.
     */
    private NoticesDetialDao ad;
    @MyViewAnnotation(click = "onClick")
    Button btnAgree;
    @MyViewAnnotation(click = "onClick")
    Button btnDisagree;
    @MyViewAnnotation
    TextView applyState;
    
    @MyViewAnnotation
    EditText applyReMark2;
    
    
    @MyViewAnnotation
    TextView applyPeople2;
    
    @MyViewAnnotation
    TextView applyStyle2;
    
    @MyViewAnnotation
    TextView applyStart2;
    
    @MyViewAnnotation
    TextView applyEnd2;
    
    @MyViewAnnotation
    TextView applyMark2;
  
    @MyViewAnnotation
    TextView textTitle;
    
    @MyViewAnnotation(click = "onClick")
    Button btnAccess;
    
    @MyViewAnnotation
    ImageView ivIcon;
    
    @MyViewAnnotation
    ProgressBar downloadProgressBar;
    /**
     * uid and companykey come from shared preferences in onCreate and go into every request URL,
     * parameter map and signature below.
     */
    private String uid= "";
    private String companykey= "";
    private String realName = "";
    /**
     * Stays empty until getDetail's response sets it, which is why the attachment button starts
     * disabled.
     */
    private String attach ="";
    ShenPiDatastatusJsonVodata  sd;
    /**
     * downloadedSize and fileSize are written by the download thread and read by handler on the
     * main thread to compute the percentage.
     */
    private int downloadedSize = 0;
    private String downloadSucc ="";
    private String downloadDir ;
    private int fileSize = 0; 
    private String style="";
    private String id;
    private String appType="";
    private String appNumber = "";
    private String uidId = "";
    private String appId = "";
    private String fileName;
    /**
     * Position of this item in the caller's list, handed back unchanged in the result intent; -1
     * when the extra is absent.
     */
    int subscript = -1;
    List<ShenPiDatastatusJsonVodata> statusJsonVo = new ArrayList<ShenPiDatastatusJsonVodata>();
    ShenQingDetailData   shenQingDetailData;
    //下载进度与下载完成通知
  	Handler handler=new Handler(){
  	    public void handleMessage(Message msg) {
  	        // Percentage as a truncated double, e.g. 512 of 2048 bytes gives 0.25*100 = 25; when
  	        // fileSize is 0 the double division yields NaN, whose intValue is 0.
  	        int progress=Double.valueOf(downloadedSize*1.0/fileSize*100).intValue();
  	        // Completion is shown only when progress is exactly 100; lower values just move the
  	        // bar.
  	        if (progress==100) {
  	        	downloadProgressBar.setVisibility(View.GONE);
  	        	UtilTool.showToast(ApprovalDetailActivity.this, "下载成功，请到我的附件中查看");
  	        	NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); 
  	    		Notification notification = new Notification(); 
  	    		notification.icon = R.drawable.ic_launcher; 
  	    		notification.tickerText = "淘客附件下载完成"; 
  	    		notification.defaults = Notification.DEFAULT_VIBRATE; 
  	    		Context context = getApplicationContext(); 
  	    		CharSequence contentTitle = "淘客附件下载完成"; 
  	    		CharSequence contentText = "淘客:"+fileName; 
  	    		Intent notificationIntent = new Intent(); 
  	    		PendingIntent contentIntent = PendingIntent.getActivity(ApprovalDetailActivity.this, 0, notificationIntent, 0); 
  	    		notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
  	    		// The fixed id 1 makes a later completion notice replace an earlier one instead of
  	    		// stacking.
  	    		mNotificationManager.notify(1,notification);
  			}
		     downloadProgressBar.setProgress(progress);
  	        };
  	   };
		
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabdynamic_approval_approval_detail);
        setMainTitle("审批");
        setRightGone();
        // The preferences must be read before init, because getDetail builds its URL from these
        // values.
        companykey= UtilTool.getSharedPre(this, "users", "companykey", "");
        uid = UtilTool.getSharedPre(this, "users", "uid", "");
        
        init();
    }
    
    private void init() {
    	String approvalNumber = "";
    	// "false" means the id extra is the request number and the title extra the record id;
    	// "true" means a serialized status object carries both. Any other value leaves
    	// approvalNumber empty and id null, so the request is made with an empty number.
    	String flage=getIntent().getStringExtra("flage");
    	 if("false".equals(flage)){
		    approvalNumber =getIntent().getStringExtra("id");
		     appId= getIntent().getStringExtra("title");
		     id = appId;
		   }else if("true".equals(flage)){
			   sd = (ShenPiDatastatusJsonVodata) getIntent().getSerializableExtra("key");
			   style= getIntent().getStringExtra("style");
			   id = sd.getId();
			   approvalNumber = sd.getNumber();
			   appId = sd.getId();
		   }
    	 subscript = getIntent().getIntExtra("subscript", -1);
        
        downloadProgressBar = (ProgressBar) findViewById(R.id.downloadProgressBar);
         // attach is still empty here, so this branch disables the button; the same check runs
         // again in the getDetail callback once the real value arrives.
         if(StringUtil.isEmpty(attach)){
        	 btnAccess.setClickable(false);
     		btnAccess.setBackgroundColor(Color.LTGRAY);
     	}else{
     		btnAccess.setClickable(true);
        	btnAccess.setBackgroundColor(0xFF3BAFDA);
     	}
        getDetail(approvalNumber);
    }
    
    @Override
    public void onClick(View v) {
        if (v == btnAgree) {
        	// The type string "0" stands for approve and "1" for reject, matching how getDetail
        	// reads the state back.
        	agreeOrDisagree("0");
        }else if (v == btnDisagree) {
        	agreeOrDisagree("1");
        }else if (v == btnAccess) {
            if(UtilTool.ifSDcardExit()){
            	downloadAccession();
             }else{
      			UtilTool.showToast(this, "sd卡不存在或被占用！");
      		  }
        }
    };
    
    /**
     * 查看详情
     * @param id 申请编号
     */
    void getDetail(String id){
    	String key="";
    	String url="http://203.0.113.1:8889/app/webservice/applicant/getApplicant/{uid}/{companykey}/{number}"
				   .replace("{companykey}", companykey)
				   .replace("{uid}", uid)
				   .replace("{number}", id);
    	HashMap<String,String>params= new HashMap<String,String>();
    	params.put("companykey",companykey);
		params.put("uid",uid);
		key="getApplicant"+"34324";
		params.put("getApplicant",key);
		
		Log.i(TAG, appendUrl(url, params));
		
    	// The callback runs with the response text; an empty response is ignored without any
    	// message.
    	FinalTools.getData(true, appendUrl(url, params), null, ApprovalDetailActivity.this, true, new FinalTools.respones() {
			
			@Override
			public void toDo(String result) {
				System.out.println("#"+result);
				if(!TextUtils.isEmpty(result)){

					ShenQingDetail sh = FastjsonUtil.json2object(result, ShenQingDetail.class);
				
					// An error code of "0" means success; any other code is reported to the user
					// as deleted data.
					if("0".equals(sh.getError())){
						
						shenQingDetailData  = sh.getApplicantJsonVo();
						appType = shenQingDetailData.getApprovaType();
						appNumber = shenQingDetailData.getNumber();
						
						Log.i(TAG, shenQingDetailData.getTypeName()+"");
						Log.i(TAG, shenQingDetailData.getContent()+"");
						// This display name is overwritten by downloadAccession with the last URL
						// segment before any download starts.
						fileName = "协作："+shenQingDetailData.getTypeName()+"-"+shenQingDetailData.getName()+"-"+shenQingDetailData.getNumber();
						applyPeople2.setText(shenQingDetailData.getName());
						textTitle.setText(shenQingDetailData.getNote());
						applyStyle2.setText(shenQingDetailData.getTypeName()+"");
						applyStart2.setText(shenQingDetailData.getStartdate()+"");
						applyEnd2.setText(shenQingDetailData.getEnddate()+"");
						applyMark2.setText(shenQingDetailData.getContent()+"");
						// Appending "" turns a null type into the text "null", so a missing value
						// falls through to the waiting state together with every other unknown
						// code.
						String state = shenQingDetailData.getApprovaType()+"";
						if("0".equals(state)){
							applyState.setText("通过");
							applyState.setBackgroundResource(R.drawable.approval_agree);
						}else if("1".equals(state)){
							applyState.setText("驳回");
							applyState.setBackgroundResource(R.drawable.approval_disagree);
						}else{
							applyState.setText("待审批");
							applyState.setBackgroundResource(R.drawable.approval_waitting);
						}
						
						// Refreshing attach here is what enables the button when the request has
						// an attachment.
						attach = shenQingDetailData.getAttach();
						if(StringUtil.isEmpty(attach)){
				        	 btnAccess.setClickable(false);
				     		btnAccess.setBackgroundColor(Color.LTGRAY);
				     		
				     	}else{
				     		btnAccess.setClickable(true);
				        	btnAccess.setBackgroundColor(0xFF3BAFDA);
				     		}
						
						String strIcon = shenQingDetailData.getIcon();
						if(StringUtil.isNotEmpty(strIcon)){
							
							String url="http://203.0.113.1:8887/attach/file{icon}_l.jpg".replace("{icon}",strIcon);
							Log.i(TAG, url);
							
							AsynImageLoader  asynImageLoader = new AsynImageLoader();
							asynImageLoader.showImageAsyn(ivIcon, url, R.drawable.setting_img, true);
						}
						
					
					   
					}else{
						UtilTool.showToast(ApprovalDetailActivity.this, "此数据已删除");
					   }
				    }				
				}});
    }
   
    /**
     * Builds the form parameters, signs a subset of them with SigUtil and posts the decision. The
     * remark text and note are sent but are not in the signed map.
     */
    private void  agreeOrDisagree(String type){
    	
    	 
  	   String key="";
  	   String url="http://203.0.113.1:8889/app/webservice/approvalStatus/updateStatus";
  	   String approvalType = appType;
  	   String approvalId = "1";
  	   String number = appNumber;
  	   String ids = appId;
  	   // shenQingDetailData is set only after getDetail succeeds; until then either button does nothing.
  	   if(shenQingDetailData==null){
  		   return;
  	   }
  	   String note = shenQingDetailData.getNote();
  	   AjaxParams params=new AjaxParams();
  	   params.put("companykey", companykey);
  	   params.put("uid",uid);
  	   params.put("type",type);
  	   params.put("content",applyReMark2.getText().toString());
  	   params.put("approvaType", approvalType);
  	   params.put("approvalid", approvalId);
  	   params.put("approvatype", approvalType);
  	   params.put("number", number);
  	   params.put("id", ids);
  	   params.put("note", note);
  	   
  	   // Only the values put into this map go into the signature; the plain form parameters are
  	   // added separately above.
  	   HashMap<String,String>parmaMape= new HashMap<String,String>();
  		parmaMape.put("companykey",companykey);
  		parmaMape.put("uid",uid);
  		parmaMape.put("number",number);
  		parmaMape.put("id",ids);
  		key="updateApplication"+"34342";
  		parmaMape.put("updateApplication", key);
  		parmaMape.put("approvatype", approvalType);
  		parmaMape.put("approvalid", approvalId);
  		Log.i(TAG, parmaMape+"");
  		params.put("sig", SigUtil.generateSig(parmaMape));
  	   FinalTools.getData(false, url, params, ApprovalDetailActivity.this, true, new FinalTools.respones() {	
  		@Override
  		public void toDo(String result) {
  			if(!TextUtils.isEmpty(result)){
  				NormalResultData mData = FastjsonUtil.json2object(result ,NormalResultData.class);
  				// The server's tip is shown whatever the error code; only code "0" also sets the
  				// result and goes on to FindPushDomain, which finishes the activity.
  				UtilTool.showToast(ApprovalDetailActivity.this, mData.getTip());
  				if("0".equals(mData.getError())){
  		
  					Intent intent = new Intent(  );
  					intent.putExtra("subscript",subscript);
  					setResult(TEXT, intent);
  					FindPushDomain();
  				}
  			}
  				}
  			});	
    }
    
public void downloadAccession() {
		
	  String downloadUrl = "http://203.0.113.1:8887/attach/file{accession}".replace("{accession}", attach);
	  Log.i(TAG, "上传图片的到的路径"+attach);
	  Log.i(TAG, "总路径"+downloadUrl);
		//下载到sd卡的目录，如果想下载到应用程序目录下，可以去掉/toc/ 或者改成其他文件夹  
		downloadDir = Environment.getExternalStorageDirectory() + "/" + "toc/";
		File file = new File(downloadDir);
		if(!file.exists()) file.mkdirs();// 新建文件夹
		
		System.out.println("返回最后一个");
		// Takes the text after the last slash as the local file name, e.g. attach "/docs/a.pdf"
		// gives "a.pdf".
		int filestart = downloadUrl.lastIndexOf("/");
		fileName = downloadUrl.substring(filestart + 1);
		// The button is greyed out and made unclickable while the download runs, so a second tap
		// cannot start another task.
		btnAccess.setClickable(false);
		btnAccess.setBackgroundColor(Color.LTGRAY);
		downloadProgressBar.setVisibility(View.VISIBLE);
		downloadProgressBar.setProgress(0);
		new downloadTask(downloadUrl, 1, downloadDir, fileName).start();// 文件、空间不足等异常暂不处理

	}
/**
 * Splits the file into threadNum byte ranges, starts one FileDownloadThread per range, then sums
 * their progress once per second until all report finished.
 */
public class downloadTask extends Thread {
	
	private int threadNum = 1;
	String urlStr;
	String fileName;
	String dirPath;

	private int blockSize, downloadSizeMore;

	String threadNo;

	public downloadTask( String urlStr, int threadNum, String dirPath,String fileName) {
		this.urlStr = urlStr;
		
		this.threadNum = threadNum;
		this.fileName = fileName;
		this.dirPath = dirPath;
	}

	@Override
	public void run() {

		FileDownloadThread[] fds = new FileDownloadThread[threadNum];

		try {
			URL url = new URL(urlStr);

			URLConnection conn = url.openConnection();
			// 读取下载文件总大小
			fileSize = conn.getContentLength();

			// 计算每条线程下载的数据长度
			blockSize = fileSize / threadNum;
			downloadSizeMore = fileSize % threadNum;
			
			System.out.println( "downloadTas下载线程2");
			
			ad =new NoticesDetialDao(ApprovalDetailActivity.this); //创建DAO对象
			// The attachment count for this approval decides the prefix: with no records it stays
			// 0; otherwise it is the record count, or the number in a leading "(n)" of the last
			// record's name plus one, e.g. "(2)a.pdf" gives 3.
			ArrayList<About_acc> accs = ad.getApprovalAccs(id);
			Integer count = 0 ;//相同Id的附件个数
			if(!accs.isEmpty()){
				count =accs.size();
				
				About_acc ac =accs.get(count-1);
				if(ac.getName().toString().startsWith("(")){
					int start = ac.getName().indexOf("(")+1;
					int end = ac.getName().indexOf(")");
					String name = ac.getName().toString();
					String counts = name.substring(start, end);
					 count=Integer.valueOf(counts)+1;
				}
			}
			System.out.println( "downloadTas下载线程");
			//已有同一审批的附件时，在文件名前加序号
			if(count!=0){
				fileName = "("+count+")"+fileName;
			}
			File file = new File(dirPath + fileName);

			for (int i = 0; i < threadNum; i++) {
				// 启动线程，分别下载对应部分
				FileDownloadThread fdt = new FileDownloadThread(url, file,
						blockSize * i, (i + 1) * blockSize - 1);
				fdt.setName("thread" + i);
				fdt.start();
				fds[i] = fdt;
			}
			System.out.println( "downloadTas下载线程5");
			boolean finished = false;
			while (!finished) {
				// 先把整除的余数搞定
				downloadedSize = downloadSizeMore;
				finished = true;

				for (int i = 0; i < fds.length; i++) {
					downloadedSize += fds[i].getDownloadSize();
					if (!fds[i].isFinished()) {
						finished = false;
					}
				}
				if(finished){
					System.out.println( "downloadTas下载线程6");
					// Runs once, on the pass where every worker is finished, before the last
					// progress message is sent.
					addAccFavories(dirPath, fileName,count);
				}
				System.out.println( "downloadTas下载线程7");
				// A message is sent on every pass, including the final one, so the handler sees
				// the finished total; an exception ends the loop without any further message.
				handler.sendEmptyMessage(0);//发送消息
				sleep(1000);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

//附件添加到收藏表
private void addAccFavories(String path ,String theFileName ,Integer count) {
	ContentValues values = new ContentValues();
	
	values.put("approvalId", id);
	// The suffix is taken from the last dot onward of the thread's file name.
	String suffix = theFileName.substring(theFileName.lastIndexOf("."));
	if(count == 0){
		 // The name is built from the activity's fileName field rather than theFileName, and the
		 // "(n)" prefix is added again, so the stored name starts with the same "(n)" that run
		 // parses next time.
		 values.put("name ",fileName+ suffix);
		values.put("path ", path+theFileName);
	}else{
		values.put("name ","("+count+")"+ fileName +suffix);
		values.put("path ", path+theFileName);
	}
	// Closing here also closes the DAO that run opened, so ad is not usable after this call.
	ad.insert("about_acc", values);
	ad.close();
}

  /**
   * Removes the pushed message whose id equals the request number, reloads the message tab's
   * shared list, and finishes the activity in every case.
   */
  private void FindPushDomain(  ) {
	    PushDomainDao pdDaoQuery = new PushDomainDao(this); 
	    // Each DAO instance is opened for one query or delete and closed straight after it.
	    PushDomain pushDomain = pdDaoQuery.queryObject(PushDomain.class, "push_domain", new String[]{"*"}, "id=?", new String[]{appNumber});//根据ID查询
	    pdDaoQuery.close();
	if(pushDomain != null){//如果存在该记录就删除 
		
		
			PushDomainDao pdDaoDelete = new PushDomainDao(this); 
			pdDaoDelete.delete("push_domain", "id=?", new String[]{ appNumber });
			pdDaoDelete.close();
			
		PushDomainDao pdDaoQureyList = new PushDomainDao(this);	
		List<PushDomain> pushDomainList1 = pdDaoQureyList.queryList(PushDomain.class, "push_domain", new String[]{"*"}, null, null, "_id desc", null, null); 
		pdDaoQureyList.close();
    	// Replaces TabMessageActivity's static list with the table contents, newest _id first, and
    	// relies on its static adapter and views having already been created.
    	TabMessageActivity.testData.clear();
		TabMessageActivity.testData.addAll(pushDomainList1);
		TabMessageActivity.mAdapter.notifyDataSetChanged();
		TabMessageActivity.hideOrShowView();
	   }
			finish() ;
  }
  
}
