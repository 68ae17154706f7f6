/*
 * Lays out section headers between a wrapped grid adapter's items: rebuildSections turns the
 * sections and the grid's column count into two parallel arrays, kinds (item, header, filler) and
 * values (wrapped position or section index), and every adapter method reads those arrays. Call
 * attachTo before rebuildSections, and call rebuildSections again after sections or the wrapped
 * data change.
 */
package app.header;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * Wraps a grid adapter and puts a header row before each section: the header takes the first cell
 * of a new row and the rest of that row stays empty, as does the rest of a section's last row.
 */
public class HeaderAdapter extends BaseAdapter {
    /**
     * Kind codes; HEADER and FILLER also give the two extra view types in getItemViewType.
     */
    private static final int ITEM = 0, HEADER = 1, FILLER = 2;

    /**
     * Expected in ascending firstPosition order; an out-of-order section gets its header right
     * after the items placed so far.
     */
    public HeaderSection[] sections = new HeaderSection[0];
    public final BaseAdapter wrapped;
    public final Context context;
    public final int headerLayout, headerContainerId, headerTextId;
    public GridView gridView;
    private int[] kinds = new int[0];
    private int[] values = new int[0];

    public static class HeaderSection {
        public int firstPosition;
        public CharSequence title;

        public HeaderSection(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public HeaderAdapter(Context context, BaseAdapter wrapped, int headerLayout, int headerContainerId, int headerTextId) {
        this.context = context;
        this.wrapped = wrapped;
        this.headerLayout = headerLayout;
        this.headerContainerId = headerContainerId;
        this.headerTextId = headerTextId;
        // Passes the wrapped adapter's change notices on to the grid; the kinds and values arrays
        // are not rebuilt here.
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void attachTo(GridView gridView) {
        this.gridView = gridView;
    }

    /** Recomputes where headers and empty cells go from sections and the grid's column count. */
    public void rebuildSections() {
        // Without an attached grid the layout uses one column, so no fillers are added.
        int columns = gridView == null ? 1 : gridView.getNumColumns();
        if (columns < 1 && gridView != null) {
            // The grid has not measured its columns yet: lay out again once it has.
            gridView.post(new Runnable() {
                @Override
                public void run() {
                    if (gridView.getNumColumns() > 0) {
                        rebuildSections();
                    }
                }
            });
        }
        columns = Math.max(columns, 1);
        int count = wrapped.getCount();
        // Upper bound: each section adds its header plus at most columns-1 fillers before and
        // after it, under 2*columns cells.
        int[] k = new int[count + sections.length * 2 * columns + columns];
        int[] v = new int[k.length];
        int n = 0;
        int item = 0;
        // Example with 3 columns, 5 items and sections at 0 and 2: header A, 2 fillers, items 0-1,
        // 1 filler, header B, 2 fillers, items 2-4, for 12 cells. The pass with s equal to
        // sections.length places the remaining items.
        for (int s = 0; s <= sections.length; s++) {
            int end = s < sections.length ? Math.min(sections[s].firstPosition, count) : count;
            for (; item < end; item++) {
                k[n] = ITEM;
                v[n++] = item;
            }
            if (s == sections.length) {
                break;
            }
            // Pads the current row so the header starts a new one.
            while (n % columns != 0) {
                k[n++] = FILLER;
            }
            k[n] = HEADER;
            v[n++] = s;
            while (n % columns != 0) {
                k[n++] = FILLER;
            }
        }
        kinds = java.util.Arrays.copyOf(k, n);
        values = java.util.Arrays.copyOf(v, n);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until rebuildSections first runs.
        return kinds.length;
    }

    @Override
    public Object getItem(int position) {
        return kinds[position] == ITEM ? wrapped.getItem(values[position]) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the flattened position, not the wrapped adapter's id.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers and fillers are not clickable.
        return kinds[position] == ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (kinds[position] == ITEM) {
            return wrapped.getItemViewType(values[position]);
        }
        // With a wrapped type count of 1, headers get type 1 and fillers type 2, matching the two
        // extra types counted above.
        return wrapped.getViewTypeCount() + kinds[position] - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (kinds[position]) {
            case ITEM:
                return wrapped.getView(values[position], convertView, parent);
            case HEADER:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(headerLayout, parent, false);
                }
                ((TextView) convertView.findViewById(headerTextId)).setText(sections[values[position]].title);
                return convertView;
            default:
                if (convertView == null) {
                    convertView = new View(context);
                }
                return convertView;
        }
    }
}
