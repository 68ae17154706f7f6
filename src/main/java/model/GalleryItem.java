/*
 * One picker image: its id, name and file path, and whether it is currently selected. The
 * constructor only copies its arguments.
 */
package model;

/**
 * One image of the picker grid.
 */
public class GalleryItem {
    public long id;
    public String name;
    public String path;
    public boolean selected;

    public GalleryItem(long id, String name, String path, boolean selected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.selected = selected;
    }
}
