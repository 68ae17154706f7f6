/*
 * Callbacks the pin pad's keys fire on each PIN change, completion or emptying.
 */
package app.gallery.adapter;

public interface PinEntryListener {
    void onComplete(String str);

    void onPinChange(int i, String str);

    void onEmpty();
}
