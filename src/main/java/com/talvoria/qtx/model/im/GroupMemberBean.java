/*
 * Holds one group member's names, avatar, position and ids, and derives a pinyin string and a
 * first-letter key from the real name, used for letter-sectioned sorting. Only setRealname_
 * computes pinyin and firstLetter. setPinyin and setFirstLetter can overwrite them afterwards, so
 * the order of calls decides which value remains.
 */
package com.talvoria.qtx.model.im;

import android.text.TextUtils;

import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.UrlUtils;

public class GroupMemberBean {

    //淘淘号名字
    private String mem_name_;
    //汉字名字
    private String realname_;
    //名字拼音
    private String pinyin;
    //头像
    private String head_pic_;
    //职位
    private String zhiwei_;
    private String g_nature_;
    //用户id
    private String openid;
    //用户id
    private String imAccount;

    /**
     * Returns the key set by setRealname_ or setFirstLetter, or null if neither has run.
     */
    public String getFirstLetter() {
        return firstLetter;
    }

    //名字首字母，用于字母分栏排序
    private String firstLetter;

    public String getG_nature_() {
        return g_nature_;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getImAccount() {
        return imAccount;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getRealname_() {
        return realname_;
    }

    public String getZhiwei_() {
        return zhiwei_;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setG_nature_(String g_nature_) {
        this.g_nature_ = g_nature_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Describe: 姓名字段添加拼音字段
     */
    public void setRealname_(String realname_) {
        this.realname_ = realname_;

        // A null or empty name clears both derived fields to empty strings rather than null, and
        // logs the event.
        if (TextUtils.isEmpty(realname_)) {
            this.pinyin = "";
            this.firstLetter = "";
            AppLog.error("name: tmp: ");
        } else {
            this.pinyin = AppUtils.toPinyin(realname_);
            // If conversion yields nothing, the method returns early: pinyin keeps that empty
            // result, and firstLetter keeps whatever value it had before.
            if (TextUtils.isEmpty(pinyin)) {
                return;
            }
            // Takes the first character only; for example, pinyin "zhangsan" gives firstLetter
            // "z".
            this.firstLetter = pinyin.substring(0, 1);
            //不以字母开头，则打上~标签
            if (!UrlUtils.isMatch(firstLetter, "[a-zA-Z]")) {
                // For example, pinyin "3abc" becomes firstLetter "~" and pinyin "~3abc". Every
                // such member shares one key, and '~' sorts after all ASCII letters in plain
                // character order.
                this.firstLetter = "~";
                this.pinyin = "~" + this.pinyin;
            }
        }
    }

    public void setZhiwei_(String zhiwei_) {
        this.zhiwei_ = zhiwei_;
    }
}
