/*
 * Holds the server address templates for the client. Each constant is a URL string built at
 * compile time by joining a base address to a path. Web-service calls hang off HOSTLOCAL, a base
 * that ends with a slash. Attachments, images and package downloads use IMAGE_ACCESS or literal
 * copies of the same file-server host. MODELURL gives each module an alias of those bases, and
 * every other nested interface groups the endpoints of one feature. Names in braces are
 * placeholders that the caller must replace with real values before making a request; nothing here
 * fills them in.
 */
package com.talvoria.qtx.http;

/**
 * Holds only constants. The nested interfaces act as namespaces, so their fields are implicitly
 * public static final. Because every value is a compile-time constant, javac copies it into each
 * class that reads it, so any change here means rebuilding those classes too. For example,
 * Sign_URL.Sign_TIME is HOSTLOCAL followed directly by
 * employee/findonoffdutytime/{uid}/{companykey}, with the separating slash coming from the end of
 * HOSTLOCAL.
 */
public class RemoteURL {

	// 请求IP 
	public static final String HOSTLOCAL = "http://203.0.113.10:8889/app/webservice/";
	/** 图片及附件服务器 */
	public static final String IMAGE_ACCESS = "http://203.0.113.10:8887";

	/**
	 *@see 模块 
	*/
	public interface MODELURL{
		/** 注册模块 */
		public static final String REGISTER_URL = HOSTLOCAL;
		
		/** 签到模块 */
		public static final String Sign_URL = HOSTLOCAL;
		
		/** 总的接口 */
		public static final String TOTAL_URL = HOSTLOCAL;
		
		/** 审批流程  */
		public static final String APPROVAL = HOSTLOCAL;
		
		/** 用户 */
		public static final String USER_URL = HOSTLOCAL;
		
		/** 头像图片 */
		public static final String IMAGE_URL = HOSTLOCAL;

		/** 新闻公告 */
		public static final String NEWS = HOSTLOCAL;
		/** 图图片 */
		public static final String GET_ICON = HOSTLOCAL;
		
		/** 公告 */
		public static final String NOTICES = HOSTLOCAL;
		
		/** 讨论 */
		public static final String DISCUSS_URL = HOSTLOCAL;

		/** 上传 */
		public static final String UPLOAD_ACCESSION = HOSTLOCAL;
		
		/** 联系人 */
		public static final String CONTACT_URL = HOSTLOCAL;
		/**下载路径*/
		public static final String DOWNLOAD = "http://203.0.113.10:8887/attach/file";
		/**
		 * Has the same address as IMAGE_ACCESS but is written out as a literal, so editing
		 * IMAGE_ACCESS leaves it unchanged. It has no trailing slash, so anything appended to it
		 * must start with one, as "/attach/file" does in MICROLIST_PIC.
		 */
		public static final String IMAGE_LOAD ="http://203.0.113.10:8887";
		/**
		 * Holds the same text as DOWNLOAD, but the two are separate literals and must be edited
		 * together to stay equal.
		 */
		public static final String DOWNLOAD_APK = "http://203.0.113.10:8887/attach/file";
	}

	/**
	 * @see 签到模块加载数据的接口
	 */
	public interface Sign_URL{
		/** 签到时间显示 */ 
		public static final String Sign_TIME = MODELURL.Sign_URL + "employee/findonoffdutytime/{uid}/{companykey}";
		
		/** 打卡月份 */
		public static final String Sign_YUE = MODELURL.Sign_URL + "employee/calendarjson/{year}/{month}/{uid}/{companykey}";
		/** 用户签到正常、异常显示 */
		public static final String Sign_DETAIL = MODELURL.Sign_URL + "employee/loadSingle/{year}/{month}/{day}/{uid}/{companykey}";
		
		/**获取服务器的时间戳*/
		public static final String Sign_GETDATE = MODELURL.Sign_URL + "employee/getdate";
		
		/** 签到 */
		public static final String Sign_QIANDAO = MODELURL.Sign_URL + "employee/dosignin/{longitude}/{latitude}/{uid}/{companykey}";
		
		/**签退*/
		public static final String Sign_QIANTUI = MODELURL.Sign_URL + "employee/dosignout/{longitude}/{latitude}/{uid}/{companykey}";
		
