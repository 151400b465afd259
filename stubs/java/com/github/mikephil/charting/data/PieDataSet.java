// Replacement for MPAndroidChart's PieDataSet (outside library not served here): entries, label and slice colours.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Only values are stored, and nothing in the chart stub reads slice space, icons offset or
 * selection shift.
 */
public class PieDataSet {
    private final List<PieEntry> mValues;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private float mSliceSpace;
    private float mSelectionShift = 18f;
    private MPPointF mIconsOffset = new MPPointF(0f, 0f);

    public PieDataSet(List<PieEntry> yVals, String label) {
        mValues = yVals == null ? new ArrayList<PieEntry>() : yVals;
        mLabel = label;
    }

    public List<PieEntry> getValues() {
        return mValues;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors == null ? new ArrayList<Integer>() : colors;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    /**
     * The argument is ignored, while the library stores the flag.
     */
    public void setDrawIcons(boolean enabled) {
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    public void setSliceSpace(float spaceDp) {
        mSliceSpace = spaceDp;
    }

    public MPPointF getIconsOffset() {
        return mIconsOffset;
    }

    public void setIconsOffset(MPPointF offset) {
        mIconsOffset = offset;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }

    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }
}
