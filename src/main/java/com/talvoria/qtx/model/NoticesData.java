package com.talvoria.qtx.model;

import java.util.List;

/**
 * Data of ms/notice/queryNoticeList.
 */
public class NoticesData {
    private List<NoticeList> noticeList;

    public List<NoticeList> getNoticeList() {
        return noticeList;
    }
}
