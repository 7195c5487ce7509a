/*
 * Shows a colleague-circle feed in a refreshable RecyclerView filled by paged HTTP requests; when
 * the start intent carries a user id, that id is sent with each page request and dates are shown
 * on rows. loadData picks the request type from the list state and refresh direction, sends the
 * first or last loaded item's index, then prepends or appends the results and refreshes an
 * unread-message header. Adapter callbacks delete posts, toggle praise and add or delete comments,
 * changing a row only after the server reports success. Comment entry spreads state over several
 * calls: onNameClick or onReplyNameClick sets pendingHolder, the reply fields and the input's tag,
 * btn_submit sends the text, and addComment then hideCommentInput apply and reset it.
 */
package com.talvoria.qtx.activity.colleague;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.adapter.ColleagueCircleAdapter;
import com.talvoria.qtx.activity.colleague.adapter.holder.TextOnlyHolder;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppNameCache;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.dialog.ColleagueCircleDialog;
import com.talvoria.qtx.custom.widget.recycler.DividerItemDecoration;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;
import com.talvoria.qtx.event.ColleagueCircleEvent;
import com.talvoria.qtx.model.colleague.ColleagueCircleBean;
import com.talvoria.qtx.model.colleague.ColleagueCircleComment;
import com.talvoria.qtx.model.colleague.ColleagueCircleItem;
import com.talvoria.qtx.model.colleague.ColleagueSoundInstance;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's callback target, so every row action in the list comes back to the methods
 * below.
 */
public class ColleagueCircleActivity extends BaseActivity implements ColleagueCircleAdapter.ColleagueCircleCallback {

	/**
	 * Opened on the "colleague" store in onCreate; loadData writes the per-user last-load time
	 * into it after each successful page.
	 */
	Prefs prefs;
	/**
	 * Reads the same per-user key that loadData writes, with "0" returned when this user has never
	 * loaded the feed successfully.
	 */
	public static String getLastTime(Context context) {
		return Prefs.get(context, "colleague").getString(
				"lastTime_" + AppEnvironment.getInstance().getCurrentUserId(), "0");
	}

	String userId;
	String groupName;

	@BindView(R.id.cusRecyclerViewData)
	CusRecyclerViewData cusRecyclerViewData;

	ColleagueCircleAdapter adapter;

	@BindView(R.id.cus_top_bar)
	CusTopBar cus_top_bar;

	@BindView(R.id.et_comment)
	EditText et_comment;

	/**
	 * Kept across loads and passed to setFinishLoading; a type "0" response leaves it as it was.
	 */
	boolean hasMoreData;

	TextView emptyTitleView;

	TextView emptyBodyView;

	/**
	 * The row a new comment belongs to; set by onNameClick or onReplyNameClick, read by btn_submit
	 * and addComment, and cleared by hideCommentInput.
	 */
	TextOnlyHolder pendingHolder;

	/**
	 * Both this and msgHeadPic are overwritten by every successful loadData response and read by
	 * updateHeader.
	 */
	int msgCount;
	String msgHeadPic;
	View headerView;
	TextView headTitle;
	ImageView headIcon;

