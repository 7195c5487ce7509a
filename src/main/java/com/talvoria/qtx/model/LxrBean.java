/*
 * Plain holder for five values (a head picture, an im_ string, a real name, a long time and
 * user_id_b_), exposed through getters and setters with no other logic.
 */
package com.talvoria.qtx.model;

public class LxrBean {
    private String headPic;
    private String im_;
    private String realname_;
    /**
     * time is a primitive long, so an unset value reads as 0 rather than null.
     */
    private long time;

    private String user_id_b_;
    public String getHeadPic() {
        return headPic;
    }

    public String getIm_() {
        return im_;
    }

    public String getRealname_() {
        return realname_;
    }

    public long getTime() {
        return time;
    }

    public String getUser_id_b_() {
        return user_id_b_;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setIm_(String im_) {
        this.im_ = im_;
    }

    public void setRealname_(String realname_) {
        this.realname_ = realname_;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUser_id_b_(String user_id_b_) {
        this.user_id_b_ = user_id_b_;
    }
}
