/*
 * Shows the people who have not yet read the notice named by the "nId" extra, and lets the user
 * urge all of them, or a chosen subset, to read it. onCreate builds the adapter over unreadList,
 * and loadUnreadList fills that list page by page, using lastIndex as a cursor. The adapter's
 * checkboxes add rows to or remove them from selectedList and switch the title-bar label. That
 * label decides the action: "催读全部" urges everyone, while "催读已选" sends the selected open ids joined
 * by commas. markRead posts the request and closes the screen when the server reports success.
 */
package com.talvoria.qtx.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.NoticeApi2;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.tools.NetworkUtils;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.ExceptionView;
import com.talvoria.qtx.model.ReadList;
import com.talvoria.qtx.model.sign.UnReadBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 未读人员界面
 */

public class PeopleReadingActivity extends BaseActivity implements CusListviewData.ListCallback {
    private PeopleAdapter adapter;
    private PeopleReadingActivity self = this;
    /**
     * Static, so one selection list is shared by every instance of this screen; onCreate replaces
     * it with an empty list, and entries are matched by open id.
     */
    private static List<ReadList> selectedList;
    /**
     * Paging cursor sent to the server: -1 asks for the first page, after which it holds the
     * index_ of the last row received.
     */
    private int lastIndex = -1;
    private String noticeId;
    NoticeApi2 api;
    /**
     * Backing list of the adapter; it is only cleared and appended to, never replaced, so the
     * adapter keeps seeing the same instance.
     */
    private List<ReadList> unreadList;

    public PeopleReadingActivity() {
        this.api = RFUtil.initApi(NoticeApi2.class, false);
    }

    @BindView(R.id.cusListview)
    protected CusListviewData cusListview;

    /**
     * Sets the title, shows the back arrow and the right-hand button, whose label starts as "催读全部"
     * and is later switched by the adapter; each view is null-checked because these fields belong
     * to the base activity.
     */
    public void initTitleBar() {
        if (common_title != null) {
            common_title.setText("未读人");
        }

        if (tv_common_right_text != null) {
            tv_common_right_text.setText("催读全部");
        }

        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(view -> finish());
        }

