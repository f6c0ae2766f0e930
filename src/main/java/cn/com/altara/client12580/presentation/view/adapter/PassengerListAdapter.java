package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import cn.com.altara.client12580.model.Passenger;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用乘机人的勾选列表:勾选的人按编号记下;toggle 切换一行的勾选(超过 max 人时不再加)
 */
public class PassengerListAdapter extends BaseAdapter {

	protected List<Passenger> passengers;
	protected final Context context;
	protected final Handler handler;
	private ArrayList<Passenger> selected = new ArrayList<Passenger>();

	public PassengerListAdapter(List<Passenger> passengers, Context context) {
		this(passengers, context, null);
	}

	public PassengerListAdapter(List<Passenger> passengers, Context context, Handler handler) {
		this.passengers = passengers;
		this.context = context;
		this.handler = handler;
	}

	public void setPassengers(List<Passenger> passengers) {
		this.passengers = passengers;
	}

	public void setSelectedPassengers(List<Passenger> passengers) {
		selected = passengers == null ? new ArrayList<Passenger>() : new ArrayList<Passenger>(passengers);
	}

	public ArrayList<Passenger> getSelectedPassengers() {
		return selected;
	}

	private int indexOf(Passenger p) {
		for (int i = 0; i < selected.size(); i++) {
			String id = selected.get(i).getId();
			if (id != null && id.equals(p.getId())) {
				return i;
			}
		}
		return -1;
	}

	public boolean isSelected(int position) {
		return indexOf(passengers.get(position)) >= 0;
	}

	/** 切换勾选;已勾满 max 人时不加,返回 false */
	public boolean toggle(int position, int max) {
		Passenger p = passengers.get(position);
		int index = indexOf(p);
		if (index >= 0) {
			selected.remove(index);
		} else if (selected.size() >= max) {
			return false;
		} else {
			selected.add(p);
		}
		notifyDataSetChanged();
		return true;
	}

	@Override
	public int getCount() {
		return passengers == null ? 0 : passengers.size();
	}

	@Override
	public Object getItem(int position) {
		return passengers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView view = (CheckedTextView) (convertView instanceof CheckedTextView ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent,
						false));
		view.setText(PassengerAdapter.describe(passengers.get(position)));
		view.setChecked(isSelected(position));
		return view;
	}
}
