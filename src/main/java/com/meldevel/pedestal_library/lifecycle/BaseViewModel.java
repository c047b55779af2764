/*
 * Holds a screen's loading and error state as LiveData, together with the RxJava subscriptions it
 * starts; BaseActivity calls attach after creating it and detach from onDestroy.
 */
package com.meldevel.pedestal_library.lifecycle;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of every view model: the loading dialog and error LiveData that the base screens observe,
 * the page it serves, and the requests it has started.
 */
public class BaseViewModel {
    protected MutableLiveData<Boolean> showDialog = new MutableLiveData<>();
    protected MutableLiveData<Object> error = new MutableLiveData<>();
    protected Activity mActivity;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attach(Activity activity) {
        mActivity = activity;
    }

    public MutableLiveData<Boolean> getShowDialog() {
        return showDialog;
    }

    public MutableLiveData<Object> getError() {
        return error;
    }

    public void getShowDialog(LifecycleOwner owner, Observer<ShowDialogBean> observer) {
        // Wraps each Boolean in a ShowDialogBean with an empty message, so the screen shows its
        // default loading text.
        showDialog.observe(owner, isShow -> observer.onChanged(new ShowDialogBean(isShow, "")));
    }

    public void getError(LifecycleOwner owner, Observer<Object> observer) {
        error.observe(owner, observer);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void detach() {
        // clear disposes every added request and leaves the container usable for later additions;
        // mActivity is dropped so the view model keeps no finished screen.
        disposables.clear();
        mActivity = null;
    }
}
