// Stand-in for uCrop (the image cropping screen): with no crop screen here, start() cuts the
// largest centred rectangle of the requested aspect ratio out of the source bitmap, writes it to
// the destination uri (PNG for a .png name, JPEG otherwise), and then delivers the outcome to the
// activity's onActivityResult with REQUEST_CROP, as the crop screen's result would arrive:
// RESULT_OK with getOutput(data), or RESULT_ERROR with getError(data).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

public class UCrop {

    public static final int REQUEST_CROP = 609;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 95;

    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    private static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;
    private float ratioX;
    private float ratioY;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Width : height of the result, e.g. 3, 4 for a portrait photo. Without it the whole image is kept. */
    public UCrop withAspectRatio(float x, float y) {
        this.ratioX = x;
        this.ratioY = y;
        return this;
    }

    public void start(final Activity activity) {
        Intent data = new Intent();
        int resultCode;
        try {
            crop(activity.getContentResolver());
            data.putExtra(EXTRA_OUTPUT_URI, destination);
            resultCode = Activity.RESULT_OK;
        } catch (Exception e) {
            data.putExtra(EXTRA_ERROR, e);
            resultCode = RESULT_ERROR;
        }
        final int code = resultCode;
        // Delivered after the caller's current work, as a result from another screen would be.
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, code, data));
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent intent) {
        return (Throwable) intent.getSerializableExtra(EXTRA_ERROR);
    }

    private void crop(ContentResolver resolver) throws IOException {
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(source)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("无法读取图片: " + source);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            cropHeight = Math.round(width / ratio);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = Math.round(height * ratio);
            }
            cropWidth = Math.max(1, Math.min(cropWidth, width));
            cropHeight = Math.max(1, Math.min(cropHeight, height));
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight);
        String name = destination.getLastPathSegment();
        boolean png = name != null && name.toLowerCase().endsWith(".png");
        try (OutputStream out = open(resolver, destination)) {
            if (out == null || !cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("无法写入裁剪结果: " + destination);
            }
        }
    }

    /** A file:// destination is written directly; other schemes through the content resolver. */
    private static OutputStream open(ContentResolver resolver, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileOutputStream(uri.getPath());
        }
        return resolver.openOutputStream(uri);
    }

    private static void deliver(Activity activity, int resultCode, Intent data) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onResult.setAccessible(true);
            onResult.invoke(activity, REQUEST_CROP, resultCode, data);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // The activity's own handler failed: let its exception surface unchanged.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the crop result", e);
        }
    }
}
