// Stand-in for XXPermissions (runtime permission requests): checks with the platform's
// checkSelfPermission, asks for the missing ones through requestPermissions on a headless
// fragment, and reports granted / denied lists to an OnPermissionCallback.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String[] permissions) {
        for (String p : permissions) {
            if (!this.permissions.contains(p)) {
                this.permissions.add(p);
            }
        }
        return this;
    }

    public static boolean isGranted(Context context, String[] permissions) {
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens this app's page in the system settings, where the permissions can be switched on. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void request(final OnPermissionCallback callback) {
        final List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            // Everything is granted already: answer on the next main-loop turn, as after a request.
            new Handler(Looper.getMainLooper()).post(() -> callback.onGranted(new ArrayList<>(permissions), true));
            return;
        }
        RequestFragment.request(activity, missing.toArray(new String[0]), (asked, results) -> {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String p : permissions) {
                int i = Arrays.asList(asked).indexOf(p);
                boolean ok = i < 0 ? activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED
                        : i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
                (ok ? granted : denied).add(p);
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                // After a refusal the system offers a rationale again unless "don't ask again" was
                // chosen (or policy forbids the permission): then it is refused for good.
                // An interrupted request (empty results) is an ordinary refusal.
                boolean never = false;
                for (String p : results.length == 0 ? new ArrayList<String>() : denied) {
                    never |= !activity.shouldShowRequestPermissionRationale(p);
                }
                callback.onDenied(denied, never);
            }
        });
    }

    /** Headless fragment that owns one permission request and hands its result back. */
    @SuppressWarnings("deprecation")
    public static class RequestFragment extends Fragment {

        interface Receiver {
            void onResult(String[] permissions, int[] results);
        }

        private static final int REQUEST = 0x2E72;
        private Receiver receiver;

        static void request(Activity activity, String[] permissions, Receiver receiver) {
            RequestFragment fragment = new RequestFragment();
            fragment.receiver = receiver;
            fragment.setRetainInstance(true);
            activity.getFragmentManager().beginTransaction()
                    .add(fragment, "xxpermissions.RequestFragment").commitNowAllowingStateLoss();
            fragment.requestPermissions(permissions, REQUEST);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST) {
                return;
            }
            Receiver r = receiver;
            receiver = null;
            if (isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (r != null) {
                r.onResult(permissions, grantResults);
            }
        }
    }
}
