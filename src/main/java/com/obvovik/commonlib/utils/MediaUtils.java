/*
 * Creates timestamped image or video files under the public Pictures/image folder, hands them out
 * as Uris and keeps the last created file in a static field. On API 24 and above the Uri comes
 * from FileProvider with the authority packageName + ".provider"; below that it is a plain file
 * Uri. LoadVideoImageTask pulls the first frame of a video on a background thread and passes it to
 * a listener on the main thread.
 */
package com.obvovik.commonlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MediaUtils {

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Last file built by getOutputMediaFile; each successful call overwrites it, and a call that
     * returns null leaves it as is.
     */
    public static File file;

    public static Uri getOutputMediaFileUri(Context context, int type) {
        File mediaFile = getOutputMediaFile(type);
        // Null when the folder cannot be created or the type is neither image nor video.
        if (mediaFile == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT>=24){
            return FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider", mediaFile);
        }else {
            return Uri.fromFile(mediaFile);
        }
    }


    public static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "image");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Names have one-second resolution, so two calls of the same type within one second yield
        // the same path.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = dateFormat.format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        file = mediaFile;
        return mediaFile;
    }



    public static class LoadVideoImageTask extends AsyncTask<String, Integer, Bitmap> {

        private OnLoadVideoImageListener listener;

        public LoadVideoImageTask(OnLoadVideoImageListener listener) {
            this.listener = listener;
        }


        @Override
        protected Bitmap doInBackground(String... strings) {

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                String videoUrl = strings[0];
                Log.i("MediaUtils","video url = "+videoUrl);
                Bitmap bitmap = null;
                // A null URL returns null without using the retriever; the finally block still
                // releases it.
                if (videoUrl == null) {
                    return bitmap;
                }
                try {
                    // The map form of setDataSource accepts network URLs; any failure is caught
                    // and leaves the bitmap null.
                    retriever.setDataSource(videoUrl, new HashMap<String, String>());
                    bitmap = retriever.getFrameAtTime(0,MediaMetadataRetriever.OPTION_CLOSEST);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            } finally {
                // release() declares IOException since API 29.
                try {
                    retriever.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (listener!=null){
                listener.onLoadImage(bitmap);
            }
        }
    }

    /**
     * Builds a new task per call, since an AsyncTask instance can be executed only once.
     */
    public static void getImageForVideo(String videoUrl, OnLoadVideoImageListener listener) {
        LoadVideoImageTask task = new LoadVideoImageTask(listener);
        task.execute(videoUrl);

    }

    public interface OnLoadVideoImageListener {
        void onLoadImage(Bitmap bitmap);
    }
}
