/*
 * Closes the confirmation dialog without deleting anything when the user answers no.
 */
package app.gallery.adapter;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(AlbumAdapter albumAdapter) {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
