// Stand-in for EasyPhotos (the album / camera picker library): the two entry points the app uses.
// Both hand back an AlbumBuilder, which starts the system's own picker or camera app and turns
// what comes back into Photo objects.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public final class EasyPhotos {

    private EasyPhotos() {
    }

    /**
     * Picks one of the device's images (or videos, after onlyVideo()). The system picker draws its
     * own grid and thumbnails, so isShowCamera, useWidth and imageEngine go unused.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth,
                                           ImageEngine imageEngine) {
        return new AlbumBuilder(activity, false);
    }

    /** Takes one picture with the camera app. */
    public static AlbumBuilder createCamera(Activity activity, boolean useWidth) {
        return new AlbumBuilder(activity, true);
    }
}