		/**添加备注*/
		public static final String Sign_BEIZHU = MODELURL.Sign_URL + "employee/addremarks/{uid}/{companykey}?remarks={remarks}";
	}
	
	/**
	 * @see 注册登陆的接口
	 */
	public interface REGISTER_URL{
		/** 注册 */
		public static final String REGISTER_URL = MODELURL.REGISTER_URL + "account/register/{email}/{password}?companyName={companyName}";
		/** 忘记密码 */
		public static final String FORGET_URL = MODELURL.REGISTER_URL + "account/frontFindPwd?email={email}";
	}
	
	/**
	 * @see 新闻加载数据的接口
	 */
	public interface NEWS_URL{
		/**新闻详情*/
		public static final String NEW_URL = MODELURL.NEWS + "news/loadNews/{companykey}/{nid}?flag=0";
		
		/**新闻图片列表*/
		public static final String IMAGE_URL = MODELURL.NEWS + "newsimage/findAllimageByNid/{nid}/{companykey}";
		
		/**新闻列表*/
		public static final String NEWS_URL = MODELURL.NEWS + "news/pagingnews/{companykey}/{start}/{length}";
		/**新闻评论*/
		public static final String NEWSNEWSREPLY_URL = MODELURL.NEWS + "newsreply/findallbynid/{nid}/{companykey}";
		/** 新闻点赞  */
		public static final String UEWS_PRAISE = MODELURL.NEWS + "news/clickup/{nid}/{uid}/{companykey}";
		/**新闻评论*/
		public static final String UEWS_COMMENT_URL = MODELURL.NEWS + "newsreply/saveNewsreply";
		/**图图片*/
		public static final String NEWSPICS = IMAGE_ACCESS + "/attach/file/{icon}_l.jpg";
		 /** 新闻反对 */
		public static final String UEWS_OPPOSE = MODELURL.NEWS + "news/clickdown/{nid}/{uid}/{companykey}";
	}
	
	/**
	 * @see 公告加载数据的接口
	 */
	public interface NOTICE_URL{
		/** 通知 公告列表 */
		public static final String NOTICES_URL = MODELURL.NOTICES + "notify/findNotifyLimit/{companykey}/{uid}/{flag}/{offset}/{showNum}";
		/** 通知 公告搜索 */
		public static final String NOTICE_SEARCH = MODELURL.NOTICES + "notify/fuzzyQueryNotifyPage//{companykey}/{uid}/{offset}/{showNum}?title={title}";
		/** 通知查询已经读取公告的用户列表 */
		public static final String NOTICE_READ_PEOPLE = MODELURL.NOTICES + "notifyUserResponse/NotifyReadUser/{companykey}/{nid}/{offset}/{showNum}";
		
		/** 查询搜索返回结果 */
		public static final String NOTICES_SEARCH_RESULT_URL = MODELURL.NOTICES + "notify/fuzzynotifyspagecount/{companykey}/{uid}";
		/**通知查询未读取公告的用户列表*/
		public static final String NOTICE_UNREAD_PEOPLE = MODELURL.NOTICES + "notifyUserResponse/NotifyUnReadUser/{companykey}/{nid}/{offset}/{showNum}";
		/** 通知 已经阅读*/
		public static final String NOTICES_WEATHER_READ_URL = MODELURL.NOTICES + "notifyUserResponse/isNotifyRead/{companykey}/{uid}/{nid}";
		/**通知 公告内容*/
		public static final String NOTICE_CONTENT = MODELURL.NOTICES + "notify/loadNotify/{companykey}/{uid}/{nid}";
		/**通知附件下载*/
		public static final String NOTICE_ACCESS = IMAGE_ACCESS+"/attach/file{attach}";
		/**通知  再次发送*/
		public static final String NOTICE_PUSHNOTIFY = MODELURL.NOTICES + "notify/pushNotifyToUsers/{companykey}/{uid}/{nid}/{type}";
	}
	
