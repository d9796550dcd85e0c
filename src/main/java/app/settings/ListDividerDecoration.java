/*
 * Draws thin divider lines between the rows of a RecyclerView. getItemOffsets reserves 1dp of
 * space under every item, and onDrawOver then paints a 0.5dp rectangle with the shared paint into
 * the top of that gap, so the line sits below each row without covering its content.
 */
package app.settings;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration {

	private Paint paint;	
	
	public ListDividerDecoration() {		
		paint = new Paint();		
		paint.setColor(0x1affffff);
		paint.setAntiAlias(true);
		paint.setDither(true);
	}
	
	public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerview, RecyclerView.State state) {
		outRect.set(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, recyclerview.getResources().getDisplayMetrics()));
	}

	public void onDrawOver(Canvas canvas, RecyclerView view, RecyclerView.State state) {
		
		int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, view.getResources().getDisplayMetrics());
		
		RecyclerView.LayoutManager layoutmanager = view.getLayoutManager();
		int childCount = layoutmanager.getChildCount();
		
		Rect rect = new Rect();

		for (int k = 0; k < childCount - 1; k++) {
			View childview = layoutmanager.getChildAt(k);
			RecyclerView.LayoutParams layoutparams = (RecyclerView.LayoutParams) childview.getLayoutParams();
			int bottom = childview.getBottom() + layoutparams.bottomMargin;
			int left = childview.getLeft() + layoutparams.leftMargin;
			rect.set(left + childview.getPaddingLeft(), bottom, childview.getRight() - childview.getPaddingRight() - layoutparams.rightMargin, bottom + lineHeight);
			canvas.drawRect(rect, paint);
		}
	}
}
