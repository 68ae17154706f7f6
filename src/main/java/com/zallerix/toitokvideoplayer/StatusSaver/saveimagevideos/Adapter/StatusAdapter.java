/*
 * Binds a list of status files into recycler rows, each showing a Glide-loaded thumbnail, the file
 * name and a "Video" or "Image" label from StatusFiles.isVideo. The Save button shows only when
 * saveButton is true, and tapping it copies that row's file through StatusFiles.save and reports
 * the result in a Toast. The adapter keeps the caller's list itself, so the caller must notify the
 * adapter after changing it.
 */
package com.zallerix.toitokvideoplayer.StatusSaver.saveimagevideos.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.StatusSaver.saveimagevideos.StatusFiles;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** Rows of status files: thumbnail, name, kind, and on the recent list a Save button. */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {
    public final Activity activity;
    public final List<File> files;
    /**
     * Set once for the whole adapter, so every row either has the Save button or none does.
     */
    public final boolean saveButton;

    public StatusAdapter(Activity activity, List<File> files, boolean saveButton) {
        this.activity = activity;
        this.files = files;
        this.saveButton = saveButton;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.statussaver_item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final File file = files.get(position);
        Glide.with(activity).load(file).into(holder.thumb);
        holder.name.setText(file.getName());
        holder.kind.setText(StatusFiles.isVideo(file) ? "Video" : "Image");
        // Visibility is set on every bind, in both directions, because a recycled holder keeps
        // whatever visibility its last row left.
        holder.save.setVisibility(saveButton ? View.VISIBLE : View.GONE);
        // Each bind replaces the listener, so a recycled button always saves the file captured for
        // its current position.
        holder.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg;
                try {
                    // save returns false when a file of the same name already sits in the saved
                    // folder, so nothing is copied and "Already saved" is shown.
                    msg = StatusFiles.save(activity, file) ? "Saved" : "Already saved";
                } catch (IOException e) {
                    // getMessage() may be null, and the concatenation then shows "Could not save:
                    // null".
                    msg = "Could not save: " + e.getMessage();
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name, kind;
        public final Button save;

        public Holder(View v) {
            super(v);
            thumb = v.findViewById(R.id.thumb);
            name = v.findViewById(R.id.name);
            kind = v.findViewById(R.id.kind);
            save = v.findViewById(R.id.save);
        }
    }
}
