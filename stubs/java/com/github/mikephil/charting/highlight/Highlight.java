// Replacement for MPAndroidChart's Highlight (outside library not served here): a placeholder type for highlightValues.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
