/*
 * Gathers task fields from AddTaskActivity, compresses the chosen local photos asynchronously and
 * sends everything as one multipart upload. submit leads to uploadTask, which updates the task
 * from getTaskDetail and lists the server photos the user removed. submitWithAttachments leads to
 * uploadTaskWithAttachments, which saves a task with both photos and attached files. Both paths
 * share the submitting flag and the fields filled by collectInputs, which has to run before either
 * upload builds its request. On success the screen finishes and EventBus events are posted.
 */
package com.telbelix.presenter.task;

import android.text.TextUtils;

import com.evroren.rxutil.DebugUtil;
import com.evroren.rxutil.net.RFUtil;
import com.evroren.rxutil.paser.BaseParser;
import com.evroren.rxutil.rx.RxObserver;
import com.telbelix.api.RenwuTaskApi;
import com.telbelix.holder.ErrandAttachParams;
import com.telbelix.holder.ErrandFilterParams;
import com.telbelix.model.TaskPicBean;
import com.telbelix.view.task.AddTaskActivity;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

public class AddTaskPresenter {

    RenwuTaskApi taskApi;
    AddTaskActivity activity;

    public AddTaskPresenter(AddTaskActivity activity) {
        taskApi = RFUtil.initApi(RenwuTaskApi.class, false);
        this.activity = activity;
    }

    /**
     * Blocks double submission. It is cleared on invalid input, on a failed image compression and
     * on a failed or errored upload, and stays set after success because the screen closes.
     */
    boolean submitting = false;

    /**
     * Stops at the first null title, priority or deadline, which leaves the later fields holding
     * values from an earlier attempt. Assignee, description, org id and member ids are taken as
     * returned, without checks.
     */
    private boolean collectInputs() {
        title = activity.getValidTitle();
        if (title == null)
            return false;
        priority = activity.getValidPriority();
        if (priority == null)
            return false;
        endTime = activity.getValidDeadline();
        if (endTime == null)
            return false;
        assignee = activity.getLeaderId();
        description = activity.getTip();
        orgId = AppEnvironment.getCurrentUser().getMrOrg().getId_();
        memberIds = activity.getMemberIds();
        return true;
    }

    public void submit() {
        // The flag is set before input is collected, so a second tap during compression or upload
        // returns at once.
        if (submitting) return;
        submitting = true;
        if (!collectInputs()) {
            submitting = false;
            return;
        }

        activity.showProgress();
        // Only local paths are compressed here. Photos already on the server are kept by leaving
        // them out of deleteIds in uploadTask.
        ImageUtils.compressImagesAsync(activity.getPhotoHelper().getLocalPaths())
                .subscribe(new RxObserver<List<File>>() {
                    public void handleImages(List<File> files) {
                        super.onNext(files);
                        uploadTask(files);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.e(e);
                        AppUtils.showMessage(activity, "图片压缩异常");
                        activity.dismissProgress();
                        submitting = false;
                    }

                    @Override
                    public void onNext(List<File> files) {
                        handleImages(files);
                    }
                });
    }

    /**
     * Written by collectInputs and read later by the upload methods, after compression finishes
     * asynchronously.
     */
    String title;
    String endTime;
    String assignee;
    String description;
    String priority;
    String orgId;
    String memberIds;

