/*
 * Supplies the account box's drop-down from a list of strings. Each row is the stock one-line
 * drop-down item showing the string at that position. getFilter hands a new ListFilter over this
 * adapter to the AutoCompleteTextView.
 */
package com.sylavel.weiwei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.List;

/**
 * 账号输入框的提示列表:登录过的账号
 * 
 */
class EmailSuggestAdapter extends BaseAdapter implements Filterable {
    final Context context;
    /**
     * Not final, so it can be swapped for another list; count, items and rows all read it
     * directly.
     */
    List<String> suggestions;

    EmailSuggestAdapter(Context c, List<String> s) {
        context = c;
        suggestions = s;
    }

    public int getCount() {
        return suggestions.size();
    }

    public Object getItem(int position) {
        return suggestions.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is offered for reuse, and a reused view is taken to be
        // the TextView inflated here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) convertView).setText(suggestions.get(position));
        return convertView;
    }

    public Filter getFilter() {
        return new ListFilter(this);
    }
}
