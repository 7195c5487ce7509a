package com.talvoria.qtx.model.download;

/**
 * A downloaded attachment on local storage.
 */
public class DownData {
    private String fileName;
    private String paths;
    private long fileSize;
    private long lastModified;

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getPaths() {
        return paths;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }
}
