/*
 * One entry in the list carried by ColleagueCircleBean, holding its text, author fields,
 * attachments, comments and zans. It implements the adapter library's MultiItemEntity, so a
 * multi-type list adapter calls getItemType to pick a layout. That choice depends on type_, the
 * size of files and whether share_json_ is empty. Being Serializable, an entry can be passed whole
 * along with its nested ColleagueCircleFile, ColleagueCircleComment and ColleagueCircleBravo
 * lists.
 */
package com.talvoria.qtx.model.colleague;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ColleagueCircleItem implements MultiItemEntity, Serializable {
    /**
     * View-type codes 0x91 to 0x97 (145 to 151); none of them is 0, which getItemType returns for
     * unrecognised types. getItemType never returns TYPE_HEADER.
     */
    public static final int TYPE_HEADER = 0X91;
    public static final int TYPE_TEXT_ONLY = 0X92;
    public static final int TYPE_TEXT_IMAGE = 0X93;
    public static final int TYPE_TEXT_IMAGE_M = 0X94;
    public static final int TYPE_TEXT_SOUND = 0X95;
    public static final int TYPE_TEXT_VEDIO = 0X96;
    public static final int TYPE_TEXT_URL = 0X97;

    List<ColleagueCircleComment> comments;
    String create_time_;
    String creator_;
    String dept_name_;
    String file_path_;
    List<ColleagueCircleFile> files;
    String head_pic_;
    String id_;
    String index_;
    String mem_name_;
    String msgTitle_;
    String org_id_;
    String share_json_;
    String site_;
    String site_name_;
    String status_;
    String text_;
    String type_;
    String user_id_;
    List<ColleagueCircleBravo> zans;

    public List<ColleagueCircleComment> getComments() {
        return comments;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public String getCreator_() {
        return creator_;
    }

    public String getDept_name_() {
        return dept_name_;
    }

    public String getFile_path_() {
        return file_path_;
    }

    public List<ColleagueCircleFile> getFiles() {
        return files;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getId_() {
        return id_;
    }

    public String getIndex_() {
        return index_;
    }

    @Override
    public int getItemType() {
        // Matching is exact and case-sensitive, so "Image" is not "image"; a null type_ passes
        // none of the equals checks and falls through to 0.
        String type_ = getType_();
        if ("image".equals(type_)) {
            // More than one file picks the multi-image type, while null, empty or single-file
            // lists pick the single-image type. For example, 3 files give TYPE_TEXT_IMAGE_M and 1
            // file gives TYPE_TEXT_IMAGE.
            if (files != null && files.size() > 1) {
                return TYPE_TEXT_IMAGE_M;
            } else {
                return TYPE_TEXT_IMAGE;
            }
        } else if ("audio".equals(type_)) {
            return TYPE_TEXT_SOUND;
        } else if ("video".equals(type_)) {
            return TYPE_TEXT_VEDIO;
        } else if ("text".equals(type_)) {
            // A text entry with a non-empty share_json_ becomes TYPE_TEXT_URL; a null or empty
            // share_json_ keeps it TYPE_TEXT_ONLY.
            return TextUtils.isEmpty(getShare_json_()) ? TYPE_TEXT_ONLY : TYPE_TEXT_URL;
        }
        // Any other type_ value, including null, returns 0, which matches none of the constants
        // above.
        return 0;
    }

    public String getMem_name_() {
        return mem_name_;
    }

    public String getMsgTitle_() {
        return msgTitle_;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public String getShare_json_() {
        return share_json_;
    }

    public String getSite_() {
        return site_;
    }

    public String getSite_name_() {
        return site_name_;
    }

    public String getStatus_() {
        return status_;
    }

    public String getText_() {
        return text_;
    }

    public String getType_() {
        return type_;
    }

    public String getUser_id_() {
        return user_id_;
    }

    public List<ColleagueCircleBravo> getZans() {
        return zans;
    }

    public void setComments(List<ColleagueCircleComment> comments) {
        this.comments = comments;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setDept_name_(String dept_name_) {
        this.dept_name_ = dept_name_;
    }

    public void setFile_path_(String file_path_) {
        this.file_path_ = file_path_;
    }

    public void setFiles(List<ColleagueCircleFile> files) {
        this.files = files;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIndex_(String index_) {
        this.index_ = index_;
    }

    public void setMem_name_(String mem_name_) {
        this.mem_name_ = mem_name_;
    }

    public void setMsgTitle_(String msgTitle_) {
        this.msgTitle_ = msgTitle_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public void setShare_json_(String share_json_) {
        this.share_json_ = share_json_;
    }

    public void setSite_(String site_) {
        this.site_ = site_;
    }

    public void setSite_name_(String site_name_) {
        this.site_name_ = site_name_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setText_(String text_) {
        this.text_ = text_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    public void setUser_id_(String user_id_) {
        this.user_id_ = user_id_;
    }

    public void setZans(List<ColleagueCircleBravo> zans) {
        this.zans = zans;
    }
}
