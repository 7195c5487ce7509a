/*
 * Lists the current organisation's pending applicants and newly joined members, and lets the user
 * approve or refuse each pending request. loadMembers fetches both groups into memberList, which
 * the activity and its PeopleAdapter share, then takes the list widget out of its loading state.
 * submitApply sends the chosen decision and then asks the widget for a delayed refresh. onCreate
 * runs initViews before cusListview.init, because the adapter handed to the widget is created
 * there. orgId is read from the current user's organisation before any request sends it.
 */
package com.talvoria.qtx.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.http.HttpManager;
import com.talvoria.qtx.custom.http.ResultCallback;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.MemberBean;
import com.talvoria.qtx.model.WaitMemberBean;
import com.talvoria.qtx.parse.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WaitingMemberActivity extends BaseActivity implements CusListviewData.ListCallback {
    private final int requestType = 1;

    @BindView(R.id.cusListview)
    protected CusListviewData cusListview;

    private PeopleAdapter adapter;
    /**
     * Same list object the adapter holds, so rows change by editing this list in place; assigning
     * a new list here would leave the adapter showing the old one.
     */
    private List<WaitMemberBean> memberList;
    private String orgId;
    private WaitingMemberActivity self = this;
    /**
     * Only message 1 is acted on, ending the list's loading state; onError posts it so the widget
     * does not stay in loading after a failed request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                return;
            }
            cusListview.finishLoading();
        }
    };

    public WaitingMemberActivity() {
    }

    /**
     * Requests the new-member data for orgId. A success reply rebuilds the list from the response,
     * while a failure reply or a network error shows the message as a toast.
     */
    public void loadMembers() {
        HashMap<String, String> requestParamers = new HashMap();
        requestParamers.put("orgId", orgId);

        HttpManager.getPrimaryService().request(this, UrlConfig.getAppUrl("appNewMember"),
                requestParamers, new ResultCallback() {
                    @Override
                    public void onError(String message) {
                        AppUtils.showToast(self, message);
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onSuccess(String response) {

                        ApiResponse rsp = new ApiResponse(response);
                        if (rsp.isSuccess()) {

                            // Pending applications are added first, then new joins, and a group
                            // the reply lacks is skipped. For example, 2 applications and 3 new
                            // joins give 5 rows, with the applications at positions 0 and 1.
                            List<WaitMemberBean> mergeBeans = new ArrayList<WaitMemberBean>();
                            MemberBean mMemberBean = (MemberBean) rsp.parseData(new TypeToken<MemberBean>() {
                            }.getType());

                            List<WaitMemberBean> applyJoin = mMemberBean.getApplyJoin();
                            List<WaitMemberBean> newJoin = mMemberBean.getNewJoin();

                            if (applyJoin != null) {
                                mergeBeans.addAll(applyJoin);
                            }
                            if (newJoin != null) {
                                mergeBeans.addAll(newJoin);
                            }

                            // Clear and refill rather than reassigning, so the adapter's reference
                            // stays valid.
                            memberList.clear();
                            memberList.addAll(mergeBeans);

                        } else {
                            AppUtils.showToast(mContext, rsp.getBean().getMsg());
                        }

                        // Runs for both success and failure replies, so the list always leaves its
                        // loading state and load-more is enabled again.
                        adapter.notifyDataSetChanged();
                        cusListview.finishLoading();
                        cusListview.enableLoadMore();
                    }
                });
    }

    /**
     * type is both the URL key passed to UrlConfig.getAppUrl and the decision itself,
     * "applyJoinPass" or "applyJoinRefuse", as chosen in showConfirmDialog. The progress indicator
     * shown here is dismissed in both callbacks.
     */
    void submitApply(WaitMemberBean blog, String type) {
        showProgress();
        HashMap<String, String> params = new HashMap();
        params.put("orgId", orgId);
        params.put("userId", blog.getUserid());

        HttpManager.getPrimaryService().request(this, UrlConfig.getAppUrl(type), params, new ResultCallback() {
            @Override
            public void onError(String message) {
                dismissProgress();
                AppUtils.showToast(self, message);
            }

            @Override
            public void onSuccess(String result) {
                ApiResponse rsp = new ApiResponse(result);
                cusListview.refreshDelayed();
                if (rsp.isSuccess()) {
                    // Only an accepted pass opens the member-info editor, seeded with the
                    // applicant's head picture, name and user id; a refusal, or a rejected reply,
                    // only shows the server message.
                    if ("applyJoinPass".equals(type)) {
                        startActivity(EditMemberInfoActivity.buildIntent(mContext, blog.getHead_pic_(), blog.getMem_name_(), blog.getUserid()));
                    }
                }
                dismissProgress();
                AppUtils.showToast(self, rsp.getBean().getMsg());
            }
        });
    }

    @Override
    public void registerEventBus() {
        // The first member load is started from this hook; unregisterEventBus has nothing to undo.
        loadMembers();
    }

    @Override
    public void unregisterEventBus() {

    }

    /**
     * Creates memberList and the adapter over it, then sets the title and back button;
     * common_title and back are inherited fields, and onCreate calls this only after initActivity
     * has taken the layout.
     */
    public void initViews() {
        memberList = new ArrayList<>();
        adapter = new PeopleAdapter(this, memberList);
        common_title.setText("新成员");
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The back button also goes through finish(), so it gets this extra step as well.
        returnToMainIfHasNoParentAct();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity(R.layout.activity_people_readed);
        initViews();
        AppEnvironment.getInstance();
        // orgId is set once here, and both loadMembers and submitApply send it.
        orgId = AppEnvironment.getCurrentUser().getMrOrg().getId_();

        // init listview
        ExceptionView exceptionView = ExceptionView.create(this, 1);
        // The adapter must already exist at this point, which is why initViews runs first.
        cusListview.init(this, exceptionView, adapter);

        ListView list = cusListview.getListView();
        list.setDivider(new ColorDrawable(ContextCompat.getColor(mContext, R.color.common_top_line)));
        list.setDividerHeight(AppUtils.dpToPx(1.0F));

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with a join time open the company user info screen for their mem_id; rows
                // without one, which show the pass and refuse buttons instead, ignore taps.
                if (adapter.getItemAt(position).getJoin_time_() != null) {

                    CompanyUserInfoActivity.startForOpenId(adapter.getItemAt(position).getMem_id_(), mContext);

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A refresh is requested each time the screen returns to the front, for example after the
        // member-info editor opened on approval is closed.
        cusListview.refreshDelayed();
    }

    /**
     * Adapter over the shared memberList; each row shows avatar, name and phone, plus either
     * pass/refuse buttons or the join time.
     */
    public class PeopleAdapter extends BaseAdapter {
        private Context context;
        private List<WaitMemberBean> items;

        public PeopleAdapter(Context context, List<WaitMemberBean> items) {
            this.context = context;
            this.items = items;
        }

        public WaitMemberBean getItemAt(int position) {
            return items.get(position);
        }

        /**
         * Asks for confirmation before sending anything; pass picks both the message and the
         * request type, and only the confirm button calls submitApply.
         */
        void showConfirmDialog(WaitMemberBean item, String text, boolean pass) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WaitingMemberActivity.this);
            builder.setMessage(pass ? "确定同意其加入" : "确定拒绝其加入");

            // 设置确定按钮
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    String type = pass ?
                            "applyJoinPass" : "applyJoinRefuse";

                    submitApply(item, type);
                    dialog.dismiss();
                }
            });

            // 设置取消按钮
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // 创建对话框并显示
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and its holder bound only once; the holder rides in the view's tag
            // for later binds of the recycled row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_waiting_add_company, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 绑定数据
            WaitMemberBean item = items.get(position);
            holder.member_name.setText(item.getMem_name_());
            holder.member_phone.setText(item.getPhone_());
            // A null join time marks a pending request; every bind sets all three views'
            // visibility because a recycled row may still carry the other state.
            if (item.getJoin_time_() == null) {
                holder.btn_pass.setVisibility(View.VISIBLE);
                holder.btn_refuse.setVisibility(View.VISIBLE);
                holder.time.setVisibility(View.GONE);

                // Listeners are reassigned on every bind so a recycled row acts on its current
                // item, not the one it was first inflated for.
                holder.btn_pass.setOnClickListener(v -> {
                    showConfirmDialog(item, item.getUserid(), true);
                });

                holder.btn_refuse.setOnClickListener(v -> {
                    showConfirmDialog(item, item.getUserid(), false);
                });
            } else {
                holder.btn_pass.setVisibility(View.GONE);
                holder.btn_refuse.setVisibility(View.GONE);
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(item.getJoin_time_());
            }
            ImageUtils.displayImage(holder.member_img, UrlConfig.resolveStaticUrl(item.getHead_pic_()));
            return convertView;
        }

        /**
         * ButterKnife.bind fills these fields through the row binding class, failing if any id is
         * missing from the row layout.
         */
        class ViewHolder {
            @BindView(R.id.member_img)
            ImageView member_img;
            @BindView(R.id.member_name)
            TextView member_name;
            @BindView(R.id.member_phone)
            TextView member_phone;
            @BindView(R.id.btn_pass)
            Button btn_pass;
            @BindView(R.id.btn_refuse)
            Button btn_refuse;
            @BindView(R.id.tv_time)
            TextView time;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
