package repository;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import app.media.MediaUtils;

/**
 * The vault's shared state (process lifetime) and its stored security question and answer.
 */
public class ImageRepository {
    /** True while SecurityActivity is opened from the PIN screen's "forgot" link. */
    public static boolean isRecoveryMode;
    /** 1 = images and videos, 2 = images, 3 = videos. */
    public static int mediaType = 1;
    public static ArrayList<String> imagePaths = new ArrayList<>();

    public ImageRepository(Context context) {
    }

    /** Lists the album's files as AlbumPhotoActivity.LoadImagesTask does. */
    public ArrayList<String> getImagePaths(String albumTitle, Context context) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = MediaUtils.getAlbumFolder(albumTitle).listFiles();
        if (files != null) {
            for (File f : files) {
                paths.add(f.getAbsolutePath());
            }
        }
        imagePaths = paths;
        return paths;
    }

    public static String getSecurityAnswer(Context context) {
        return context.getSharedPreferences("MY_PREFS", 0).getString("SecurityAnswer", null);
    }

    public static void saveSecurityAnswer(Context context, String answer) {
        if (answer == null) {
            context.getSharedPreferences("MY_PREFS", 0).edit().remove("SecurityAnswer").apply();
        } else {
            context.getSharedPreferences("MY_PREFS", 0).edit().putString("SecurityAnswer", answer).apply();
        }
    }

    public static void saveSecurityQuestion(Context context, int position) {
        context.getSharedPreferences("MY_PREFS", 0).edit().putInt("SecurityQuestionNumber", position).apply();
    }
}
