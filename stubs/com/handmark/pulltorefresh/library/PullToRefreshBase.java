// Stand-in for Android-PullToRefresh com.handmark.pulltorefresh.library.PullToRefreshBase: a LinearLayout holding
// the refreshable view. There is no touch dragging here: pullDownToRefresh() and pullUpToRefresh() (also reached
// by clicking the header / footer row of PullToRefreshListView) fire the listener when the Mode allows it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/** 禁止刷新 */
		DISABLED,
		/** 只可以下拉刷新 */
		PULL_FROM_START,
		/** 只可以上拉加载更多 */
		PULL_FROM_END,
		/** 可以上拉也可以下拉 */
		BOTH,
		/** same as PULL_FROM_START */
		PULL_DOWN_TO_REFRESH,
		/** same as PULL_FROM_END */
		PULL_UP_TO_REFRESH;

		boolean allowsPullDown() {
			return this == PULL_FROM_START || this == PULL_DOWN_TO_REFRESH || this == BOTH;
		}

		boolean allowsPullUp() {
			return this == PULL_FROM_END || this == PULL_UP_TO_REFRESH || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mOnRefreshListener;
	private boolean mRefreshing;
	private boolean mRefreshingFromEnd;

	CharSequence mPullLabel = "下拉刷新";
	CharSequence mRefreshingLabel = "正在刷新...";
	CharSequence mReleaseLabel = "放开刷新";
	CharSequence mLastUpdatedLabel;
	Drawable mLoadingDrawable;

	private final ILoadingLayout mLoadingLayoutProxy = new ILoadingLayout() {
		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			mLastUpdatedLabel = label;
			onStateChanged();
		}

		@Override
		public void setLoadingDrawable(Drawable drawable) {
			mLoadingDrawable = drawable;
			onStateChanged();
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			mPullLabel = pullLabel;
			onStateChanged();
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			mRefreshingLabel = refreshingLabel;
			onStateChanged();
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			mReleaseLabel = releaseLabel;
			onStateChanged();
		}
	};

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Builds the inner view; called from the constructor, so it must not use subclass fields. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Called when the mode, the refreshing state or a label changed. */
	protected void onStateChanged() {
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode != null ? mode : Mode.DISABLED;
		onStateChanged();
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return mLoadingLayoutProxy;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	final boolean isRefreshingFromEnd() {
		return mRefreshing && mRefreshingFromEnd;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		onStateChanged();
	}

	/** Does what a pull down from the top does: calls onPullDownToRefresh if the Mode allows it. */
	public boolean pullDownToRefresh() {
		if (!mMode.allowsPullDown()) {
			return false;
		}
		mRefreshing = true;
		mRefreshingFromEnd = false;
		onStateChanged();
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onPullDownToRefresh(this);
		}
		return true;
	}

	/** Does what a pull up at the bottom does: calls onPullUpToRefresh if the Mode allows it. */
	public boolean pullUpToRefresh() {
		if (!mMode.allowsPullUp()) {
			return false;
		}
		mRefreshing = true;
		mRefreshingFromEnd = true;
		onStateChanged();
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onPullUpToRefresh(this);
		}
		return true;
	}
}
