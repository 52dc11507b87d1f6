/*
 * Turns touch gestures on the technique screen into TechChartView actions, choosing by the id of
 * the touched view. Drags on the divider panels resize the charts, and drags on the full chart
 * jump the main chart. Drags on the main or sub charts either move the selection (data bar mode 3)
 * or scroll, faster when drags follow each other closely. Flings on the header switch cyclically
 * to the previous or next stock. Long press toggles the stock panel, opens a parameter dialog on a
 * value scale, toggles the data bar or cycles a sub chart's kind. Taps, double taps and zoom
 * gestures select bars, switch sub chart modes and zoom. startOffset ties the events of one drag
 * together and is cleared on touch up or fling.
 */
package com.drateto.finance.analysis;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.indicator2.IndicatorParams;
import com.drateto.finance.chart.widget.OnGestureListener;
import com.drateto.resources.ViewIds;

class TechniqueGestureListener implements OnGestureListener {

	final TechChartView technique;
	/**
	 * A value of -1 means no scroll drag is in progress. The first drag event records the main
	 * chart's offset, and every later event scrolls relative to it instead of adding up.
	 */
	private int startOffset;

	TechniqueGestureListener(TechChartView css) {
		this.technique = css;
		this.startOffset = -1;
		this.lastTouchTime = 0;
		this.touchStartTime = 0;
	}

	@Override
	public boolean onDown(View v, float x, float y) {
		return false;
	}

	/**
	 * Time of the previous scroll drag event.
	 */
	long lastTouchTime;
	/**
	 * Start of the current run of drag events that are less than a second apart.
	 */
	long touchStartTime;
	@Override
	public boolean onDrag(View v, float x0, float y0, float x, float y) {
		final int id = v.getId();
		technique.eventLogger.extendTimeout();
		if (id == ViewIds.pnl_time
				|| id == ViewIds.pnl_space
				|| id == ViewIds.pnl_chart_sub1_ctrl
				) {
			final ViewGroup chartDown = (ViewGroup)
				((ViewGroup) technique.rootView.findViewById(ViewIds.pnl_chart))
				.findViewById(ViewIds.pnl_chart_dn);
			
			// The new lower-area height is that area's height minus the finger's y.
			final int newHeight = (int) ((chartDown.getHeight() - y));
			technique.adjustChartHeights(newHeight);
			return false;
		} else if (id == ViewIds.chart_full) {
			final int sampleCount = technique.fullChartLayer.getSize();
			final int totalSampleCount = technique.fullChartLayer.getTotalSize();
			// Half the difference between the total and the sample count. For example, total 300
			// and size 200 give 50, and the main chart scrolls to the touched index minus 50.
			final int horizontalOffset = (totalSampleCount - sampleCount) / 2;
			final int newIndex = technique.fullChart.findIndexAt(x, y);
			technique.mainChart.scrollTo(newIndex - horizontalOffset);
			technique.syncTimeScale();
			return true;
		} else if (id != ViewIds.chart_main
				&& (!(id == ViewIds.chart_sub1
						|| id == ViewIds.chart_sub2 || id == ViewIds.chart_sub3) || technique.dataBarMode != 3)) {
			return false;
		}

		if (technique.dataBarMode == 3) {
			final int newIndex = technique.mainChart.findIndexAt(x, y);
			if (newIndex != -1) {
				final SelectionState ss = technique.mainChart.getTimeScale();
				// Clamps the index into [offset, length]. For example, offset 20, length 80 and
				// index 90 give 80. A miss (-1) changes nothing.
				final int filteredIndex
					= (newIndex < ss.offset)
					? ss.offset
					: (newIndex > ss.length) ? ss.length : newIndex;
				technique.setSelectedIndex(filteredIndex);
			}
		} else {
			if (technique.chartData == null)
				return false;

			final long now = System.currentTimeMillis();
			// Repeated drags within a second scroll faster, up to four times.
			float speed = 1.0F;
			if (now - lastTouchTime < 1000) {
				// This is long integer division, so speed moves in whole steps: 1.5 s into a run
				// gives 0 (raised to 1), 5 s gives 2, and from 8 s on it stays at 4.
				speed = (now - touchStartTime) / 2000;
				speed = (speed < 1) ? 1 : speed;
				speed = (speed > 4) ? 4 : speed;
			} else {
				touchStartTime = now;
			}
			lastTouchTime = now;			
			final SelectionState ss = technique.mainChart.getTimeScale();

			// Distance in bars, truncated toward zero. For example, x0 300, x 200, step 10 and
			// speed 1 give dx 10, so the chart scrolls to startOffset plus 10.
			final int dx = (int)(speed * ((x0 - x) / ss.step));

			if (startOffset == -1)
				startOffset = ss.offset;

			final int newIndex = startOffset + dx;
			technique.mainChart.scrollTo(newIndex);
			technique.syncTimeScale();
		}

		return false;
	}

