/*
 * Plain record of one department member, stored through Sugar ORM because it extends SugarRecord.
 * Every field is a String, including isOpenContact. MemberAdapter reads the name, zhiwei, headpic,
 * phone, isOpenContact, openid and imUn fields to fill each row and wire its buttons.
 * JreduTreeUtil wraps each instance in a member TreeNode labelled with memname.
 */
package com.talvoria.qtx.activity.contacts.node;

import com.orm.SugarRecord;

public class DeptMember extends SugarRecord {
    private String openid;
    private String memname;
    private String zhiwei;
    private String phone;
    private String headpic;
    private String imUn;
    private String isOpenContact;
    private String parentId;

    /**
     * No constructor takes deptName, so it is filled only through setDeptName.
     */
    private String companyId;
    private String deptName;

    /**
     * Sugar ORM needs a no-argument constructor to create instances when it loads rows.
     */
    public DeptMember() {
    }

    /**
     * Sets only openid; every other field stays null.
     */
    public DeptMember(String openid) {
        this.openid = openid;
    }

    /**
     * Sets every field except deptName, which stays null until setDeptName is called.
     */
    public DeptMember(String openid, String memname, String zhiwei, String phone, String headpic, String imUn, String isOpenContact, String parentId, String companyId) {
        this.openid = openid;
        this.memname = memname;
        this.zhiwei = zhiwei;
        this.phone = phone;
        this.headpic = headpic;
        this.imUn = imUn;
        this.isOpenContact = isOpenContact;
        this.parentId = parentId;
        this.companyId = companyId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getImUn() {
        return imUn;
    }

    /**
     * Returned as the raw string; MemberAdapter passes it unchanged to the AppUtils call and SMS
     * helpers.
     */
    public String getIsOpenContact() {
        return isOpenContact;
    }

    public String getMemname() {
        return memname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPhone() {
        return phone;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setImUn(String imUn) {
        this.imUn = imUn;
    }

    public void setIsOpenContact(String isOpenContact) {
        this.isOpenContact = isOpenContact;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    /**
     * Prints every field, including phone.
     */
    @Override
    public String toString() {
        return "DeptMember{" +
                "openid='" + openid + '\'' +
                ", memname='" + memname + '\'' +
                ", zhiwei='" + zhiwei + '\'' +
                ", phone='" + phone + '\'' +
                ", headpic='" + headpic + '\'' +
                ", imUn='" + imUn + '\'' +
                ", isOpenContact='" + isOpenContact + '\'' +
                ", parentId='" + parentId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", deptName='" + deptName + '\'' +
                '}';
    }
}
