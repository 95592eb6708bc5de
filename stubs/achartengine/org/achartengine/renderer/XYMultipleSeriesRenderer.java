// Stand-in for the AChartEngine charting library (not served by any Maven registry): the settings of a whole
// chart and its series renderers, matched to the dataset's series by index.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	private boolean inScroll;
	private int xLabels = 5;
	private int yLabels = 5;
	private int[] margins = { 20, 30, 10, 20 };
	private int axesColor = Color.LTGRAY;
	private int labelsColor = Color.LTGRAY;
	private float labelsTextSize = 10;
	private Paint.Align xLabelsAlign = Paint.Align.CENTER;
	private Paint.Align yLabelsAlign = Paint.Align.CENTER;
	private boolean showGrid;
	private int gridColor = Color.argb(75, 200, 200, 200);
	private int backgroundColor = Color.BLACK;
	private boolean applyBackgroundColor;
	private int marginsColor = Color.TRANSPARENT;
	private double yAxisMin = Double.NaN;
	private double yAxisMax = Double.NaN;
	private boolean panXEnabled = true;
	private boolean panYEnabled = true;

	public void addSeriesRenderer(XYSeriesRenderer renderer) { renderers.add(renderer); }
	public int getSeriesRendererCount() { return renderers.size(); }
	public XYSeriesRenderer getSeriesRendererAt(int index) { return renderers.get(index); }

	public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
	/** The text labels by their x, in ascending x. */
	public Map<Double, String> getXTextLabels() { return xTextLabels; }

	public boolean isInScroll() { return inScroll; }
	public void setInScroll(boolean inScroll) { this.inScroll = inScroll; }
	public int getXLabels() { return xLabels; }
	public void setXLabels(int count) { this.xLabels = count; }
	public int getYLabels() { return yLabels; }
	public void setYLabels(int count) { this.yLabels = count; }
	/** {top, left, bottom, right} */
	public int[] getMargins() { return margins; }
	public void setMargins(int[] margins) { this.margins = margins; }
	public int getAxesColor() { return axesColor; }
	public void setAxesColor(int color) { this.axesColor = color; }
	public int getLabelsColor() { return labelsColor; }
	public void setLabelsColor(int color) { this.labelsColor = color; }
	public float getLabelsTextSize() { return labelsTextSize; }
	public void setLabelsTextSize(float size) { this.labelsTextSize = size; }
	public Paint.Align getXLabelsAlign() { return xLabelsAlign; }
	public void setXLabelsAlign(Paint.Align align) { this.xLabelsAlign = align; }
	public Paint.Align getYLabelsAlign() { return yLabelsAlign; }
	public void setYLabelsAlign(Paint.Align align) { this.yLabelsAlign = align; }
	public boolean isShowGrid() { return showGrid; }
	public void setShowGrid(boolean showGrid) { this.showGrid = showGrid; }
	public int getGridColor() { return gridColor; }
	public void setGridColor(int color) { this.gridColor = color; }
	public int getBackgroundColor() { return backgroundColor; }
	public void setBackgroundColor(int color) { this.backgroundColor = color; }
	public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
	public void setApplyBackgroundColor(boolean apply) { this.applyBackgroundColor = apply; }
	public int getMarginsColor() { return marginsColor; }
	public void setMarginsColor(int color) { this.marginsColor = color; }
	/** NaN until set: the view then takes the data's lowest y. */
	public double getYAxisMin() { return yAxisMin; }
	public void setYAxisMin(double min) { this.yAxisMin = min; }
	/** NaN until set: the view then takes the data's highest y. */
	public double getYAxisMax() { return yAxisMax; }
	public void setYAxisMax(double max) { this.yAxisMax = max; }
	public boolean isPanXEnabled() { return panXEnabled; }
	public boolean isPanYEnabled() { return panYEnabled; }
	/**
	 * These flags, like inScroll, are only stored, because this view takes no touch input;
	 * AChartEngine's view pans on drag when they are enabled.
	 */
	public void setPanEnabled(boolean x, boolean y) { this.panXEnabled = x; this.panYEnabled = y; }
}