        if (tv_common_right_text != null) {
            tv_common_right_text.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_common_right_text})
    void tv_common_right_text() {
        // With no unread rows there is nothing to urge, whichever mode the button is in.
        if (AppUtils.isEmpty(unreadList)) {
            AppUtils.showToast(mContext, "全员已读");
            return;
        }

        if (adapter != null) {
            String btnText = null;
            if (tv_common_right_text != null) {
                btnText = tv_common_right_text.getText().toString();
            }

            // The label is the mode switch: with no selection it reads "催读全部", and the request
            // goes out with an empty open id and the all flag set.
            if ("催读全部".equals(btnText)) {
                markRead("", true);
            } else {
                if (selectedList == null || selectedList.size() == 0) {
                    AppUtils.showToast(self, "请选择");
                    return;
                }

                String openIds = "";

                // Example: selected rows with open ids a, b and c give "a,b,c"; a single row gives
                // just its id, with no comma.
                if (selectedList.size() == 1) {
                    openIds = selectedList.get(0).getOpenid_();
                } else {
                    // comma-separated list of the selected open ids
                    StringBuilder openIdBuilder = new StringBuilder(selectedList.get(0).getOpenid_());
                    for (int i = 1; i < selectedList.size(); ++i) {
                        openIdBuilder.append(",");
                        openIdBuilder.append(selectedList.get(i).getOpenid_());
                    }
                    openIds = openIdBuilder.toString();
                }

                markRead(openIds, false);
            }
        }
    }



    /**
     * Shows progress, then calls hurryNotice with the current user's organization id, the notice
     * id, the open id string and type "1" for all or "0" for the listed ids. A parsed reply,
     * successful or not, toasts the server's message, and only success closes the screen; an error
     * only dismisses progress.
     */
    public void markRead(String openId, boolean isAll) {
        showProgress();

        String currentOrg = AppEnvironment.getCurrentUser().getMrOrg().getId_();
        String tyepe_temp = isAll ? "1" : "0";

        api.hurryNotice(currentOrg, noticeId, openId, tyepe_temp)
                .compose(RFUtil.fix2Parser())
                .subscribe(new RxObserver() {
                    public void onParsed(BaseParser parser) {
                        super.onNext(parser);
                        dismissProgress();
                        if (parser.isSuccess()) {
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                            finish();
                        } else {
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to BaseParser and handled by onParsed.
                        onParsed((BaseParser) o);
                    }
                });
    }

    /**
     * Requests the page after lastIndex. With isRefresh true, the current rows are dropped before
     * the new page is appended; with false, the page is added after the existing rows.
     */
    public void loadUnreadList(boolean isRefresh) {
        api.queryNotReadList(noticeId, lastIndex)
                .compose(RFUtil.fix2Parser())
                .subscribe(new RxObserver() {
                    public void onParsed(BaseParser parser) {
                        super.onNext(parser);
                        if (parser.isSuccess()) {
                            Type type = new TypeToken<UnReadBean>() {
                            }.getType();
                            UnReadBean unReadBean = (UnReadBean) parser.returnObj(type);
                            List<ReadList> notReadList = unReadBean.getNotReadList();
                            if (isRefresh) {
                                unreadList.clear();
                            }
                            ButterKnife.bind(self);
                            if (notReadList != null)
                                unreadList.addAll(notReadList);
                            adapter.notifyDataSetChanged();
                            cusListview.finishLoading();
                            // On a load-more that returned no rows, enableLoadMore is called on
                            // the list widget; a refresh skips this branch.
                            if (!isRefresh) {
                                if (notReadList == null || notReadList.size() == 0) {
                                    cusListview.enableLoadMore();
                                }
                            }

                            // Advances the cursor only when rows arrived: for example, rows with
                            // index_ 20 to 39 set lastIndex to 39 for the next call, and an empty
                            // page leaves it unchanged.
                            if(notReadList != null && notReadList.size()!=0)
                                lastIndex = notReadList.get(notReadList.size() - 1).getIndex_();
                        } else {
                            AppUtils.showToast(mContext, parser.getBaseRetrofitBean().getMsg());
                            // The field is nulled in onDestroy, so a late reply returns here
                            // without touching the widget.
                            if (cusListview == null)
                                return;
                            cusListview.finishLoading();
                            cusListview.enableLoadMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (cusListview == null)
                            return;
                        cusListview.finishLoading();
                        cusListview.enableLoadMore();
                    }

                    @Override
                    public void onNext(Object o) {
                        onParsed((BaseParser) o);
                    }
                });
    }

    @Override
    public void registerEventBus() {
        // Starts over from the first page: the cursor goes back to -1, and the refresh flag clears
        // existing rows. Offline, only the loading indicator is stopped and the current rows stay.
        if (NetworkUtils.isNetworkAvailable(this)) {
            lastIndex = -1;
            loadUnreadList(true);
        } else {
            cusListview.finishLoading();
        }
    }

    @Override
    public void unregisterEventBus() {
        // Fetches the next page after lastIndex without clearing rows.
        loadUnreadList(false);
    }

    @Override
    protected void onCreate(Bundle savedInst) {
        super.onCreate(savedInst);
        super.initActivity(R.layout.activity_people_notice_readed);

        // The notice id is sent with every list and urge request.
        noticeId = getIntent().getStringExtra("nId");

        initTitleBar();

        // Both lists are created before the adapter, so it wraps the same unreadList instance that
        // loadUnreadList fills.
        selectedList = new ArrayList<>();
        unreadList = new ArrayList<>();
        adapter = new PeopleAdapter(self, unreadList);

        ExceptionView exceptionView = ExceptionView.create(this, 1);
        cusListview.init(this, exceptionView, adapter);

        // Tapping a row opens that member's profile by open id; position indexes unreadList
        // directly, which is also the adapter's items list.
        cusListview.getListView().setOnItemClickListener((parent, view, position, id) -> {
            CompanyUserInfoActivity.startForOpenId(unreadList.get(position).getOpenid_(), self);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the adapter and nulling the field lets late network callbacks see null and
        // skip their UI updates.
        cusListview.getListView().setAdapter(null);
        cusListview = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen asks the list widget for a delayed refresh.
        cusListview.refreshDelayed();
    }

    /**
     * 未读数据
     */
    class PeopleAdapter extends BaseAdapter {
        private Context context;
        private List<ReadList> items;

        PeopleAdapter(Context context, List<ReadList> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and given a holder as its tag, otherwise
            // the holder stored on the recycled view is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_people_unread_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ReadList data = items.get(position);
            holder.contact_name.setText(data.getMem_name_());
            holder.contact_position.setText(data.getZhiwei());
            holder.cb_choose.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked; otherwise, resetting a recycled row's
            // checkbox would fire the previous row's listener and add that person to selectedList
            // or remove them.
            holder.cb_choose.setOnCheckedChangeListener(null);
            holder.cb_choose.setChecked(false);

            // Checked state is rebuilt from selectedList by open id, so a selection survives
            // scrolling and recycling.
            for (ReadList r : selectedList) {
                if (r.getOpenid_().equals(data.getOpenid_())) {
                    holder.cb_choose.setChecked(true);
                    break;
                }
            }

            // Toggles this person in selectedList: an entry with the same open id is removed,
            // otherwise the row's item is added. The label then follows the selection; for
            // example, checking two rows and unchecking one leaves one entry, and the label stays
            // "催读已选" until the list empties.
            holder.cb_choose.setOnCheckedChangeListener((buttonView, isChecked) -> {
                boolean isHas = false;
                int chooseIndex = 0;

                for (int i = 0; i < selectedList.size(); ++i) {
                    if (selectedList.get(i).getOpenid_().equals(data.getOpenid_())) {
                        isHas = true;
                        chooseIndex = i;
                        break;
                    }
                }

                if (isHas) {
                    selectedList.remove(chooseIndex);
                } else {
                    selectedList.add(unreadList.get(position));
                }

                if (AppUtils.isEmpty(selectedList)) {
                    if (tv_common_right_text == null)
                        return;
                    tv_common_right_text.setText("催读全部");
                } else {
                    if (tv_common_right_text == null)
                        return;
                    tv_common_right_text.setText("催读已选");
                }
            });


            ImageUtils.displayImage(holder.member_img, UrlConfig.resolveStaticUrl(data.getHead_pic_()));

            holder.contact_listview_phone.setOnClickListener(v -> {
            	AppUtils.showCallDialog(mContext, items.get(position).getIsOpenContact(), items.get(position).getPhone_());
            });

            holder.contact_listview_message.setOnClickListener(v -> {
                // An isOpenContact value of "0" blocks the SMS action; any other value opens a
                // messaging app addressed to the phone number with an empty body.
                if ("0".equals(items.get(position).getIsOpenContact())) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + items.get(position).getPhone_()));
                intent.putExtra("sms_body", "");
                context.startActivity(intent);
            });

            holder.contact_listview_chat.setOnClickListener(v -> {
                AppUtils.showFeatureUnderDevelopment(mContext, items.get(position).getOpenid_(), items.get(position).getIm());
            });

            return convertView;
        }



        public class ViewHolder {
            @BindView(R.id.member_img)
            ImageView member_img;
            @BindView(R.id.contact_name)
            TextView contact_name;
            @BindView(R.id.contact_position)
            TextView contact_position;
            @BindView(R.id.contact_listview_message)
            ImageView contact_listview_message;
            @BindView(R.id.contact_listview_phone)
            ImageView contact_listview_phone;

            @BindView(R.id.cb_choose)
            CheckBox cb_choose;

            @BindView(R.id.contact_listview_chat)
            ImageView contact_listview_chat;

            /**
             * Binding happens once per inflated row, and the holder is then reused through the
             * view's tag, so these fields always point at that row's children.
             */
            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
