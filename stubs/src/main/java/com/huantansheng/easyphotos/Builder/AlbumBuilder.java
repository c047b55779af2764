// Stand-in for EasyPhotos' AlbumBuilder: instead of the library's own album screen it starts the
// system picker (ACTION_PICK, or ACTION_GET_CONTENT where no gallery answers) for one image or
// video, or the camera app (ACTION_IMAGE_CAPTURE into a new file under the
// app's external files dir, shared through the FileProvider when the manifest declares it). The
// result is read into Photo objects and passed to the SelectCallback on the main thread.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AlbumBuilder {

    private final Activity activity;
    private final boolean camera;
    private boolean onlyVideo;
    private String fileProviderAuthority;

    public AlbumBuilder(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    /** The most items one pick returns: the system picker here returns one. */
    public AlbumBuilder setCount(int count) {
        return this;
    }

    /** Picks videos instead of images. */
    public AlbumBuilder onlyVideo() {
        this.onlyVideo = true;
        return this;
    }

    /** Authority of the app's FileProvider, used for the camera's target file when declared. */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }

    public void start(final SelectCallback callback) {
        final File shotFile = camera ? newShotFile() : null;
        final Uri shotFileUri = camera ? shareUri(shotFile) : null;
        Intent intent = camera ? captureIntent(shotFileUri) : pickIntent();
        ResultFragment.launch(activity, intent, (resultCode, data) -> {
            ArrayList<Photo> photos = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK) {
                if (shotFile != null && shotFile.length() > 0) {
                    photos.add(new Photo(shotFile.getName(), shotFileUri, shotFile.getAbsolutePath()));
                } else if (!camera && data != null && data.getData() != null) {
                    photos.add(read(activity, data.getData()));
                }
            }
            if (shotFile != null && shotFile.length() == 0) {
                shotFile.delete();
            }
            if (photos.isEmpty()) {
                callback.onCancel();
            } else {
                callback.onResult(photos, true);
            }
        });
    }

    private Intent pickIntent() {
        String mime = onlyVideo ? "video/*" : "image/*";
        Uri store = onlyVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Intent pick = new Intent(Intent.ACTION_PICK).setDataAndType(store, mime);
        if (pick.resolveActivity(activity.getPackageManager()) != null) {
            return pick;
        }
        return new Intent(Intent.ACTION_GET_CONTENT).setType(mime).addCategory(Intent.CATEGORY_OPENABLE);
    }

    private static Intent captureIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.setClipData(ClipData.newRawUri("", output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private File newShotFile() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(dir, "IMG_" + stamp + ".jpg");
    }

    private Uri shareUri(File file) {
        if (fileProviderAuthority != null
                && activity.getPackageManager().resolveContentProvider(fileProviderAuthority, 0) != null) {
            try {
                return FileProvider.getUriForFile(activity, fileProviderAuthority, file);
            } catch (IllegalArgumentException notCovered) {
                // The provider's paths don't include this dir: fall back to the plain file.
            }
        }
        return Uri.fromFile(file);
    }

    /** Reads the name and a readable path of a picked item. */
    private static Photo read(Context context, Uri uri) {
        String name = null;
        String path = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = string(cursor, OpenableColumns.DISPLAY_NAME);
                    path = string(cursor, MediaStore.MediaColumns.DATA);
                }
            } catch (RuntimeException unreadable) {
                // The provider answers no query: the copy below still gives a file.
            }
        }
        if (name == null) {
            name = path != null ? new File(path).getName() : uri.getLastPathSegment();
        }
        name = name == null ? "picked" : name.replace('/', '_');
        if (path == null || !new File(path).canRead()) {
            path = copyToCache(context, uri, name);
        }
        return new Photo(name, uri, path);
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static String copyToCache(Context context, Uri uri, String name) {
        File dir = new File(context.getCacheDir(), "easyphotos");
        dir.mkdirs();
        File out = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
