package com.evritec.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the index tab pages. IndexActivity drives their visibility hint when it switches tabs.
 * The host activity is kept in a static field for the pages' static helpers.
 */
public abstract class BaseChildFragment extends BaseFragment {
    /**
     * Static, so every page shares it and it holds the host that attached most recently.
     */
    protected static Activity activity;
    protected boolean isCreated;

    @Override
    public void onAttach(Context context) {
        activity = (Activity) context;
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // True only between view creation and view destruction.
        isCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreated = false;
    }
}
