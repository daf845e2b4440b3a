package com.BrineRex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view for the zoom screens: the picture first fits the view, two fingers pinch it larger
 * (up to the maximum zoom) or back, and one finger pans a zoomed picture within its edges.
 */
public class TouchImageView extends ImageView {

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private int mode = NONE;

	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final PointF last = new PointF();
	private float minScale = 1f;
	private float maxScale = 3f;
	/** Zoom over the fitted size: 1 is the picture fitted to the view. */
	private float saveScale = 1f;
	private int viewWidth, viewHeight;
	/** Size of the picture when it fits the view. */
	private float fitWidth, fitHeight;
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		super(context);
		setClickable(true);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
	}

	public void setMaxZoom(float x) {
		maxScale = x;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w - getPaddingLeft() - getPaddingRight();
		viewHeight = h - getPaddingTop() - getPaddingBottom();
		fitImage();
	}

	/** Scales the picture to fit the view, centered, and forgets any zoom. */
	private void fitImage() {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0 || viewWidth <= 0
				|| viewHeight <= 0) {
			return;
		}
		float bmWidth = drawable.getIntrinsicWidth();
		float bmHeight = drawable.getIntrinsicHeight();
		float scale = Math.min(viewWidth / bmWidth, viewHeight / bmHeight);
		fitWidth = scale * bmWidth;
		fitHeight = scale * bmHeight;
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - fitWidth) / 2, (viewHeight - fitHeight) / 2);
		saveScale = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		PointF curr = new PointF(event.getX(), event.getY());

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(curr);
			mode = DRAG;
			break;

		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				float dx = panDelta(curr.x - last.x, viewWidth, fitWidth * saveScale);
				float dy = panDelta(curr.y - last.y, viewHeight, fitHeight * saveScale);
				matrix.postTranslate(dx, dy);
				fixTranslation();
				last.set(curr);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		}

		setImageMatrix(matrix);
		invalidate();
		return true;
	}

	/** A side that fits in the view does not pan. */
	private float panDelta(float delta, float viewSize, float contentSize) {
		return contentSize <= viewSize ? 0 : delta;
	}

	/** Keeps the picture's edges at the view's edges, or centers a side smaller than the view. */
	private void fixTranslation() {
		matrix.getValues(values);
		float transX = values[Matrix.MTRANS_X];
		float transY = values[Matrix.MTRANS_Y];
		float fixX = translationFix(transX, viewWidth, fitWidth * saveScale);
		float fixY = translationFix(transY, viewHeight, fitHeight * saveScale);
		if (fixX != 0 || fixY != 0) {
			matrix.postTranslate(fixX, fixY);
		}
	}

	private float translationFix(float trans, float viewSize, float contentSize) {
		if (contentSize <= viewSize) {
			return (viewSize - contentSize) / 2 - trans;
		}
		float min = viewSize - contentSize;
		if (trans < min) {
			return min - trans;
		}
		if (trans > 0) {
			return -trans;
		}
		return 0;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			mode = ZOOM;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float factor = detector.getScaleFactor();
			float origScale = saveScale;
			saveScale *= factor;
			if (saveScale > maxScale) {
				saveScale = maxScale;
				factor = maxScale / origScale;
			} else if (saveScale < minScale) {
				saveScale = minScale;
				factor = minScale / origScale;
			}
			// The focus is in view coordinates; the matrix works inside the padding.
			matrix.postScale(factor, factor, detector.getFocusX() - getPaddingLeft(),
					detector.getFocusY() - getPaddingTop());
			fixTranslation();
			return true;
		}
	}
}