	@Override
	public boolean onFling(View v, float vx, float vy) {
		final int id = v.getId();
		technique.eventLogger.extendTimeout();
		// Sub charts switch stocks only outside data bar mode 3, where drags are not taken for
		// selection.
		if (id == ViewIds.pnl_header
				|| ((id == ViewIds.chart_sub1
						|| id == ViewIds.chart_sub2 || id == ViewIds.chart_sub3) && technique.dataBarMode != 3)) {
			// Needs the stock panel closed and at least two stocks.
			if (!technique.stockPanelOpen && technique.stockList != null && technique.stockList.length > 1) {
				final View pnlHeaderButton = technique.rootView.findViewById(ViewIds.pnl_header_button);
				final int animationLength;
				// A rightward fling (vx > 0) steps back and wraps from the first stock to the
				// last. For example, with 5 stocks index 0 becomes 4. Any other fling steps
				// forward and wraps from the last to 0.
				if (vx > 0) {
					if (technique.stockIndex > 0)
						technique.stockIndex--;
					else
						technique.stockIndex = technique.stockList.length - 1;
					// The header button slides off the left edge, or in the other branch off the
					// right edge.
					animationLength = -(pnlHeaderButton.getLeft());
				} else {
					if (technique.stockIndex < technique.stockList.length - 1)
						technique.stockIndex++;
					else
						technique.stockIndex = 0;
					animationLength = v.getWidth() - pnlHeaderButton.getRight();
				}

				final TranslateAnimation headerAnim
					= new TranslateAnimation(0, animationLength, 0, 0);
				headerAnim.setDuration(500);
				headerAnim.setRepeatCount(0);
				pnlHeaderButton.setAnimation(headerAnim);
				headerAnim.startNow();
				// Switches to the chosen stock, requests its data, then moves the list selection
				// and rebuilds the screen.
				technique.setStock(technique.stockList[technique.stockIndex], false);
				technique.dataRefresher.requestData();
				technique.stockListView.requestFocusFromTouch();
				technique.stockListView.setSelection(technique.stockIndex);
				technique.stockListView.requestFocus();
				technique.rebuildView();
				technique.updateSubChartVisibility(true);

				Toast.makeText(technique.context, technique.stockList[technique.stockIndex].name,
						Toast.LENGTH_SHORT).show();
			}
			// The fling is reported as handled even when no switch was possible.
			return true;
		}

		if (id == ViewIds.chart_main || id == ViewIds.chart_sub1
				|| id == ViewIds.chart_sub2 || id == ViewIds.chart_sub3
				) {
			// A fling ends the drag on a chart, so the next drag records a fresh start offset.
			startOffset = -1;
		}
		return false;
	}