	/**
	 * @see 讨论加载数据的接口
	 */
	public interface DISCUSS_URL{
		/** 讨论 列表 */
		public static final String DISCUSSS_URL = MODELURL.DISCUSS_URL + "discuss/doDiscussList/{companykey}/{uid}?keyword={keyword}&selstate={selstate}&pager.offset={pager.offset}";
		/** 讨论 查看有多少人评论  */
		public static final String DISCUSS_COMMENT = MODELURL.DISCUSS_URL + "discuss/doCommentList/{companykey}/{id}";
		/** 讨论名称  */
		public static final String DISCUSS_CONTENT = MODELURL.DISCUSS_URL + "discuss/discussDetail/{companykey}/{id}/{uid}";
		/** 讨论提交评论 */
		public static final String DISCUSS_SUBMIT_COMMENT = MODELURL.DISCUSS_URL + "discuss/addComment/{companykey}/{id}";
		/** 讨论阅读  */
		public static final String DISSCUSS_READ = MODELURL.DISCUSS_URL + "discuss/queryUserIsRead/{companykey}/{id}/{isread}?pager.offset={pager.offset}";
		/** 讨论投票  */
		public static final String DISSCUSS_VOTE = MODELURL.DISCUSS_URL + "discuss/addRealVote/{companykey}/{id}?uid={uid}&voteids={voteids}";
	}
	
	/**
	 * @see 用户和关于我们加载数据的接口
	 */
	public interface USER{
		/** 用户 再次登录 */
		public static final String LOGIN = MODELURL.USER_URL + "account/login/";
		/** 用户 设置 */
		public static final String ABOUT_SETTING_URL = MODELURL.USER_URL + "/user/loadUser/{companykey}/{uid}";
		/** 退出登录 */
		public final static String EXIT_URL = MODELURL.USER_URL+ "push/logout/{companykey}/{uid}/{phonetype}";
		/** 修改密码 */
		public final static String USER_REVISE = MODELURL.USER_URL+ "user/updatePasswd?email={email}&oldpasswd={oldpasswd}&newpasswd={newpasswd}";
		/** 用户 更新 认证 url */
		public final static String ABOUT_UPDATE = MODELURL.USER_URL + "/apk/updateApk";
		/** 用户更新昵称 */
		public static final String ABOUT_UPDATE_URL = MODELURL.USER_URL + "/user/updateUser/{companykey}/{uid}";
		/** 获取地址 */
		public final static String APK_DOWNLOAD_PATH = "http://203.0.113.10:8887/attach/file";
		/** 获取下载地址*/
		public static final String USER_IMAG_PATH = MODELURL.USER_URL + "apk/updateApk";
		/**
		 * Built from GET_ICON, which equals HOSTLOCAL, so this resolves to the web-service base
		 * followed by attach/file. It does not point at the file server that DOWNLOAD and
		 * APK_DOWNLOAD_PATH use. The leading empty string keeps the expression a constant and does
		 * not change the value.
		 */
		public final static String USER_download_PATH = ""+MODELURL.GET_ICON +"attach/file";
		 
		
		/** 设置界面加载头像 */
		public final static String HEADPICS = "http://203.0.113.10:8887/attach/file{icon}_l.jpg";
		/** 用户更新头像 */
		public static final String ABOUT_UPDATE_IMG_URL = MODELURL.USER_URL + "user/saveUserIcon?sig={sig}";
		/** 获取用户头像 */
		public static final String USER_IMG = MODELURL.USER_URL + "user/loadIcon/{companykey}/{uid}?sig={sig}";
		/** 修改用户信息 */
		public static final String USER_CHANGE = MODELURL.USER_URL	+ "user/updateLimitField/{companykey}/{uid}/{field}/{fieldvalue}?sig={sig}";
		
		/**
		 * Uses the same updateLimitField route as USER_CHANGE but stops after the uid segment,
		 * with no field, field value or sig placeholders.
		 */
		public static final String USER_CHANGE_IMG = MODELURL.USER_URL	+ "user/updateLimitField/{companykey}/{uid}";
	}
	
