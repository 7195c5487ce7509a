/*
 * Combines a page of FieldRecord entries (records, today, nextday and has_more) with the
 * hf_distance_ and cx_addrs values that FieldConfig also holds, in one plain object with
 * package-private fields.
 */
package com.talvoria.qtx.model.field;

import java.util.List;

public class FieldRecordResult {

  String nextday;
  List<FieldRecord> records;
  String today;
  int has_more;
  int hf_distance_;
  /**
   * Reuses FieldConfig's nested CxAddrsBean type, so the address entries here can be passed
   * straight into a FieldConfig through setCx_addrs.
   */
  List<FieldConfig.CxAddrsBean> cx_addrs;

  public List<FieldConfig.CxAddrsBean> getCx_addrs() {
    return cx_addrs;
  }

  public int getHas_more() {
    return has_more;
  }

  public int getHf_distance_() {
    return hf_distance_;
  }

  public String getNextday() {
    return nextday;
  }

  public List<FieldRecord> getRecords() {
    return records;
  }

  public String getToday() {
    return today;
  }

  public void setCx_addrs(List<FieldConfig.CxAddrsBean> cx_addrs) {
    this.cx_addrs = cx_addrs;
  }

  public void setHas_more(int has_more) {
    this.has_more = has_more;
  }

  public void setHf_distance_(int hf_distance_) {
    this.hf_distance_ = hf_distance_;
  }

  public void setNextday(String nextday) {
    this.nextday = nextday;
  }

  public void setRecords(List<FieldRecord> records) {
    this.records = records;
  }

  public void setToday(String today) {
    this.today = today;
  }
}
