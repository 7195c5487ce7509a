/*
 * Adapts a list of titled app groups to ListView rows, each row holding a grid of app icons backed
 * by ThirdPartyMoreGridviewAdapter. Tapping a grid cell fetches that app's details and shows a
 * dialog offering entry or add/remove. An add or remove call then asks the hosting
 * CusThirdPartyActivity to reload and posts a ThirdPartyAppChangedEvent on the default EventBus.
 * The context is cast to BaseActivity for progress display and to CusThirdPartyActivity after a
 * change, so the adapter works only when that activity hosts it.
 */
package com.talvoria.qtx.activity.thirdparty.adapter;

import de.greenrobot.event.EventBus;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.DiyAppApi;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sys.WebViewContainerActivity;
import com.talvoria.qtx.activity.thirdparty.CusThirdPartyActivity;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.widget.NoScrollGridView;
import com.talvoria.qtx.event.ThirdPartyAppChangedEvent;
import com.talvoria.qtx.model.thirdparty.ThirdPartyAppItemBean;

import java.util.List;

/**
 * 三方组app列表Adapter
 */
public class ThirdPartyListViewAdapter extends BaseAdapter {
    /**
     * Null until the constructor or setGroups supplies a list; getCount returns 0 while it is
     * null.
     */
    List<Group> groups;
    LayoutInflater inflater;
    Context context;
    /**
     * Passed on to each grid adapter built in getView.
     */
    ListView listView;
    /**
     * Each adapter builds its own API client at construction, and all detail, add and remove calls
     * go through it.
     */
    DiyAppApi apiService = RFUtil.initApi(DiyAppApi.class,false);

    /**
     * One list row: a section title and the apps shown in that row's grid.
     */
    public static class Group {
        String title;
        List<ThirdPartyAppItemBean> apps;

        public Group(String title, List<ThirdPartyAppItemBean> apps) {
            this.title = title;
            this.apps = apps;
        }

        public String getTitle() {
            return title;
        }

        public List<ThirdPartyAppItemBean> getApps() {
            return apps;
        }
    }

