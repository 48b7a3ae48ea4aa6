package com.android.baseline.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;

import com.android.baseline.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 描述: 图片加载 (Glide 3)
 * Every loader shows placeholder while loading and error when the URL is empty or fails. The avatar
 * loaders crop the picture to a circle; the "BlackWhite" ones also turn it grey.
 */
public class GlideUtil {

    /** Loads url into imageView, cropped to fill it. */
    public static void glideLoader(Context context, String url, int placeholder, int error, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).centerCrop().into(imageView);
    }

    /** Loads url into imageView as it is, not cropped or scaled by Glide. */
    public static void glideLoaderNoScale(Context context, String url, int placeholder, int error, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).dontTransform().into(imageView);
    }

    /** As glideLoaderNoScale; an animated GIF plays (Glide 3 animates GIFs unless asked for a bitmap). */
    public static void glideLoaderNoScaleEnableGif(Context context, String url, int placeholder, int error, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).dontTransform().into(imageView);
    }

    public static void load(String url, ImageView imageView) {
        glideLoader(imageView.getContext(), url, R.mipmap.image_default, R.mipmap.image_default, imageView);
    }

    public static void loadDefaultPic(Context context, String url, ImageView imageView) {
        glideLoader(context, url, R.mipmap.image_default, R.mipmap.image_default, imageView);
    }

    public static void loadAvatarCircle(String url, ImageView imageView) {
        loadCircle(url, imageView, R.drawable.ic_avatar_default, false);
    }

    /** defaultRes shows while loading and when there is no picture. */
    public static void loadAvatarCircle(String url, ImageView imageView, int defaultRes) {
        loadCircle(url, imageView, defaultRes, false);
    }

    /** A boy's avatar. */
    public static void loadChildAvatarCircle(String url, ImageView imageView) {
        loadCircle(url, imageView, R.drawable.ic_avatar_son, false);
    }

    /** A girl's avatar. */
    public static void loadGirlAvatarCircle(String url, ImageView imageView) {
        loadCircle(url, imageView, R.drawable.ic_avatar_daughter, false);
    }

    /** A boy's avatar in grey (e.g. a child not checked in yet). */
    public static void BlackWhitePicSon(String url, ImageView imageView) {
        loadCircle(url, imageView, R.drawable.ic_avatar_son, true);
    }

    /** A girl's avatar in grey. */
    public static void BlackWhitePicDaughter(String url, ImageView imageView) {
        loadCircle(url, imageView, R.drawable.ic_avatar_daughter, true);
    }

    private static void loadCircle(String url, ImageView imageView, int defaultRes, boolean grey) {
        Context context = imageView.getContext();
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes)
                .bitmapTransform(new CircleTransform(context)).into(imageView);
        if (grey) {
            // on the view, so the placeholder and error pictures are greyed too
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            imageView.clearColorFilter();
        }
    }

    /** Crops a bitmap to the largest centred circle. */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "CircleTransform";
        }
    }
}
