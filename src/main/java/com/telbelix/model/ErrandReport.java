/*
 * Report record with text fields, a list of attached FilePath entries and three lists of
 * ErrandReportDestination, all passable between Android components as a Parcelable. writeToParcel
 * writes the seven strings, then files, then the plan, other and real destination lists. The
 * Parcel constructor reads them back in exactly that order, using each element type's CREATOR. The
 * nested FilePath class follows the same pattern for its own four fields, and each destination
 * parcels its own PoiInfo and strings inside this report.
 */
package com.telbelix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrandReport implements Parcelable{
    private String id_;
    private String title_;
    private String content_;
    private String cx_id_;
    private String status_;
    private String create_time_;
    private String file_path_;
    private java.util.List<FilePath> files;
    /**
     * Three separate lists are declared on one line. Each starts null and has its own getter and
     * setter.
     */
    private java.util.List<ErrandReportDestination> cx_addr_plan ,cx_addr_other ,cx_addr_real_ ;


    public ErrandReport() {
    }

    public String getContent_() {
        return content_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public java.util.List<ErrandReportDestination> getCx_addr_other() {
        return cx_addr_other;
    }

    public java.util.List<ErrandReportDestination> getCx_addr_plan() {
        return cx_addr_plan;
    }

    public java.util.List<ErrandReportDestination> getCx_addr_real_() {
        return cx_addr_real_;
    }

    public String getCx_id_() {
        return cx_id_;
    }

    public String getFile_path_() {
        return file_path_;
    }

    public java.util.List<FilePath> getFiles() {
        return files;
    }

    public String getId_() {
        return id_;
    }

    public String getStatus_() {
        return status_;
    }

    public String getTitle_() {
        return title_;
    }

    public void setContent_(String content_) {
        this.content_ = content_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setCx_addr_other(java.util.List<ErrandReportDestination> cx_addr_other) {
        this.cx_addr_other = cx_addr_other;
    }

    public void setCx_addr_plan(java.util.List<ErrandReportDestination> cx_addr_plan) {
        this.cx_addr_plan = cx_addr_plan;
    }

    public void setCx_addr_real_(java.util.List<ErrandReportDestination> cx_addr_real_) {
        this.cx_addr_real_ = cx_addr_real_;
    }

    public void setCx_id_(String cx_id_) {
        this.cx_id_ = cx_id_;
    }

    public void setFile_path_(String file_path_) {
        this.file_path_ = file_path_;
    }

    public void setFiles(java.util.List<FilePath> files) {
        this.files = files;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    /**
     * Field reads must follow the exact order of writeToParcel: seven strings, files, then plan,
     * other and real. Moving one read shifts every later field.
     */
    protected ErrandReport(Parcel in) {
        id_ = in.readString();
        title_ = in.readString();
        content_ = in.readString();
        cx_id_ = in.readString();
        status_ = in.readString();
        create_time_ = in.readString();
        file_path_ = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so an unset
        // list stays null after the round trip rather than becoming empty.
        files = in.createTypedArrayList(FilePath.CREATOR);
        cx_addr_plan = in.createTypedArrayList(ErrandReportDestination.CREATOR);
        cx_addr_other = in.createTypedArrayList(ErrandReportDestination.CREATOR);
        cx_addr_real_ = in.createTypedArrayList(ErrandReportDestination.CREATOR);
    }

    /**
     * The framework looks up this Parcelable.Creator by the name CREATOR, and it builds reports
     * through the protected Parcel constructor.
     */
    public static final Creator<ErrandReport> CREATOR = new Creator<ErrandReport>() {
        @Override
        public ErrandReport createFromParcel(Parcel in) {
            return new ErrandReport(in);
        }

        @Override
        public ErrandReport[] newArray(int size) {
            return new ErrandReport[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each destination in the three lists is written through its own writeToParcel, so adding a
     * field to ErrandReportDestination also changes this report's parcel layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id_);
        dest.writeString(title_);
        dest.writeString(content_);
        dest.writeString(cx_id_);
        dest.writeString(status_);
        dest.writeString(create_time_);
        dest.writeString(file_path_);
        dest.writeTypedList(files);
        dest.writeTypedList(cx_addr_plan);
        dest.writeTypedList(cx_addr_other);
        dest.writeTypedList(cx_addr_real_);
    }

    /**
     * Attachment entry with an id, an int index and a file size and name, parcelled in the order
     * id, index, size, name.
     */
    public static class FilePath implements Parcelable {
        private String id_;
        private int index_;
        private String file_size_;
        private String file_name_;

        public FilePath() {
        }

        protected FilePath(Parcel in) {
            id_ = in.readString();
            // index_ travels as an int between two strings, so the reader must call readInt at
            // exactly this spot.
            index_ = in.readInt();
            file_size_ = in.readString();
            file_name_ = in.readString();
        }

        public static final Creator<FilePath> CREATOR = new Creator<FilePath>() {
            @Override
            public FilePath createFromParcel(Parcel in) {
                return new FilePath(in);
            }

            @Override
            public FilePath[] newArray(int size) {
                return new FilePath[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getFile_name_() {
            return file_name_;
        }

        public String getFile_size_() {
            return file_size_;
        }

        public String getId_() {
            return id_;
        }

        public int getIndex_() {
            return index_;
        }

        public void setFile_name_(String file_name_) {
            this.file_name_ = file_name_;
        }

        public void setFile_size_(String file_size_) {
            this.file_size_ = file_size_;
        }

        public void setId_(String id_) {
            this.id_ = id_;
        }

        public void setIndex_(int index_) {
            this.index_ = index_;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id_);
            dest.writeInt(index_);
            dest.writeString(file_size_);
            dest.writeString(file_name_);
        }
    }
}
