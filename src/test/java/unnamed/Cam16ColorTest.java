/*
 * Checks Cam16Color against red's known hue, chroma and lightness, and that going from ARGB to
 * CAM16 and back, directly or through fromJch, returns the same color.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Cam16ColorTest {

    @Test
    public void redHasPublishedFiguresAndRoundTrips() {
        Cam16Color red = Cam16Color.fromInt(0xFFFF0000);
        // A tolerance of 0.05 allows for float error in each figure.
        assertEquals(27.41, red.hue, 0.05);
        assertEquals(113.36, red.chroma, 0.05);
        assertEquals(46.45, red.lightness, 0.05);
        assertEquals(0xFFFF0000, red.toInt(ViewingConditions.defaultConditions));
    }

    @Test
    public void fromJchRebuildsTheColor() {
        Cam16Color blue = Cam16Color.fromInt(0xFF3366CC);
        Cam16Color rebuilt = Cam16Color.fromJch(blue.lightness, blue.chroma, blue.hue);
        assertEquals(0xFF3366CC, rebuilt.toInt(ViewingConditions.defaultConditions));
        // White must also come back as 0xFFFFFFFF after the round trip.
        assertEquals(0xFFFFFFFF, Cam16Color.fromInt(0xFFFFFFFF).toInt(ViewingConditions.defaultConditions));
    }
}
