/*
 * A section header made of one TextView in the Material subhead style. Its Params builder holds
 * only the text, and the view shows that text when bound.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A section header row.
 */
public class UIBListSectionTitle extends AbstractUIBView<UIBListSectionTitle.Params> {

	public static class Params {
		private String titleText;

		public Params(@NonNull Context context) {
		}

		public Params setTitleText(String titleText) {
			this.titleText = titleText;
			return this;
		}
	}

	private final TextView titleView;

	public UIBListSectionTitle(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		titleView = new TextView(context);
		// The style is set once at construction, so recycled headers keep it.
		titleView.setTextAppearance(android.R.style.TextAppearance_Material_Subhead);
		addView(titleView);
	}

	@Override
	public void setParams(@NonNull Params params) {
		// A null titleText leaves the header blank.
		titleView.setText(params.titleText);
	}
}
