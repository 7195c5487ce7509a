/*
 * Stores a set of update and server settings as text fields. Extending SugarRecord lets Sugar ORM
 * save it as a row, with column names derived from the field names. All values are strings with
 * plain accessors. Nothing here parses, compares or validates them, so callers must interpret each
 * one.
 */
package com.talvoria.qtx.model;

import com.orm.SugarRecord;

public class UpdateBean extends SugarRecord {
    private String appWebHelperPage;
    private String changeLog;
    private String dnurl;
    private String fileServer;
    private String fjServer;
    /**
     * Held as a string. Any flag meaning has to be parsed by the caller, since no boolean
     * conversion happens here.
     */
    private String force;
    private String imgServer;
    private String iwebServer;
    private String server1;
    private String txmHeadPic;
    /**
     * Kept as text. No version comparison is done in this class, and comparing two such strings
     * directly compares characters, not numeric parts.
     */
    private String ver;
    private String webServer;

    /**
     * Getters return the stored value unchanged, which is null for any field never set or loaded.
     */
    public String getAppWebHelperPage() {
        return appWebHelperPage;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getDnurl() {
        return dnurl;
    }

    public String getFileServer() {
        return fileServer;
    }

    public String getFjServer() {
        return fjServer;
    }

    public String getForce() {
        return force;
    }

    public String getImgServer() {
        return imgServer;
    }

    public String getIwebServer() {
        return iwebServer;
    }

    public String getServer1() {
        return server1;
    }

    public String getTxmHeadPic() {
        return txmHeadPic;
    }

    public String getVer() {
        return ver;
    }

    public String getWebServer() {
        return webServer;
    }

    /**
     * Setters accept any string, including null or empty, and do no trimming or URL checks.
     */
    public void setAppWebHelperPage(String appWebHelperPage) {
        this.appWebHelperPage = appWebHelperPage;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public void setDnurl(String dnurl) {
        this.dnurl = dnurl;
    }

    public void setFileServer(String fileServer) {
        this.fileServer = fileServer;
    }

    public void setFjServer(String fjServer) {
        this.fjServer = fjServer;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public void setImgServer(String imgServer) {
        this.imgServer = imgServer;
    }

    public void setIwebServer(String iwebServer) {
        this.iwebServer = iwebServer;
    }

    public void setServer1(String server1) {
        this.server1 = server1;
    }

    public void setTxmHeadPic(String txmHeadPic) {
        this.txmHeadPic = txmHeadPic;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setWebServer(String webServer) {
        this.webServer = webServer;
    }

}
