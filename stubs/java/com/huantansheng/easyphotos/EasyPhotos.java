// Stand-in for EasyPhotos' EasyPhotos: the album entry point and the bitmap helpers the app uses.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.view.View;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EasyPhotos {

    /**
     * isShowCamera, useWidth and imageEngine are ignored here; EasyPhotos uses them for its camera
     * entry and image loading.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }

    /**
     * Draws the watermark onto a copy of image, in its bottom left (addInLeft) or bottom right corner,
     * offsetX/offsetY away from the edges. Sizes and offsets are meant for an image srcImageWidth wide
     * and are scaled to the image's real width. orientation is not used.
     */
    public static Bitmap addWatermark(Bitmap watermark, Bitmap image, int srcImageWidth, int offsetX, int offsetY, boolean addInLeft, int orientation) {
        Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
        float scale = (float) image.getWidth() / srcImageWidth;
        int w = Math.round(watermark.getWidth() * scale);
        int h = Math.round(watermark.getHeight() * scale);
        int x = addInLeft ? Math.round(offsetX * scale) : image.getWidth() - Math.round(offsetX * scale) - w;
        int y = image.getHeight() - Math.round(offsetY * scale) - h;
        new Canvas(result).drawBitmap(watermark, null, new Rect(x, y, x + w, y + h), null);
        return result;
    }

    /** Writes bitmap as namePrefix + time + ".png" into dirPath (made when missing), then calls back. */
    public static void saveBitmapToDir(Activity act, String dirPath, String namePrefix, Bitmap bitmap, boolean notifyMedia, SaveBitmapCallBack callBack) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            callBack.onCreateDirFailed();
            return;
        }
        File file = new File(dir, namePrefix + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            callBack.onIOFailed(e);
            return;
        }
        if (notifyMedia) notifyMedia(act, file);
        callBack.onSuccess(file);
    }

    public static Bitmap createBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void notifyMedia(Context cxt, File... files) {
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        MediaScannerConnection.scanFile(cxt, paths, null, null);
    }
}
