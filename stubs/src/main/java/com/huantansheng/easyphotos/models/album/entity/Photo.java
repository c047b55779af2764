// Stand-in for EasyPhotos' Photo: one picked or captured image or video, as the picker stand-in
// (AlbumBuilder) reads it from the content resolver or from the captured file.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

public class Photo {
    /** Display name, e.g. IMG_20240101_120000.jpg. */
    public String name;
    /** The uri the picker or camera delivered (content:// or file://). */
    public Uri uri;
    /** A readable file holding the item (the media file itself, or a copy in the cache dir). */
    public String path;

    public Photo(String name, Uri uri, String path) {
        this.name = name;
        this.uri = uri;
        this.path = path;
    }
}
