package gallery;

/**
 * Holds the GalleryFragment; CloseViewerClickListener reaches the fragment through owner.
 */
public class PagerOwnerCallback implements GalleryFragment.PhotoPagerAdapter.PagerCallback {
    public final GalleryFragment owner;

    public PagerOwnerCallback(GalleryFragment fragment) {
        this.owner=fragment;
    }
}
