/*
 * Fills a grid with people. Each cell shows a nickname and an avatar loaded from the person's
 * picture URL through the BitmapUtils that HttpHelper.getBitmapUtils returns. Cells are reused
 * through ViewHodler_Person, which looks up its two views once when the cell is inflated. setList
 * swaps in a new list and triggers a redraw.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.Person;
import com.telretra.itguwen.utils.HttpHelper;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class GridView_Person_Adapter extends BaseAdapter {

	private List<Person> list;
	private Context context;

	public GridView_Person_Adapter(Context context, List<Person> list) {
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

	/**
	 * Stores the passed list by reference and calls notifyDataSetChanged, so the grid rebinds its
	 * cells against the new list.
	 */
	public void setList(List<Person> list) {
		this.list = list;
		notifyDataSetChanged();
		Log.i("====", "====setList");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler_Person mhHodler_Person = null;
		if (convertView == null) {
			// Passing parent with attachToRoot false gives the cell the grid's layout params
			// without adding it to the grid; the grid adds the returned view itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hdperson_item, parent, false);
			mhHodler_Person = new ViewHodler_Person(convertView);
			convertView.setTag(mhHodler_Person);
		} else {
			mhHodler_Person = (ViewHodler_Person) convertView.getTag();
		}

		mhHodler_Person.hdperson_name
				.setText(list.get(position).getNickname());
		
		
		// The loader is fetched from HttpHelper on every bind rather than kept in a field.
		BitmapUtils bitmapUtils =HttpHelper.getBitmapUtils(context);

	
		bitmapUtils.display(mhHodler_Person.hdperson_Pic, list.get(position)
				.getPicture());    

		return convertView;
	}

	class ViewHodler_Person {
		private TextView hdperson_name;
		private ImageView hdperson_Pic;

		public ViewHodler_Person(View convertView) {
			hdperson_Pic = (ImageView) convertView
					.findViewById(R.id.hdperson_Pic);
			hdperson_name = (TextView) convertView
					.findViewById(R.id.hdperson_name);

		}
	}

}
