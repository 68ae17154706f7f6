package app.player;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the full videos list by a case-insensitive substring match on displayName.
 */
public class VideoAdapterFilter extends Filter {
    public final VideoAdapter adapter;

    public VideoAdapterFilter(VideoAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        String charString = constraint.toString();
        // An empty query restores the full list object itself, not a copy.
        if (charString.isEmpty()) {
            this.adapter.filteredVideos = this.adapter.videos;
        } else {
            List<VideoInfo> filteredVideoList = new ArrayList<>();
            for (VideoInfo row : this.adapter.videos) {
                // Case is ignored, e.g. "cat" matches "My CAT clip".
                if (row.displayName.toLowerCase().contains(charString.toLowerCase())) {
                    filteredVideoList.add(row);
                }
            }
            this.adapter.filteredVideos = filteredVideoList;
        }

        Filter.FilterResults filterResults = new Filter.FilterResults();
        // Filter calls this method off the main thread. publishResults then sets the same list
        // again on the main thread.
        filterResults.values = this.adapter.filteredVideos;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        this.adapter.filteredVideos = (List<VideoInfo>) results.values;
        this.adapter.notifyDataSetChanged();
    }
}
