// Stand-in for EasyPhotos' image engine interface: how an album draws a picture into an
// ImageView. The app's GlideEngine implements it; the stand-in's picker is the system's own, so
// it draws nothing with it.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
