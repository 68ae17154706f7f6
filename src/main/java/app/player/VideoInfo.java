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

}
