package gallery;

/**
 * Holds the GalleryFragment; ReloadClickListener reaches the fragment through owner.
 */
public class SettingsListener implements GalleryFragment.PhotoPagerAdapter.PagerCallback {
    public final GalleryFragment owner;

    public SettingsListener(GalleryFragment fragment) {
        this.owner=fragment;
    }
}