	/**
	 * Must run after the views are bound, because it configures the top bar, adapter and list and
	 * ends by starting the first refresh.
	 */
	private void initView() {
		final View statusBgView = findViewById(R.id.v_status_bg);
		// Sizes the placeholder view to the status bar height so content starts below it.
		statusBgView.getLayoutParams().height = getStatusBarHeight();
		statusBgView.requestLayout();

		ViewUtils.addInputFilter(mContext, et_comment, 500);

		cus_top_bar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
		// A non-null userId means the screen was opened for one person; the current user's own
		// page gets a menu that opens the message list, anyone else's shows groupName as the
		// title.
		if (userId != null) {
			if (AppEnvironment.getInstance().getCurrentUserId().equals(userId)) {
				cus_top_bar.setTitle("");
				cus_top_bar.setMenuText(true, "", v -> startActivity(new Intent(mContext, ColleagueCircleMsgActivity.class)));
			} else {
				cus_top_bar.setTitle(groupName + "");
			}
			adapter = new ColleagueCircleAdapter(new ArrayList<>(), this);
			adapter.setShowDate(true); // 个人同事圈显示那个日期
		} else {
			showHelp("\u53d1\u73b0\u5de5\u4f5c\u8eab\u8fb9\u4e8b");

			cus_top_bar.setMenuIcon(true, R.drawable.top_bar_add_white, v -> {
				new ColleagueCircleDialog().show(getFragmentManager(), "ColleagueCircleDialog");
			});

			cus_top_bar.setTitle("");
			// The title starts empty and is replaced when the asynchronous name lookup emits a
			// value.
			AppNameCache.getInstance().getAppNameAsync("")
					.subscribe(new RxObserver<String>() {
						@Override
						public void onNext(String title) {
							super.onNext(title);
							cus_top_bar.setTitle(title);
						}
					});
			adapter = new ColleagueCircleAdapter(new ArrayList<>(), this);
		}

		RecyclerView.RecycledViewPool recycledViewPool = cusRecyclerViewData.getmRecyclerView().getRecycledViewPool();
		// Scales a base of ten cached views by screen height against 1920 pixels, truncated to an
		// int: a 1920-pixel screen gives 10, a 960-pixel screen gives 5, a 1280-pixel screen gives
		// 6.
		int max = (int) (10 * AppUtils.screenHeight / 1920.0f);
		AppLog.verbose("max " + max);

		// 按屏幕高度限制各类型item的缓存数量
		recycledViewPool.setMaxRecycledViews(146, max);
		recycledViewPool.setMaxRecycledViews(151, max);
		recycledViewPool.setMaxRecycledViews(149, max);

		// The empty view is built here, and createEmptyView also keeps references to its two text
		// views.
		cusRecyclerViewData.setAdapter(adapter, createEmptyView());

		cusRecyclerViewData.setItemDecoration(new DividerItemDecoration(mContext,
				1, new ColorDrawable(Color.TRANSPARENT),
				(int) getResources().getDimension(R.dimen.small_space)));

		// Despite the method names, the first callback loads with isFresh true and the second with
		// isFresh false, so they act as pull-to-refresh and load-more.
		cusRecyclerViewData.setOnFreshAndLoadListener(new CusRecyclerViewData.OnFreshAndLoadListener() {

			@Override
			public void registerEventBus() {
				loadData(true);
			}

			@Override
			public void unregisterEventBus() {
				loadData(false);
			}
		});

		// Called last so the adapter and the load listener are already in place when the first
		// load starts.
		cusRecyclerViewData.startFresh();
	}

