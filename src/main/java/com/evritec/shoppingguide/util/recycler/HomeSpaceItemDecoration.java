package com.evritec.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evritec.shoppingguide.util.common.SizeUtil;

/**
 * Spacing of the picks page: items that span the whole row (the modules) get none, the goods of
 * the two-column grid the same space around and between them.
 */
public class HomeSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HomeSpaceItemDecoration(Context context, int spaceDp) {
        this.space = SizeUtil.dpToPx(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Needs a GridLayoutManager. Other layout params fail the cast.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() > 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        boolean left = params.getSpanIndex() == 0;
        // With a space of 10px, the left column gets 10 on its left and 5 on its right, and the
        // right column the reverse. Each row gets space above and none below.
        outRect.set(left ? space : space / 2, space, left ? space / 2 : space, 0);
    }
}
