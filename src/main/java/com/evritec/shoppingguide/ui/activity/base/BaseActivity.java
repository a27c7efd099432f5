package com.evritec.shoppingguide.ui.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens: sets the subclass's layout and creates its presenter in onCreate; initView
 * runs in onPostCreate, after the subclass has bound its views.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected String pageName = "";

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    protected void initPageName() {
    }

    protected void initData() {
    }

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageName is set before the layout and the presenter are created.
        initPageName();
        // The layout is set before initPresenter and initData run.
        setContentView(getLayoutId());
        initPresenter();
        initData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView(savedInstanceState);
    }
}
