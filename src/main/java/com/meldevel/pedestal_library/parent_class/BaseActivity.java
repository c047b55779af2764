/*
 * onCreate builds every screen in a fixed order: the shared layout with the title bar, the
 * subclass layout inside its frame, the view model created by reflection, its dialog and error
 * observers, then initView and initData. Subclasses supply the layout id and both init steps and
 * handle errors in showError; onDestroy closes the loading dialog and detaches the view model.
 */
package com.meldevel.pedestal_library.parent_class;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meldevel.pedestal_library.R;
import com.meldevel.pedestal_library.lifecycle.BaseViewModel;

import java.lang.reflect.ParameterizedType;

/**
 * Base of every screen: a title bar above the page's own layout, the view model named by the
 * type argument, its loading dialog and errors.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {
    protected VM viewModel;
    protected RelativeLayout layActionBar;
    protected ImageView imgBack;
    protected TextView tvTitle;
    protected ImageView btnRight;
    protected TextView btnRightText;
    private Dialog loadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        layActionBar = findViewById(R.id.layActionBar);
        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tvTitle);
        btnRight = findViewById(R.id.btnRight);
        btnRightText = findViewById(R.id.btnRightText);
        imgBack.setOnClickListener(v -> finish());
        // getTitle gives the activity's label until setTvTitle changes the text.
        tvTitle.setText(getTitle());
        FrameLayout frame = findViewById(R.id.base_frameLayout);
        // attachToRoot true puts the page's views straight into the frame under the title bar.
        LayoutInflater.from(this).inflate(setContentLayoutView(), frame, true);
        // The direct superclass must be BaseActivity with a concrete class as its type argument; a
        // raw subclass, or a subclass of a non-generic subclass, makes this cast fail.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        try {
            // newInstance needs an accessible no-argument constructor; otherwise the exception is
            // rethrown and the screen does not open.
            viewModel = ((Class<VM>) type.getActualTypeArguments()[0]).newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException(e);
        }
        viewModel.attach(this);
        viewModel.getShowDialog(this, it -> {
            if (it.isShow()) {
                showDialog(it.getMsg());
            } else {
                dismissDialog();
            }
        });
        viewModel.getError(this, this::showError);
        // This runs after the view model exists, so both init steps may use viewModel.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before the window goes away avoids a leaked-window error.
        dismissDialog();
        viewModel.detach();
        super.onDestroy();
    }

    protected abstract int setContentLayoutView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void showError(Object errorMsg);

    public VM getViewModel() {
        return viewModel;
    }

    public RelativeLayout getLayActionBar() {
        return layActionBar;
    }

    public ImageView getImgBack() {
        return imgBack;
    }

    public ImageView getBtnRight() {
        return btnRight;
    }

    public Context mContext() {
        return this;
    }

    public Activity mActivity() {
        return this;
    }

    public void hideTitle() {
        layActionBar.setVisibility(View.GONE);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Lets the page draw under the status bar; pages pad their top bar by getStatusBarHeight().
     */
    public void setTranslucentStatus(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A zero id means the system defines no such dimension, so the method returns 0.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void showDialog(String msg) {
        // One dialog is built on first use and then reused; each call only updates its text, using
        // 加载中... for a null or empty message.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.LoadingDialog);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(false);
        }
        TextView tvMsg = loadingDialog.findViewById(R.id.tv_msg);
        tvMsg.setText(TextUtils.isEmpty(msg) ? "加载中..." : msg);
        // A finishing activity's window may already be gone, so the dialog is not shown then.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
