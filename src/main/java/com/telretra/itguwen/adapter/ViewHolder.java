/*
 * Package-private holder with one square layout for a row image.
 */
package com.telretra.itguwen.adapter;

import com.telretra.itguwen.utils.SquareLayout;

class ViewHolder {
	public SquareLayout image;
}
