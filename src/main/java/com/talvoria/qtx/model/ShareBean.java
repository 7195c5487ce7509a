package com.talvoria.qtx.model;

/**
 * Invitation share info (title, text, link, picture path).
 */
public class ShareBean {
    private String title;
    private String content;
    private String link;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getPic() {
        return pic;
    }
}
