// Stand-in for the AChartEngine charting library (not served by any Maven registry): builds chart views.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	/** A line chart; the renderer's series renderers pair with the dataset's series by index. */
	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		// Unlike AChartEngine, mismatched or null arguments don't throw here.
		return new GraphicalView(context, dataset, renderer);
	}
}
