// Replacement for MPAndroidChart's PercentFormatter (outside library not served here): a marker; this stand-in draws no values.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
