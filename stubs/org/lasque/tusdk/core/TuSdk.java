/*
 * Stand-in for TuSDK's org.lasque.tusdk.core.TuSdk (TuSDK video effects SDK, not served by any
 * registry). The SDK starts only after its licence key is checked by its server, which is not
 * reachable here (and a licence check stays refused), so it is never started: shared() is null, as
 * before a start.
 */
package org.lasque.tusdk.core;

public class TuSdk {

    /** The started SDK, or null when it has not started. */
    public static TuSdk shared() {
        return null;
    }
}
