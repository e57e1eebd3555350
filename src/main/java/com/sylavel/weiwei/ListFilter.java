/*
 * A Filter for EmailSuggestAdapter that ignores the typed prefix and always reports the adapter's
 * whole suggestions list.
 */
package com.sylavel.weiwei;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * 过滤
 * 
 */
class ListFilter extends Filter {
	final EmailSuggestAdapter adapter;

	ListFilter(EmailSuggestAdapter a) {
		adapter = a;
	}

	protected FilterResults performFiltering(CharSequence prefix) {
		FilterResults result = new FilterResults();

		// Creates the list lazily so that size is never read from null.
		if (adapter.suggestions == null) {
			adapter.suggestions = new ArrayList<String>();
		}
		result.values = adapter.suggestions;
		result.count = adapter.suggestions.size();
		return result;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// An empty result invalidates the adapter's data set instead of only marking it changed.
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
