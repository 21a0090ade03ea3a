/*
 * Only declares two listener interfaces, each handed the PullToRefreshView that fired it; the
 * class has no state or behaviour of its own.
 */
package com.renrilin.baisetravel.utils;

/**
 * Holds the listener interfaces of a pull-to-refresh layout. ExhibitionActivity implements them;
 * its list refreshes through XListView, so no view of this type is created.
 */
public class PullToRefreshView {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
