/*
 * Opens the folder grid screen for a tapped folder when an ad closes, reaching the fragment and
 * the folder through the click listener's adapter and position. The intent carries media type 1
 * and the folder's last path segment as the directory name.
 */
package gallery;

import android.content.Context;
import android.content.Intent;

import com.zallerix.toitokvideoplayer.Gallery.activity.GalleryGridActivity;

import app.ads.AdManager;

import java.io.File;

public class AdCloseGalleryOpener implements AdManager.AdCloseListener {
    public final FolderClickListener listener;

    public AdCloseGalleryOpener(FolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClose(Context context) {

        Intent intent=new Intent(listener.adapter.getFragment().getActivity(), GalleryGridActivity.class);
        intent.putExtra("mediatype",1);
        // The folder's name is its absolute directory path, so getName keeps only the last
        // segment, e.g. /sdcard/Pictures/Trips gives Trips.
        intent.putExtra("directoryname" ,new File(listener.adapter.getFragment().folders.get(listener.position).name).getName());
        listener.adapter.getFragment().getActivity().startActivity(intent);

    }
}
