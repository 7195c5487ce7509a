/*
 * Holds one notice's detail response: main entries, attached files, read statistics and an
 * iscollect string. Attachments reuse NewsFile, and read statistics live in the inner
 * NoticeReadMsg class as two int counts.
 */
package com.talvoria.qtx.model;

import java.util.List;

public class NoticeBean {

    /**
     * Because attachments reuse NewsFile, getSaveFileName builds local names for notice files the
     * same way as for news files.
     */
    private List<NewsFile> noticeFile;
    private List<NoticeMain> noticeMain;
    private List<NoticeReadMsg> noticeReadMsg;
    private String iscollect;

    public String getIscollect() {
        return iscollect;
    }

    public List<NewsFile> getNoticeFile() {
        return noticeFile;
    }

    public List<NoticeMain> getNoticeMain() {
        return noticeMain;
    }

    public List<NoticeReadMsg> getNoticeReadMsg() {
        return noticeReadMsg;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public void setNoticeFile(List<NewsFile> noticeFile) {
        this.noticeFile = noticeFile;
    }

    public void setNoticeMain(List<NoticeMain> noticeMain) {
        this.noticeMain = noticeMain;
    }

    public void setNoticeReadMsg(List<NoticeReadMsg> noticeReadMsg) {
        this.noticeReadMsg = noticeReadMsg;
    }

    /**
     * Non-static inner class, so creating one in Java needs an enclosing NoticeBean; both counts
     * are primitive ints and read 0 when unset.
     */
    public class NoticeReadMsg {
        private int notreadnum;
        private int readnum;

        public int getNotreadnum() {
            return notreadnum;
        }

        public int getReadnum() {
            return readnum;
        }

        public void setNotreadnum(int notreadnum) {
            this.notreadnum = notreadnum;
        }

        public void setReadnum(int readnum) {
            this.readnum = readnum;
        }
    }

}
