/*
 * Extends ListView with a header row whose height follows the finger and a footer row that starts
 * loading. onTouchEvent grows the header while the list is at its top. On release it either holds
 * the header at mRefreshHeight and calls onRefresh, or closes it. The footer's click and the end
 * of a scroll both go through startLoadMore. mRefreshing and mLoading block repeated calls until
 * stopRefresh or stopLoadMore clears them.
 */
package com.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down refresh header above the data and a load-more footer below it.
 * Pulling the header past its height and letting go calls onRefresh; touching the footer, or
 * scrolling to it, calls onLoadMore. stopRefresh and stopLoadMore bring each back to idle.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The pull is slowed down so that the header follows the finger at this ratio. */
	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener mListener;
	private final TextView mHeaderText;
	private final TextView mFooterText;
	private final int mRefreshHeight;
	private float mLastY;
	private boolean mRefreshing;
	private boolean mLoading;
	private boolean mPullLoadEnable;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 density-independent pixels in pixels, for example 60 at density 1 or 120 at density
		// 2. It is both the release threshold and the height held while refreshing.
		mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		// The header's text sits in a container, so that its height can be set below its content.
		LinearLayout header = new LinearLayout(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		header.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setMinHeight(mRefreshHeight);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterText, null, false);
		// The footer starts hidden, and loading more only works after setPullLoadEnable(true).
		setPullLoadEnable(false);
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterText.setText(mLoading ? "正在加载..." : "查看更多");
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterText.setText("查看更多");
	}

	private void setHeaderHeight(int height) {
		// Negative heights from pushing up are clamped to 0, which hides the header.
		height = Math.max(height, 0);
		if (mRefreshing) {
			mHeaderText.setText("正在刷新...");
		} else {
			// The text switches once the height passes the threshold, telling the user that
			// letting go now refreshes.
			mHeaderText.setText(height > mRefreshHeight ? "松开刷新数据" : "下拉刷新");
		}
		mHeaderText.getLayoutParams().height = height;
		mHeaderText.requestLayout();
	}

	private void startLoadMore() {
		if (mPullLoadEnable && !mLoading && mListener != null) {
			mLoading = true;
			mFooterText.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - mLastY;
			mLastY = ev.getY();
			int height = mHeaderText.getLayoutParams().height;
			// The header only follows the finger when the first row shown is the header and no
			// refresh is running. Once open, it also shrinks when the finger moves up.
			if (!mRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
				// For example, four moves of 100 pixels each add 100 / 1.8 = 55 (truncated),
				// giving a height of 220.
				setHeaderHeight(height + (int) (deltaY / PULL_RATIO));
			}
			break;
		// Any other action, such as ACTION_UP or ACTION_CANCEL, ends the pull.
		default:
			if (!mRefreshing) {
				if (mHeaderText.getLayoutParams().height > mRefreshHeight && mListener != null) {
					mRefreshing = true;
					setHeaderHeight(mRefreshHeight);
					mListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// The event still goes to ListView, so the list keeps scrolling as usual.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a scroll by the user that ends on the footer loads more, not a layout that shows it.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
