/*
 * Holds one item's detail response: lists of main entries, attached files and replies, plus an
 * iscollect string. It offers getters, setters and a toString that prints all four.
 */
package com.talvoria.qtx.model;

import java.util.List;

public class NewDetailData {

    /**
     * The main entry arrives as a list, and nothing here limits it to one element, so callers
     * choose which element to use.
     */
    private List<NewsMain> newsMain;
    private List<NewsFile> newsFile;
    private List<NewsReply> newsReply;
    private String iscollect;

    public String getIscollect() {
        return iscollect;
    }

    public List<NewsFile> getNewsFile() {
        return newsFile;
    }

    public List<NewsMain> getNewsMain() {
        return newsMain;
    }

    public List<NewsReply> getNewsReply() {
        return newsReply;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public void setNewsFile(List<NewsFile> newsFile) {
        this.newsFile = newsFile;
    }

    public void setNewsMain(List<NewsMain> newsMain) {
        this.newsMain = newsMain;
    }

    public void setNewsReply(List<NewsReply> newsReply) {
        this.newsReply = newsReply;
    }

    @Override
    public String toString() {
        // Lists print through their elements' toString; NewsFile and NewsReply override it, but
        // NewsMain does not, so main entries show only class name and hash.
        return "NewDetailData{" +
                "newsMain=" + newsMain +
                ", newsFile=" + newsFile +
                ", newsReply=" + newsReply +
                ", iscollect='" + iscollect + '\'' +
                '}';
    }
}
