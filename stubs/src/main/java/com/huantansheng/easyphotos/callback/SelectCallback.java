// Stand-in for EasyPhotos' SelectCallback: what a picker started by AlbumBuilder.start reports,
// either the chosen photos / videos or a cancel.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    /** The chosen items, in the order the picker returned them; isOriginal is true because the
     *  system picker hands back the files themselves, not scaled copies. */
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    /** The picker or camera was left without a result. */
    public abstract void onCancel();
}
