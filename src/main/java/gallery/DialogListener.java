/*
 * Serves as the new-folder dialog's callback while holding the folder fragment; it adds no
 * methods.
 */
package gallery;

import dialogs.NewFolderDialog;

public class DialogListener implements NewFolderDialog.FolderCallback {
    public final GalleryFolderFragment owner;

    public DialogListener(GalleryFolderFragment fragment) {
        this.owner=fragment;
    }
}
