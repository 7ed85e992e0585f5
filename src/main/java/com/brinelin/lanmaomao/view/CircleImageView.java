/*
 * Draws its image clipped to the largest circle centred in the view. ImageView's normal drawing
 * goes into an offscreen bitmap the size of the view, and that bitmap then fills the circle as a
 * shader. The bitmap is kept between draws and recreated only when the view's size changes.
 */
package com.brinelin.lanmaomao.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片: 把图片画成控件内切的圆
 */
public class CircleImageView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap bitmap;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (getDrawable() == null || w == 0 || h == 0) {
			return;
		}
		if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
		// 先按 ImageView 的缩放方式画到位图上, 再用位图填充圆形
		bitmap.eraseColor(Color.TRANSPARENT);
		super.onDraw(new Canvas(bitmap));
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// A 200×100 view gives a circle of radius 50 centred at (100, 50), so the sides are cut
		// away.
		canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
	}
}
