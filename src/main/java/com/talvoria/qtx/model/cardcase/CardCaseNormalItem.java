/*
 * Card entry that is both a Sugar ORM record and the element type of the card-case result lists.
 * Most string fields are stored as table columns, with a unique constraint on cardId, while job,
 * email and tel live only in memory. makeIndex derives pIndex from py and may rewrite py, so it
 * has to run after py is set and before entries are grouped or ordered by pIndex or py.
 */
package com.talvoria.qtx.model.cardcase;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;
import com.talvoria.qtx.custom.tools.UrlUtils;

public class CardCaseNormalItem extends SugarRecord implements Parcelable {

    /**
     * Sugar ORM declares this column UNIQUE, so at most one stored row can hold a given cardId.
     */
    @Unique
    String cardId;
    String hp;
    String xm;
    String py;
    String oName;
    String orgId;
    String cs;
    String isMe;
    String isSc;
    String isOrgSc;
    String pIndex;

    @Ignore
    String job;
    @Ignore
    String email;
    @Ignore
    String tel;

    /**
     * No-argument constructor, which Sugar ORM needs to build records when it reads them back from
     * the table.
     */
    public CardCaseNormalItem() {
    }

    /**
     * Takes pIndex first, then the other stored fields in declaration order, and leaves job, email
     * and tel null. pIndex is stored as given; makeIndex is not called.
     */
    public CardCaseNormalItem(String pIndex, String cardId, String hp, String xm, String py, String oName, String orgId, String cs, String isMe, String isSc, String isOrgSc) {
        this.pIndex = pIndex;
        this.cardId = cardId;
        this.hp = hp;
        this.xm = xm;
        this.py = py;
        this.oName = oName;
        this.orgId = orgId;
        this.cs = cs;
        this.isMe = isMe;
        this.isSc = isSc;
        this.isOrgSc = isOrgSc;
    }

    /**
     * Same as the shorter constructor, but it also fills the three fields that are not persisted.
     */
    public CardCaseNormalItem(String pIndex, String cardId, String hp, String xm, String py, String oName, String orgId, String cs, String isMe, String isSc, String isOrgSc, String job, String email, String tel) {
        this.pIndex = pIndex;
        this.cardId = cardId;
        this.hp = hp;
        this.xm = xm;
        this.py = py;
        this.oName = oName;
        this.orgId = orgId;
        this.cs = cs;
        this.isMe = isMe;
        this.isSc = isSc;
        this.isOrgSc = isOrgSc;
        this.job = job;
        this.email = email;
        this.tel = tel;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCs() {
        return cs;
    }

    public String getEmail() {
        return email;
    }

    public String getHp() {
        return hp;
    }

    public String getIsMe() {
        return isMe;
    }

    public String getIsOrgSc() {
        return isOrgSc;
    }

    public String getIsSc() {
        return isSc;
    }

    public String getJob() {
        return job;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPy() {
        return py;
    }

    public String getTel() {
        return tel;
    }

    public String getXm() {
        return xm;
    }

    public String getoName() {
        return oName;
    }

    public String getpIndex() {
        return pIndex;
    }

    // Index is the first letter of py; anything that is not a letter goes under "~"
    public void makeIndex() {
        // For example, py "wang" gives pIndex "W" and leaves py unchanged. py "3d" fails the
        // letter test, so pIndex becomes "~" and py becomes "~3d". A null or empty py sets both
        // fields to "~".
        if (!TextUtils.isEmpty(py)) {
            // Upper-casing before the test puts lower-case and upper-case initials under the same
            // index letter.
            pIndex = py.substring(0, 1).toUpperCase();
            if (!UrlUtils.isMatch(pIndex, "[a-zA-Z]")) {
                // Prefixing py with "~" keeps string comparisons on py in step with the "~" index:
                // "~" comes after every ASCII letter, so these entries order after the lettered
                // ones.
                pIndex = "~";
                py = "~" + py;
            }
        } else {
            pIndex = "~";
            py = "~";
        }
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public void setIsMe(String isMe) {
        this.isMe = isMe;
    }

    public void setIsOrgSc(String isOrgSc) {
        this.isOrgSc = isOrgSc;
    }

    public void setIsSc(String isSc) {
        this.isSc = isSc;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public void setoName(String oName) {
        this.oName = oName;
    }

    public void setpIndex(String pIndex) {
        this.pIndex = pIndex;
    }


    /**
     * Lists every field for logging, including the three that are not persisted.
     */
    @Override
    public String toString() {
        return "CardCaseNormalItem{" +
                "pIndex='" + pIndex + '\'' +
                ", cardId='" + cardId + '\'' +
                ", hp='" + hp + '\'' +
                ", xm='" + xm + '\'' +
                ", py='" + py + '\'' +
                ", oName='" + oName + '\'' +
                ", orgId='" + orgId + '\'' +
                ", cs='" + cs + '\'' +
                ", isMe='" + isMe + '\'' +
                ", isSc='" + isSc + '\'' +
                ", isOrgSc='" + isOrgSc + '\'' +
                ", job='" + job + '\'' +
                ", email='" + email + '\'' +
                ", tel='" + tel + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
