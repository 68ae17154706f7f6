/*
 * Orders VideoEntry objects newest first by comparing their dateAdded values; equal values tie.
 */
package app.model;

import java.io.Serializable;
import java.util.Comparator;

public class DateComparator implements Serializable, Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        VideoEntry videoEntry1 = (VideoEntry) o1;
        VideoEntry videoEntry2 = (VideoEntry) o2;
        // A larger dateAdded returns -1 and sorts earlier: 200 against 100 gives -1, 100 against
        // 200 gives 1.
        if (videoEntry1.dateAdded > videoEntry2.dateAdded) {
            return -1;
        } else if (videoEntry1.dateAdded < videoEntry2.dateAdded) {
            return 1;
        }
        return 0;
    }
}
