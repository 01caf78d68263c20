/*
 * A row whose only child is a TextView title, with its click listener taken from Params. Params is
 * a builder whose setters return itself for chaining. UIBRecyclerAdapter finds this class through
 * Params' enclosing class.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A clickable row with a title.
 */
public class UIBBaseRowItem extends AbstractUIBView<UIBBaseRowItem.Params> {

	/**
	 * The Context argument is not used; the constructor's signature only matches the other blocks.
	 */
	public static class Params {
		private String title;
		private View.OnClickListener onClickListener;

		public Params(@NonNull Context context) {
		}

		public Params setTitle(String title) {
			this.title = title;
			return this;
		}

		public Params setOnClickListener(View.OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
			return this;
		}
	}

	private final TextView titleView;

	public UIBBaseRowItem(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		titleView = new TextView(context);
		// Padding is in pixels, not dp.
		titleView.setPadding(0, 24, 0, 24);
		addView(titleView);
	}

	@Override
	public void setParams(@NonNull Params params) {
		titleView.setText(params.title);
		// A recycled row replaces the previous item's listener with this one, or with null when
		// none was set.
		setOnClickListener(params.onClickListener);
	}
}
