/*
 * Opens a gallery video in an outside player: the entry's content URI is resolved to a file path,
 * that file is exposed through a FileProvider URI, and a view intent with a read grant is started
 * from the adapter's activity.
 */
package gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import app.media.MediaUtils;
import app.model.VideoEntry;

public class OpenVideoClickListener implements View.OnClickListener {
    public final GalleryFragment.PhotoPagerAdapter holder;
    public final VideoEntry item;

    public OpenVideoClickListener(GalleryFragment.PhotoPagerAdapter photoPagerAdapter, VideoEntry entry) {
        this.holder=photoPagerAdapter;
        this.item=entry;
    }

    @Override
    public void onClick(View view) {
        try {
            Context context = this.holder.activity;
            // The provider authority is the package name plus ".provider", and FileProvider
            // rejects a file outside that provider's configured paths. The exception lands in the
            // catch below.
            Uri uriForFile = FileProvider.getUriForFile(context, this.holder.activity.getPackageName() + ".provider", new File(MediaUtils.getDataPath(context.getContentResolver(), this.item.uri)));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uriForFile, "video/*");
            // The read grant lets the receiving player read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.holder.activity.startActivity(intent);
           // Set only after startActivity returns without throwing, so a failed launch leaves the
           // reload flag untouched.
           GalleryFragment.isReloading=Boolean.TRUE;
        } catch (Exception e) {
            // Any failure is printed and swallowed, including a missing player
            // (ActivityNotFoundException) or a path that cannot be resolved, so the tap just does
            // nothing.
            e.printStackTrace();
        }
    }
}
