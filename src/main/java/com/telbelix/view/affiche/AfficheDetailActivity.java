/*
 * Shows one notice. The id passed in the intent is sent to NoticeApi.getNoticeDetail, and on a
 * successful result the title, the time text and a web page built from the returned id fill the
 * screen. Attachments arrive in the same response and are stored in fileBeans. convertFiles turns
 * them into CommonDownLoadFile items, and refreshFiles hands those to the DownloadAdapter that
 * initView set up empty. The adapter and views must exist before the response arrives, which is
 * why onCreate runs initView before loadDetail.
 */
package com.telbelix.view.affiche;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.NoticeApi;
import com.telbelix.model.AfficheDetailBean;
import com.telbelix.model.FileBean;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.adapter.DownloadAdapter;
import com.talvoria.qtx.base.BaseActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.webview.CusWebView;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.model.SetListViewHeight;
import com.talvoria.qtx.model.download.CommonDownLoadFile;

import java.util.ArrayList;
import java.util.List;

public class AfficheDetailActivity extends BaseActivity {

    @BindView(R.id.cusTopBar)
    CusTopBar cusTopBar;

    @BindView(com.evroren.rxutil.R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.affiche_title)
    TextView title;

    @BindView(R.id.affiche_time)
    TextView time;

    @BindView(R.id.affiche_web)
    CusWebView cusWebView;

    // 公告附件相关内容
    @BindView(R.id.list_top1)
    LinearLayout list_top1;   // 附件列表部分
    @BindView(R.id.down_listview)
    ListView listView;

    NoticeApi api = RFUtil.initApi(NoticeApi.class, false);

    String afficheId;

    /**
     * Starts as an empty list so the adapter built in initView has something to convert.
     * loadDetail later replaces it with whatever the response carries, which may be null.
     */
    private List<FileBean> fileBeans = new ArrayList<FileBean>();
    private DownloadAdapter adapter;

    /**
     * The extra is stored under "id", the same key initView reads, so both must change together.
     */
    public static Intent createIntent(Context context, String afficheId) {
        Intent intent = new Intent(context, AfficheDetailActivity.class);
        intent.putExtra("id", afficheId);
        return intent;
    }

    /**
     * 转换公告附件的实体
     */
    private List<CommonDownLoadFile> convertFiles(List<FileBean> fileBeans) {
        // Maps each attachment field one to one into a new list on every call, and an empty input
        // gives an empty list. A null input would throw, but the callers avoid that: initView
        // passes the initial empty list and refreshFiles checks for null first.
        List<CommonDownLoadFile> files = new ArrayList<>();
        for (FileBean fileBean : fileBeans) {
            CommonDownLoadFile file = new CommonDownLoadFile();
            file.setFilePath(fileBean.getFile_name_());
            file.setOriginal_name_(fileBean.getOriginal_name_());
            file.setFileSize(fileBean.getFile_size_());
            files.add(file);
        }
        return files;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds false while the base class's
        // onCreate runs.
        needFixActivityHeight = false;
        super.onCreate(savedInstanceState);
        initActivity(R.layout.activity_affiche_detail, false);
        initView();
        loadDetail();
    }

    private void initView() {
        cusTopBar.setTitle("公告详情");
        cusTopBar.applyStyle(CusTopBar.TopBarStyle.LIGHT);
        afficheId = getIntent().getStringExtra("id");
        // 滚动控件到初始位置
        scrollView.scrollTo(0, 0);
        // The instant scrollTo is followed by smoothScrollTo to the same origin, so the page opens
        // at the top.
        scrollView.smoothScrollTo(0, 0);

        // The adapter starts on an empty list here, and real rows come later through refreshFiles.
        adapter = new DownloadAdapter(this, convertFiles(fileBeans), 1);
        adapter.setMode(1);
        adapter.pauseDownloads();
        listView.setAdapter(adapter);
        listView.setFocusable(false);
        listView.setDividerHeight(0);   // 去掉分割线
        // The height is computed now for the empty list and again in refreshFiles once rows exist.
        SetListViewHeight.setListViewHeightBasedOnChildren(listView);
    }

    private void loadDetail() {
        showProgress();
        api.getNoticeDetail(afficheId)
                .compose(bindToLifecycle())
                .subscribe(new RxObserver() {
                    public void onResult(BaseParser parser) {
                        // super.onNext runs RxObserver's own onNext, not the override below, so
                        // this does not loop back into onResult.
                        super.onNext(parser);
                        // The progress indicator is dismissed for both successful and failed
                        // results, and in onError as well.
                        dismissProgress();
                        if (parser.isSuccess()) {
                            AfficheDetailBean detailBean = (AfficheDetailBean) parser.returnObj(new com.google.gson.reflect.TypeToken<AfficheDetailBean>() {
                            }.getType());
                            title.setText(detailBean.getTitle_());
                            time.setText(detailBean.getSt_());
                            fileBeans = detailBean.getNewsFile();
                            // 加载介绍文本
                            cusWebView.loadUrl(UrlConfig.getFileRoot() + "/anon/h5/gonggao/detail?ggId=" + detailBean.getId_());
                            refreshFiles();
                        } else {
                            // On a failed result only the server message is shown, and the title,
                            // time and attachment list keep their empty state.
                            AppUtils.showMessage(mContext, parser.getBaseRetrofitBean().getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Every emitted item is cast to BaseParser, so any other type throws
                        // ClassCastException here.
                        onResult((BaseParser) o);
                    }
                });
    }


    /**
     * 刷新附件列表的数据
     */
    public void refreshFiles() { //刷新列表数据
        // The attachment section is only ever made visible here, never hidden. With no files it
        // keeps whatever visibility the layout gave it.
        if (fileBeans != null && fileBeans.size() > 0) {
            list_top1.setVisibility(View.VISIBLE);
        }
        if (fileBeans != null && fileBeans.size() > 0) {
            // For a null or empty file list the adapter keeps its previous rows.
            adapter.refresh(convertFiles(fileBeans));
        }
        // Runs even when nothing changed, and recomputes the ListView height from its current
        // children.
        SetListViewHeight.setListViewHeightBasedOnChildren(listView);
    }


}
