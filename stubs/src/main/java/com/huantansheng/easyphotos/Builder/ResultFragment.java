// Stand-in for EasyPhotos (its result plumbing): the headless fragment through which AlbumBuilder starts the
// picker / camera and receives its result (onActivityResult) without the host activity's help.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

@SuppressWarnings("deprecation")
public class ResultFragment extends Fragment {

    interface Receiver {
        void onResult(int resultCode, Intent data);
    }

    private static final String TAG = "easyphotos.ResultFragment";
    private static final int REQUEST = 0x2E71;

    private Receiver receiver;

    static void launch(Activity activity, Intent intent, Receiver receiver) {
        ResultFragment fragment = new ResultFragment();
        fragment.receiver = receiver;
        // Kept across a rotation while the picker is open, so the result still finds the receiver.
        fragment.setRetainInstance(true);
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        try {
            fragment.startActivityForResult(intent, REQUEST);
        } catch (RuntimeException e) {
            // No app answers the intent, or the file uri was refused: nothing was picked.
            fragment.finish(Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST) {
            finish(resultCode, data);
        }
    }

    private void finish(int resultCode, Intent data) {
        Receiver r = receiver;
        receiver = null;
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (r != null) {
            r.onResult(resultCode, data);
        }
    }
}
