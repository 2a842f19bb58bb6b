/*
 * Feeds an ExpandableListView from two parallel lists: index i of grouplist pairs with index i of
 * childlists, so the two must stay the same length. Group and child rows are inflated once and
 * reused through convertView. Each bind looks its views up again with findViewById, because no
 * holder is cached. All pictures load asynchronously through one BitmapUtils owned by this
 * adapter. Ids are plain positions, and hasStableIds reports that they are not stable.
 */
package com.telretra.itguwen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.childEntity;
import com.telretra.itguwen.entity.groupEntity;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Service category tree for the FaBu_* screens: each group shows its typename and typePicture,
 * each child its typename and BrandPicture (no picture when BrandPicture is null). childlists.get(i)
 * holds the children of grouplist.get(i).
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
	private List<groupEntity> grouplist;
	private List<List<childEntity>> childlists;
	private Context context;
	private BitmapUtils bitmapUtils;

	public ExpandableListViewAdapter(List<groupEntity> grouplist,
			List<List<childEntity>> childlists, Context context) {
		this.grouplist = grouplist;
		this.childlists = childlists;
		this.context = context;
		this.bitmapUtils = new BitmapUtils(context);
		// RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, halving bitmap
		// memory at the cost of transparency.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getGroupCount() {
		return grouplist.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws IndexOutOfBoundsException when childlists has fewer entries than grouplist.
		return childlists.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return grouplist.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childlists.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups: every group's first child is 0. This is acceptable only
		// because hasStableIds returns false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fabu_group_item, parent, false);
		}
		ImageView picture = (ImageView) convertView
				.findViewById(R.id.fabu_group_picture);
		TextView typename = (TextView) convertView
				.findViewById(R.id.fabu_group_typename);
		groupEntity group = grouplist.get(groupPosition);
		typename.setText(group.getTypename());
		// A picture is requested only for a non-null, non-empty typePicture; the text is always
		// reset.
		if (group.getTypePicture() != null && !group.getTypePicture().equals("")) {
			bitmapUtils.display(picture, group.getTypePicture());
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fabu_child_item, parent, false);
		}
		ImageView picture = (ImageView) convertView
				.findViewById(R.id.fabu_child_picture);
		TextView typename = (TextView) convertView
				.findViewById(R.id.fabu_child_typename);
		childEntity child = childlists.get(groupPosition).get(childPosition);
		typename.setText(child.getTypename());
		// A child built without a picture keeps no image from a recycled row.
		if (child.getBrandPicture() != null && !child.getBrandPicture().equals("")) {
			// Visibility is restored because a recycled row may have been hidden by the else
			// branch below.
			picture.setVisibility(View.VISIBLE);
			bitmapUtils.display(picture, child.getBrandPicture());
		} else {
			picture.setImageDrawable(null);
			picture.setVisibility(View.GONE);
		}
		return convertView;
	}

	// Children must be selectable, or the screens' OnChildClickListener never fires.
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
