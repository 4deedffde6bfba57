// Stand-in for EasyPhotos' AlbumBuilder: the album is a dialog listing the pictures in Pictures and DCIM, newest first.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlbumBuilder {
    private final Activity activity;

    public AlbumBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * The flag is ignored here, as it is for setCleanMenu; in EasyPhotos each shows or hides an
     * album menu entry.
     */
    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean show) {
        return this;
    }

    /** Choosing a picture hands it to onResult; back, outside or Cancel calls onCancel. */
    public void start(SelectCallback callback) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getParentFile().getName() + "/" + files.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle("Choose a picture")
                .setItems(names, (dialog, which) -> {
                    ArrayList<Photo> photos = new ArrayList<>();
                    photos.add(new Photo(files.get(which).getPath()));
                    // isOriginal is always false here; in EasyPhotos it says whether the user
                    // asked for the original image.
                    callback.onResult(photos, false);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onCancel())
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f, out);
            } else if (f.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|webp|gif|bmp|heic)")) {
                out.add(f);
            }
        }
    }
}
