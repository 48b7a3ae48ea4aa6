// Stand-in for Luban (top.zibin.luban, not served): compresses an image to a JPEG in the target folder on a background thread (files under ignoreBy KB are handed back as they are); the listener hears the result on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Compresses the loaded file to a JPEG of quality 60 on a background thread. Unlike Luban, this
 * stub does not rotate JPEGs by their EXIF orientation, so a rotated photo comes out as it is
 * stored.
 */
public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private File file;
        private int ignoreBy = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder load(String path) {
            return load(new File(path));
        }

        public Builder ignoreBy(int size) {
            this.ignoreBy = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler handler = new Handler(Looper.getMainLooper());
            if (listener != null) {
                handler.post(listener::onStart);
            }
            new Thread(() -> {
                try {
                    final File result = compress();
                    if (listener != null) {
                        handler.post(() -> listener.onSuccess(result));
                    }
                } catch (final Exception e) {
                    if (listener != null) {
                        handler.post(() -> listener.onError(e));
                    }
                }
            }).start();
        }

        private File compress() throws Exception {
            if (file.length() / 1024 <= ignoreBy) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // Halve the size until the longer side is at most 1280 pixels.
            int sample = 1;
            // Luban picks its sample size from the ratio of the image's sides and the length of
            // its longer side. This stub only doubles the sample size until the longer side fits
            // in 1280 pixels.
            while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IllegalArgumentException("not an image: " + file);
            }
            File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            }
            bitmap.recycle();
            return out;
        }
    }
}
