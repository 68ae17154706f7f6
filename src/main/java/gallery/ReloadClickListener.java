package gallery;

import android.view.View;

import java.util.Objects;

public class ReloadClickListener implements View.OnClickListener {
    public final GalleryFragment.PhotoPagerAdapter holder;

    public ReloadClickListener(GalleryFragment.PhotoPagerAdapter photoPagerAdapter) {
        this.holder=photoPagerAdapter;
    }

    @Override
    public void onClick(View view) {
        try {
            // Expects pagerListener to be a SettingsListener. A null or another type is caught and
            // printed, and the click then does nothing.
            SettingsListener listener = (SettingsListener) this.holder.pagerListener;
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
