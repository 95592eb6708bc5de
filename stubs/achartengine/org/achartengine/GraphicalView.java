// Stand-in for the AChartEngine charting library (not served by any Maven registry): the view that draws a
// line chart from its dataset and renderer with plain Canvas calls.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.TreeMap;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * No touch handling: unlike AChartEngine's GraphicalView, dragging neither pans nor zooms,
 * whatever the renderer's pan settings.
 */
public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float left, top, right, bottom;
	private double minX, maxX, minY, maxY;

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public XYMultipleSeriesDataset getDataset() {
		return dataset;
	}

	public XYMultipleSeriesRenderer getRenderer() {
		return renderer;
	}

	/**
	 * No legend is drawn, whereas AChartEngine shows one by default.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		XYMultipleSeriesRenderer r = renderer;
		int[] m = r.getMargins();
		top = m[0];
		left = m[1];
		bottom = getHeight() - m[2];
		right = getWidth() - m[3];
		computeRanges();

		if (r.getMarginsColor() != Color.TRANSPARENT) {
			canvas.drawColor(r.getMarginsColor());
		}
		paint.setStyle(Paint.Style.FILL);
		if (r.isApplyBackgroundColor()) {
			paint.setColor(r.getBackgroundColor());
			canvas.drawRect(left, top, right, bottom, paint);
		}

		// ticks: yLabels values spread evenly over [minY, maxY]; numeric x ones when xLabels > 0, then the text labels
		double[] yTicks = ticks(minY, maxY, r.getYLabels());
		Map<Double, String> xTicks = new TreeMap<Double, String>();
		for (double v : ticks(minX, maxX, r.getXLabels())) {
			xTicks.put(v, format(v));
		}
		xTicks.putAll(r.getXTextLabels());
		paint.setStrokeWidth(1);
		if (r.isShowGrid()) {
			paint.setColor(r.getGridColor());
			for (double v : yTicks) {
				canvas.drawLine(left, toY(v), right, toY(v), paint);
			}
			for (double v : xTicks.keySet()) {
				canvas.drawLine(toX(v), top, toX(v), bottom, paint);
			}
		}
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			drawSeries(canvas, dataset.getSeriesAt(s), r.getSeriesRendererAt(s));
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setColor(r.getAxesColor());
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
		paint.setColor(r.getLabelsColor());
		paint.setTextSize(r.getLabelsTextSize());
		paint.setTextAlign(r.getYLabelsAlign());
		for (double v : yTicks) {
			canvas.drawText(format(v), left, toY(v) - 2, paint);
		}
		paint.setTextAlign(r.getXLabelsAlign());
		for (Map.Entry<Double, String> e : xTicks.entrySet()) {
			canvas.drawText(e.getValue(), toX(e.getKey()), bottom + r.getLabelsTextSize() + 4, paint);
		}
	}

	private static double[] ticks(double min, double max, int n) {
		double[] t = new double[Math.max(n, 0)];
		for (int i = 0; i < t.length; i++) {
			t[i] = n == 1 ? min : min + (max - min) * i / (n - 1);
		}
		return t;
	}

	private void drawSeries(Canvas canvas, XYSeries series, XYSeriesRenderer sr) {
		int count = series.getItemCount();
		if (count == 0) {
			return;
		}
		Path line = new Path();
		for (int i = 0; i < count; i++) {
			float x = toX(series.getX(i)), y = toY(series.getY(i));
			if (i == 0) {
				line.moveTo(x, y);
			} else {
				line.lineTo(x, y);
			}
		}
		if (sr.isFillBelowLine()) {
			Path area = new Path(line);
			area.lineTo(toX(series.getX(count - 1)), bottom);
			area.lineTo(toX(series.getX(0)), bottom);
			area.close();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(sr.getFillBelowLineColor());
			canvas.drawPath(area, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(sr.getColor());
		paint.setStrokeWidth(sr.getLineWidth());
		canvas.drawPath(line, paint);

		// points: a circle as wide as pointStrokeWidth; a hollow one shows the background inside
		float radius = sr.getPointStrokeWidth() / 2;
		float lastValueX = Float.NaN;
		for (int i = 0; i < count; i++) {
			float x = toX(series.getX(i)), y = toY(series.getY(i));
			if (sr.getPointStyle() == PointStyle.CIRCLE) {
				if (!sr.isFillPoints() && renderer.isApplyBackgroundColor()) {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(renderer.getBackgroundColor());
					canvas.drawCircle(x, y, radius, paint);
				}
				paint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
				paint.setColor(sr.getColor());
				canvas.drawCircle(x, y, radius, paint);
			}
			// values above the points, skipping one too close to the last value shown
			if (sr.isDisplayChartValues() && !(Math.abs(x - lastValueX) < sr.getDisplayChartValuesDistance())) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(sr.getColor());
				paint.setTextSize(sr.getChartValuesTextSize());
				paint.setTextAlign(sr.getChartValuesTextAlign());
				canvas.drawText(format(series.getY(i)), x, y - sr.getChartValuesSpacing(), paint);
				lastValueX = x;
			}
		}
	}

	/** x range: all points and text labels; y range: the renderer's, else the points'. */
	private void computeRanges() {
		minX = minY = Double.MAX_VALUE;
		maxX = maxY = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				minX = Math.min(minX, series.getX(i));
				maxX = Math.max(maxX, series.getX(i));
				minY = Math.min(minY, series.getY(i));
				maxY = Math.max(maxY, series.getY(i));
			}
		}
		for (Double x : renderer.getXTextLabels().keySet()) {
			minX = Math.min(minX, x);
			maxX = Math.max(maxX, x);
		}
		if (!Double.isNaN(renderer.getYAxisMin())) {
			minY = renderer.getYAxisMin();
		}
		if (!Double.isNaN(renderer.getYAxisMax())) {
			maxY = renderer.getYAxisMax();
		}
		if (minX > maxX) {
			minX = maxX = 0;
		}
		if (minY > maxY) {
			minY = maxY = 0;
		}
	}

	private float toX(double x) {
		return maxX == minX ? left : (float) (left + (right - left) * (x - minX) / (maxX - minX));
	}

	private float toY(double y) {
		return maxY == minY ? bottom : (float) (bottom - (bottom - top) * (y - minY) / (maxY - minY));
	}

	private static String format(double v) {
		return new DecimalFormat("0.##").format(v);
	}
}
