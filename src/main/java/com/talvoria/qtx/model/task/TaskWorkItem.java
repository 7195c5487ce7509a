/*
 * Groups the parts of one task work item as a plain data holder: lists of Cyr and EventFile
 * entries, one EventInfo and one ExtEvent, each reached through a getter and setter on the outer
 * object. The four nested classes are holders whose snake_case field names end in an underscore.
 * Anything that maps data onto them by field or property name depends on that exact spelling.
 * Nothing is validated or derived here: lists and nested objects stay null until set, and every
 * value is stored as given.
 */
package com.talvoria.qtx.model.task;

import java.util.List;

public class TaskWorkItem {
    /**
     * The setters keep the caller's list reference rather than a copy, so later changes to that
     * list show through getCyr and getEventFile.
     */
    private List<Cyr> cyr;
    private List<EventFile> eventFile;
    private EventInfo eventInfo;
    private ExtEvent extEvent;

    public List<Cyr> getCyr() {
        return this.cyr;
    }

    public List<EventFile> getEventFile() {
        return this.eventFile;
    }

    public EventInfo getEventInfo() {
        return this.eventInfo;
    }

    public ExtEvent getExtEvent() {
        return this.extEvent;
    }

    public void setCyr(List<Cyr> cyr) {
        this.cyr = cyr;
    }

    public void setEventFile(List<EventFile> eventFile) {
        this.eventFile = eventFile;
    }

    public void setEventInfo(EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }

    public void setExtEvent(ExtEvent extEvent) {
        this.extEvent = extEvent;
    }

    /**
     * A non-static inner class, so each instance carries a reference to an enclosing TaskWorkItem.
     * Outside the outer class it can only be created as outerInstance.new Cyr().
     */
    public class Cyr {
        private String head_pic_;
        private String mem_id_;
        private String mem_name_;

        public Cyr() {
        }

        public String getHead_pic_() {
            return this.head_pic_;
        }

        public String getMem_id_() {
            return this.mem_id_;
        }

        public String getMem_name_() {
            return this.mem_name_;
        }

        public void setHead_pic_(String head_pic_) {
            this.head_pic_ = head_pic_;
        }

        public void setMem_id_(String mem_id_) {
            this.mem_id_ = mem_id_;
        }

        public void setMem_name_(String mem_name_) {
            this.mem_name_ = mem_name_;
        }
    }

    /**
     * Like Cyr, it needs an enclosing TaskWorkItem instance to be constructed. It holds one file's
     * path, size and original name.
     */
    public class EventFile {
        private String file_path_;
        /**
         * The only numeric field among the nested classes. As an int it tops out at 2147483647,
         * and it reads 0 when never set.
         */
        private int file_size_;
        private String original_name_;

        public EventFile() {
        }

        public String getFile_path_() {
            return this.file_path_;
        }

        public int getFile_size_() {
            return this.file_size_;
        }

        public String getOriginal_name_() {
            return this.original_name_;
        }

        public void setFile_path_(String file_path_) {
            this.file_path_ = file_path_;
        }

        public void setFile_size_(int file_size_) {
            this.file_size_ = file_size_;
        }

        public void setOriginal_name_(String original_name_) {
            this.original_name_ = original_name_;
        }
    }

    /**
     * An inner class holding the event's own fields. Every field, including create_time_ and
     * fj_num_, is a String, so no parsing or format check happens here.
     */
    public class EventInfo {
        private String canyuren_;
        private String create_time_;
        private String creator_;
        private String creator_name_;
        private String event_type_;
        private String event_type_id_;
        private String fj_num_;
        /**
         * This id_ and ExtEvent.id_ are separate fields. ExtEvent also has event_id_, which
         * nothing in this class links to id_.
         */
        private String id_;
        private String org_id_;
        private String status_;
        private String summary_;
        /**
         * Stored as a plain string; no reference to any task object is kept.
         */
        private String task_id_;

        public EventInfo() {
        }

        public String getCanyuren_() {
            return this.canyuren_;
        }

        public String getCreate_time_() {
            return this.create_time_;
        }

        public String getCreator_() {
            return this.creator_;
        }

        public String getCreator_name_() {
            return this.creator_name_;
        }

        public String getEvent_type_() {
            return this.event_type_;
        }

        public String getEvent_type_id_() {
            return this.event_type_id_;
        }

        public String getFj_num_() {
            return this.fj_num_;
        }

        public String getId_() {
            return this.id_;
        }

        public String getOrg_id_() {
            return this.org_id_;
        }

        public String getStatus_() {
            return this.status_;
        }

        public String getSummary_() {
            return this.summary_;
        }

        public String getTask_id_() {
            return this.task_id_;
        }

        public void setCanyuren_(String canyuren_) {
            this.canyuren_ = canyuren_;
        }

        public void setCreate_time_(String create_time_) {
            this.create_time_ = create_time_;
        }

        public void setCreator_(String creator_) {
            this.creator_ = creator_;
        }

        public void setCreator_name_(String creator_name_) {
            this.creator_name_ = creator_name_;
        }

        public void setEvent_type_(String event_type_) {
            this.event_type_ = event_type_;
        }

        public void setEvent_type_id_(String event_type_id_) {
            this.event_type_id_ = event_type_id_;
        }

        public void setFj_num_(String fj_num_) {
            this.fj_num_ = fj_num_;
        }

        public void setId_(String id_) {
            this.id_ = id_;
        }

        public void setOrg_id_(String org_id_) {
            this.org_id_ = org_id_;
        }

        public void setStatus_(String status_) {
            this.status_ = status_;
        }

        public void setSummary_(String summary_) {
            this.summary_ = summary_;
        }

        public void setTask_id_(String task_id_) {
            this.task_id_ = task_id_;
        }
    }

    /**
     * An inner class holding content_ and status_ alongside two identifiers. Like the others, it
     * has only accessors and needs an enclosing TaskWorkItem instance.
     */
    public class ExtEvent {
        private String content_;
        private String event_id_;
        private String id_;
        private String status_;

        public ExtEvent() {
        }

        public String getContent_() {
            return this.content_;
        }

        public String getEvent_id_() {
            return this.event_id_;
        }

        public String getId_() {
            return this.id_;
        }

        public String getStatus_() {
            return this.status_;
        }

        public void setContent_(String content_) {
            this.content_ = content_;
        }

        public void setEvent_id_(String event_id_) {
            this.event_id_ = event_id_;
        }

        public void setId_(String id_) {
            this.id_ = id_;
        }

        public void setStatus_(String status_) {
            this.status_ = status_;
        }
    }
}
