/*
 * Saves an image to the gallery. The path overload loads the image with Glide as a Bitmap and
 * passes it to the Bitmap overload under a timestamp name, then shows a success or failure toast.
 * The Bitmap overload writes a PNG into DCIM/Camera, registers it with MediaStore, deletes the
 * written file and sends a media-scan broadcast for its path.
 */
package com.android.vellavio.home.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaUtils {

    public static void saveImage(final Context context, String path) {
        Glide.with(context)
                .load(path)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The current time in milliseconds is the file name, so two saves in the
                        // same millisecond write to the same file.
                        String savedPath = saveImage(context, System.currentTimeMillis() + "", resource);
                        if (savedPath == null || savedPath.length() == 0) {
                            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    public static String saveImage(Context context, String name, Bitmap bitmap) {
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        File destDir = new File(path);
        if (!destDir.exists()) {
            // mkdir creates only the last directory, so this fails when a parent directory is
            // missing.
            destDir.mkdir();
        }
        String fileName = name + ".png";
        File targetFile = new File(destDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(targetFile);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            try {
                // insertImage stores its own copy in MediaStore. Its FileNotFoundException is
                // caught here so the rest of the steps still run.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), targetFile.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            targetFile.delete();
            Uri uri = Uri.fromFile(targetFile);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException while writing returns null, which the path overload shows as
            // "保存失败".
            return null;
        }
        return targetFile.getAbsolutePath();
    }
}
