// Stand-in for Android-PullToRefresh com.handmark.pulltorefresh.library.PullToRefreshListView: a ListView with
// exactly one header row at position 0 (the pull label; a click on it pulls down to refresh) and, when the Mode
// allows pulling up, a footer row "加载更多" whose click pulls up to load more.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private TextView mHeader;
	private TextView mFooter;
	private boolean mFooterAdded;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	private void init(Context context) {
		mHeader = newRow(context);
		mHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pullDownToRefresh();
			}
		});
		mFooter = newRow(context);
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pullUpToRefresh();
			}
		});
		getRefreshableView().addHeaderView(mHeader, null, false);
		onStateChanged();
	}

	private static TextView newRow(Context context) {
		TextView row = new TextView(context);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources()
				.getDisplayMetrics());
		row.setPadding(pad, pad, pad, pad);
		row.setGravity(Gravity.CENTER);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		return row;
	}

	@Override
	protected void onStateChanged() {
		if (mHeader == null) {
			return;
		}
		CharSequence label = isRefreshing() && !isRefreshingFromEnd() ? mRefreshingLabel : mPullLabel;
		if (mLastUpdatedLabel != null && mLastUpdatedLabel.length() > 0) {
			mHeader.setText(label + "\n" + mLastUpdatedLabel);
		} else {
			mHeader.setText(label);
		}
		mHeader.setCompoundDrawablesWithIntrinsicBounds(mLoadingDrawable, null, null, null);
		mFooter.setText(isRefreshingFromEnd() ? "正在加载..." : "加载更多");
		boolean wantFooter = getMode().allowsPullUp();
		if (wantFooter && !mFooterAdded) {
			getRefreshableView().addFooterView(mFooter, null, false);
			mFooterAdded = true;
		} else if (!wantFooter && mFooterAdded) {
			getRefreshableView().removeFooterView(mFooter);
			mFooterAdded = false;
		}
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/** Shows the given view instead of the list while the adapter has no rows. */
	public void setEmptyView(View emptyView) {
		getRefreshableView().setEmptyView(emptyView);
	}
}
