/*
 * Stores a user profile as text fields in a SugarRecord, so Sugar ORM can save it as a table row
 * and load it back. Fields are package-private, and callers normally use the plain getters and
 * setters. toString prints the profile for logging.
 */
package com.talvoria.qtx.model;

import com.orm.SugarRecord;

public class UserInfo extends SugarRecord {
    /**
     * A string column of its own, separate from the Long id that SugarRecord assigns when the
     * record is saved.
     */
    String userId;
    String email_;
    String nickname_;
    String realname_;
    String sex_;
    String head_pic_;
    /**
     * Kept as raw text. No date parsing or format check happens here.
     */
    String birthday_;
    String phone_;
    /**
     * Package-private like the others, so code in this package can write it without setDls_code_.
     */
    String dls_code_;

    public String getBirthday_() {
        return birthday_;
    }

    public String getDls_code_() {
        return dls_code_;
    }

    public String getEmail_() {
        return email_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getNickname_() {
        return nickname_;
    }

    public String getPhone_() {
        return phone_;
    }

    public String getRealname_() {
        return realname_;
    }

    public String getSex_() {
        return sex_;
    }

    public String getUserId() {
        return userId;
    }

    public void setBirthday_(String birthday_) {
        this.birthday_ = birthday_;
    }

    public void setDls_code_(String dls_code_) {
        this.dls_code_ = dls_code_;
    }

    public void setEmail_(String email_) {
        this.email_ = email_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setNickname_(String nickname_) {
        this.nickname_ = nickname_;
    }

    public void setPhone_(String phone_) {
        this.phone_ = phone_;
    }

    public void setRealname_(String realname_) {
        this.realname_ = realname_;
    }

    public void setSex_(String sex_) {
        this.sex_ = sex_;
    }

    /**
     * Replaces the stored id with no check. Saving afterwards writes the new value to this row's
     * column and does not change the Sugar row id.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints eight of the nine fields. dls_code_ is not included in the output, and null
        // fields appear as the text null.
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", email_='" + email_ + '\'' +
                ", nickname_='" + nickname_ + '\'' +
                ", realname_='" + realname_ + '\'' +
                ", sex_='" + sex_ + '\'' +
                ", head_pic_='" + head_pic_ + '\'' +
                ", birthday_='" + birthday_ + '\'' +
                ", phone_='" + phone_ + '\'' +
                '}';
    }
}
