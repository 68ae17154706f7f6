/*
 * Handles a tap on one row of the folder list. In selection mode it flips that row's flag in the
 * adapter's selection array, recounts all flags and switches toolbars and the rename button to
 * match. Otherwise it stores the folder's image paths in the fragment's static openedFolderPaths
 * and shows an ad, and AdCloseGalleryOpener then opens the folder through this listener's adapter
 * and position.
 */
package gallery;

import android.view.View;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;

public class FolderClickListener implements View.OnClickListener {
    public final GalleryFolderFragment.FolderGridAdapter adapter;
    public final int position;
    public final GalleryFolderFragment.FolderGridAdapter.FolderViewHolder holder;

    public FolderClickListener(GalleryFolderFragment.FolderGridAdapter adapter, int position, GalleryFolderFragment.FolderGridAdapter.FolderViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.getFragment().selectionMode) {
            try {

                // SparseBooleanArray returns false for a position never put, so the first tap on a
                // row selects it.
                boolean isSelected = adapter.selectedItems.get(position);

                adapter.selectedItems.put(position, !isSelected);
                if (isSelected) {
                    holder.selectOverlay.setVisibility(View.GONE);
                }
                if (!isSelected) {
                    holder.selectOverlay.setVisibility(View.VISIBLE);
                }

                // The total is rebuilt over every position, not kept; e.g. with rows 0 and 2
                // marked and row 2 tapped off, the count becomes 1.
                int selectionCount = 0;
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.selectedItems.get(i)) {
                        selectionCount = selectionCount + 1;
                    }
                }

                adapter.getFragment().selectionCountText.setText(selectionCount + " Folder Selected");

                // Zero leaves selection mode and redraws every row so all overlays hide; one shows
                // the rename button; more than one hides it, since rename acts on a single folder.
                if (selectionCount == 0) {
                    adapter.getFragment().selectionToolbar.setVisibility(View.GONE);
                    adapter.getFragment().defaultToolbar.setVisibility(View.VISIBLE);
                    adapter.getFragment().selectionMode = Boolean.FALSE;
                    adapter.notifyDataSetChanged();
                }
                if (selectionCount == 1) {
                    adapter.getFragment().renameButton.setVisibility(View.VISIBLE);
                    adapter.getFragment().selectionToolbar.setVisibility(View.VISIBLE);
                    adapter.getFragment().defaultToolbar.setVisibility(View.GONE);
                }

                if (selectionCount > 1) {
                    adapter.getFragment().renameButton.setVisibility(View.GONE);
                    adapter.getFragment().selectionToolbar.setVisibility(View.VISIBLE);
                    adapter.getFragment().defaultToolbar.setVisibility(View.GONE);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {
            try {


                GalleryFolderFragment.openedFolderPaths=adapter.getFragment().folders.get(position).paths;

                HDMXPlayerMyAppClass.getInstance().adManager.context = adapter.getFragment().getContext();
                // The ad manager's context is set just before showAd; the new AdCloseGalleryOpener
                // keeps this listener to find the folder later.
                HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdCloseGalleryOpener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