    /**
     * Returns null when no groups are set; position is not range-checked, so it must be below
     * getCount.
     */
    public Group getGroup(int position) {
        if (groups != null) {
            return groups.get(position);
        }
        return null;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public ThirdPartyListViewAdapter(Context context, ListView listView, List<Group> groups) {
        this.listView = listView;
        this.context = context;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (groups != null)
            return groups.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        return getGroup(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids do not follow a group across reloads.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated once and then recycled through the view's tag, which holds its
        // ViewHolder.
        if (view == null) {
            view = inflater.inflate(R.layout.item_thirdparty_more_list, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Group item = getGroup(position);
        holder.title.setText(item.getTitle());
        // A new grid adapter and click listener are built on every bind, so a recycled row always
        // shows the current group's apps.
        holder.gv.setAdapter(new ThirdPartyMoreGridviewAdapter(context, listView, item.getApps()));
        holder.gv.setOnItemClickListener(new ItemClickListener(groups.get(position).getApps()));
        return view;
    }

    /**
     * Maps a tapped grid position to the app at the same index in the list passed in, which is the
     * same list the grid adapter displays.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        List<ThirdPartyAppItemBean> items;

        public ItemClickListener(List<ThirdPartyAppItemBean> items) {
            this.items = items;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            loadAppDetail(items.get(i));
        }
    }

    /**
     * Shows progress, requests the app's details by its code, and dismisses progress when the
     * parsed response or an error arrives.
     */
    private void loadAppDetail(final ThirdPartyAppItemBean item){
        ((BaseActivity)context).showProgress();
        apiService.getDiyAppInfo(item.getApp_code_())
                .compose(RFUtil.fix2Parser())
                .subscribe(new RxObserver(){
                    @Override
                    public void onNext(Object o) {
                        onParsed((BaseParser)o);
                    }

                    protected void onParsed(BaseParser baseParser){
                        ((BaseActivity)context).dismissProgress();
                        // On failure only the server message is shown and no dialog opens.
                        if (!baseParser.isSuccess()) {
                            AppUtils.showMessage(context, baseParser.getBaseRetrofitBean().getMsg());
                            return ;
                        }
                        ThirdPartyAppItemBean app = (ThirdPartyAppItemBean) baseParser.returnObj(new TypeToken<ThirdPartyAppItemBean>() {
                        }.getType());
                        // A null detail object ends the flow here without a dialog.
                        if(app==null) return;
                        // The list entry's code and subscription flag are copied onto the fetched
                        // details, so the dialog's add/remove choice and the later calls use them.
                        app.setApp_code_(item.getApp_code_());
                        app.setSub(item.isSub());
                        showOptionsDialog(app);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((BaseActivity)context).dismissProgress();
                    }
                });
    }

    /**
     * The negative button's label and action both follow isSub: a subscribed app offers removal
     * and any other app offers adding. The positive button opens the app in
     * WebViewContainerActivity.
     */
    private void showOptionsDialog(ThirdPartyAppItemBean appItemBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //设置标题
        builder.setTitle(appItemBean.getApp_name_());
        //设置内容
        builder.setMessage(appItemBean.getApp_descript_());
        //设置添加或移除按钮
        builder.setNegativeButton(appItemBean.isSub() ? "从应用列表移除" : "添加到应用列表", (dialogInterface, i) -> {
            if(appItemBean.isSub()) {
                removeApp(appItemBean);
            }else {
                addApp(appItemBean);
            }
        });
        //设置进入按钮
        builder.setPositiveButton("进入", (dialog, which) -> context.startActivity(WebViewContainerActivity.getStartIntentForThird(context, appItemBean)));
        builder.create().show();
    }

    /**
     * Unsubscribes the app and shows the server message whatever the outcome; only on success does
     * the activity reload its list and a ThirdPartyAppChangedEvent get posted.
     */
    private void removeApp(ThirdPartyAppItemBean app){
        ((BaseActivity)context).showProgress();
        apiService.unsubscribeDiyApp(app.getApp_code_())
                .compose(RFUtil.fix2Parser())
                .subscribe(new RxObserver(){
                    @Override
                    public void onNext(Object o) {
                        onParsed((BaseParser)o);
                    }

                    protected void onParsed(BaseParser baseParser){
                        super.onNext(baseParser);
                        AppUtils.showMessage(context, baseParser.getBaseRetrofitBean().getMsg());
                        if(baseParser.isSuccess()){
                            ((CusThirdPartyActivity) context).loadApps(true);
                            EventBus.getDefault().post(new ThirdPartyAppChangedEvent());
                        }
                        ((BaseActivity)context).dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error dismisses progress and then shows a generic message.
                        super.onError(e);
                        ((BaseActivity)context).dismissProgress();
                        AppUtils.showMessage(context, "系统异常");
                    }
                });
    }
    /**
     * Follows the same flow as removeApp but calls subscribeDiyApp; on success, the reload lets
     * the server's lists decide which group the app now falls in.
     */
    private void addApp(ThirdPartyAppItemBean app){
        ((BaseActivity)context).showProgress();
        apiService.subscribeDiyApp(app.getApp_code_())
                .compose(RFUtil.fix2Parser())
                .subscribe(new RxObserver(){
                    @Override
                    public void onNext(Object o) {
                        onParsed((BaseParser)o);
                    }

                    protected void onParsed(BaseParser baseParser){
                        super.onNext(baseParser);
                        AppUtils.showMessage(context, baseParser.getBaseRetrofitBean().getMsg());
                        if(baseParser.isSuccess()){
                            ((CusThirdPartyActivity) context).loadApps(true);
                            EventBus.getDefault().post(new ThirdPartyAppChangedEvent());
                        }
                        ((BaseActivity)context).dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((BaseActivity)context).dismissProgress();
                        AppUtils.showMessage(context, "系统异常");
                    }
                });
    }

    /**
     * Row holder whose constructor fills gv and title from the row view through ButterKnife.
     */
    static class ViewHolder {
        @BindView(R.id.gv)
        NoScrollGridView gv;
        @BindView(R.id.title)
        TextView title;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
