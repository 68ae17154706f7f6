/*
 * Describes one media row by uri, optional title, media type code and dateAdded, the value
 * DateComparator sorts on.
 */
package app.model;

import android.net.Uri;

public class VideoEntry {

    public Uri uri;
    public String title;
    /** "1" for an image row, "2" for a video row. */
    public String mediaType;
    public Long dateAdded;

    /**
     * This constructor leaves title null, so readers of title must allow for that.
     */
    public VideoEntry(Uri uri, Long dateAdded, String mediaType) {
        this.uri = uri;
        this.mediaType = mediaType;
        this.dateAdded = dateAdded;
    }

    public VideoEntry(Uri uri, String title, Long dateAdded, String mediaType) {
        this.uri = uri;
        this.title = title;
        this.mediaType = mediaType;
        this.dateAdded = dateAdded;
    }

}