    public void uploadTask(List<File> files) {
        HashMap<String, Object> temp = new HashMap<>();
        // The id of the task being edited; the save request in uploadTaskWithAttachments sends no
        // id.
        temp.put("id_", activity.getTaskDetail().getId_());
        temp.put("title_", title);
        temp.put("end_time_", endTime);
        temp.put("assign_", assignee);
        temp.put("description_", description);
        temp.put("priority_", priority);
        temp.put("orgId", orgId);
        temp.put("ids", memberIds);

        // Numbers compressed photos from 1, so three files become TP_1, TP_2 and TP_3. A null list
        // adds no photo keys.
        int count = 0;
        while (files != null && count < files.size()) {
            count++;
            temp.put("TP_" + count, files.get(count - 1));
        }

        // For each photo already on the task, it stays only if some helper path that does not
        // start with "/" equals its resolved static URL. Example: with server photos 11 and 12 and
        // only photo 11's URL still in the helper, deleteIds becomes ["12"] and is sent as "12".
        // If both were removed, it is sent as "11,12".
        List<String> deleteIds = new ArrayList<>();
        // 检查删除的图片
        for (TaskPicBean one : activity.taskDetail.getRenwu_pic_()) {

            // Reset for every server photo and set once any helper path matches it.
            boolean finded = false;

            for (String fname : activity.getPhotoHelper().getAllPaths()) {
                if (!fname.startsWith("/"))
                    if (UrlConfig.resolveStaticUrl(one.getFile_name_()).equals(fname))
                        finded = true;

            }
            if (!finded) deleteIds.add(one.getId_());
        }
        // The deleteIds key is left out entirely when no photo was removed.
        if (deleteIds.size() > 0)
            temp.put("deleteIds", TextUtils.join(",", deleteIds));
        // Progress is shown again before the network call, and this request's callbacks dismiss it
        // on every outcome.
        activity.showProgress();
        taskApi.updateAnonRenwu(RFUtil.buildUploadFileBody(temp))
                .subscribe(new RxObserver<BaseParser>() {
                    public void handleResult(BaseParser parser) {
                        super.onNext(parser);
                        activity.dismissProgress();
                        // On success the screen closes and submitting stays set. On failure the
                        // server message is shown and the flag is cleared so the user can retry.
                        if (parser.isSuccess()) {
                            AppUtils.showToast(activity, parser.getBaseRetrofitBean().getMsg());
                            activity.finish();
                            // Both events go to EventBus subscribers after the screen finishes.
                            // The save path posts only ErrandFilterParams.
                            EventBus.getDefault().post(new ErrandFilterParams());
                            EventBus.getDefault().post(new ErrandAttachParams());
                            // 更新相关事件
                        } else {
                            AppUtils.showMessage(activity, parser.getBaseRetrofitBean().getMsg());
                            submitting = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissProgress();
                        submitting = false;
                    }

                    @Override
                    public void onNext(BaseParser parser) {
                        handleResult(parser);
                    }
                });
    }

    /**
     * Same guard and input flow as submit, but it continues to uploadTaskWithAttachments, which
     * sends no task id and no deleteIds.
     */
    public void submitWithAttachments() {
        if (submitting) return;

        submitting = true;
        if (!collectInputs()) {
            submitting = false;
            return;
        }
        activity.showProgress();
        ImageUtils.compressImagesAsync(activity.getPhotoHelper().getLocalPaths())
                .subscribe(new RxObserver<List<File>>() {
                    public void handleImages(List<File> files) {
                        super.onNext(files);
                        uploadTaskWithAttachments(files);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.e(e);
                        AppUtils.showMessage(activity, "图片压缩异常");
                        activity.dismissProgress();
                        submitting = false;
                    }

                    @Override
                    public void onNext(List<File> files) {
                        handleImages(files);
                    }
                });
    }

    public void uploadTaskWithAttachments(List<File> files) {
        HashMap<String, Object> temp = new HashMap<>();
        temp.put("title_", title);
        temp.put("end_time_", endTime);
        temp.put("assign_", assignee);
        temp.put("description_", description);
        temp.put("priority_", priority);
        temp.put("orgId", orgId);
        temp.put("ids", memberIds);

        int count = 0;
        // Each selected attachment is read back as a String path and wrapped in a File, numbered
        // from 1 as FJ_1, FJ_2 and so on. A null selection adds none.
        while (activity.getFileHelper().getSelectedFiles() != null && count < activity.getFileHelper().getSelectedFiles().size()) {
            File pathStr = new File((String) activity.getFileHelper().getSelectedFiles().get(count));
            count++;
            temp.put("FJ_" + count, pathStr);
        }

        // The counter is reset so photo keys start again at TP_1, independent of how many FJ_ keys
        // were added.
        count = 0;
        // 构造图片参数
        while (files != null && count < files.size()) {
            count++;
            temp.put("TP_" + count, files.get(count - 1));
        }

        activity.showProgress();

        taskApi.saveAnonRenwu(RFUtil.buildUploadFileBody(temp))
                .subscribe(new RxObserver<BaseParser>() {
                    public void handleResult(BaseParser parser) {
                        super.onNext(parser);
                        activity.dismissProgress();
                        // A success finishes the screen and keeps submitting set. A failure shows
                        // the server message and clears the flag for another try.
                        if (parser.isSuccess()) {
                            AppUtils.showToast(activity, parser.getBaseRetrofitBean().getMsg());
                            activity.finish();
                            EventBus.getDefault().post(new ErrandFilterParams());
                        } else {
                            AppUtils.showMessage(activity, parser.getBaseRetrofitBean().getMsg());
                            submitting = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.dismissProgress();
                        submitting = false;
                    }

                    @Override
                    public void onNext(BaseParser parser) {
                        handleResult(parser);
                    }
                });
    }
}