	public static void start(Context context, String phone, String type) {
		Intent intent = new Intent(context, ColleagueCircleActivity.class);
		intent.putExtra("", phone);
		intent.putExtra("ckName", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already false while the base class's
		// onCreate runs.
		needFixActivityHeight = false;
		super.onCreate(savedInstanceState);
		initActivity(R.layout.activity_calleague_group, false);
		prefs = Prefs.get(mContext, "colleague");

		// Both extras are written by start(); a null userId selects the general-feed setup in
		// initView.
		userId = getIntent().getStringExtra("");
		groupName = getIntent().getStringExtra("ckName");

		initView();
		AppUtils.showGuideIfNeeded(this, new int[]{R.drawable.bangzhu_37, R.drawable.bangzhu_38}
				, "");
	}

	/**
	 * The header shows only while msgCount is non-zero; the view is inflated once, kept in
	 * headerView and re-added after onPause removed it, then its count and picture are refreshed
	 * each call.
	 */
	private void updateHeader(boolean changeToTop) {
		if (msgCount == 0) {
			if (adapter.getHeaderLayoutCount() > 0) {
				adapter.removeAllHeaderView();
			}
		} else {
			if (adapter.getHeaderLayoutCount() == 0) {
				if (headerView == null) {
					headerView = LayoutInflater.from(mContext).inflate(R.layout.item_calleague_circle_header, null);
					headTitle = (TextView) headerView.findViewById(R.id.tv_title);
					headIcon = (ImageView) headerView.findViewById(R.id.head_icon);
					RelativeLayout rl_message = (RelativeLayout) headerView.findViewById(R.id.rl_message);
					rl_message.setOnClickListener(view -> {
						Intent intent = new Intent(mContext, ColleagueCircleMsgActivity.class);
						intent.putExtra("newMsg", true);
						// The result is requested so this screen is returned to when the message
						// list closes.
						mContext.startActivityForResult(intent, 0);
					});
				}
				adapter.addHeaderView(headerView);
			}
			headTitle.setText(msgCount + "");
			ImageUtils.displayImage(headIcon, UrlConfig.resolveStaticUrl(msgHeadPic));
			// Scrolling to position 0 brings the newly shown header into view.
			if (changeToTop) {
				cusRecyclerViewData.smoothScrollToPosition(0);
			}
		}
	}

	@Override
	protected void onDestroy() {
		ViewUtils.density = 0f;
		super.onDestroy();
	}

	/**
	 * Removes only the first row whose id matches; an id not in the list leaves the adapter
	 * unchanged.
	 */
	private void removeItem(String id) {
		for (int i = 0; i < adapter.getData().size(); i++) {
			ColleagueCircleItem item = (ColleagueCircleItem) adapter.getData().get(i);
			if (id.equals(item.getId_())) {
				adapter.remove(i);
				return;
			}
		}
	}

	/**
	 * Swaps in the event's item object for the first row with the same id and redraws that
	 * position; no match means no change.
	 */
	private void updateItem(ColleagueCircleItem item) {
		for (int i = 0; i < adapter.getData().size(); i++) {
			ColleagueCircleItem adapterItem = (ColleagueCircleItem) adapter.getData().get(i);
			if (item.getId_().equals(adapterItem.getId_())) {
				adapter.getData().set(i, item);
				adapter.notifyItemChanged(i);
				return;
			}
		}
	}

	private void showCommentInput() {
		rl_comment.setVisibility(View.VISIBLE);
		et_comment.requestFocus();
		AppUtils.showKeyboard(mContext, et_comment);
	}

	private void hideCommentInput() {
		pendingHolder = null;
		rl_comment.setVisibility(View.GONE);
		et_comment.setText("");
		// Posted so the keyboard is hidden after the visibility and text changes above are queued
		// on the UI thread.
		et_comment.post(new Runnable() {

			@Override
			public void run() {
				AppUtils.hideKeyboard(mContext);
			}
		});
	}

	/**
	 * Set by onReplyNameClick and cleared by onNameClick; btn_submit sends replyId only when it is
	 * non-empty, and addComment uses both only when the input's tag is set.
	 */
	String replyName;
	String replyId;

	@Override
	protected void onPause() {
		super.onPause();

		// The header is removed on pause and rebuilt in onResume from the latest msgCount.
		if (adapter.getHeaderLayoutCount() > 0) {
			adapter.removeAllHeaderView();
		}

		ColleagueSoundInstance.getInstance().stopLastOne();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Scrolls to the top only when the list reports a vertical scroll of zero.
		updateHeader(cusRecyclerViewData.getmRecyclerView().getScrollY() == 0);
	}

	/**
	 * Calls clear on the whole "colleague" store, not only the current user's lastTime entry.
	 */
	public static void clearLastTime(Context context) {
		Prefs.get(context, "colleague").clear();
	}

	/**
	 * Lets changes made on other screens reach this list: replace a row, drop a row, reload from
	 * the top, or hide the message header.
	 */
	public void onEvent(ColleagueCircleEvent event) {
		if (event.getAction() == ColleagueCircleEvent.CircleAction.CHANGE) {
			updateItem(event.getItem());
		} else if (event.getAction() == ColleagueCircleEvent.CircleAction.REMOVE) {
			removeItem(event.getItem().getId_());
		} else if (event.getAction() == ColleagueCircleEvent.CircleAction.FRESH) {
			cusRecyclerViewData.startFresh();
		} else if (event.getAction() == ColleagueCircleEvent.CircleAction.REMOVE_MSG) {
			if (adapter.getHeaderLayoutCount() > 0) {
				adapter.removeAllHeaderView();
			}
		}
	}

	private void addComment(String serverId, String content) {
		TextOnlyHolder holder = null;
		ColleagueCircleComment comment = null;
		// The tag is null after onNameClick and 1 after onReplyNameClick, so it decides whether
		// the new comment records a reply target.
		if (et_comment.getTag() == null) {
			holder = pendingHolder;
			// The timestamp is the device's local time in yyyy-MM-dd HH:mm:ss, built here rather
			// than taken from the server response.
			comment = new ColleagueCircleComment(serverId, content,
					DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"), AppEnvironment.getInstance()
					.getCurrentUserId(), AppEnvironment.getCurrentUser().getCurrentMemberInfo().getMem_name_(),
					null, null);
		} else {
			holder = pendingHolder;
			comment = new ColleagueCircleComment(serverId, content,
					DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"), AppEnvironment.getInstance()
					.getCurrentUserId(), AppEnvironment.getCurrentUser().getCurrentMemberInfo().getMem_name_(),
					replyId, replyName);
		}
		// The comment is shown through the holder before the input is reset, since
		// hideCommentInput clears pendingHolder.
		holder.addComment(comment);
		hideCommentInput();
	}

	@OnClick(R.id.btn_submit)
	void btn_submit() {
		final String content = et_comment.getText().toString();
		// Empty text shows a toast and sends no request.
		if (TextUtils.isEmpty(content)) {
			AppUtils.showToast(mContext, "");
			return;
		}

		showProgress();
		Map<String, String> params = new HashMap<String, String>();
		params.put("content_", content);
		if (!TextUtils.isEmpty(replyId)) {
			params.put("", replyId);
		}
		String url = "".replace("",
				pendingHolder.getData().getId_());
		// The progress indicator is dismissed in both callbacks, so every finished request hides
		// it.
		HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl(url), params, new ResultCallback() {
			@Override
			public void onError(String errorMsg) {
				dismissProgress();
				AppUtils.showMessage(mContext, errorMsg);
			}

			@Override
			public void onSuccess(String json) {
				dismissProgress();
				ApiResponse apiResponse = new ApiResponse(json);
				if (apiResponse.isSuccess()) {
					String id = null;
					// If the response data cannot be parsed, id stays null and the comment is
					// still added with a null id.
					try {
						JSONObject jsonObject = new JSONObject(apiResponse.getDataString());
						id = jsonObject.getString("");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					addComment(id, content);
				} else {
					AppUtils.showMessage(mContext, apiResponse.getBean().getMsg());
				}
			}
		});
	}

	@OnClick(R.id.dismiss_comment)
	void dismissCommentClick() {
		hideCommentInput();
	}

	private void loadData(final boolean isFresh) {
		Map<String, String> params = new HashMap<String, String>();
		String type;
		List<ColleagueCircleItem> listData = adapter.getData();
		// Picks the request type from whether the list is empty and whether this is a refresh; the
		// server is told which item to start from through the index below.
		if (AppUtils.isEmpty(listData)) {
			type = "";
		} else if (isFresh) {
			type = ""; // 取最新的
		} else {
			type = ""; // 取历史的
		}
		params.put("type", type);

		// For type "0" the first loaded item's index is sent and for "1" the last one's; with ten
		// items loaded and isFresh false, that is the tenth item's index; any other type sends
		// "-1".
		if ("0".equals(type)) {
			// 取最新的,看第0个item的index
			String lastItemIndex = listData.get(0).getIndex_();
			params.put("index", lastItemIndex);
		} else if ("1".equals(type)) {
			String lastItemIndex = listData.get(listData.size() - 1).getIndex_();
			params.put("index", lastItemIndex);
		} else {
			params.put("index", "-1");
		}

		if (userId != null) {
			params.put("", userId);
		}
		// Pages are requested ten items at a time.
		params.put("limit", String.valueOf(10));

		final String requestType = type;
		HttpManager.getPrimaryService()
				.request(mContext, UrlConfig.getAppUrl(""),
						params, new ResultCallback() {
					@Override
					public void onError(String errorMsg) {
						cusRecyclerViewData.setFinishLoadingError();
						AppUtils.showMessage(mContext, errorMsg);
					}

					@Override
					public void onSuccess(String json) {
						ApiResponse apiResponse = new ApiResponse(json);
						if (apiResponse.isSuccess()) {
							// The last-load time is stored before parsing, for every successful
							// response.
							prefs.putString("lastTime_" + AppEnvironment.getInstance()
											.getCurrentUserId(),
									DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
							ColleagueCircleBean bean = apiResponse
									.parseData(new TypeToken<ColleagueCircleBean>() {}.getType());

							msgCount = bean.getMsg_count_();
							msgHeadPic = bean.getMsg_head_pic();
							// Passing isFresh scrolls to the header only on refresh, not on
							// load-more.
							updateHeader(isFresh);

							// The response is applied by the type that was sent: "2" and "1"
							// append and set hasMoreData from whether the page was empty, "0"
							// inserts the new items at the top and scrolls there, and any other
							// type stops paging.
							if ("2".equals(requestType)) {
								if (AppUtils.isEmpty(bean.getTsq_list_())) {
									hasMoreData = false;
								} else {
									adapter.addData(bean.getTsq_list_());
									hasMoreData = true;
								}
							} else if ("0".equals(requestType)) {
								if (!AppUtils.isEmpty(bean.getTsq_list_())) {
									adapter.addData(0, bean.getTsq_list_());
									cusRecyclerViewData.smoothScrollToPosition(0);
								}
							} else if ("1".equals(requestType)) {
								if (!AppUtils.isEmpty(bean.getTsq_list_())) {
									adapter.addData(bean.getTsq_list_());
									hasMoreData = true;
								} else {
									hasMoreData = false;
								}
							} else {
								hasMoreData = false;
							}
							// Runs after every successful response so the list's loading state
							// always ends.
							cusRecyclerViewData.setFinishLoading(hasMoreData);
						} else {
							cusRecyclerViewData.setFinishLoadingError();
							AppUtils.showMessage(mContext, apiResponse.getBean().getMsg());
						}
					}
				});
	}

	@Override
	public void onItemClick(View view, TextOnlyHolder holder) {
		// Deletion happens only after the user confirms in the dialog.
		AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage("")
				.setNegativeButton("", null)
				.setPositiveButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteMoment(holder);
					}
				}).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	private void deleteMoment(final TextOnlyHolder holder) {
		showProgress();
		String url = "".replace("",
				holder.getData().getId_());

		HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl(url), null, new ResultCallback() {
			@Override
			public void onError(String errorMsg) {
				dismissProgress();
				AppUtils.showMessage(mContext, errorMsg);
			}

			@Override
			public void onSuccess(String json) {
				dismissProgress();
				ApiResponse apiResponse = new ApiResponse(json);
				if (apiResponse.isSuccess()) {
					// The holder's position counts the header, while adapter.remove takes a data
					// index: with a header shown, a row at position 3 removes data item 2.
					adapter.remove(holder.getAdapterPosition() - adapter.getHeaderLayoutCount());
				} else {
					AppUtils.showMessage(mContext, apiResponse.getBean().getMsg());
				}
			}
		});
	}

	@Override
	public void onPraiseChanged(View view, TextOnlyHolder holder, final boolean isMyBravo) {
		showProgress();
		Map<String, String> params = new HashMap<String, String>();
		// Sends "0" when the current user already praised the post and "1" otherwise; the holder's
		// praise is changed only after the server accepts.
		params.put("type", isMyBravo ? "0" : "1");
		String url = "".replace("",
				holder.getData().getId_());

		HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl(url), params, new ResultCallback() {

			@Override
			public void onError(String errorMsg) {
				dismissProgress();
				AppUtils.showMessage(mContext, errorMsg);
			}

			@Override
			public void onSuccess(String json) {
				dismissProgress();
				ApiResponse apiResponse = new ApiResponse(json);
				if (apiResponse.isSuccess()) {
					if (isMyBravo) {
						holder.removeMyBravo();
					} else {
						holder.addMyBravo();
					}
				} else {
					AppUtils.showMessage(mContext, apiResponse.getBean().getMsg());
				}
			}
		});
	}

	@Override
	public void onNameClick(View view, TextOnlyHolder holder) {
		// Starts a plain comment on this row: the null tag and the cleared reply fields make
		// addComment build a comment with no reply target.
		pendingHolder = holder;
		et_comment.setTag(null);
		et_comment.setHint("");
		replyName = null;
		replyId = null;
		showCommentInput();
	}

	@Override
	public void onReplyNameClick(View view, TextOnlyHolder holder, final String userName, final String userId) {
		pendingHolder = holder;
		replyName = userName;
		replyId = userId;
		showCommentInput();
		// The tag is set after showCommentInput and marks the submission as a reply for
		// addComment.
		et_comment.setTag(1);
		et_comment.setHint("" + userName);
	}

	@Override
	public void onCommentDelete(View view, TextOnlyHolder holder, final String commentId) {
		AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage("")
				.setNegativeButton("", null)
				.setPositiveButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteComment(holder, commentId);
					}
				}).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	private void deleteComment(final TextOnlyHolder holder, final String commentId) {
		showProgress();
		String url = "".replace("",
				holder.getData().getId_());
		Map<String, String> params = new HashMap<String, String>();
		params.put("commentId", commentId);

		HttpManager.getPrimaryService().request(mContext, UrlConfig.getAppUrl(url), params, new ResultCallback() {
			@Override
			public void onError(String errorMsg) {
				dismissProgress();
				AppUtils.showMessage(mContext, errorMsg);
			}

			@Override
			public void onSuccess(String json) {
				dismissProgress();
				ApiResponse apiResponse = new ApiResponse(json);
				if (apiResponse.isSuccess()) {
					List<ColleagueCircleComment> comments = holder.getData().getComments();
					// The loop breaks right after removing the match, so the iterator is not
					// advanced over the changed list, which would throw
					// ConcurrentModificationException.
					for (ColleagueCircleComment comment : comments) {
						if (comment.getId_().equals(commentId)) {
							holder.getData().getComments().remove(comment);
							break;
						}
					}
					// Runs even when no comment matched, redrawing the row's comments from its
					// data.
					holder.notifyComment();
				} else {
					AppUtils.showMessage(mContext, apiResponse.getBean().getMsg());
				}
			}
		});
	}

	/**
	 * Keeps the title and body views in fields so their text can be changed later.
	 */
	private View createEmptyView() {
		View emptyView = ExceptionView.create(this, 1);
		emptyTitleView = (TextView) emptyView.findViewById(R.id.msg_tv_bg);
		emptyBodyView = (TextView) emptyView.findViewById(R.id.msg_tv_small);

		emptyTitleView.setText(mContext.getString(R.string.no_data_head));
		emptyBodyView.setText(mContext.getString(R.string.no_data_body));
		return emptyView;
	}

	@Override
	public void onBackPressed() {
		// While the comment bar is open, Back closes it instead of leaving the screen.
		if (rl_comment.getVisibility() == View.VISIBLE) {
			hideCommentInput();
		} else {
			super.onBackPressed();
		}
	}

	long lastClickTime;

	@BindView(R.id.rl_all)
	RelativeLayout rl_all;

	@BindView(R.id.rl_comment)
	RelativeLayout rl_comment;

	/**
	 * Two taps on the top bar no more than 700 ms apart scroll to the top: taps at 1000 and 1500
	 * ms scroll, taps at 1000 and 1800 ms do not; the first tap never scrolls because
	 * lastClickTime starts at 0.
	 */
	@OnClick(R.id.cus_top_bar)
	void doubleClick(View view) {
		long currentTimeMillis = System.currentTimeMillis();
		if (currentTimeMillis - lastClickTime <= 700) {
			cusRecyclerViewData.fastSmoothScrollToTop();
		}
		lastClickTime = currentTimeMillis;
	}

	// 吃掉事件
	@OnClick(R.id.fl_bottom)
	void fl_bottom() {

	}
}
