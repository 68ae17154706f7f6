package model;

/**
 * One vault album: a hidden directory under MediaUtils.getTempDir().
 */
public class AlbumItem {
    public String name;
    public String coverPath;
    public int count;
}
