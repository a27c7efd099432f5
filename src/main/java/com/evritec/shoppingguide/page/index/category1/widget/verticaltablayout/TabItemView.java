/*
 * An abstract FrameLayout that also implements Checkable, so each concrete subclass must supply
 * the checked-state methods Checkable declares.
 */
package com.evritec.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * @desc TabItemView <br>
 */

public abstract class TabItemView extends FrameLayout implements Checkable {
    public TabItemView(Context context) {
        super(context);
    }
}
