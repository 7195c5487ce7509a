package com.talvoria.qtx.custom.tools;

import java.text.DecimalFormat;

/**
 * Sizes and distances as a number with its unit.
 */
public class UnitFormatter {

    public static class FormattedValue {
        private final double value;
        private final String unit;

        public FormattedValue(double value, String unit) {
            this.value = value;
            this.unit = unit;
        }

        public double getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        /** The value with at most two decimals, e.g. "1.5" or "12". */
        public String getText() {
            return new DecimalFormat("0.##").format(value);
        }

        @Override
        public String toString() {
            return getText() + unit;
        }
    }

    /** bytes → B, KB, MB or GB. */
    public static FormattedValue formatFileSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new FormattedValue(size, units[i]);
    }

    /** meters → "m" below 1000 (whole meters), else "km" with one decimal. */
    public static FormattedValue formatDistanceShort(double meters) {
        if (meters < 1000) {
            return new FormattedValue(Math.round(meters), "m");
        }
        return new FormattedValue(Math.round(meters / 100) / 10.0, "km");
    }
}
