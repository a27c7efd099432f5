package com.evritec.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evritec.shoppingguide.util.common.SizeUtil;

/**
 * Spacing of the goods lists by kind: 10005 the two-column grid of a category, 10015 the group-buy
 * list, 10018 the flash-sale list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int kind;
    private final int space;

    public SpaceItemDecoration(Context context, int kind, int spaceDp) {
        this.kind = kind;
        this.space = SizeUtil.dpToPx(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // May be -1 for a view being removed. -1 % 2 is -1, so such a view counts as the right
        // column.
        int position = parent.getChildAdapterPosition(view);
        switch (kind) {
            case 10005:
                // Two columns: the left column gets the outer space on its left, the right one on
                // its right, and both half the space between them.
                boolean left = position % 2 == 0;
                outRect.set(left ? space : space / 2, space, left ? space / 2 : space, 0);
                break;
            case 10015:
                // At least 1px below each item, even when spaceDp converts to 0.
                outRect.set(0, 0, 0, Math.max(space, 1));
                break;
            case 10018:
                // Space on both sides and below every item. Only the first item also gets space
                // above, so gaps between items are not doubled.
                outRect.set(space, position == 0 ? space : 0, space, space);
                break;
            default:
                outRect.set(0, 0, 0, 0);
                break;
        }
    }
}
