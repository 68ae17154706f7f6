package gallery;

import android.view.View;

import java.util.Objects;

public class CloseViewerClickListener implements View.OnClickListener {
    public final GalleryFragment.PhotoPagerAdapter holder;

    public CloseViewerClickListener(GalleryFragment.PhotoPagerAdapter photoPagerAdapter) {
        this.holder=photoPagerAdapter;
    }

    @Override
    public void onClick(View view) {
        try {
            // Expects pagerListener to be a PagerOwnerCallback. A null or another type is caught and
            // printed, and the click then does nothing.
            PagerOwnerCallback listener = (PagerOwnerCallback) this.holder.pagerListener;
            Objects.requireNonNull(listener);
            try {
                listener.owner.viewerAnimator.exit(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
