/*
 * Renders meeting comments and lets the author of a comment delete it. Each bind fills the row
 * from a MeetingComment, sends taps on the name or avatar to the commenter's profile, and sends
 * taps on the delete label to MeetingApi.deleteComment behind a progress indicator. On a success
 * response the comment is removed from the same list object the constructor received, so the
 * caller's list changes too, and the view redraws. Every response then shows the server's message
 * and posts a MeetingCommentChangedEvent on EventBus, while an error only dismisses the progress.
 */
package com.talvoria.qtx.activity.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.evroren.rxutil.model.BaseRetrofitBean;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.MeetingApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.event.MeetingCommentChangedEvent;
import com.talvoria.qtx.model.meeting.MeetingComment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MeetingDiscussAdapter extends BaseAdapter {

    BaseActivity activity;
    List<MeetingComment> comments;
    MeetingApi presenter;
    LayoutInflater inflater;

    public MeetingDiscussAdapter(BaseActivity activity, List<MeetingComment> comments, MeetingApi presenter) {
        this.activity = activity;
        this.comments = comments;
        this.presenter = presenter;
        inflater = LayoutInflater.from(activity);
    }

    private void bindHolder(final ViewHolder holder, final MeetingComment comment) {
        ImageUtils.displayImage(holder.headIcon, UrlConfig.resolveStaticUrl(comment.getMem_head_pic_()),ImageUtils.getHeadOptions());
        holder.tvName.setText(comment.getMem_name_());
        holder.tvMsg.setText(comment.getMsg_());
        holder.tvTime.setText(comment.getTime_());
        // An INVISIBLE view receives no taps, so only the comment's author can delete it, and
        // other rows keep the label's space.
        holder.tvDel.setVisibility(AppEnvironment.getInstance().getOpenId().equals(comment.getMem_id_()) ? View.VISIBLE : View.INVISIBLE);
        // Listeners are set again on each bind, so a recycled row acts on the comment it now
        // shows.
        holder.tvName.setOnClickListener(view -> openUserInfo(comment));
        holder.headIcon.setOnClickListener(view -> openUserInfo(comment));
        holder.tvDel.setOnClickListener(view -> {
            activity.showProgress();
            // The request runs on a new thread and its result arrives on the main thread, where
            // onNext changes the list and the views.
            presenter.deleteComment(comment.getMtg_id_(), comment.getId_()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new RxObserver<BaseRetrofitBean>() {
                @Override
                public void onNext(BaseRetrofitBean value) {
                    super.onNext(value);
                    activity.dismissProgress();
                    BaseParser parser = new BaseParser(value);
                    if (parser.isSuccess()) {
                        // Matches by id, not by reference. The break right after remove ends the
                        // for-each before its iterator's next step could throw
                        // ConcurrentModificationException.
                        for (MeetingComment mc : comments) {
                            if (mc.getId_().equals(comment.getId_())) {
                                comments.remove(mc);
                                notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    // Reached whether or not the delete succeeded, so the user sees the server's
                    // message in both cases.
                    AppUtils.showMessage(activity, parser.getBaseRetrofitBean().getMsg());
                    EventBus.getDefault().post(new MeetingCommentChangedEvent());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On a failed request only the progress is dismissed here, with no list change
                    // and no event.
                    activity.dismissProgress();
                }

            });
        });
    }

    private void openUserInfo(MeetingComment comment) {
        CompanyUserInfoActivity.startForOpenId(comment.getMem_id_(), activity);
    }

    public MeetingComment getComment(int position) {
        // A null list gives null, while a position outside a non-null list throws from List.get.
        if (comments == null) return null;
        return comments.get(position);
    }

    @Override
    public int getCount() {
        if (comments == null) return 0;
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return getComment(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated against the parent without attaching, so the row keeps the layout params
            // from item_meeting_discuss.
            view = inflater.inflate(R.layout.item_meeting_discuss, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // getComment returns null only for a null list, and then getCount is zero and getView is
        // not called.
        bindHolder(holder, getComment(i));
        return view;
    }

    /**
     * A static holder that binds its own fields in its constructor, so getView only creates it and
     * stores it in the view tag.
     */
    static class ViewHolder {
        @BindView(R.id.head_icon)
        ImageView headIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.tv_del)
        TextView tvDel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
