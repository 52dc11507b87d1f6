/*
 * Supplies pages to a BasePagerAdapter by inflating layout resources, either one layout for every
 * page or one per index. When reflection is on, each inflated page is measured, laid out and
 * snapshotted. It is then put into one LinearLayout with a vertically flipped bitmap of its lower
 * part, whose top margin is the reflection gap.
 */
package com.drateto.securities.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Inflates layout resources into pages, optionally with a mirrored reflection below each page.
 */
public class ReflectionPagerAdapter extends BasePagerAdapter {
	private Context context;

	private int[] layoutIds;

	public ReflectionPagerAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// A positive getPageCount from the base class wins; otherwise the count is the number of
		// layout IDs, or 0 before any is set.
		return getPageCount() > 0 ? getPageCount() : layoutIds == null ? 0 : layoutIds.length;
	}

	public void setLayoutResource(int resId) {
		// Single-layout mode: the first call creates a one-slot array and later calls overwrite
		// slot 0. An array with several entries is rejected.
		if (layoutIds == null)
			layoutIds = new int[1];

		if (layoutIds.length > 1)
			throw new IllegalArgumentException("Already assign multi-layout resoure , not alllow single layout mode here.");

		layoutIds[0] = resId;
		notifyDataSetChanged();
	}

	@Override
	protected View createItemView(int position) {
		// For circle banner, always show last page when user slide to first page(fake page), vise versa
		int count = getCount();
		// With one layout every position uses index 0. Otherwise positions below count shift back
		// by one and wrap: with 3 layouts, position 0 maps to 2 and position 1 to 0. Positions at
		// or above count use the position itself.
		int index = (layoutIds.length == 1 ? 0 : position);
		if (position < count)
			index = (position - 1 + layoutIds.length) % layoutIds.length;
		int layoutId = layoutIds[index];

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(layoutId, null);

		if (isReflected()) {
			// Mode 0 is MeasureSpec.UNSPECIFIED, so the item size is only a hint and the view
			// measures to its own size. The layout call that follows gives it a real height for
			// the snapshot.
			v.measure(View.MeasureSpec.makeMeasureSpec((int) getItemWidth(), 0), View.MeasureSpec.makeMeasureSpec((int) getItemHeight(), 0));
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

			// constant in reflection
			float RATIO = getReflectionRatio();
			final int REFLECTIONGAP = (int) getReflectionGap();

			int destY = (int) (v.getHeight() - RATIO * v.getHeight());
			int width = v.getMeasuredWidth();
			int height = v.getMeasuredHeight() + REFLECTIONGAP;

			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

			LinearLayout layout = new LinearLayout(context);
			layout.setLayoutParams(ll);

			layout.addView(v);

			Bitmap reflection = createReflectedView(v);
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The gap between page and reflection is a top margin on the reflection image.
			lp.setMargins(0, REFLECTIONGAP, 0, 0);

			// create ImageView to set bitmap
			ImageView imageReflection = new ImageView(context);
			imageReflection.setLayoutParams(lp);
			imageReflection.setImageBitmap(reflection);
			imageReflection.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			layout.addView(imageReflection);
			return layout;
		} else
			return v;
	}

	private Bitmap createReflectedView(View mView) {
		// snapshot of the view
		mView.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(mView.getDrawingCache());
		int width = mView.getMeasuredWidth();
		int height = mView.getHeight();
		// constant in reflection
		float RATIO = getReflectionRatio();

		// reflection
		Matrix matrix = new Matrix();
		// Flips vertically and keeps the part from height*RATIO down. With height 200 and ratio
		// 0.5, rows 100 to 199 become a 100 px upside-down strip.
		matrix.preScale(1, -1);
		// set reflection height
		Bitmap reflectionBitmap = Bitmap.createBitmap(bitmap, 0, (int) (height * RATIO), width, (int) (height - height * RATIO),
				matrix, false);

		Canvas canvas = new Canvas(reflectionBitmap);

		Paint defaultPaint = new Paint();
		defaultPaint.setAlpha(0);
		canvas.drawRect(0, 0, width, reflectionBitmap.getHeight(), defaultPaint);

		canvas.drawBitmap(reflectionBitmap, 0, 0, null);

		// The cache is freed once the snapshot has been copied.
		mView.destroyDrawingCache();
		mView.setDrawingCacheEnabled(false);

		return reflectionBitmap;
	}

}
