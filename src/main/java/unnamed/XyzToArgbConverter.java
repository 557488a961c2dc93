/*
 * Converts XYZ to an opaque sRGB color packed as ARGB, one matrix row per channel.
 */
package unnamed;

public final class XyzToArgbConverter {

    private static final double[][] XYZ_TO_RGB = {
            {3.2413774792388685, -1.5376652402851851, -0.49885366846268053},
            {-0.9691452513005321, 1.8758853451067872, 0.04156585616912061},
            {0.05562093689691305, -0.20395524564742123, 1.0571799111220335}};

    /** XYZ on the 0-100 scale to opaque ARGB. */
    public static int fromXyz(float x, float y, float z) {
        int argb = 0xFF000000;
        for (int i = 0; i < 3; i++) {
            // Dividing by 100 maps the 0-100 input to 0-1; the D65 white 95.047, 100, 108.883
            // gives about 1.0 in each row, and so 255 in each channel.
            final double linear = (XYZ_TO_RGB[i][0] * x + XYZ_TO_RGB[i][1] * y + XYZ_TO_RGB[i][2] * z) / 100.0;
            final double encoded = linear <= 0.0031308
                    ? linear * 12.92
                    : 1.055 * Math.pow(linear, 1.0 / 2.4) - 0.055;
            // Out-of-range values clamp: negatives go to 0 and anything above 1 goes to 255.
            final int channel = (int) Math.max(0, Math.min(255, Math.round(encoded * 255.0)));
            // Row 0 fills bits 16-23, row 1 bits 8-15 and row 2 bits 0-7.
            argb |= channel << (16 - 8 * i);
        }
        return argb;
    }
}
