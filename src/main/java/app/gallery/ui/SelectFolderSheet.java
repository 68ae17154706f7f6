/*
 * Bottom sheet with three rows that each call GalleryActivity.loadFolders with a title and a mode
 * number (1 for all media, 2 for photos, 3 for videos) and then close the sheet.
 */
package app.gallery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zallerix.toitokvideoplayer.Gallery.vault.activity.GalleryActivity;
import com.zallerix.toitokvideoplayer.R;

/**
 * Bottom sheet of the vault's GalleryActivity: lists all media, photos only or videos only.
 */
public class SelectFolderSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    public GalleryActivity activity;

    /**
     * Used when the system re-creates the sheet; activity is then filled in by onCreateView.
     */
    public SelectFolderSheet() {
    }

    public SelectFolderSheet(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After re-creation the field is empty, so the host activity is taken; a host that is not
        // a GalleryActivity fails this cast.
        if (activity == null) {
            activity = (GalleryActivity) getActivity();
        }
        View view = inflater.inflate(R.layout.gallery_v_sheet_select_folder, container, false);
        view.findViewById(R.id.v_sheet_all).setOnClickListener(this);
        view.findViewById(R.id.v_sheet_photos).setOnClickListener(this);
        view.findViewById(R.id.v_sheet_videos).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.v_sheet_all) {
            activity.loadFolders("All Media", 1);
        } else if (view.getId() == R.id.v_sheet_photos) {
            activity.loadFolders("Photos", 2);
        } else {
            activity.loadFolders("Videos", 3);
        }
        dismiss();
    }
}
