/*
 * Searches the adapter's full video list by display name and hands the matches to the adapter.
 * Matching runs in performFiltering and its result is only applied in publishResults, which
 * refreshes the list.
 */
package app.player;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapterFilter extends Filter {
    public final VideoAdapter adapter;

    public VideoAdapterFilter(VideoAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        // A null constraint would fail here, so callers pass a string, possibly empty.
        String charString = constraint.toString();
        List<VideoInfo> result;
        // An empty query returns the full list object itself, so filteredVideos again becomes the
        // same list as videos.
        if (charString.isEmpty()) {
            result = this.adapter.videos;
        } else {
            List<VideoInfo> filteredVideoList = new ArrayList<>();
            for (VideoInfo row : this.adapter.videos) {
                // Case-insensitive substring match: "cat" matches "My CAT clip".
                if (row.displayName.toLowerCase().contains(charString.toLowerCase())) {
                    filteredVideoList.add(row);
                }
            }
            result = filteredVideoList;
        }

        Filter.FilterResults filterResults = new Filter.FilterResults();
        // Filter calls this method off the main thread, so the adapter's list is left alone here;
        // publishResults sets it on the main thread.
        filterResults.values = result;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // Swapping the list changes row positions, so existing selection keys and holder positions
        // refer to the old order.
        this.adapter.filteredVideos = (List<VideoInfo>) results.values;
        this.adapter.notifyDataSetChanged();
    }
}
