package app.model;

import android.net.Uri;

public class VideoEntry {

    public Uri uri;
    public String title;
    public String folderName;
    /**
     * This is a boxed Long. DateComparator unboxes it, so a null here makes sorting throw.
     */
    public Long dateAdded;

    /**
     * This constructor leaves title null.
     */
    public VideoEntry(Uri uri, Long dateAdded, String folderName) {
        this.uri = uri;
        this.folderName = folderName;
        this.dateAdded = dateAdded;
    }

    public VideoEntry(Uri uri, String title, Long dateAdded, String folderName) {
        this.uri = uri;
        this.title = title;
        this.folderName = folderName;
        this.dateAdded = dateAdded;
    }

}