	@Override
	public boolean onLongPress(View v, float x, float y) {
		technique.eventLogger.extendTimeout();
		final int id = v.getId();

		if (id == ViewIds.pnl_header) {
			// Toggles the stock panel's visibility and the header's selected state.
			technique.stockPanelOpen = !technique.stockPanelOpen;
			technique.rootView.findViewById(ViewIds.pnl_stock)
				.setVisibility((technique.stockPanelOpen) ? View.VISIBLE : View.GONE);
			v.setSelected(technique.stockPanelOpen);
		} else if (id == ViewIds.chart_main
				|| id == ViewIds.chart_sub1
				|| id == ViewIds.chart_sub2
				|| id == ViewIds.chart_sub3) {
			// Every chart uses the main chart's value scale width to decide whether the press hit
			// its value scale at the right edge.
			if (x >= v.getWidth() - technique.mainChart.widthValueScale) {
				// Long press on the value scale opens the parameter dialog of that chart.
				final int type;
				int setting = 0;
				final ParamItem ti;
				IndicatorParams params = null;

				// Each chart has its own dialog type code. setting carries the sub chart mode and
				// stays 0 for the main chart.
				if (id == ViewIds.chart_main) {
					type = 6;
					ti = technique.chartConfig.findItem(technique.chartConfig.chartMain);
					if (TechChartView.mainPointLayer != null) {
						params = TechChartView.mainPointLayer.getParams();
					}
				} else if (id == ViewIds.chart_sub1) {
					type = 7;
					setting = technique.subChartMode[0];
					ti = technique.chartConfig.findItem(technique.chartConfig.chartSub1);
					if (technique.subChartLayers[0] != null) {
						params = technique.subChartLayers[0].getParams();
					}
				} else if (id == ViewIds.chart_sub2) {
					type = 8;
					setting = technique.subChartMode[1];
					ti = technique.chartConfig.findItem(technique.chartConfig.chartSub2);
					if (technique.subChartLayers[1] != null) {
						params = technique.subChartLayers[1].getParams();
					}
				} else if (id == ViewIds.chart_sub3) {
					type = 10;
					setting = technique.subChartMode[2];
					ti = technique.chartConfig.findItem(technique.chartConfig.chartSub3);
					if (technique.subChartLayers[2] != null) {
						params = technique.subChartLayers[2].getParams();
					}
				} else {
					assert false;
					return false;
				}

				// No dialog opens when the configuration has no item for the chart's kind. With
				// params, the dialog key is the params class name, the frequency index, an
				// underscore and chartKey, so index 2 with key K gives a name ending in 2_K.
				if (ti != null) {
					final TechParamDialog dlg
						= (params == null)
						? new TechParamDialog(technique.context, technique,
								type,
								setting, ti, technique.chartConfig, "", null)
						: new TechParamDialog(technique.context, technique,
								type,
								setting, ti, technique.chartConfig, params
										.getClass().getSimpleName()
										+ String.valueOf(technique.periodState.frequencyIndex) + "_" + technique.chartKey, params.copy());

					final Rect r = new Rect();
					r.top = 0;
					r.bottom = v.getHeight();
					r.right = v.getWidth();
					r.left = r.right - technique.mainChart.getWidthValueScale();

					// The dialog is placed into a popup panel when the layout has one. Otherwise
					// it is shown as a popup at 90% of the root view's size.
					final View pp = technique.rootView.findViewById(ViewIds.pnl_popup_window);
					if (pp != null)
						dlg.attachTo(pp);
					else {
						dlg.showPopup(v,
								(int) (technique.rootView.getWidth() * 0.9),
								(int) (technique.rootView.getHeight() * 0.9));
					}
				}				
			} else {				
				if (id == ViewIds.chart_main) {
					// Data bar mode 2 is turned off by a long press. It is turned on only when the
					// stock panel is closed or the screen is in portrait.
					if (technique.dataBarMode == 2) {
						technique.dataBarMode = 0;
						technique.updateDataBar();
					} else if (!technique.stockPanelOpen
							|| technique.preferences.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
						technique.dataBarMode = 2;
						technique.updateDataBar();
					}	
				} else if (id == ViewIds.chart_sub1) {
					// nextKind gives -1 when there is no next kind, and then the sub chart stays
					// as it is.
					final int nextType = technique.chartConfig.nextKind(technique.chartConfig.chartSub1);
					if (nextType != -1) {
						technique.chartConfig.chartSub1 = (byte) nextType;
						technique.setSubChartType(0, technique.chartConfig.chartSub1);
						technique.refreshValueLabels();
					}
				} else if (id == ViewIds.chart_sub2) {
					final int nextType = technique.chartConfig.nextKind(technique.chartConfig.chartSub2);
					if (nextType != -1) {
						technique.chartConfig.chartSub2 = (byte) nextType;
						technique.setSubChartType(1, technique.chartConfig.chartSub2);
						technique.refreshValueLabels();
					}
				} else if (id == ViewIds.chart_sub3) {
					final int nextType = technique.chartConfig.nextKind(technique.chartConfig.chartSub3);
					if (nextType != -1) {
						technique.chartConfig.chartSub3 = (byte) nextType;
						technique.setSubChartType(2, technique.chartConfig.chartSub3);
						technique.refreshValueLabels();
					}
				}
			}
			return false;
		} else if (id == ViewIds.chart_full) {
			final int sampleCount = technique.fullChartLayer.getSize();
			final int horizontalOffset = (technique.fullChartLayer.getTotalSize() - sampleCount) / 2;
			final int newIndex = technique.fullChart.findIndexAt(x, y);
			technique.mainChart.scrollTo(newIndex - horizontalOffset);
			technique.syncTimeScale();
			return true;
		} else {
			return false;
		}

		// Only a header long press reaches this point, and it is reported as handled.
		return true;
	}

