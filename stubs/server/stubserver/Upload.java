// Stands in for the app's backend: a file part of a multipart request, kept in memory.
package stubserver;

/** url is relative to the server root ("/files/12/a.jpg"), the form the app resolves against its image/file roots. */
public final class Upload {
    public final String field, fileName, type, url;
    public final byte[] bytes;

    Upload(String field, String fileName, String type, byte[] bytes, String url) {
        this.field = field;
        this.fileName = fileName;
        this.type = type;
        this.bytes = bytes;
        this.url = url;
    }

    /** The size as the app reads file_size_ (AppUtils.formatFileSize): whole kilobytes, a part one counted as one. */
    public int kb() {
        return (bytes.length + 1023) / 1024;
    }
}
