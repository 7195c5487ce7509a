/*
 * Shows one colleague-circle post on its own screen and lets the user comment, reply, praise or
 * delete it. onCreate takes the post from the intent's serialized "data" extra or, failing that,
 * fetches it by id. showItem then inflates a layout chosen by item type into ll_real_content, and
 * bindItemHolder wraps it in a TextOnlyHolder that reports taps back through the
 * ColleagueCircleCallback methods. The name callbacks set the reply state (replyId, replyName and
 * the et_comment tag), which btn_submit and addComment read. Deleting the post and pressing back
 * post ColleagueCircleEvent REMOVE or CHANGE events on the default EventBus.
 */
package com.talvoria.qtx.activity.colleague;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.colleague.adapter.ColleagueCircleAdapter;
import com.talvoria.qtx.activity.colleague.adapter.holder.TextOnlyHolder;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.DateUtils;
import com.talvoria.qtx.custom.tools.ViewUtils;
import com.talvoria.qtx.event.ColleagueCircleEvent;
import com.talvoria.qtx.model.colleague.ColleagueCircleComment;
import com.talvoria.qtx.model.colleague.ColleagueCircleItem;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 同事帖子
 */
public class ColleagueCircleDetailActivity extends BaseActivity implements ColleagueCircleAdapter.ColleagueCircleCallback {
    /**
     * Static, so it is shared by every instance. start sets it and each back press clears it;
     * while it is set, a back press posts a CHANGE event with the current item.
     */
    public static Activity launchingActivity;
    ViewGroup rootView;
    View itemView;
    TextOnlyHolder itemHolder;
    @BindView(R.id.et_comment)
    EditText et_comment;
    /**
     * Holder the comment box was opened for; cleared whenever the box is hidden.
     */
    TextOnlyHolder replyHolder;
    /**
     * Reply target set by onReplyNameClick and cleared by onNameClick; a non-empty replyId is sent
     * with the next submitted comment.
     */
    String replyName;
    String replyId;
    @BindView(R.id.ll_real_content)
    LinearLayout ll_real_content;
    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;
    /**
     * The post shown; stays null until it comes from the intent or the network response.
     */
    ColleagueCircleItem item = null;

    /**
     * The intent carries only the post id and no "data" item, so onCreate loads the post from the
     * server. Unlike start, it leaves launchingActivity untouched.
     */
    public static Intent createIntent(Context context, String colleagueId) {
        Intent intent = new Intent(context, ColleagueCircleDetailActivity.class);
        intent.putExtra("", colleagueId);
        return intent;
    }

    /**
     * Records the caller in launchingActivity before launching, which makes the new screen's back
     * press post a CHANGE event.
     */
    public static void start(Activity parent, String colleagueId) {
        launchingActivity = parent;
        Intent intent = new Intent(parent, ColleagueCircleDetailActivity.class);
        intent.putExtra("", colleagueId);
        parent.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_colleague_circle_detail, null);
        setContentView(rootView);
        // Binding has to follow setContentView because et_comment is used on the next lines, and
        // ll_real_content and rl_comment are used by showItem.
        ButterKnife.bind(this);
        common_title.setText("");
        ViewUtils.addInputFilter(mContext, et_comment, 500);
        // A post passed in whole is shown at once. Otherwise it is loaded by id, and a network
        // error or an unsuccessful response shows the message and closes the screen, since there
        // is nothing to display.
        item = (ColleagueCircleItem) getIntent().getSerializableExtra("data");
        if (item != null) {
            showItem();
        } else {
            String colleagueId = getIntent().getStringExtra("");
            showProgress();
            Map<String, String> params = new HashMap<>();
            HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl("") + colleagueId, params, new ResultCallback() {
                @Override
                public void onError(String e) {
                    dismissProgress();
                    AppUtils.showMessage(mContext, e);
                    finish();
                }

                @Override
                public void onSuccess(String response) {
                    dismissProgress();
                    ApiResponse apiResponse = new ApiResponse(response);
                    if (apiResponse.isSuccess()) {
                        item = (ColleagueCircleItem) apiResponse.parseData(ColleagueCircleItem.class);
                        showItem();
                    } else {
                        AppUtils.showMessage(mContext, apiResponse.getBean().getMsg());
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Deletes the whole post on the server. On success a REMOVE event carries the post to EventBus
     * subscribers and the screen closes; on failure the error is shown and the screen stays open.
     */
    private void deleteItem(final TextOnlyHolder holder) {
        showProgress();
        String url = "";
        url = url.replace("", holder.getData().getId_());
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl(url), null, new ResultCallback() {
            @Override
            public void onError(String e) {
                dismissProgress();
                AppUtils.showMessage(mContext, e);
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()) {
                    EventBus.getDefault().post(new ColleagueCircleEvent(ColleagueCircleEvent.CircleAction.REMOVE, item));
                    finish();
                } else {
                    AppUtils.showMessage(mContext, apiResponse.getBean().getMsg());
                }
            }
        });
    }

    /**
     * Deletes one comment on the server. It then removes the matching comment from the holder's
     * local list and refreshes the comment area instead of reloading the post.
     */
    private void deleteComment(final TextOnlyHolder holder, final String commentId) {
        showProgress();
        String url = "";
        url = url.replace("", holder.getData().getId_());
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl(url), params, new ResultCallback() {
            @Override
            public void onError(String e) {
                dismissProgress();
                AppUtils.showMessage(mContext, e);
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()) {
                    // Only the first comment with a matching id is removed, and the loop stops
                    // right after the removal. Going on with a for-each over a list changed inside
                    // it can throw ConcurrentModificationException.
                    for (ColleagueCircleComment comment : holder.getData().getComments()) {
                        if (comment.getId_().equals(commentId)) {
                            holder.getData().getComments().remove(comment);
                            break;
                        }
                    }
                    holder.notifyComment();
                } else {
                    AppUtils.showMessage(mContext, apiResponse.getBean().getMsg());
                }
            }
        });
    }

