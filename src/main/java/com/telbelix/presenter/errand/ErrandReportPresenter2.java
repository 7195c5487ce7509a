/*
 * Loads, edits and saves a travel report (title, summary, planned and other destinations, images)
 * for the trip whose id the caller places in cxId. loadReport fetches the report, fills in missing
 * address lists, stamps cxId on it and its destinations, and hands it to the activity. Edits come
 * back through updateDestination, addDeletedAddr and the activity's inputs. saveDraft and
 * confirmSubmit read and check the inputs, set the action type, compress local images and then
 * upload one multipart body. The body carries deleted, unchecked and new items, and a successful
 * save closes the screen.
 */
package com.telbelix.presenter.errand;

import android.app.AlertDialog;
import android.os.Handler;
import android.text.TextUtils;

import com.evroren.rxutil.DebugUtil;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.ChuxingApi;
import com.telbelix.holder.ErrandQueryParams;
import com.telbelix.model.ErrandReport;
import com.telbelix.model.ErrandReportDestination;
import com.telbelix.view.apply.errand.AddErrandReportActivity;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog;
import com.talvoria.qtx.model.apply.ErrandSpDetail;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ErrandReportPresenter2 {
    /**
     * Null until loadReport succeeds; readInputs, uploadReport and updateDestination all write
     * into it.
     */
    public ErrandReport report;
    public String cxId;
    ChuxingApi api = RFUtil.initApi(ChuxingApi.class, true);
    public ErrandSpDetail spDetail;
    /**
     * Filled by addDeletedAddr and never cleared here, so every id added during the screen's life
     * goes into each upload.
     */
    List<String> deletedAddrIds = new ArrayList<>( );
    /**
     * Rebuilt from the planned destinations on every upload.
     */
    List<String> uncheckedAddrIds = new ArrayList<>( );
    /**
     * "2" is sent by saveDraft and "1" by a confirmed submit; it starts as "2".
     */
    private String actionType = "2";
    /**
     * Load-failure dialog, created on the first error and reused on later ones.
     */
    private AlertDialog dialog;
    AddErrandReportActivity activity;

    public ErrandReportPresenter2(AddErrandReportActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds one multipart body. "id_" is added only when the report already has an id. Each id
     * list is sent comma-joined and only when it is non-empty.
     */
    private void uploadReport(List<File> output) {
        HashMap bodyMap = new HashMap<>( );
        bodyMap.put("cxId", cxId);
        if (!TextUtils.isEmpty(report.getId_( ))) {
            bodyMap.put("id_", report.getId_( ));
        }
        bodyMap.put("title_", report.getTitle_( ));
        bodyMap.put("content_", report.getContent_( ));
        bodyMap.put("actionType", actionType);
        if (deletedAddrIds.size( ) > 0) {
            bodyMap.put("deletedRealAddr", TextUtils.join(",", deletedAddrIds));
        }

        List<String> deletedFileIds = new ArrayList<>( );
        // A null file list becomes empty, so the deleted-file scan and the index lookup below can
        // run.
        if (report.getFiles( ) == null) {
            report.setFiles(new ArrayList<>( ));
        }

        uncheckedAddrIds.clear( );
        for (ErrandReportDestination destination : report.getCx_addr_plan( )) {
            if (destination.getStatus_( ).equals(ErrandReportDestination.DestinatinStatus.STANDARD_UNCHECK.getVal( ))) {
                uncheckedAddrIds.add(destination.getId_( ));
            }
        }
        if (uncheckedAddrIds.size( ) > 0) {
            bodyMap.put("unCheckedRealAddr", TextUtils.join(",", uncheckedAddrIds));
        }
        // remote images that are no longer in the picker are reported as deleted
        for (ErrandReport.FilePath imagePath : report.getFiles( )) {
            boolean contains = false;
            for (String url : activity.imagePicker.getAllImages( )) {
                // Picker entries starting with "/" are local files and are skipped. A remote entry
                // matches when it equals the static URL built from file_path_ plus this file's
                // name.
                if (!url.startsWith("/") && UrlConfig.resolveStaticUrl(report.getFile_path_( ) + imagePath.getFile_name_( )).equals(url)) {
                    contains = true;
                }
            }
            if (!contains) {
                deletedFileIds.add(imagePath.getId_( ));
            }
        }

        if (deletedFileIds.size( ) > 0) {
            bodyMap.put("deletedFile", TextUtils.join(",", deletedFileIds));
        }

        // New images are numbered after the last existing file's index_. Example: last index_ 2
        // and two compressed files give keys TP_3 and TP_4. With no existing files the index stays
        // -1, giving TP_0 and TP_1.
        int index = -1;
        if (report != null && report.getFiles( ).size( ) > 0)
            index = report.getFiles( ).get(report.getFiles( ).size( ) - 1).getIndex_( );
        for (int i = 0; output != null && i < output.size( ); i++) {
            bodyMap.put("TP_" + (index + 1 + i), output.get(i));
        }
        api.saveSumups(RFUtil.buildUploadFileBody(bodyMap))
                .subscribe(new RxObserver<BaseParser>( ) {
                    @Override
                    public void onNext(BaseParser baseParser) {
                        super.onNext(baseParser);
                        // The server message is shown on success and on failure; only success
                        // refreshes queries and closes the screen.
                        AppUtils.showToast(activity, baseParser.getBaseRetrofitBean( ).getMsg( ));
                        activity.dismissProgress( );
                        if (baseParser.isSuccess( )) {
                            EventBus.getDefault( ).post(new ErrandQueryParams( ));
                            activity.finish( );
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AppLog.error("error:" + e.getMessage( ));
                        activity.dismissProgress( );

                    }
                });

    }

    /**
     * The view setup runs before the report is filled in and the image picker is set up.
     */
    private void refreshViews() {
        activity.setupViews( );
        activity.fillReport(report);
        activity.setupImagePicker(report);
    }

    /**
     * A null from either check ends the read. The summary is not checked when the title fails, and
     * the title may already have been written into the report.
     */
    private boolean readInputs() {
        String title = activity.checkTitle( );
        if (title == null) return false;
        report.setTitle_(title);

        String content = activity.checkSummary( );
        if (content == null) return false;
        report.setContent_(content);
        return true;
    }

    public Observable<BaseParser> queryPage(String location, long staticTime, long interval, String serverTime) {
        // With no trip id or server time it completes at once with no items, so subscribers get no
        // map URL.
        return cxId == null || serverTime == null ? Observable.empty( ) : api.getStaticMapUrl(cxId, serverTime, null, location, staticTime, interval)
                .compose(activity.bindToLifecycle( ));
    }

    public void loadReport() {
        // Handler() uses the calling thread's looper. The map is initialised one second later on
        // every call, including each retry from the error dialog.
        new Handler( ).postDelayed(() -> activity.initMap( ), 1000);
        activity.showProgress( );
        api.getSumupsDetail(cxId)
                .subscribe(new RxObserver<BaseParser>( ) {
                    @Override
                    public void onNext(BaseParser baseParser) {
                        super.onNext(baseParser);
                        if (!baseParser.isSuccess( )) {
                            AppUtils.showMessage(activity, baseParser.getBaseRetrofitBean( ).getMsg( ));
                            activity.finish( );
                            return;
                        }
                        report = (ErrandReport) baseParser.returnObj(new TypeToken<ErrandReport>( ) {
                        }.getType( ));
                        // A successful response with no parsable report is treated like a failure
                        // and closes the screen.
                        if (report == null) {
                            AppUtils.showMessage(activity, "\u6570\u636e\u5f02\u5e38");
                            activity.finish( );
                            return;
                        }
                        // Null address lists are replaced with empty ones, so uploadReport and
                        // updateDestination can loop over them.
                        if (report.getCx_addr_plan( ) == null) {
                            report.setCx_addr_plan(new ArrayList<>( ));
                        }
                        if (report.getCx_addr_other( ) == null) {
                            report.setCx_addr_other(new ArrayList<>( ));
                        }
                        report.setCx_id_(cxId);
                        for (ErrandReportDestination destination : report.getCx_addr_plan( )) {
                            destination.setCx_id_(cxId);
                        }
                        for (ErrandReportDestination destination : report.getCx_addr_other( )) {
                            destination.setCx_id_(cxId);
                        }

                        refreshViews( );
                        activity.dismissProgress( );
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissProgress( );
                        if (dialog == null) {
                            dialog = DefaultAlertDialog.buildDefaultAlert(activity, "\u51fa\u884c\u62a5\u544a\u4fe1\u606f\u52a0\u8f7d\u5931\u8d25", "\u91cd\u8bd5", "\u53d6\u6d88", new DefaultAlertDialog.ButtonListener( ) {
                                @Override
                                public void onNegative() {
                                    activity.finish( );
                                }

                                @Override
                                public void onPositive(String input) {
                                    // Retry runs the whole load again, including showing progress
                                    // and another delayed map setup.
                                    loadReport( );
                                }
                            });
                        }
                        dialog.show( );
                    }
                });
    }

    public void updateDestination(ErrandReportDestination destination) {

        List<ErrandReportDestination> list;
        // CUSTUM destinations belong to the other list; every other status goes to the planned
        // list.
        if (ErrandReportDestination.DestinatinStatus.CUSTUM.getVal( ).equals(destination.getStatus_( ))) {
            list = report.getCx_addr_other( );
        } else {
            list = report.getCx_addr_plan( );
        }
        int index = -1;
        for (int i = 0; i < list.size( ); i++) {
            ErrandReportDestination model = list.get(i);
            // Matching is by id, and each stored destination must have a non-null id. A match is
            // replaced at the same position, so order is kept; an unknown id is appended.
            if (model.getId_( ).equals(destination.getId_( ))) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            list.remove(index);
            list.add(index, destination);
        } else {
            list.add(destination);
        }
        activity.setupViews( );
    }

    public void addDeletedAddr(String id) {
        deletedAddrIds.add(id);
    }

    public void confirmSubmit() {
        if (!readInputs( )) return;

        DefaultAlertDialog.buildDefaultAlert(activity, "\u786e\u8ba4\u63d0\u4ea4\u51fa\u884c\u603b\u7ed3\u5417\n\u63d0\u4ea4\u540e\u5c06\u65e0\u6cd5\u64a4\u56de\u6216\u4fee\u6539", "\u786e\u8ba4\u63d0\u4ea4", "\u6211\u518d\u60f3\u60f3", new DefaultAlertDialog.ButtonListener( ) {
            @Override
            public void onNegative() {
            }

            @Override
            public void onPositive(String input) {
                // Only a confirmed dialog switches to submit mode ("1"); cancelling leaves
                // actionType unchanged.
                actionType = "1";
                compressAndUpload( );
            }
        }).show( );
    }

    public void saveDraft() {
        if (!readInputs( )) return;
        actionType = "2";
        compressAndUpload( );
    }

    /**
     * Progress shown here is dismissed by uploadReport's callbacks or by a compression error. The
     * upload starts with whatever compressed file list is emitted.
     */
    public void compressAndUpload() {

        activity.showProgress( );
        ImageUtils.compressImagesAsync(activity.imagePicker.getLocalImages( ))
                .subscribe(new RxObserver<List<File>>( ) {
                    @Override
                    public void onNext(List<File> output) {
                        super.onNext(output);
                        uploadReport(output);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.e(e);
                        AppUtils.showMessage(activity, "\u56fe\u7247\u538b\u7f29\u5f02\u5e38");
                        activity.dismissProgress( );
                    }
                });
    }

    public void showExitDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setMessage("\u51fa\u884c\u603b\u7ed3\u6b63\u5728\u7f16\u8f91\u4e2d\uff0c\u662f\u5426\u4fdd\u5b58\uff1f");
        // Save runs the same input checks as saveDraft, so a missing title or summary keeps the
        // screen open. The neutral button only closes the dialog, and the negative button leaves
        // without saving.
        builder.setPositiveButton("\u4fdd\u5b58", (dialogInterface, i) -> {
            saveDraft( );
        });
        builder.setNeutralButton("\u70b9\u9519\u4e86", (dialogInterface, i) -> {
        });
        builder.setNegativeButton("\u4e0d\u4fdd\u5b58", (dialogInterface, i) -> {
            activity.finish( );
        });
        android.app.AlertDialog dialog = builder.create( );
        dialog.show( );

    }

    public void reloadDetail() {
        // Only asks the activity to redraw the other destinations; no request is made.
        activity.updateOtherDestination( );
    }

    public void markTracked() {
        // spDetail is not set by this class and must be assigned by the caller before use.
        spDetail.setHas_track_("1");
    }
}
