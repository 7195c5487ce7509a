/*
 * A mutable bean for one chat history entry: display name, header string, id, and an int chat
 * type. chatType defaults to 0 until set, and this class declares no constants for its values.
 */
package com.talvoria.qtx.model.im;

public class IMHistoryMessageBean {
    private String imName;
    private String imHeader;
    private String imId;
    private int chatType;

    public int getChatType() {
        return chatType;
    }

    public String getImHeader() {
        return imHeader;
    }

    public String getImId() {
        return imId;
    }

    public String getImName() {
        return imName;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setImHeader(String imHeader) {
        this.imHeader = imHeader;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }
}
