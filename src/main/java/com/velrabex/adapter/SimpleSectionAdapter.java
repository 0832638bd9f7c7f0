/*
 * Wraps another BaseAdapter and adds title rows to its list: the constructor asks a Sectionizer
 * for each item's title and records where headers fall, and the other methods map a list position
 * to a header or to the wrapped adapter's position before delegating. Headers are worked out once,
 * from the items present at construction.
 */
package com.velrabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the items of a wrapped adapter in their order, with a header row before the first item
 * and wherever an item's section title differs from the one before it. Items keep their own views
 * and positions in the wrapped adapter.
 */
public class SimpleSectionAdapter<T> extends BaseAdapter {

	private Context context;
	private BaseAdapter listAdapter;
	private int sectionHeaderLayoutId, sectionTitleTextViewId;
	/**
	 * List positions of the header rows, ascending, and their titles.
	 */
	private ArrayList<Integer> headerPositions = new ArrayList<Integer>();
	private ArrayList<String> headerTitles = new ArrayList<String>();

	@SuppressWarnings("unchecked")
	public SimpleSectionAdapter(Context context, BaseAdapter listAdapter,
			int sectionHeaderLayoutId, int sectionTitleTextViewId,
			Sectionizer<T> sectionizer) {
		this.context = context;
		this.listAdapter = listAdapter;
		this.sectionHeaderLayoutId = sectionHeaderLayoutId;
		this.sectionTitleTextViewId = sectionTitleTextViewId;
		String previous = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			String title = sectionizer.getSectionTitleForItem((T) listAdapter.getItem(i));
			if (!title.equals(previous)) {
				// Headers already added push every later row down, so a header's list position is
				// i plus their count: titles A, A, B give headers at 0 and 3, and items at 1, 2
				// and 4.
				headerPositions.add(i + headerPositions.size());
				headerTitles.add(title);
				previous = title;
			}
		}
	}

	private boolean isHeader(int position) {
		return headerPositions.contains(position);
	}

	/**
	 * The item's position in the wrapped adapter: the list position less the headers above it.
	 */
	private int getItemPosition(int position) {
		int headers = 0;
		// Counts only headers strictly above the position; with headers at 0 and 3, position 4
		// gives 4 - 2 = 2.
		while (headers < headerPositions.size() && headerPositions.get(headers) < position) {
			headers++;
		}
		return position - headers;
	}

	@Override
	public int getCount() {
		return listAdapter.getCount() + headerPositions.size();
	}

	@Override
	public Object getItem(int position) {
		if (isHeader(position)) {
			return headerTitles.get(headerPositions.indexOf(position));
		}
		return listAdapter.getItem(getItemPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return listAdapter.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeader(position)) {
			// Wrapped types are 0 to count - 1, so this is the extra type added in
			// getViewTypeCount.
			return listAdapter.getViewTypeCount();
		}
		return listAdapter.getItemViewType(getItemPosition(position));
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes ListView ask isEnabled for each row, which keeps headers from
		// being clicked.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isHeader(position) && listAdapter.isEnabled(getItemPosition(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (!isHeader(position)) {
			return listAdapter.getView(getItemPosition(position), convertView, parent);
		}
		// ListView hands back only a view of the same type, so a non-null convertView here is an
		// earlier header row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(sectionHeaderLayoutId, parent, false);
		}
		((TextView) convertView.findViewById(sectionTitleTextViewId)).setText((String) getItem(position));
		return convertView;
	}
}
