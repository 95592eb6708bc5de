// Stand-in for the AChartEngine charting library (not served by any Maven registry): the point shapes.
package org.achartengine.chart;

public enum PointStyle {
	/**
	 * Only CIRCLE; AChartEngine also has X, POINT, SQUARE and more.
	 */
	CIRCLE
}
