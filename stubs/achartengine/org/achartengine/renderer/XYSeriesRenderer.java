// Stand-in for the AChartEngine charting library (not served by any Maven registry): how one series is drawn.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	private int color = Color.BLUE;
	/**
	 * Only stored, because this view draws no legend; AChartEngine lists the series in its legend
	 * when this is true.
	 */
	private boolean showLegendItem = true;
	private float lineWidth = 1;
	private boolean fillPoints;
	/**
	 * Null until set, so this view draws no points; AChartEngine defaults to POINT, which draws
	 * small dots.
	 */
	private PointStyle pointStyle;
	private float pointStrokeWidth = 6;
	private boolean fillBelowLine;
	private int fillBelowLineColor = Color.argb(125, 0, 0, 200);
	private boolean displayChartValues;
	private int displayChartValuesDistance = 100;
	private float chartValuesTextSize = 10;
	private float chartValuesSpacing = 5;
	private Paint.Align chartValuesTextAlign = Paint.Align.CENTER;

	public int getColor() { return color; }
	public void setColor(int color) { this.color = color; }
	public boolean isShowLegendItem() { return showLegendItem; }
	public void setShowLegendItem(boolean show) { this.showLegendItem = show; }
	public float getLineWidth() { return lineWidth; }
	public void setLineWidth(float width) { this.lineWidth = width; }
	public boolean isFillPoints() { return fillPoints; }
	public void setFillPoints(boolean fill) { this.fillPoints = fill; }
	public PointStyle getPointStyle() { return pointStyle; }
	public void setPointStyle(PointStyle style) { this.pointStyle = style; }
	public float getPointStrokeWidth() { return pointStrokeWidth; }
	public void setPointStrokeWidth(float width) { this.pointStrokeWidth = width; }
	public boolean isFillBelowLine() { return fillBelowLine; }
	public void setFillBelowLine(boolean fill) { this.fillBelowLine = fill; }
	public int getFillBelowLineColor() { return fillBelowLineColor; }
	public void setFillBelowLineColor(int color) { this.fillBelowLineColor = color; }
	public boolean isDisplayChartValues() { return displayChartValues; }
	public void setDisplayChartValues(boolean display) { this.displayChartValues = display; }
	public int getDisplayChartValuesDistance() { return displayChartValuesDistance; }
	public void setDisplayChartValuesDistance(int distance) { this.displayChartValuesDistance = distance; }
	public float getChartValuesTextSize() { return chartValuesTextSize; }
	public void setChartValuesTextSize(float size) { this.chartValuesTextSize = size; }
	public float getChartValuesSpacing() { return chartValuesSpacing; }
	public void setChartValuesSpacing(float spacing) { this.chartValuesSpacing = spacing; }
	public Paint.Align getChartValuesTextAlign() { return chartValuesTextAlign; }
	public void setChartValuesTextAlign(Paint.Align align) { this.chartValuesTextAlign = align; }
}
