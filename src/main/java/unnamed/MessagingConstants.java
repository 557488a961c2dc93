package unnamed;

import java.util.HashMap;

public final class MessagingConstants {

    /**
     * Error code by exception class. Static, so every caller shares this one map.
     */
    public static final HashMap errorCodes = new HashMap();
}
