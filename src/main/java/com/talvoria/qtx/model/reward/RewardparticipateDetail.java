/*
 * Holds an auth string and a list of Af entries. Each Af carries a file path, size, type and
 * original name, plus its own id_ and index_. Unlike the types RewardDetail holds, this class does
 * not implement Serializable, and it has no behaviour beyond getters and setters.
 */
package com.talvoria.qtx.model.reward;

import java.util.List;

public class RewardparticipateDetail {

    private List<Af> af;
    private String auth;

    public List<Af> getAf() {
        return af;
    }

    public String getAuth() {
        return auth;
    }

    public void setAf(List<Af> af) {
        this.af = af;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    /**
     * Af is an inner class, not a static nested one. Each instance keeps a reference to an
     * enclosing RewardparticipateDetail, and code creating one must go through an outer instance,
     * as in outer.new Af().
     */
    public class Af{
        private String file_path_;
        private int file_size_;
        private String file_type_;
        private String id_;
        /**
         * index_ and file_size_ are ints and read as 0 until set.
         */
        private int index_;
        private String original_name_;

        public String getFile_path_() {
            return file_path_;
        }

        public int getFile_size_() {
            return file_size_;
        }

        public String getFile_type_() {
            return file_type_;
        }

        public String getId_() {
            return id_;
        }

        public int getIndex_() {
            return index_;
        }

        public String getOriginal_name_() {
            return original_name_;
        }

        public void setFile_path_(String file_path_) {
            this.file_path_ = file_path_;
        }

        public void setFile_size_(int file_size_) {
            this.file_size_ = file_size_;
        }

        public void setFile_type_(String file_type_) {
            this.file_type_ = file_type_;
        }

        public void setId_(String id_) {
            this.id_ = id_;
        }

        public void setIndex_(int index_) {
            this.index_ = index_;
        }

        public void setOriginal_name_(String original_name_) {
            this.original_name_ = original_name_;
        }
    }
}
