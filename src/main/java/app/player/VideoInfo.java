package app.player;

import java.io.Serializable;

/**
 * Display-ready strings filled by VideoLoader. Serializable, so it can go into an Intent.
 */
public class VideoInfo implements Serializable {
    public String duration;
    public String dateModified;
    public String size;
    public String displayName;
    public String path;
    /** The MediaStore _ID, which shares the video as a content uri; null for a video opened by uri. */
    public String id;

}
