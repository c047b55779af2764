/*
 * Fragment base without a view model: onCreateView inflates the subclass layout, onViewCreated
 * runs initView and then initData, and onDestroyView closes the loading dialog.
 */
package com.meldevel.pedestal_library.parent_class;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meldevel.pedestal_library.R;

/**
 * Base of every fragment: inflates setResource(), then initView and initData, with a loading dialog.
 */
public abstract class BaseNoModelFragment extends Fragment {
    private Dialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setResource(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initData runs after initView, so any data it loads can fill views already found.
        initData();
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        super.onDestroyView();
    }

    protected abstract int setResource();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Nullable
    public Activity getLifecycleActivity() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void showDialog(String msg) {
        if (loadingDialog == null) {
            // requireContext throws when the fragment is detached; the dialog outlives a destroyed
            // view and is reused when the view returns.
            loadingDialog = new Dialog(requireContext(), R.style.LoadingDialog);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(false);
        }
        TextView tvMsg = loadingDialog.findViewById(R.id.tv_msg);
        tvMsg.setText(TextUtils.isEmpty(msg) ? "加载中..." : msg);
        // Unlike the activity version, there is no finishing check before the dialog is shown.
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
