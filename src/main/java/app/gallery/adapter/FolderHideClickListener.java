/*
 * Handles a tap on a folder row by recording the row's displayed name as the activity's target
 * folder and, if any files are selected, sorting them and starting the activity's HideFilesTask.
 */
package app.gallery.adapter;

import android.view.View;
import android.widget.Toast;

import java.util.Collections;

public class FolderHideClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final FolderAdapter.FolderViewHolder holder;

    public FolderHideClickListener(FolderAdapter folderAdapter, FolderAdapter.FolderViewHolder folderViewHolder) {
        this.adapter = folderAdapter;
        this.holder = folderViewHolder;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.folderName = holder.nameText.getText().toString();
        // With nothing selected only a toast appears and no task starts, though folderName has
        // already been set.
        if (adapter.activity.selectedFiles.size() <= 0) {
            Toast.makeText(adapter.activity, "No Files Found To Hide!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Orders the selected files in descending natural order before the task runs.
        Collections.sort(adapter.activity.selectedFiles, Collections.reverseOrder());
        adapter.activity.hideTask = adapter.activity.new HideFilesTask().execute(new String[0]);
    }
}
