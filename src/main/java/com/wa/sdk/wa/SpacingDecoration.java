/*
 * Gives each cell offsets based on its column, which is position modulo spanCount, so that every
 * column keeps the same width while the gaps stay even. With includeEdge, the outer edges get the
 * full spacing too. Without it, only the gaps between cells do.
 */
package com.wa.sdk.wa;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cells of a grid: horizontal spacing between columns, vertical spacing between rows,
 * and around the grid too when includeEdge.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public SpacingDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right of 30/10,
            // 20/20 and 10/30. Each inner gap is then 30, each outer edge 30, and each cell loses
            // 40.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            // Only the first row gets a top offset, and every row gets a bottom one, so rows are
            // verticalSpacing apart and the grid has that margin above and below.
            outRect.top = position < spanCount ? verticalSpacing : 0;
            outRect.bottom = verticalSpacing;
        } else {
            // Same example without the edge: left/right of 0/20, 10/10 and 20/0. The inner gaps
            // are 30, the outer edges 0, and each cell loses 20.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            // Every row after the first gets a top offset, and no row gets a bottom one, so there
            // is no vertical margin outside the grid.
            outRect.top = position >= spanCount ? verticalSpacing : 0;
        }
    }
}
