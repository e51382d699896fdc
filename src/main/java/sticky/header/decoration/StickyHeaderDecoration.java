/*
 * Draws one off-screen header view over the list after the rows are drawn. Each frame rebinds it
 * to the group of the topmost visible row and slides it up by its overlap with the first row of
 * another group.
 */
package sticky.header.decoration;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telnotix.hamster.adapter.BrandCityAdapter;

/**
 * Pins the header of the group at the top of a brand index over the list; the next group's header
 * row pushes it up as it comes in.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
	private final BrandCityAdapter adapter;
	private RecyclerView.ViewHolder header;

	public StickyHeaderDecoration(BrandCityAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		// NO_POSITION also covers a first child that is being removed, and then nothing is drawn.
		int position = parent.getChildCount() == 0 ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(parent.getChildAt(0));
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		String group = adapter.cityList.get(position).getPys();
		if (header == null) {
			// Created once with view type 1 and reused; each frame it is rebound to the position
			// that getPositionForLetter gives for the group.
			header = adapter.createViewHolder(parent, 1);
		}
		adapter.bindViewHolder(header, adapter.getPositionForLetter(group));
		View view = header.itemView;
		// The width is forced to the list's width and the height spec comes from the layout
		// params, so the header view must have params set.
		view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
				ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, view.getLayoutParams().height));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		int top = 0;
		for (int i = 1; i < parent.getChildCount(); i++) {
			int next = parent.getChildAdapterPosition(parent.getChildAt(i));
			if (next != RecyclerView.NO_POSITION && !adapter.cityList.get(next).getPys().equals(group)) {
				// Example: a header 40 tall and the next group's first row at top 25 give top -15;
				// a row at 40 or lower leaves it at 0.
				top = Math.min(0, parent.getChildAt(i).getTop() - view.getHeight());
				break;
			}
		}
		canvas.save();
		canvas.translate(0, top);
		view.draw(canvas);
		canvas.restore();
	}
}
