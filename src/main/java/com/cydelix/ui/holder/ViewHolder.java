/*
 * Reuses row views in an adapter's getView. get either inflates a layout into a new holder tagged
 * on the root view or takes the holder back from a recycled view's tag, and getView caches child
 * lookups by id.
 */
package com.cydelix.ui.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
	private final SparseArray<View> views;
	private View convertView;
	private final Context context;
	private int position;

	protected ViewHolder(Context context, ViewGroup parent, int layoutId,
						 int position) {
		this.context = context;
		this.position = position;
		this.views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		convertView.setTag(this);
	}

	/**
	 * A non-null convertView must carry a ViewHolder tag from this class, or the cast throws;
	 * layoutId is used only when inflating.
	 */
	public static ViewHolder get(Context context, View convertView,
								 ViewGroup parent, int layoutId, int position) {

		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.position = position;
		return holder;
	}


	private <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// Unchecked cast: asking for the wrong view type fails with ClassCastException where the
		// result is assigned.
		return (T) view;
	}

	public View getConvertView() {
		return convertView;
	}

	public <T extends View> T getView(int viewId) {
		return findView(viewId);
	}

}
