package model;

/**
 * One row of the vault table IMAGE_VIDEO: a hidden file's base name and its path before hiding.
 */
public class VaultImageEntry {
    public String id;
    public String name;
    public String originalPath;
}