	@Override
	public boolean onSingleTap(View v, float x, float y) {
		final int id = v.getId();
		technique.eventLogger.extendTimeout();

		if (id == ViewIds.chart_main
				|| id == ViewIds.chart_sub1
				|| id == ViewIds.chart_sub2
				|| id == ViewIds.chart_sub3) {
			// Taps on the value scale are ignored. In data bar mode 3 a tap clears the selection.
			// Otherwise it selects the tapped bar, or index length when no bar is under the
			// finger.
			if (x < v.getWidth() - technique.mainChart.widthValueScale) {
				if (technique.dataBarMode == 3) {
					technique.setSelectedIndex(-1);
				} else {
					final int index = technique.mainChart.findIndexAt(x, y);
					if (index == -1)
						technique.setSelectedIndex(technique.mainChart.getTimeScale().length);
					else
						technique.setSelectedIndex(index);
				}
			}

			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchUp(View v) {
		final int id = v.getId();
		if (id == ViewIds.chart_main
				|| id == ViewIds.chart_sub1
				|| id == ViewIds.chart_sub2
				|| id == ViewIds.chart_sub3) {
			// Lifting the finger ends the drag, so the next drag scrolls from a fresh start
			// offset.
			startOffset = -1;
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(View v, float x, float y) {
		final int id = v.getId();
		technique.eventLogger.extendTimeout();

		// Double taps on the main chart are not handled.
		if (id == ViewIds.chart_main)
			return false;

		// Toggles the tapped sub chart between mode 3 and mode 2.
		for (int i = 0; i < 3; ++i)
			if (technique.subCharts[i] != null
					&& id == technique.subCharts[i].getId()) {
				if (technique.subChartMode[i] == 3) {
					technique.setSubChartMode(i, 2);
				} else {
					technique.setSubChartMode(i, 3);
				}
				return true;
			}

		return false;
	}

	@Override
	public boolean onZoomIn(View v) {
		technique.eventLogger.extendTimeout();
		final int id = v.getId();

		// Zoom applies only to the main chart and the three sub charts.
		if (id != ViewIds.chart_main
				&& id != ViewIds.chart_sub1
				&& id != ViewIds.chart_sub2
				&& id != ViewIds.chart_sub3)
			return false;

		technique.zoomIn();
		return true;
	}

	@Override
	public boolean onZoomOut(View v) {
		technique.eventLogger.extendTimeout();
		final int id = v.getId();

		if (id != ViewIds.chart_main
				&& id != ViewIds.chart_sub1
				&& id != ViewIds.chart_sub2
				&& id != ViewIds.chart_sub3)
			return false;

		technique.zoomOut();
		return true;
	}

}
