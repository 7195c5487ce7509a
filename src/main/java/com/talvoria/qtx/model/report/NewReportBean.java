/*
 * Wraps either a section title or a ReportModel row for a multi-type list adapter, choosing the
 * row kind from the title alone.
 */
package com.talvoria.qtx.model.report;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewReportBean implements MultiItemEntity {
    /**
     * 0：标题
     * 1：item
     */
    public static final int ITEM_TYPE_TITLE = 0;
    public static final int ITEM_TYPE_ITEM  = 1;

    private ReportModel reportModel;
    private String title;

    public NewReportBean(ReportModel reportModel, String title) {
        this.reportModel = reportModel;
        this.title = title;
    }

    /**
     * A null title means an item row (1), and any non-null title, even an empty one, means a title
     * row (0); for example new NewReportBean(model, null) gives 1 and new NewReportBean(null,
     * "Daily") gives 0, and reportModel is never consulted.
     */
    @Override
    public int getItemType() {
        if (title == null) {
            return ITEM_TYPE_ITEM;
        }
        return ITEM_TYPE_TITLE;
    }

    public ReportModel getReportModel() {
        return reportModel;
    }

    public String getTitle() {
        return title;
    }

    public void setReportModel(ReportModel reportModel) {
        this.reportModel = reportModel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
