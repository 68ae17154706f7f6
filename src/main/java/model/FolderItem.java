package model;

/**
 * One device media bucket listed by the vault's GalleryActivity.
 */
public class FolderItem {
    public String path;
    public String name;
    public String coverPath;
    public int count;
    public int mediaCount;

    public void addItem() {
        count++;
    }
}
