/*
 * Downloads an image on a new thread, decodes it to a bitmap and scans its pixels with ZXing. It
 * then reports on the activity's UI thread, calling exactly one of the listener's two methods.
 */
package com.rd.buildeducationteacher.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 识别图中二维码: fetches the picture at an address, reads the code in it off the main thread, and
 * hands the text (or the failure) to the listener on the activity's main thread.
 */
public class RCodeToResultUtils {
    /**
     * One shared instance, so every call uses the same OkHttpClient.
     */
    private static final RCodeToResultUtils INSTANCE = new RCodeToResultUtils();
    private final OkHttpClient client = new OkHttpClient();

    public static RCodeToResultUtils getInstance() {
        return INSTANCE;
    }

    public void startRcode(Activity activity, RCodeToResultListener listener, String imgUrl) {
        // execute() blocks, so each call gets its own thread. The activity and listener stay
        // referenced until that thread finishes.
        new Thread(() -> {
            String text = null;
            try (Response response = client.newCall(new Request.Builder().url(imgUrl).build()).execute()) {
                byte[] bytes = response.body().bytes();
                // decodeByteArray gives null for bytes that are not an image. The next line then
                // throws and the catch turns it into a failure.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // ARGB pixels row by row, with a stride equal to the width.
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
                // MultiFormatReader throws when no code is found, which leaves text null.
                text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            } catch (Exception e) {
                // no picture, or no code in it
            }
            // Copied to an effectively final local so the UI lambda can capture it.
            String result = text;
            activity.runOnUiThread(() -> {
                if (result != null) {
                    listener.SuccessResultListener(result);
                } else {
                    listener.FailedResultListener();
                }
            });
        }).start();
    }

    public interface RCodeToResultListener {
        void SuccessResultListener(String recode);

        void FailedResultListener();
    }
}
