/*
 * Precomputes the CAM16 constants for one fixed environment, shared as defaultConditions, by
 * deriving every field in the private constructor. The cone responses of white feed the adaptation
 * coefficients, and the last step compresses them with the adapting factor, so the steps must run
 * in this order.
 */
package unnamed;

/**
 * CAM16 viewing conditions. defaultConditions is the standard set: D65 white, adapting luminance
 * (200 / pi) * Y(L* = 50) / 100, background at L* = 50, average surround, illuminant not
 * discounted.
 */
public final class ViewingConditions {

    public static final ViewingConditions defaultConditions = new ViewingConditions();

    public final float adaptationFactor;
    public final float backgroundInduction;
    public final float chromaticInduction;
    public final float nonlinearityExponent;
    public final float surroundExponent;
    public final float surroundFactor;
    public final float adaptingFactor;
    public final float illuminanceScale;
    public final float[] rgbCoefficients;
    public final float achromaticResponse;

    private ViewingConditions() {
        final float[] white = {95.047f, 100.0f, 108.883f};
        // (66 / 116)^3 * 100 is about 18.42, the Y of a background at L* = 50, so
        // adaptingLuminance comes out near 11.73.
        final double backgroundY = Math.pow((50.0 + 16.0) / 116.0, 3.0) * 100.0;
        final double adaptingLuminance = 200.0 / Math.PI * backgroundY / 100.0;
        final float f = 1.0f;
        surroundExponent = 0.69f;
        surroundFactor = 1.0f;

        final float[][] m = ColorSpaceMatrices.xyzToCone;
        final float[] rgbW = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbW[i] = m[i][0] * white[0] + m[i][1] * white[1] + m[i][2] * white[2];
        }
        // With that luminance the exponent is -53.73 / 92, which gives d of about 0.845; the clamp
        // keeps d between 0 and 1.
        double d = f * (1.0 - (1.0 / 3.6) * Math.exp((-adaptingLuminance - 42.0) / 92.0));
        d = Math.max(0.0, Math.min(1.0, d));
        rgbCoefficients = new float[3];
        for (int i = 0; i < 3; i++) {
            // For the first cone, rgbW is about 97.56, so its coefficient is 0.845 * 100 / 97.56 +
            // 0.155, about 1.021.
            rgbCoefficients[i] = (float) (d * white[1] / rgbW[i] + 1.0 - d);
        }

        final double k = 1.0 / (5.0 * adaptingLuminance + 1.0);
        final double k4 = k * k * k * k;
        // k is about 0.0168, so k4 is negligible and the factor is close to 0.1 * cbrt(58.63),
        // near 0.389.
        adaptingFactor = (float) (k4 * adaptingLuminance
                + 0.1 * (1.0 - k4) * (1.0 - k4) * Math.cbrt(5.0 * adaptingLuminance));
        illuminanceScale = (float) Math.pow(adaptingFactor, 0.25);
        // This ratio is about 0.184, which makes nonlinearityExponent 1.48 + 0.429, about 1.909,
        // and backgroundInduction about 1.017.
        adaptationFactor = (float) (backgroundY / white[1]);
        nonlinearityExponent = 1.48f + (float) Math.sqrt(adaptationFactor);
        backgroundInduction = 0.725f / (float) Math.pow(adaptationFactor, 0.2);
        chromaticInduction = backgroundInduction;

        // White's achromatic response, compressed as Cam16Color.fromInt does, so that white has
        // lightness 100.
        final float[] ra = new float[3];
        for (int i = 0; i < 3; i++) {
            final double fl = Math.pow(adaptingFactor * rgbCoefficients[i] * rgbW[i] / 100.0, 0.42);
            ra[i] = (float) (400.0 * fl / (fl + 27.13));
        }
        achromaticResponse = (2.0f * ra[0] + ra[1] + 0.05f * ra[2]) * backgroundInduction;
    }
}
