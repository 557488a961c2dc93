/*
 * Bundles a reply type, a results list and the listener that receives reply lists; fail turns an
 * exception into a three-element error reply.
 */
package unnamed;

import java.util.ArrayList;

public final class PartialResultAdapter {

    public interface Listener {
        void reply(Object reply);
    }

    public final int type;
    public final ArrayList results;
    public final Listener listener;

    public PartialResultAdapter(int type, ArrayList results, Listener listener) {
        this.type = type;
        this.results = results;
        this.listener = listener;
    }

    /**
     * Replies with [code, message, null]; the code is errorCodes' entry for the exception's class,
     * else "unknown".
     */
    public void fail(Throwable error) {
        // A null error looks up the null key, which HashMap permits, so it too gets "unknown"
        // unless null has been mapped.
        Object code = MessagingConstants.errorCodes.get(error == null ? null : error.getClass());
        ArrayList reply = new ArrayList();
        reply.add(code != null ? code : "unknown");
        reply.add(error == null ? null : error.getMessage());
        reply.add(null);
        listener.reply(reply);
    }
}
