package anim;

/**
 * Told when a dismiss animation has ended.
 */
public interface DismissCallback {
    void onDismissed();
}
