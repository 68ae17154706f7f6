package app.player;

/**
 * Row data for VideoListAdapter. path becomes the "id" extra in AdCloseHandler.
 */
public class VideoFolder {
    public String path;
    public String name;
    public String thumbnail;
    public  String duration;
}
