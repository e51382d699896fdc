/*
 * The view's height is split into equal slots, one for each letter: onDraw centres each letter in
 * its slot, and onTouchEvent maps the finger's y position to a slot index. Both share the chosen
 * index, which is -1 when nothing is touched. A touch changes the index and redraws, but the
 * listener hears only when the slot changes, so sliding within one letter reports it once. Lifting
 * or cancelling clears the highlight without telling the listener.
 */
package com.telnotix.hamster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter bar beside a lettered list: the letters (A to Z and #, unless set) stand one above
 * the other over the view's height; touching or sliding over one tells the listener that letter,
 * and it is drawn in the highlight colour while touched.
 */
public class WaveSideBarView extends View {

	public interface OnTouchLetterChangeListener {
		void onLetterChange(String letter);
	}

	private static final int TEXT_SIZE_SP = 11;
	private static final int PADDING_DP = 6;

	private List<String> letters = new ArrayList<String>();

	{
		for (char letter = 'A'; letter <= 'Z'; letter++) {
			letters.add(String.valueOf(letter));
		}
		letters.add("#");
	}
	private OnTouchLetterChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int choosen = -1;

	public WaveSideBarView(Context context) {
		this(context, null);
	}

	public WaveSideBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP, getResources().getDisplayMetrics()));
	}

	public void setLetters(List<String> letters) {
		// The list is copied, so later changes to the caller's list do not reach the bar; an empty
		// list draws nothing and ignores touches.
		this.letters = new ArrayList<String>(letters);
		invalidate();
	}

	public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
		this.listener = listener;
	}

	/** The width, in dp, that the widest letter needs with its padding. */
	public int getTextWidth() {
		float widest = 0;
		for (String letter : letters) {
			widest = Math.max(widest, paint.measureText(letter));
		}
		// measureText gives pixels, and dividing by the density turns that into dp before the
		// padding for both sides is added: 22 px at density 2 gives 11 + 12 = 23 dp.
		return Math.round(widest / getResources().getDisplayMetrics().density) + 2 * PADDING_DP;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (letters.isEmpty()) {
			return;
		}
		float itemHeight = (float) getHeight() / letters.size();
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == choosen ? Color.parseColor("#E8380D") : Color.parseColor("#666666"));
			// The baseline is the slot's top plus half of the slot height and text size together;
			// with 40 px slots and 20 px text, letter 2 is drawn at 80 + 30 = 110.
			canvas.drawText(letters.get(i), getWidth() / 2f, itemHeight * i + (itemHeight + paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no letters, or with zero height before layout, there is no slot to map a touch to.
		if (letters.isEmpty() || getHeight() == 0) {
			return super.onTouchEvent(event);
		}
		// The y position divided by the height, times the count, gives the slot: at y 150 on a 540
		// px bar with 27 letters, 150 / 540 * 27 = 7.5, which is slot 7, "H".
		int index = (int) (event.getY() / getHeight() * letters.size());
		// Clamping keeps a finger dragged above or below the bar on the first or last letter.
		index = Math.max(0, Math.min(letters.size() - 1, index));
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				if (index != choosen) {
					choosen = index;
					if (listener != null) {
						listener.onLetterChange(letters.get(index));
					}
					invalidate();
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				choosen = -1;
				invalidate();
				return true;
		}
		return super.onTouchEvent(event);
	}
}
