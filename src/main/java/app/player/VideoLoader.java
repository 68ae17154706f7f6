/*
 * Queries the external video MediaStore for the videos of one bucket and turns each cursor row
 * into a VideoInfo of display strings. Size is scaled to KB, MB or GB with two decimals cut off,
 * the modified time becomes a yyyy-MM-dd date and the duration becomes mm:ss or hh:mm:ss. Columns
 * are read by index, so the projection order and the cursor reads must change together. The cursor
 * is closed after all rows are read, and a bucket with no videos gives an empty list.
 */
package app.player;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoLoader {

    public final Context context;

    public VideoLoader(Context context) {
        this.context = context;
    }

    /**
     * Queries external video media whose bucket_id equals bucketId and formats each row for
     * display. sortBy 0 to 7 picks the order; any other value leaves it null, the provider
     * default.
     */
    public List<VideoInfo> loadVideos(String bucketId, int sortBy) {
        // The bucket id is bound to the placeholder rather than joined into the text.
        String selection = "bucket_id =?";
        String[] selectionArgs = new String[]{bucketId};
        // Index order used below: 0 id, 1 size, 2 date modified, 3 data path, 4 display name, 5
        // duration.
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION
        };
        String sortOrder = null;
        // Even codes below 6 sort descending and odd ones ascending; 6 and 7 flip that: 6 is size
        // descending, 7 size ascending.
        switch (sortBy) {

            case 0:
                sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
                break;
            case 1:
                sortOrder = MediaStore.Video.Media.DATE_MODIFIED;
                break;
            case 2:
                sortOrder = MediaStore.Video.Media.DURATION + " DESC";
                break;
            case 3:
                sortOrder = MediaStore.Video.Media.DURATION;
                break;
            case 4:
                sortOrder = MediaStore.Video.Media.DISPLAY_NAME;
                break;
            case 5:
                sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " DESC";
                break;
            case 6:
                sortOrder = MediaStore.Video.Media.SIZE + " DESC";
                break;
            case 7:
                sortOrder = MediaStore.Video.Media.SIZE;
                break;
        }
        Cursor cursor = context
                .getContentResolver()
                .query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder);
        List<VideoInfo> videoInfos = new ArrayList<>();
        while (cursor.moveToNext()) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.id = cursor.getString(0);
            String sizeInBytes = cursor.getString(1);

            // FLOOR cuts rather than rounds: 5,000,000 bytes is 4882.81 KB, then 4.768 MB, shown
            // as "4.76 MB".
            DecimalFormat dec = new DecimalFormat("#.##");
            dec.setRoundingMode(RoundingMode.FLOOR);
            // A row the scanner has not measured yet has no size; it shows as 0 KB.
            double kb = Double.parseDouble(sizeInBytes == null ? "0" : sizeInBytes) / 1024;
            double mb = kb / 1024;
            double gb = mb / 1024;

            // Each unit is used while its value stays under 1024: 1,048,575 bytes is still shown
            // in KB.
            if (kb < 1024) {
                videoInfo.size = dec.format(kb) + " KB";
            } else if (mb < 1024) {
                videoInfo.size = dec.format(mb) + " MB";
            } else {
                videoInfo.size = dec.format(gb) + " GB";
            }

            String modifiedDate = cursor.getString(2);
            // The stored modified time is in seconds, so it is multiplied by 1000 for Date, which
            // takes milliseconds.
            long longTypeTimeStamp = Long.parseLong(modifiedDate);
            longTypeTimeStamp *= 1000L;
            // No time zone is set, so the date is in the device's default zone.
            DateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd");
            videoInfo.dateModified = gmtFormat.format(new Date(longTypeTimeStamp));
            videoInfo.path = cursor.getString(3);
            videoInfo.displayName = cursor.getString(4);
            String duration = cursor.getString(5);
            // A missing duration shows as 00:00.
            long milliseconds = duration == null ? 0 : Long.parseLong(duration);

            // Example: 3,725,000 ms gives 1 hour, 62 minus 60 = 2 minutes and 3725 minus 3720 = 5
            // seconds, so "01:02:05".
            long hours = TimeUnit.MILLISECONDS.toHours(milliseconds);
            long minutes =
                    TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(hours);
            long seconds =
                    TimeUnit.MILLISECONDS.toSeconds(milliseconds)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds));

            // Under an hour the hours field is dropped: 125,000 ms shows as "02:05".
            if (hours >= 1) {
                videoInfo.duration = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                videoInfo.duration = String.format("%02d:%02d", minutes, seconds);
            }

            videoInfos.add(videoInfo);
        }
        cursor.close();
        return videoInfos;
    }
}