	/**
	 * Endpoints of the approval workflow: applying, listing, approving, archiving and uploading.
	 * Most are built on MODELURL.APPROVAL. List routes page with {start} and {length}, and many
	 * carry a sig query parameter.
	 */
	public interface APPROVAL_URL{
		//获取自己所有审批权限下拉框
		public final static String DIALOG_STATE = MODELURL.APPROVAL + "approvalType/pagingapprovalType/{companykey}/{start}/{length}?sig={sig}";
		/**
		 * The host and base path are written out in full rather than taken from MODELURL.APPROVAL,
		 * so changing HOSTLOCAL does not move this template or TEMPLATE_POST. Every form field of
		 * an application travels in the query string here, including dates, sectors and the note.
		 */
		public final static String TEMPLATE ="http://203.0.113.10:8889/app/webservice/applicant/saveApplicant/{companykey}/{uid}/{approvaltypeid}?uname={uname}&content={content}&sectors={sectors}&typename={typename}&startdate={startdate}&enddate={enddate}&note={note}";
		/**
		 * The same route as TEMPLATE with the whole query string removed, leaving only the
		 * company, user and approval type path placeholders.
		 */
		public final static String TEMPLATE_POST ="http://203.0.113.10:8889/app/webservice/applicant/saveApplicant/{companykey}/{uid}/{approvaltypeid}";
		
		//查询自己申请详情
		public final static String OA_APPLYDETAIL = MODELURL.APPROVAL + "applicant/getApplicant/{uid}/{companykey}/{number}";
		
		//审批
		//1. 查询需要审批
		public final static String OA_UNAPPROVAL = MODELURL.APPROVAL + "approvalStatus/getAllUnApprovalList/{companykey}/{uid}/{start}/{length}?sig={sig}";
		//3. 审批历史
		public final static String OA_SHENPI = MODELURL.APPROVAL + "approvalStatus/getAllUnApprovalList/{companykey}/{uid}/{start}/{length}?sig={sig}";
		//4. 审批详情
		public final static String OA_FINDONE = MODELURL.APPROVAL + "approvalStatus/findApprovalByid/{companykey}/{id}";
		//5. 修改审批状态
		public final static String OA_UPDATESTATE = MODELURL.APPROVAL + "approvalStatus/updateStatus";
		
		/**
		 * Lists applications page by page, narrowed by the {approvaltype} and {dayflag} segments
		 * that follow {start} and {length} in the path.
		 */
		public final static String OA_SEARCHALLAPPLYS = MODELURL.APPROVAL + "applicant/findApplicantByType/{companykey}/{uid}/{start}/{length}/{approvaltype}/{dayflag}?sig={sig}";
		
		/**
		 * Paged list from applicant/findAllApprovalApplicant. As in OA_ALLAPPLYS, companykey and
		 * uid come before the paging pair.
		 */
		public final static String OA_UNFILE = MODELURL.APPROVAL + "applicant/findAllApprovalApplicant/{companykey}/{uid}/{start}/{length}?sig={sig}";
		/**
		 * Unlike its neighbours, only {uid} is a path segment here; companykey, the paging pair
		 * and sig all go in the query string.
		 */
		public final static String OA_FILE = MODELURL.APPROVAL + "archive/findArchiveList/{uid}?companykey={companykey}&start={start}&length={length}&sig={sig}";
		
