/*
 * Models one row of a contact list adapter: either a letter index header or a contact with a name
 * and a number, told apart through getItemType. Setting a name derives pinyin and firstLetter from
 * it, while an index row takes its letter as both firstLetter and pinyin. isChecked records
 * whether the row is selected.
 */
package com.talvoria.qtx.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.custom.tools.UrlUtils;

/**
 * 联系人类
 */
public class ContactsBean implements MultiItemEntity {
    /**
     * 索引
     */
    public static final int TYPE_INDEX = 1;
    /**
     * 具体名称
     */
    public static final int TYPE_CONTACT = 2;
    //联系人名称
    private String name;
    //联系人号码
    private String number;

    //标记名
    private String pinyin;
    private String firstLetter;
    private boolean isIndex;
    //是否被选中
    private boolean isChecked;

    /**
     * Goes through setName so that pinyin and firstLetter are derived, whereas the String and
     * boolean constructor builds an index row instead.
     */
    public ContactsBean(String name, String number) {
        setName(name);
        this.number = number;
    }

    /**
     * Also copies the letter into pinyin, so an index row carries a pinyin value the same way a
     * contact row does.
     */
    public ContactsBean(String firstLetter, boolean isIndex) {
        this.firstLetter = firstLetter;
        this.isIndex = isIndex;
        pinyin = firstLetter;
    }

    public ContactsBean(String name, String number, boolean isChecked) {
        setName(name);
        this.number = number;
        this.isChecked = isChecked;
    }

    public ContactsBean() {
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * isIndex true gives TYPE_INDEX (1) and false gives TYPE_CONTACT (2), the view type the
     * adapter reads.
     */
    @Override
    public int getItemType() {
        return isIndex ? TYPE_INDEX : TYPE_CONTACT;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPinyin() {
        return pinyin;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isIndex() {
        return isIndex;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setIndex(boolean index) {
        isIndex = index;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public void setName(String name) {
        this.name = name;
        String tmp = "";
        // A null or empty name clears pinyin and firstLetter to empty strings and logs an error
        // before returning.
        if (TextUtils.isEmpty(name)) {
            pinyin = "";
            firstLetter = "";
            AppLog.error("name: tmp: ");
            return;
        }
        pinyin = AppUtils.toPinyin(name);
        // If toPinyin gives an empty or null result, firstLetter is left untouched and keeps
        // whatever it held before.
        if (!TextUtils.isEmpty(pinyin)) {
            tmp = pinyin.substring(0, 1);
            // a first letter that does not match is grouped under "~"
            if (!UrlUtils.matches(tmp, "")) {
                tmp = "~";
                pinyin = "~" + pinyin;
            }
            firstLetter = tmp;
        }
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Overwrites the derived pinyin without changing firstLetter.
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        return "ContactsBean{" +
                "name='" + name + '\'' +
                ", number='" + number + '\'' +
                '}';
    }
}
