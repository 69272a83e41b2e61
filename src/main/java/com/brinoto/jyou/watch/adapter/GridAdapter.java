/*
 * Binds a list of maps to grid cells, with each map giving three resource ids: an icon drawable, a
 * name string and a text colour. Cells the grid hands back are reused.
 */
package com.brinoto.jyou.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoto.jyou.R;
import com.brinoto.jyou.watch.Constants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows each map of the list as an icon over a name, in the map's text colour.
 */
public class GridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, Object>> list;

	public GridAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no old cell to recycle; a reused cell has all three fields
		// overwritten below, so none keep stale values.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
		}
		HashMap<String, Object> item = list.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.grid_icon);
		TextView name = (TextView) convertView.findViewById(R.id.grid_name);
		// Each value is cast to Integer and unboxed; a missing key gives null and a
		// NullPointerException.
		icon.setImageResource((Integer) item.get(Constants.CONTROLICON));
		name.setText((Integer) item.get(Constants.CONTROLNAME));
		// The map holds a colour resource id, not a colour, so it is resolved through the
		// resources first.
		name.setTextColor(context.getResources().getColor((Integer) item.get(Constants.CONTROLTEXTCOLOR)));
		return convertView;
	}
}
