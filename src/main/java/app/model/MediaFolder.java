/*
 * Pairs a folder name with the list of paths, storing the given list itself.
 */
package app.model;

import java.util.ArrayList;

public class MediaFolder {
    public String name;
    public ArrayList<String> paths;

    public MediaFolder(String name, ArrayList<String> paths) {
        this.name = name;
        this.paths = paths;
    }
}
