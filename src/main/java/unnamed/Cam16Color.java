package unnamed;

/**
 * A color in the CAM16 color appearance model.
 */
public final class Cam16Color {

    /**
     * In degrees. fromInt normalizes it into the range 0 to 360, while fromJch stores whatever
     * value it is given.
     */
    public final float hue;
    public final float chroma;

    public final float lightness;

    /**
     * Both factories derive it from lightness as 1.7·J / (0.007·J + 1); for J = 50 that is 85 /
     * 1.35 ≈ 62.96.
     */
    public final float brightness;
    /**
     * astar and bstar are M*·cos(hue) and M*·sin(hue), with M* = 43.85965·ln(1 +
     * 0.0228·illuminanceScale·chroma). Chroma 0 therefore gives 0 for both.
     */
    public final float astar;
    public final float bstar;


    public Cam16Color(final float hue,
               final float chroma,
               final float lightness,
               final float brightness,
               final float astar,
               final float bstar) {
        this.hue        = hue;
        this.chroma     = chroma;
        this.lightness  = lightness;
        this.brightness = brightness;
        this.astar      = astar;
        this.bstar      = bstar;
    }


    public static Cam16Color fromInt(final int argb) {

        final ViewingConditions viewingConditions = ViewingConditions.defaultConditions;

        final float[][] transMat = ColorSpaceMatrices.rgbToXyz;

        // Each 0–255 channel is read from the packed int; the alpha byte is not used.
        final float[] rgbMat = {
                ColorSpaceMatrices.linearize(android.graphics.Color.red(argb)),
                ColorSpaceMatrices.linearize(android.graphics.Color.green(argb)),
                ColorSpaceMatrices.linearize(android.graphics.Color.blue(argb))};

        // 1. Convert linear RGB to XYZ
        final float[] xyzMat = {
                (transMat[0][0] * rgbMat[0]) + (transMat[0][1] * rgbMat[1]) + (transMat[0][2] * rgbMat[2]),
                (transMat[1][0] * rgbMat[0]) + (transMat[1][1] * rgbMat[1]) + (transMat[1][2] * rgbMat[2]),
                (transMat[2][0] * rgbMat[0]) + (transMat[2][1] * rgbMat[1]) + (transMat[2][2] * rgbMat[2])
        };

        final float[][] cam16Xyz = ColorSpaceMatrices.xyzToCone;

        // 2. Convert XYZ to cone responses
        final float[] cam16Mat = {
                cam16Xyz[0][0] * xyzMat[0] + (cam16Xyz[0][1] * xyzMat[1]) + (cam16Xyz[0][2] * xyzMat[2]),
                cam16Xyz[1][0] * xyzMat[0] + (cam16Xyz[1][1] * xyzMat[1]) + (cam16Xyz[1][2] * xyzMat[2]),
                cam16Xyz[2][0] * xyzMat[0] + (cam16Xyz[2][1] * xyzMat[1]) + (cam16Xyz[2][2] * xyzMat[2])
        };

        // 3. Discount the illuminant using the viewing conditions
        final float[] discountCoefficients = viewingConditions.rgbCoefficients;
        final float scale = viewingConditions.illuminanceScale;
        final float surroundExponent = viewingConditions.surroundExponent;
        final float achromaticResponse = viewingConditions.achromaticResponse;

        final float[] rgbD  = new float[3];
        final float[] ra    = new float[3];

        // Each cone response is scaled by its own coefficient before compression.
        rgbD[0] = discountCoefficients[0] * cam16Mat[0];
        rgbD[1] = discountCoefficients[1] * cam16Mat[1];
        rgbD[2] = discountCoefficients[2] * cam16Mat[2];

        final float adaptingFactor = viewingConditions.adaptingFactor;

        // 4. Apply the nonlinear response compression
        final float fl0 = (float) Math.pow(Math.abs(rgbD[0]) * adaptingFactor / 100.0, 0.42);
        final float fl1 = (float) Math.pow(Math.abs(rgbD[1]) * adaptingFactor / 100.0, 0.42);
        final float fl2 = (float) Math.pow(Math.abs(rgbD[2]) * adaptingFactor / 100.0, 0.42);
        // signum restores the sign that abs removed, so negative responses compress symmetrically.
        // Since fl / (fl + 27.13) < 1, the magnitude stays below 400; for example fl = 27.13 gives
        // 200.
        ra[0] = Math.signum(rgbD[0]) * 400.0f * fl0 / (fl0 + 27.13f);
        ra[1] = Math.signum(rgbD[1]) * 400.0f * fl1 / (fl1 + 27.13f);
        ra[2] = Math.signum(rgbD[2]) * 400.0f * fl2 / (fl2 + 27.13f);

        // 5. Opponent color dimensions
        float am = (float) (ra[0] * 11.0 + ra[1] * -12.0 + ra[2]) / 11.0f;
        float bm = (float) (ra[0] + ra[1] - ra[2] * 2.0) / 9.0f;

        // p2 feeds lightness below, and u normalizes the chroma term.
        final float u = (20.0f * ra[0] + 20.0f * ra[1] + 21.0f * ra[2]) / 20.0f;
        final float p2 = (40.0f * ra[0] + 20.0f * ra[1] + ra[2]) / 20.0f;

        float h = (float) Math.atan2(bm, am) * 180.0f / (float) (Math.PI);

        // atan2 gives values from -180 to 180 degrees, so negative hues are shifted up; am = -1
        // and bm = -1 give -135, which is stored as 225.
        if (h < 0.0f) {
            h += 360.0f;
        } else if (h >= 360) {
            h -= 360.0f;
        }

        final float hRad = (h * (float) (Math.PI)) / 180.0f;

        // 6. Lightness from the achromatic response
        final float j = (float) Math.pow(p2 * viewingConditions.backgroundInduction / achromaticResponse,
                viewingConditions.nonlinearityExponent * surroundExponent) * 100.0f;

        // 7. Chroma from the eccentricity and the opponent dimensions
        final float t = (float) (Math.cos((h < 20.14 ? 360.0f + h : h) * Math.PI / 180.0 + 2.0) + 3.8)
                * 0.25f * 3846.1538f * viewingConditions.surroundFactor * viewingConditions.chromaticInduction
                * (float) Math.sqrt(bm * bm + am * am) / (u + 0.305f);
        // The 0.9 power of t is undone in toInt by raising to 1/0.9.
        final float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.adaptationFactor), 0.73)
                * (float) Math.pow(t, 0.9);
        // Chroma scales with sqrt(J/100), so J = 0 gives chroma 0.
        final float chroma = alpha * (float) Math.sqrt(j / 100.0);

        // 8. Colorfulness-based coordinates
        final float mstar = (float) Math.log(scale * chroma * 0.0228f + 1.0f) * 43.85965f;
        float astar = mstar * (float) Math.cos(hRad);
        float bstar = mstar * (float) Math.sin(hRad);

        return new Cam16Color(h, chroma, j, 1.7f * j / (0.007f * j + 1.0f), astar, bstar);
    }

    /**
     * Builds a color directly from lightness, chroma and hue in degrees. chroma also drives the
     * log-scaled last two fields.
     */
    public static Cam16Color fromJch(final float lightness, final float chroma, final float hue) {

        final ViewingConditions viewingConditions = ViewingConditions.defaultConditions;
        final float colorfulness = viewingConditions.illuminanceScale * chroma;
        final float t2     = (float) Math.log(colorfulness * 0.0228 + 1.0);
        float mstar = t2 * 43.85965f;
        final float hRad   = (float) (Math.PI) * hue / 180.0f;
        float astar = mstar * (float) Math.cos((hRad));
        float bstar = mstar * (float) Math.sin((hRad));

        return new Cam16Color(hue, chroma, lightness, ((1.7f) * lightness) / ((0.007f) * lightness + 1.0f), astar, bstar);
    }


    public final int toInt(final ViewingConditions viewingConditions) {

        float alpha;
        // When chroma or lightness is zero, alpha is set to 0, which avoids dividing by sqrt(0).
        if (chroma != 0.0 && lightness != 0.0) {
            // Inverts chroma = alpha·sqrt(J/100) from fromInt; chroma 40 at J 25 gives alpha 80.
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        } else {
            alpha = 0.0F;
        }

        // The exponent 1.111… is 1/0.9, so this recovers t from alpha.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.adaptationFactor), 0.73), 1.1111111111111112);
        float hueRadians = ((float) Math.PI) * hue / 180.0f;
        float eccentricity = (1.0f / 4.0F) * (float) (Math.cos(hueRadians + 2.0) + 3.8);

        // Recovers the achromatic response by inverting the power law that produced J in fromInt.
        float achromatic = viewingConditions.achromaticResponse
                * (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.surroundExponent / viewingConditions.nonlinearityExponent);

        float p2 = eccentricity * 3846.1538f * viewingConditions.surroundFactor * viewingConditions.chromaticInduction;

        float p3 = achromatic / viewingConditions.backgroundInduction;

        float hsin = (float) Math.sin(hueRadians);
        float hcos = (float) Math.cos(hueRadians);

        float gamma = (0.305F + p3) * 23.0F * t / (t * 108.0F * hsin + (11.0F * t * hcos + p2 * 23.0F));

        // gamma is the opponent magnitude along the hue direction, and aa and bb are its a and b
        // components.
        float aa = hcos * gamma;
        float bb = gamma * hsin;
        float p4 = p3 * 460.0F;
        // Rebuilds the three compressed cone responses from p3 (scaled by 460) and the a/b
        // components, each divided by 1403.
        float gammaA = (288.0F * bb + (451.0F * aa + p4)) / 1403.0F;
        float gammaB = (p4 - 891.0F * aa - 261.0F * bb) / 1403.0F;
        float gammaC = (p4 - aa * 220.0F - bb * 6300.0F) / 1403.0F;

        float adaptingScale = 100.0F / viewingConditions.adaptingFactor;

        // Undo the nonlinear response compression
        float base = (float) Math.max(0.0, Math.abs(gammaA) * 27.13 / (400.0 - Math.abs(gammaA)));
        float sign = Math.signum(gammaA);
        float fl = sign * adaptingScale * (float) Math.pow(base, 2.380952380952381);

        base = (float) Math.max(0.0, Math.abs(gammaB) * 27.13 / (400.0 - Math.abs(gammaB)));
        sign = Math.signum(gammaB);
        float fl2 = sign * adaptingScale * (float) Math.pow(base, 2.380952380952381);

        base = (float) Math.max(0.0, Math.abs(gammaC) * 27.13 / (400.0 - Math.abs(gammaC)));
        sign = Math.signum(gammaC);
        float fl3 = sign * adaptingScale * (float) Math.pow(base, 2.380952380952381);


        // Dividing by the same coefficients undoes the illuminant discount applied in fromInt.
        float R = fl / viewingConditions.rgbCoefficients[0];
        float G = fl2 / viewingConditions.rgbCoefficients[1];
        float B = fl3 / viewingConditions.rgbCoefficients[2];

        final float[][] matrix = ColorSpaceMatrices.coneToXyz;

        // Convert cone responses back to XYZ
        final float[] xyz = {
                (matrix[0][0] * R) + (matrix[0][1] * G) + (matrix[0][2] * B),
                (matrix[1][0] * R) + (matrix[1][1] * G) + (matrix[1][2] * B),
                (matrix[2][0] * R) + (matrix[2][1] * G) + (matrix[2][2] * B)
        };

        // Get color from XYZ
        return XyzToArgbConverter.fromXyz(xyz[0], xyz[1], xyz[2]);
    }

}
