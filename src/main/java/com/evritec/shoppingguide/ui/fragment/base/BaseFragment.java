/*
 * Calls the subclass hooks in a fixed order: initPresenter in onCreate, then initRootView followed
 * by ButterKnife binding in onCreateView, then initView in onViewCreated. A visibility hint set
 * before attach is only recorded; onAttach reads it back and fires onVisible if it is true, so
 * lazyLoad can run before any view exists.
 */
package com.evritec.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the pages: creates the presenter, inflates the root view through initRootView and binds
 * the subclass's views to it, runs initView once the subclass has bound its views, and turns the
 * visibility hint into onVisible/onInvisible (both sent only while attached) and lazyLoad.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected View rootView;
    protected boolean isVisibleToUser;
    protected boolean isPrepared;
    /**
     * True from onVisible until the next change of the hint to hidden.
     */
    protected boolean isStatStarted;

    /**
     * Must assign rootView, because onCreateView binds and returns it right after.
     */
    protected abstract void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initView() {
    }

    public void initPresenter() {
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
        isStatStarted = true;
        // lazyLoad runs on every change from hidden to visible, not only the first.
        lazyLoad();
    }

    protected void onInvisible() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        // Syncs the field with the hint so setUserVisibleHint can detect a real change later.
        isVisibleToUser = getUserVisibleHint();
        if (isVisibleToUser) {
            onVisible();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initRootView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Repeating the same hint does nothing; a change before attach only updates the field.
        boolean changed = this.isVisibleToUser != isVisibleToUser;
        this.isVisibleToUser = isVisibleToUser;
        if (mActivity == null || !changed) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
            // Cleared after onInvisible, so that hook still sees it true.
            isStatStarted = false;
        }
    }
}
