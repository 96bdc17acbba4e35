/*
 * Shows images from URLs in ImageViews by checking three tiers in order. The first is an in-memory
 * LRU map of at most ten bitmaps, backed by a soft-reference map for evicted entries. The second
 * is a file cache named after the URL stripped to letters and digits, and the third is an HTTP
 * download run as a LoadTask on AsyncTask's shared pool. During a download the view holds a
 * DownloadDrawable that points weakly to its task, so a newer request can cancel it and stale
 * results are not shown. Each display call restarts a ten-second timer that clears both memory
 * caches.
 */
package com.duapps.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

public class ImageLoader {

    /**
     * Downloads one URL off the main thread. The view is held weakly, so a pending task does not
     * keep a discarded view reachable.
     */
    final class LoadTask extends AsyncTask<String, Integer, Bitmap> {

        private ImageCallback callback;
        private final WeakReference<ImageView> viewRef;

        private String url;

        public LoadTask(ImageView imageView, ImageCallback callback) {
            super();
            this.viewRef = new WeakReference<ImageView>(imageView);
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Until this runs, url is null, and displayImageWithCallback then treats the task as
            // one for a different URL and cancels it.
            url = params[0];
            return downloadBitmap(url);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task counts as a failure even if the download finished, so nothing is
            // cached and onFailure is called.
            if (isCancelled()) {
                bitmap = null;
            }

            ImageView imageView = viewRef.get();
            if (bitmap == null) {
                callback.onFailure();
            } else {
                // Caching and onSuccess happen even when the view is gone or has moved on to
                // another request; only the view update depends on the checks below.
                cacheBitmap(url, bitmap);
                callback.onSuccess(bitmap);

                if (imageView != null) {
                    // getBitmapTask reads the DownloadDrawable installed when this task started; a
                    // later request replaces it. The thread test also requires that the result
                    // arrives on the thread that built the loader.
                    LoadTask bitmapDownloadTask = getBitmapTask(imageView);

                    // only the task still bound to the view may set its image
                    if (this == bitmapDownloadTask && creatorThread != null && creatorThread == Thread.currentThread()) {
                        imageView.setImageBitmap(bitmap);
                        imageView.setBackgroundResource(android.R.color.transparent);
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Empty drawable, built with a null bitmap, that marks a view as waiting for a download and
     * links it weakly to that task.
     */
    final static class DownloadDrawable extends BitmapDrawable {
        final WeakReference<LoadTask> taskRef;

        public DownloadDrawable(LoadTask task) {
            super((Bitmap)null);
            taskRef = new WeakReference<LoadTask>(task);
        }
    }

    /**
     * Stream whose skip() keeps going until the requested count is skipped or the end is reached.
     */
    public final static class SkipFullyInputStream extends FilterInputStream {

        public SkipFullyInputStream(InputStream in) {
            super(in);
        }

        @Override
        public long skip(long n) throws IOException {
            // If the wrapped stream skips nothing, one byte is read to tell a stall from end of
            // stream. For example, with n = 10, skips of 4, then 0 (one byte read), then 5 give
            // 10. A result below n happens only at end of stream.
            long pos;
            for (pos = 0; pos < n;) {
                long s = in.skip(n - pos);
                if (s == 0) {
                    int c = read();
                    if (c < 0) {
                        break;
                    }
                    pos += 1;
                } else {
                    pos += s;
                }
            }
            return pos;
        }

    }

    /**
     * Second memory tier, holding bitmaps evicted from lruCache. Cleared references are removed
     * when getCachedBitmap meets them. It is read outside the lruCache lock, hence a concurrent
     * map.
     */
    private static final ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(
            5);

    /**
     * Access-ordered (third argument true), so the eldest entry is the least recently used.
     * Callers in this class synchronize on the map itself.
     */
    private static final HashMap<String, Bitmap> lruCache = new LinkedHashMap<String, Bitmap>(5, 0.75f, true) {

        // entries pushed out of the LRU cache move to the soft-reference cache
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            // Runs after each put, so the eleventh distinct key pushes the least recently used
            // entry into softCache and ten remain.
            if (size() > 10) {
                softCache.put(eldest.getKey(
                        ), new SoftReference<Bitmap>(eldest.getValue()));
                return true;
            } else {
                return false;
            }
        }
    };

    private static volatile ImageLoader instance = null;

    /**
     * Double-checked lazy creation; volatile makes the fully built object visible to other
     * threads. The first caller needs a Looper for the Handler and becomes creatorThread, and
     * ConfigManager's context must already be non-null.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private static String toFileName(String url) {
        return Pattern.compile("[^a-zA-Z0-9]").matcher(url).replaceAll(
                "").trim();
    }

    private static LoadTask getBitmapTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof DownloadDrawable) {
                DownloadDrawable downloadedDrawable = (DownloadDrawable)drawable;
                return downloadedDrawable.taskRef.get();
            }
        }
        return null;
    }

    /**
     * Looks in the LRU map under its lock, then in the soft map. Returns null when neither holds a
     * live bitmap.
     */
    private static Bitmap getCachedBitmap(String url) {
        synchronized (lruCache) {

            final Bitmap bitmap = lruCache.get(url);
            if (bitmap != null) {
                lruCache.remove(url);
                lruCache.put(url, bitmap);
                return bitmap;
            }

        }
        // A soft-map hit is returned without being put back into the LRU map.
        SoftReference<Bitmap> weakBitmap = softCache.get(url);
        if (weakBitmap != null) {
            final Bitmap bitmap = weakBitmap.get();
            if (bitmap != null) {
                return bitmap;
            } else {
                softCache.remove(url);
            }
        }

        return null;
    }

    private static void cacheBitmap(String url, Bitmap bitmap) {
        if (bitmap != null) {
            // A put here can evict into softCache through removeEldestEntry.
            synchronized (lruCache) {
                lruCache.put(url, bitmap);
            }

        }
    }

    public static void clearCache() {
        lruCache.clear();
        softCache.clear();
    }

    /**
     * Bound to the Looper of the thread that constructs the loader, which runs timeoutRunnable.
     */
    private final Handler handler = new Handler();

    private String downloadPath;

    /**
     * Restarted by every display request, so the memory caches are emptied once ten seconds pass
     * with no request.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        public void run() {
            clearCache();
        }
    };

    private ImageCallback defaultCallback = new ImageCallback() {
        @Override
        public void onSuccess(Bitmap bitmap) {
        }

        @Override
        public void onFailure() {
        }
    };

    private Thread creatorThread = Thread.currentThread();

    /**
     * Uses the external cache directory on KitKat and later when storage is mounted and the
     * directory is writable; otherwise it uses the internal cache directory. downloadPath ends
     * with a separator because BitmapFiles.saveBitmap appends the file name directly.
     */
    private ImageLoader() {
        Context context = ConfigManager.getInstance().context;

        File base = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                base = context.getExternalCacheDir();
            } catch (Exception ex) {
                base = null;
            }
        }
        if (base == null || !base.canWrite()) {
            base = context.getCacheDir();
        }

        base = new File(base, "duapps_img");
        this.downloadPath = base.getAbsolutePath() + File.separator;
    }

    /**
     * Returns null for a blank URL, a non-200 response, a failed decode, or any URL, I/O or
     * security error. Otherwise it saves the bitmap to the file cache and returns it. Connect and
     * read timeouts are ten seconds each.
     */
    private Bitmap downloadBitmap(String url) {
        if (null == url || "".equals(url)) {
            return null;
        }

        InputStream is = null;
        String path;
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);

            conn.connect();
            is = conn.getInputStream();
            path = toFileName(url);
            // a redirect to the default placeholder image counts as no image
            if (conn.getURL() != null && conn.getURL().toString().endsWith("dashi_default_head_middle.gif")) {
                return null;
            }

            long lastModityTime = conn.getLastModified();
            int responseCode = conn.getResponseCode();
            new StringBuilder().append("responseCode:").append(responseCode).append("  url ").append(url).toString();

            int length = conn.getContentLength();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Before Lollipop the body is read into a buffer of exactly Content-Length bytes,
                // so an unknown length of -1 means no image. From Lollipop on, the stream is
                // decoded directly through SkipFullyInputStream, whose skip continues past
                // zero-byte skips.
                if (length < 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return null;
                } else {
                    if (null == is) {
                        return null;
                    }
                    Bitmap bitmap = null;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        bitmap = BitmapFactory.decodeStream(new SkipFullyInputStream(is));
                    } else {
                        byte[] imageData = new byte[length];
                        new DataInputStream(is).readFully(imageData);
                        bitmap = BitmapFactory.decodeByteArray(imageData, 0, length);
                    }
                    if (bitmap == null) {
                        return null;
                    }

                    if (path != null) {
                        new StringBuilder().append("try to save bitmap, url : ").append(url)
                                .append(", mDownloadPath : ").append(downloadPath)
                                .append(", path : ").append(path)
                                .append(", lastModityTime  : ").append(lastModityTime).toString();
                        // The save result is ignored; if the write fails, the next display of this
                        // URL downloads it again.
                        BitmapFiles.saveBitmap(downloadPath, path, bitmap, lastModityTime);

                    }
                    return bitmap;
                }
            } else {
                return null;
            }
        } catch (MalformedURLException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (SecurityException e) {
            return null;
        } finally {
            // The finally block closes the stream on every return path, including the early null
            // returns after the connection opened.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException | NumberFormatException e) {
                }
            }
        }

    }

    /**
     * Uses the default callback, whose methods do nothing.
     */
    public final void displayImage(String url, ImageView imageView) {
        displayImageWithCallback(url, imageView, defaultCallback);
    }

    /**
     * Must run on the loader's creating thread for views to update from downloads. A null callback
     * becomes the no-op default. It fails at once on an empty URL, a null view or an API level
     * below Honeycomb, where executeOnExecutor is unavailable.
     */
    public final void displayImageWithCallback(String url, ImageView imageView,
            ImageCallback callback) {
        new StringBuilder().append("get image for ").append(imageView).append(",")
                .append(" with url : ").append(url).toString();

        if (callback == null) {
            callback = defaultCallback;
        }

        if (TextUtils.isEmpty(url)) {
            callback.onFailure();
            return;
        }

        if (imageView == null) {
            callback.onFailure();
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            callback.onFailure();
            return;
        }

        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 10 * 1000);

        boolean isNeedRequest = false;
        Bitmap bitmap = null;

        bitmap = getCachedBitmap(url);

        if (bitmap == null) {
            isNeedRequest = true;
        }

        if (isNeedRequest) {
            // A cached file is decoded only while external storage is mounted. When no bitmap
            // results, the file is deleted, so this call and later ones download again.
            String path = this.toFileName(url);
            boolean exist = new File(downloadPath + path).exists();
            if (exist) {
                path = this.downloadPath + path;
                Bitmap cacheBitmap = null;
                if (BitmapFiles.isExternalStorageMounted()) {
                    cacheBitmap = BitmapFiles.loadFromFile(path);
                }
                if (cacheBitmap == null) {
                    File delFile = new File(downloadPath, this.toFileName(url));
                    delFile.delete();
                } else {
                    bitmap = cacheBitmap;
                    isNeedRequest = false;
                    cacheBitmap(url, bitmap);
                }
            }

        }

        if (isNeedRequest) {
            // If the view's running task is for another URL, or has not yet stored its URL, it is
            // cancelled. A task for the same URL keeps running and will still set the image, so
            // this call reports failure at once.
            LoadTask oldTask = getBitmapTask(imageView);
            if (oldTask != null) {
                String oldUrl = oldTask.url;
                if (oldUrl == null || !oldUrl.equals(url)) {
                    oldTask.cancel(true);
                } else {
                    callback.onFailure();
                    return;
                }
            }

        }
        if (isNeedRequest) {

            LoadTask task = null;

            try {
                task = new LoadTask(imageView, callback);
            } catch (Throwable e) {
            }
            if (task != null) {
                // The drawable is set before execution, so getBitmapTask and the task's own check
                // see this task as the view's current one.
                DownloadDrawable dDrawable = new DownloadDrawable(task);
                if (imageView != null) {
                    imageView.setImageDrawable(dDrawable);
                }
                ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
                // DiscardOldestPolicy makes a full queue drop its oldest waiting task instead of
                // throwing. The setting applies to AsyncTask's shared pool for the whole process.
                executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());

                task.executeOnExecutor(executor, url);
            } else {
                callback.onFailure();
            }
        } else {
            // A memory or file hit updates the view and calls onSuccess synchronously on the
            // calling thread.
            imageView.setImageBitmap(bitmap);
            imageView.setBackgroundResource(android.R.color.transparent);
            imageView.setVisibility(View.VISIBLE);
            callback.onSuccess(bitmap);
        }
    }
}
