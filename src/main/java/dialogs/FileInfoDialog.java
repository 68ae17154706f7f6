/*
 * Shows a full-screen dialog describing one file: its name, absolute path, size and last-modified
 * time. The file comes from a content Uri resolved to a filesystem path through
 * MediaUtils.getDataPath, or else from the plain path; the Uri wins when both are given. Any
 * exception while building the views is printed, and the dialog is returned as far as it got.
 */
package dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.MediaUtils;

import com.zallerix.toitokvideoplayer.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileInfoDialog extends android.app.DialogFragment {
    public Dialog dialog;
    public Uri uri;
    public String path;

    /** For the framework, which re-creates a showing dialog; without a file it closes at once. */
    public FileInfoDialog() {
    }

    public FileInfoDialog(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (uri == null && path == null) {
            dismiss();
        }
        getActivity();
        try {

            dialog = new Dialog(getActivity());
            // Hide the window title.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background together with the MATCH_PARENT size below leaves
            // only the layout's own drawing visible across the whole window.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.gallery_dialog_information);

            LayoutParams lp = new LayoutParams();
            lp.copyFrom(dialog.getWindow()
                    .getAttributes());
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            dialog.getWindow()
                    .setAttributes(lp);

            Button btnOK = (Button) dialog.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            TextView tv_path, tv_name, tv_size, tv_date;
            tv_name = (TextView) dialog.findViewById(R.id.tv_name);
            tv_path = (TextView) dialog.findViewById(R.id.tv_path);
            tv_size = (TextView) dialog.findViewById(R.id.tv_size);
            tv_date = (TextView) dialog.findViewById(R.id.tv_date);
            File f = null;
            if (uri != null) {
                String real_path = MediaUtils.getDataPath(getActivity().getContentResolver(), uri);
                f = new File(real_path);
            } else {
                f = new File(path);
            }
            tv_name.setText(f.getName());
            // Size is truncated at each step: 500,000 bytes gives 488, so "488kb"; 2,500,000 bytes
            // gives 2441, which is over 1024, so it falls to 2500000/1048576 = 2 and "2mb"; files
            // under 1024 bytes show "0kb".
            tv_path.setText(f.getAbsolutePath()); tv_size.setText(((int) (f.length() / 1024)) <= 1024 ? ((int) (f.length() / 1024)) + "kb" : ((int) (f.length() / (1024 * 1024))) <= 1024 ? ((int) (f.length() / (1024 * 1024))) + "mb" : ((int) (f.length() / (1024 * 1024 * 1024))) + "gb");

            // hh gives hours on the 12-hour clock, and the default locale supplies the month
            // abbreviation.
            tv_date.setText(new SimpleDateFormat("d MMM yyyy,hh:mm").format(new Date(f.lastModified())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }
}
