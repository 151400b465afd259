// Replacement for MPAndroidChart's Easing (outside library not served here): only the option name the app passes.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}
