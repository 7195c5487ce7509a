/*
 * A plain holder for one member's head picture, openId, real name and record count, with only
 * getters and setters and no parcel or database support.
 */
package com.talvoria.qtx.model.field;

public class FieldMemberInfo {

  private String head_pic_;
  private String openId;
  private String realname_;
  /**
   * Stored as an int, so it is 0 until it is set.
   */
  private int record_count;

  public String getHead_pic_() {
    return head_pic_;
  }

  public String getOpenId() {
    return openId;
  }

  public String getRealname_() {
    return realname_;
  }

  public int getRecord_count() {
    return record_count;
  }

  public void setHead_pic_(String head_pic_) {
    this.head_pic_ = head_pic_;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public void setRealname_(String realname_) {
    this.realname_ = realname_;
  }

  public void setRecord_count(int record_count) {
    this.record_count = record_count;
  }
}
