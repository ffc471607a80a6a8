/*
 * A thin horizontal progress line drawn directly on a canvas in one color, filling a share of the
 * view width given by progress out of 100.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.cydelix.ygowpt.R;

public class CustomProgressBar extends View {
	private Paint paint;// 画笔
	private int[] colors;
	/**
	 * Treated as a percentage and not clamped; the initial 1 draws a 1% sliver.
	 */
	private int progress = 1;
	private final static int HEIGHT = 5;

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public CustomProgressBar(Context context) {
		super(context);
		initPaint(context);
	}

	private void initPaint(Context context) {
		colors = new int[] { context.getResources().getColor(R.color.app_colorPrimary),
				context.getResources().getColor(R.color.app_colorPrimary),
				context.getResources().getColor(R.color.app_colorPrimary) };
		// Three equal colors make the gradient a single solid color.
		LinearGradient mShader = new LinearGradient(0, 0, 100, 5,
				colors, null, Shader.TileMode.MIRROR);
		paint = new Paint(Paint.DITHER_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(HEIGHT);
		paint.setAntiAlias(true);
		paint.setShader(mShader);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Integer math multiplies before dividing: width 480 at progress 25 gives 120px. Values
		// above 100 draw past the view width.
		canvas.drawRect(0, 0, getWidth() * progress / 100,HEIGHT, paint);

	}

}
