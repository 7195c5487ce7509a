/*
 * Describes one attachment: server id, type, stored file name, original name, size and a local
 * download id. getSaveFileName builds a local name by putting Md5Util.md5(file_name_, 16) in front
 * of the original name. Fields are filled through setters; the only derived value is that save
 * name.
 */
package com.talvoria.qtx.model;

import com.talvoria.qtx.custom.tools.Md5Util;

public class NewsFile {

    /**
     * id_ : 5445b07f82ad48b9b28a2806807ce4ee
     * type_ : png
     * file_name_ : chat_c_77a3f214fafa4034809cc96bc9133044.png
     * original_name_ : 详细数据.png
     */

    private String id_;
    private String type_;
    private String file_name_;
    private String original_name_;

    /**
     * A primitive long, so it reads 0 until setDownloadId is called; it is not among the server
     * fields shown in the sample above.
     */
    private long downloadId;//下载ID

    public long getDownloadId() {
        return downloadId;
    }

    public String getFile_name_() {
        return file_name_;
    }

    public int getFile_size_() {
        return file_size_;
    }

    public String getId_() {
        return id_;
    }

    public String getOriginal_name_() {
        return original_name_;
    }

    /**
     * String concatenation turns a null original_name_ into the text "null" at the end of the
     * result.
     */
    public String getSaveFileName() {
        return Md5Util.md5(file_name_, 16)+original_name_;
    }

    public String getType_() {
        return type_;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setFile_name_(String file_name_) {
        this.file_name_ = file_name_;
    }

    public void setFile_size_(int file_size_) {
        this.file_size_ = file_size_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setOriginal_name_(String original_name_) {
        this.original_name_ = original_name_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    private int file_size_;

    @Override
    public String toString() {
        // Omits file_size_, so two files differing only in size print the same.
        return "NewsFile{" +
                "id_='" + id_ + '\'' +
                ", type_='" + type_ + '\'' +
                ", file_name_='" + file_name_ + '\'' +
                ", original_name_='" + original_name_ + '\'' +
                ", downloadId=" + downloadId +
                '}';
    }

}
