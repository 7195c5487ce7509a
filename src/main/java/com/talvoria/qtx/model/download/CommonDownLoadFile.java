/*
 * Describes a downloadable file by its id, original name, source path, size and download id, and
 * derives where the local copy is saved.
 */
package com.talvoria.qtx.model.download;

import com.talvoria.qtx.custom.tools.Md5Util;

public class CommonDownLoadFile {

  private String id_;
  private String original_name_;
  private String filePath;
  private int fileSize;
  private long downloadId;

  public long getDownloadId() {
    return downloadId;
  }

  public String getFilePath() {
    return filePath;
  }

  public int getFileSize() {
    return fileSize;
  }

  public String getId_() {
    return id_;
  }

  public String getOriginal_name_() {
    return original_name_;
  }

  /**
   * Uses the result of Md5Util.md5(filePath, 16) as a folder name and original_name_ as the file
   * name inside it; a null original_name_ becomes the text "null" through string concatenation.
   */
  public String getSaveFilePath() {
    return Md5Util.md5(filePath, 16) + "/" + original_name_;
  }

  public void setDownloadId(long downloadId) {
    this.downloadId = downloadId;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public void setFileSize(int fileSize) {
    this.fileSize = fileSize;
  }

  public void setId_(String id_) {
    this.id_ = id_;
  }

  public void setOriginal_name_(String original_name_) {
    this.original_name_ = original_name_;
  }
}