		/**
		 * Reads getAllApprovalList, whereas OA_UNAPPROVAL reads getAllUnApprovalList; the
		 * placeholders and their order are otherwise the same.
		 */
		public final static String OA_RECORD = MODELURL.APPROVAL + "approvalStatus/getAllApprovalList/{companykey}/{uid}/{start}/{length}?sig={sig}";
		/**
		 * Has no path placeholders; both sig and companykey are passed as query parameters.
		 */
		public final static String OA_USERAU = MODELURL.APPROVAL + "account/findAllUserWithAuthority?sig={sig}&companykey={companykey}";
		/** 1. 根据审批申请编号和公司id查询审批进度 */
		public final static String OA_SATAE = MODELURL.APPROVAL + "approvalStatus/findStatusvisibel/{companykey}/{number}";
		/** 2. 根据附录id和公司id查询审批状态 */
		public final static String OA_FILE_SATAE = MODELURL.APPROVAL + "archive/findApprovalByNumber/{companykey}?number={number}";
		/** 3. 保存自定义状态 **/
		public final static String CUSTOM = MODELURL.APPROVAL + "applicant/saveSelfStatus";
		/**上传*/
		public final static String UPLOAD_ACCESSION = MODELURL.APPROVAL + "user/fileup";
		/** 公告附件的下载 */
		public final static String  NOTIC_ACCESSION = "http://203.0.113.10:8887/attach/file{accession}";
		/**app 首页权限*/
		public final static String OA_ALLAPPLYS = MODELURL.APPROVAL + "applicant/pagingapplicants/{companykey}/{uid}/{start}/{length}?sig={sig}";
		/** app 首页权限之下的详情*/
		public  final static String OA_ALLAPPLYDETAIl = MODELURL.APPROVAL + "applicant/getApplicant/{uid}/{companykey}/{number}";
		/** app 首页权限 */
		public final static String OA_ALLLEIXING = MODELURL.APPROVAL + "approvalType/getAllApprovalType/{companykey}";
		/** 根据申请表id查询申请表数据 */
		public final static String OA_APPLY_FINDONE = MODELURL.APPROVAL + "applicant/getApplicant/{companykey}/{id}";
		/** 根据申请类型查询审批规则 */
		public final static String OA_PROCESS = MODELURL.APPROVAL + "approvalprocess/findProcess/{companykey}/{approvaltypeid}";
		/** 批量归档 */
		public final static String OA_ARCHIVE = MODELURL.APPROVAL + "archive/addBatchArchive?numbers={numbers}&companykey={companykey}&uid={uid}&sig={sig}";
		
		}

	/**
	 * @see 联系人加载数据的接口
	 */
	public interface CONTACT {
		/**加载企业通讯录*/
		public static final String LOADALLORGANDUSER = MODELURL.CONTACT_URL + "organization/nextOrganizationListAndUserList/{companykey}/{oid}";
		/**加载各个用户信息加载各个用户信息*/
		public static final String PART= MODELURL.CONTACT_URL + "/organization/findNameByUid/{companykey}/{uid}";
		/**搜索联系人*/
		public static final String SEARCHUSERBYREALNAME = MODELURL.CONTACT_URL + "/user/findAllUserByName/{companykey}?realname={realname}";
	}

	/**
	 * Friend-circle feed endpoints: listing, praising, removing a praise, commenting, posting and
	 * changing the background image. Routes hang off MODELURL.TOTAL_URL, except MICROLIST_PIC,
	 * which points at the file server through IMAGE_LOAD.
	 */
	public interface FIRENDMICRO_URL{
		/** 圈子列表 */
		public static final String MICROLIST_URL =MODELURL.TOTAL_URL + "friendcircle/doFriendList/{companykey}/{uid}?pager.offset={pager.offset}&sig={sig}";
		
		/** 圈子取消点赞 */
		public static final String MICROLIST_CANCLE_PRAISE =MODELURL.TOTAL_URL + "friendcircle/deletePraise/{companykey}/{sid}/{uid}";
		
		/** 圈子点赞 */
		public static final String MICROLIST_PRAISE =MODELURL.TOTAL_URL + "friendcircle/addPraise/{companykey}/{sid}";

		/** 圈子评论 */
		public static final String MICROLIST_COMMENT =MODELURL.TOTAL_URL + "friendcircle/addComment/{companykey}/{sid}";
		
		/** 圈子图片显示 */
		public static final String MICROLIST_PIC =MODELURL.IMAGE_LOAD + "/attach/file";
		
		/** 圈子背景图片 */
		public static final String MICROLIST_UPDATE_IMG_URL = MODELURL.TOTAL_URL + "user/cutfriendimg?sig={sig}";

		/**
		 * Uses a full host literal, so it does not follow HOSTLOCAL. The post's user name, text,
		 * image path and {uids} are all placed in the query string.
		 */
		public final static String  SET_URL = "http://203.0.113.10:8889/app/webservice/friendcircle/sendMessage/{companykey}/{uid}?uname={uname}&content={content}&imagepath={imagepath}&uids={uids}";
		/**
		 * The SET_URL route with its query string removed, keeping only {companykey} and {uid} as
		 * path placeholders.
		 */
		public final static String  SET_URL_POST = "http://203.0.113.10:8889/app/webservice/friendcircle/sendMessage/{companykey}/{uid}";

	}
}
