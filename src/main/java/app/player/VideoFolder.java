package app.player;

/**
 * Row data for VideoListAdapter. bucketId becomes the "id" extra in AdCloseHandler.
 */
public class VideoFolder {
    public String bucketId;
    public String name;
    public String thumbnail;
    public  String videoCount;
}
