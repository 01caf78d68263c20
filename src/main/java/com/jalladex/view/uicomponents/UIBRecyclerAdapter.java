/*
 * Shows Params objects in a RecyclerView. The view type of an item is the index of its exact class
 * in the constructor's list. Each holder view is built by reflection from the class enclosing that
 * Params class, then bound through AbstractUIBView.setParams. clearItems and addItem do not notify
 * the adapter, so the caller must do so.
 */
package com.jalladex.view.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalladex.view.uicomponents.uiblock.AbstractUIBView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows a list of UIB Params, each in a view of the class its Params class is nested in; one view
 * type per Params class.
 */
public class UIBRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	@NonNull
	private final Context context;
	@NonNull
	private final List<Class<?>> paramsClasses;
	private final List<Object> items = new ArrayList<>();

	public UIBRecyclerAdapter(@NonNull Context context, Class<?>... paramsClasses) {
		this.context = context;
		this.paramsClasses = Arrays.asList(paramsClasses);
	}

	public void clearItems() {
		items.clear();
	}

	public void addItem(@NonNull Object params) {
		items.add(params);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Matches the exact runtime class, not subclasses. An unregistered class gives -1, and
		// get(-1) then throws in onCreateViewHolder.
		return paramsClasses.indexOf(items.get(position).getClass());
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		final View view;
		try {
			// For example, UIBBaseRowItem.Params has UIBBaseRowItem as its enclosing class, so
			// this calls new UIBBaseRowItem(context, null). That class needs a public (Context,
			// AttributeSet) constructor.
			view = (View) paramsClasses.get(viewType).getEnclosingClass().getConstructor(Context.class, AttributeSet.class).newInstance(context, null);
		} catch (ReflectiveOperationException e) {
			// A missing constructor or a failed instantiation becomes an unchecked error.
			throw new IllegalStateException(e);
		}
		// Rows fill the list's width and take their own height.
		view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// ViewHolder is abstract, so an empty anonymous subclass is enough.
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		((AbstractUIBView<Object>) holder.itemView).setParams(items.get(position));
	}
}
