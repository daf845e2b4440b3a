package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * Stand-in for the pull-to-refresh library (old 1.x API), which can't be had here.
 * A small working version: it wraps a refreshable view whose first row is a header label.
 * A downward pull of 60 px or more, started while the view is at its top, calls
 * OnRefreshListener.onRefresh(); onRefreshComplete() puts the label back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	static final int PULL_DISTANCE = 60;

	protected final T refreshableView;
	protected final TextView header;
	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY = -1;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 10, 0, 10);
		header.setText("Pull to refresh...");
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its first row at the top. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		header.setText("Pull to refresh...");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = isReadyForPull() ? event.getY() : -1;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && downY >= 0 && event.getY() - downY > 10) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && !refreshing) {
				header.setText(event.getY() - downY >= PULL_DISTANCE ? "Release to refresh..." : "Pull to refresh...");
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && !refreshing && event.getY() - downY >= PULL_DISTANCE) {
				refreshing = true;
				header.setText("Loading...");
				if (listener != null) {
					listener.onRefresh();
				}
			}
			downY = -1;
			return true;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			return true;
		}
		return downY >= 0;
	}
}
