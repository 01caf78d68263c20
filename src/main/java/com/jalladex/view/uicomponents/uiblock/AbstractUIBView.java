package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view that shows what its Params (a class nested in the view's class) describe.
 */
public abstract class AbstractUIBView<P> extends FrameLayout {

	/**
	 * UIBRecyclerAdapter creates subclasses by reflection through this signature, so each subclass
	 * must declare it public.
	 */
	public AbstractUIBView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void setParams(@NonNull P params);
}