    /**
     * Appends a comment the server has just accepted to the shown post without reloading. A
     * non-null et_comment tag, set only by onReplyNameClick, marks a reply and adds replyId and
     * replyName; otherwise both are null. The author comes from the current user, and the time
     * comes from the device clock formatted as yyyy-MM-dd HH:mm:ss.
     */
    private void addComment(String commentId, final String content) {
        ColleagueCircleComment comment;
        if (et_comment.getTag() == null) {
            comment = new ColleagueCircleComment(commentId, content, DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"
            ), AppEnvironment.getInstance().getOpenId(), AppEnvironment.getCurrentUser().getCurrentMemberInfo().getMem_name_(), null, null);
        } else {
            comment = new ColleagueCircleComment(commentId, content, DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"
            ), AppEnvironment.getInstance().getOpenId(), AppEnvironment.getCurrentUser().getCurrentMemberInfo().getMem_name_(), replyId, replyName);
        }
        itemHolder.addComment(comment);
        itemHolder.notifyComment();
        // Posted to et_comment, so hiding the box runs later on the UI thread, after the current
        // work.
        et_comment.post(new Runnable() {
            @Override
            public void run() {
                hideCommentBox();
            }
        });
    }

    @OnClick(R.id.fl_bottom)
    void fl_bottom() {
    }

    /**
     * Rebuilds the post area: clears the old views, inflates a new item view when item is set, and
     * binds a new holder to it, replacing the previous one.
     */
    private void showItem() {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_real_content.removeAllViews();
        if (item != null)
            itemView = createItemView(item);
        if (ll_real_content != null)
            ll_real_content.addView(itemView, layoutParams1);
        bindItemHolder();
    }

    private void showCommentBox() {
        rl_comment.setVisibility(View.VISIBLE);
        et_comment.requestFocus();
        AppUtils.showKeyboard(mContext, et_comment);
    }

    /**
     * Resets the input: drops replyHolder, hides the box, empties the text and closes the
     * keyboard. replyId, replyName and the tag are not reset here, because onNameClick and
     * onReplyNameClick set all three each time the box opens.
     */
    private void hideCommentBox() {
        replyHolder = null;
        rl_comment.setVisibility(View.GONE);
        et_comment.setText("");
        et_comment.clearFocus();
        AppUtils.hideKeyboard(mContext);
    }

    /**
     * Every close, including those after a failed load or a deletion, goes through
     * returnToMainIfHasNoParentAct first.
     */
    @Override
    public void finish() {
        returnToMainIfHasNoParentAct();
        super.finish();
    }

    /**
     * Picks the layout from the item type. For example, 146 inflates
     * item_calleague_circle_text_only and 150 the text_video layout, and any type outside 146 to
     * 151 returns null. All six layouts are wrapped later in the same TextOnlyHolder.
     */
    public View createItemView(ColleagueCircleItem item) {
        int type = item.getItemType();
        if (type == 147) {
            return LayoutInflater.from(mContext).inflate(R.layout.item_calleague_circle_text_image, null);
        } else if (type == 148) {
            return LayoutInflater.from(mContext).inflate(R.layout.item_calleague_circle_text_image_m, null);
        } else if (type == 151) {
            return LayoutInflater.from(mContext).inflate(R.layout.item_calleague_circle_text_url, null);
        } else if (type == 146) {
            return LayoutInflater.from(mContext).inflate(R.layout.item_calleague_circle_text_only, null);
        } else if (type == 149) {
            return LayoutInflater.from(mContext).inflate(R.layout.item_calleague_circle_text_sound, null);
        } else if (type == 150) {
            return LayoutInflater.from(mContext).inflate(R.layout.item_calleague_circle_text_video, null);
        }
        return null;
    }

    public void bindItemHolder() {
        // The steps below switch the holder to a detail view: the content text cannot be
        // collapsed, starts expanded and fills the width.
        itemHolder = new TextOnlyHolder(itemView, this);
        itemHolder.setData(item);
        itemHolder.tv_content.setExpandEnable(false);
        itemHolder.tv_content.setmCollapsed(false);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) itemHolder.tv_content.getLayoutParams();
        layoutParams1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        itemHolder.tv_content.setLayoutParams(layoutParams1);
        // Clears any click listeners on the item view and the content text, so taps there do
        // nothing on this screen.
        itemHolder.itemView.setOnClickListener(null);
        itemHolder.tv_content.setOnClickListener(null);
    }

    /**
     * A name tap opens a plain comment on the post: the tag and the reply fields are cleared, so
     * addComment and btn_submit do not treat it as a reply.
     */
    @Override
    public void onNameClick(final View v, TextOnlyHolder holder) {
        replyHolder = holder;
        et_comment.setTag(null);
        et_comment.setHint("");
        replyName = null;
        replyId = null;
        showCommentBox();
    }

    @Override
    public void onCommentDelete(View v, final TextOnlyHolder holder, final String commentId) {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setMessage("")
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

    @Override
    public void onReplyNameClick(View v, final TextOnlyHolder holder, String replyName, String replyId) {
        this.replyHolder = holder;
        this.replyName = replyName;
        this.replyId = replyId;
        showCommentBox();
        // The tag marks the input as a reply for addComment. It is set after showCommentBox, which
        // does not touch it.
        et_comment.setTag(1);//1代表回复
        et_comment.setHint("" + replyName);
    }

    @Override
    public void onPraiseChanged(View v, final TextOnlyHolder holder, final boolean praised) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("type", praised ? "0" : "1");
        String url = "";
        url = url.replace("", holder.getData().getId_());
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl(url), params, new ResultCallback() {
            @Override
            public void onError(String e) {
                dismissProgress();
                AppUtils.showMessage(mContext, e);
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()) {
                    if (praised) {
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
    public void onItemClick(View v, final TextOnlyHolder holder) {
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setMessage("")
                .setNegativeButton("", null)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteItem(holder);
                    }
                }).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    @OnClick(R.id.btn_submit)
    void btn_submit() {
        final String content = et_comment.getText().toString();
        if (TextUtils.isEmpty(content)) {
            AppUtils.showToast(mContext, "");
            return;
        }
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("content_", content);
        if (!TextUtils.isEmpty(replyId)) {
            params.put("", replyId);
        }
        String url = "";
        url = url.replace("", itemHolder.getData().getId_());
        HttpManager.getPrimaryService().post(mContext, UrlConfig.getAppUrl(url), params, new ResultCallback() {
            @Override
            public void onError(String e) {
                dismissProgress();
                AppUtils.showMessage(mContext, e);
            }

            @Override
            public void onSuccess(String response) {
                dismissProgress();
                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()) {
                    // The new comment id is read from the response data. If that JSON cannot be
                    // parsed, the error is printed and the comment is still added locally with a
                    // null id.
                    String mId = null;
                    try {
                        JSONObject object = new JSONObject(apiResponse.getDataString());
                        mId = object.getString("");
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    addComment(mId, content);
                } else {
                    AppUtils.showMessage(mContext, apiResponse.getBean().getMsg());
                }
            }
        });
    }

    @OnClick(R.id.rl_comment)
    void dismissCommentClick() {
        hideCommentBox();
    }

    /**
     * With the comment box open, back only closes the box. Otherwise it posts a CHANGE event with
     * the current item when the screen came from start, then closes the screen. launchingActivity
     * is cleared on both paths, so later back presses post no event.
     */
    @Override
    public void onBackPressed() {
        if (rl_comment.getVisibility() == View.VISIBLE) {
            hideCommentBox();
        } else {
            if (launchingActivity != null) {
                // send broad cast
                EventBus.getDefault().post(new ColleagueCircleEvent(ColleagueCircleEvent.CircleAction.CHANGE, item));
            }
            super.onBackPressed();
        }
        launchingActivity = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        itemHolder = null;
    }

}
