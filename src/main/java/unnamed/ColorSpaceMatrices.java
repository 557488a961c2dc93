package unnamed;

public final class ColorSpaceMatrices {

    /** Linear sRGB to XYZ, D65. */
    public static final float[][] rgbToXyz = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};

    /** XYZ to CAM16 cone responses (M16). */
    public static final float[][] xyzToCone = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    /** The inverse of xyzToCone. */
    public static final float[][] coneToXyz = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.0499644f}};

    /** An 8-bit sRGB channel to linear, scaled to 0-100. */
    public static float linearize(int channel) {
        final double normalized = channel / 255.0;
        final double linear = normalized <= 0.040449936
                ? normalized / 12.92
                : Math.pow((normalized + 0.055) / 1.055, 2.4);
        return (float) (linear * 100.0);
    }
}
