package unnamed;

import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;

public final class IntentHandler {

    /**
     * The wake lock held for each intent until its work is done. Static, so every caller shares it.
     */
    public static final HashMap wakeLocks = new HashMap();

    public static void handle(Intent intent) {
        PowerManager.WakeLock lock = (PowerManager.WakeLock) wakeLocks.remove(intent);
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }
}
