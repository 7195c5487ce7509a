/*
 * Backs the report form for one errand destination, holding an ErrandReportDestination that
 * setDestination must supply before any other call. setLocation and setImage update that record as
 * the user edits it, and validateInput copies the times and summary into it. submit validates,
 * then compressAndUpload compresses a newly chosen image if there is one. upload sends the record
 * as a multipart form, posts an ErrandReportHolder event with the returned record and closes the
 * screen.
 */
package com.telbelix.presenter.errand;

import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.evroren.rxutil.DebugUtil;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.google.gson.reflect.TypeToken;
import com.telbelix.api.ChuxingApi;
import com.telbelix.holder.ErrandReportHolder;
import com.telbelix.model.ErrandReportDestination;
import com.telbelix.view.apply.errand.AddErrandDestinatinReportActivity;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class ErrandReportPresenter{
    ChuxingApi destinationApi;
    /**
     * Shared, mutable record that every method reads or writes. It must be set before refreshView,
     * setLocation, setImage or submit.
     */
    public ErrandReportDestination destination;
    AddErrandDestinatinReportActivity view;

    public ErrandReportPresenter(AddErrandDestinatinReportActivity view) {
        this.destinationApi = RFUtil.initApi(ChuxingApi.class, true);
        this.view = view;
    }

    /**
     * Writes each value into destination as soon as it is read and stops at the first null.
     * sendFirstImage is called only after all three values are present.
     */
    private boolean validateInput(){
        String st = view.getStartTime();
        if (st==null){
            return false;
        }else {
            destination.setSt_(st);
        }
        String et = view.getEndTime();
        if (et==null){
            return false;
        }else {
            destination.setEt_(et);
        }
        String content = view.getSummary();
        if (content==null){
            return false;
        }else {
            destination.setContent_(content);
        }
        view.sendFirstImage();
        return true;
    }

    public void refreshView(){
        view.loadDestination();
        view.registerResultListener();
        view.setupTopBar();
        view.setAddress(destination.getAddr_name_());
        view.fillDestination(destination);
        view.initImages(destination);
    }

    public void setLocation(PoiInfo poiInfo) {
        destination.setPoiInfo(poiInfo);
        // Stored as "longitude,latitude", with the POI address as the place name.
        destination.setAddr_site_(poiInfo.location.longitude + "," + poiInfo.location.latitude);
        destination.setAddr_name_(poiInfo.address);
        view.setAddress(destination.getPoiInfo().address);
    }


    public void setDestination(ErrandReportDestination destination) {
        this.destination = destination;
    }

    public void upload(File file){
        Map<String, Object> args = new HashMap<>();
        // id_ is sent only when the record already has one, so a record without an id is sent with
        // no id_ field.
        if (!TextUtils.isEmpty(destination.getId_()))
            args.put("id_", destination.getId_());
        args.put("cx_id_", destination.getCx_id_());
        args.put("addr_name_", destination.getAddr_name_());
        args.put("addr_site_", destination.getAddr_site_());
        args.put("content_", destination.getContent_());
        args.put("st_", destination.getSt_());
        args.put("et_",destination.getEt_());
        // A CUSTUM status is kept, and any other status, including null, is sent as
        // STANDARD_CHECKED.
        args.put("status_", (ErrandReportDestination.DestinatinStatus.CUSTUM.getVal().
                equals(destination.getStatus_())?ErrandReportDestination.DestinatinStatus.CUSTUM
                :ErrandReportDestination.DestinatinStatus.STANDARD_CHECKED).getVal());
        // The image flag and file are added only when set, and RFUtil.buildUploadFileBody turns
        // the map into the request body.
        if ("1".equals(destination.getImgDeleted()))
            args.put("imgDeleted",destination.getImgDeleted());
        if (file != null) {
            args.put("imgFile", file);
        }
        destinationApi.saveRealAddrs(RFUtil.buildUploadFileBody(args)).subscribe(new RxObserver<BaseParser>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                AppLog.error("error:" + e.getMessage());
                view.dismissProgress();
            }

            @Override
            public void onNext(BaseParser parser) {
                super.onNext(parser);
                AppUtils.showToast(view,parser.getBaseRetrofitBean().getMsg());
                view.dismissProgress();
                ErrandReportDestination resDestination = (ErrandReportDestination) parser
                        .returnObj(new TypeToken<ErrandReportDestination>(){}.getType());
                // The response record gets the local cx_id_ before it is posted on EventBus.
                resDestination.setCx_id_(destination.getCx_id_());
                EventBus.getDefault().post(new ErrandReportHolder(resDestination));
                view.finish();
            }
        });
    }

    /**
     * Marks the image as replaced and stores the new path, which makes compressAndUpload compress
     * it on submit.
     */
    public void setImage(String image){
        destination.setImgDeleted("1");
        destination.setFile_(image);
    }

    public void compressAndUpload(){
        view.showProgress();
        // Compression runs only for a replaced image with a non-empty path. After setImage with
        // one path, a one-element list is compressed and its first file uploaded; otherwise the
        // upload carries no file.
        if ("1".equals(destination.getImgDeleted())&&!TextUtils.isEmpty(destination.getFile_())){
            List<String> strings = new ArrayList<>();
            strings.add(destination.getFile_());
            ImageUtils.compressImagesAsync(strings)
                    .subscribe(new RxObserver<List<File>>(){
                        @Override
                        public void onError(Throwable e) {
                            DebugUtil.e(e);
                            AppUtils.showMessage(view,"图片压缩异常");
                            view.dismissProgress();
                        }

                        @Override
                        public void onNext(List<File> files) {
                            super.onNext(files);
                            upload(files.get(0));
                        }
                    });
        }else {
            upload(null);
        }
    }

    /**
     * Validation must pass first, because it fills the times and summary that upload sends.
     */
    public void submit() {
        if (!validateInput())
            return;
        view.showProgress();
        compressAndUpload();
    }
}
