/*
 * Clips drawing to a circle centred in the view, with the shorter side as its diameter, before the
 * normal ImageView drawing runs.
 */
package rd.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片裁剪为控件内切圆
 */
public class RDCircularImage extends ImageView {
	private final Path path = new Path();

	public RDCircularImage(Context context) {
		super(context);
	}

	public RDCircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RDCircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilt on each draw so size changes are picked up; a 200×100 view gets centre (100, 50)
		// and radius 50.
		path.reset();
		path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
