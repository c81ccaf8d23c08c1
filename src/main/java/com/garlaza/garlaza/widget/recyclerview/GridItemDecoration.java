/*
 * Sets the gaps around each item of a grid list so the outer edges and the gaps between items all
 * equal the given spacing. The cross-axis gap is split by span index, the main-axis gap is added
 * after every row or column, and a leading gap is added before the first one. The list must use a
 * GridLayoutManager, because both the manager and the item layout params are cast to its types.
 */
package com.garlaza.garlaza.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public GridItemDecoration(int mHorizontalSpacing, int mVerticalSpacing) {
        this.mHorizontalSpacing = mHorizontalSpacing;
        this.mVerticalSpacing = mVerticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int spanCount = manager.getSpanCount();

        if (manager.getOrientation() == GridLayoutManager.VERTICAL) {
            //竖直方向
            if (manager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                outRect.top = mVerticalSpacing;//只给第一行添加顶部间距
            }
            outRect.bottom = mVerticalSpacing;

            // An item spanning the whole row gets the full spacing on both sides.
            if (params.getSpanSize() == spanCount) {
                //占满一行
                outRect.left = mHorizontalSpacing;
                outRect.right = mHorizontalSpacing;
            } else {
                // With 3 spans and spacing 30, each item's total is 30 * 4 / 3 = 40. Span 0 gets
                // left 30 and right 10, span 1 gets 20 and 20, span 2 gets 10 and 30. So both
                // edges are 30, and each inner gap is 10 + 20 = 30.
                outRect.left = (int) (((float) (spanCount - params.getSpanIndex()) / spanCount) * mHorizontalSpacing);
                //剩余间距给右侧
                outRect.right = (int) ((float) mHorizontalSpacing * (spanCount + 1) / spanCount - outRect.left);
            }
        } else {
            //水平方向
            if (manager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                outRect.left = mHorizontalSpacing;//只给第一列添加左侧间距
            }
            outRect.right = mHorizontalSpacing;
            if (params.getSpanSize() == spanCount) {
                //占满一列
                outRect.top = mVerticalSpacing;
                outRect.bottom = mVerticalSpacing;
            } else {
                // This mirrors the vertical case along the other axis. With 3 spans and spacing
                // 30, the top gaps are 30, 20 and 10, and the bottom gaps are 10, 20 and 30.
                outRect.top = (int) (((float) (spanCount - params.getSpanIndex()) / spanCount) * mVerticalSpacing);
                //剩余间距给下侧
                outRect.bottom = (int) ((float) mVerticalSpacing * (spanCount + 1) / spanCount - outRect.top);
            }
        }
    }
}
