// Stand-in for Cobblemon's client object (Kotlin object → INSTANCE): the client storage.
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.client.storage.ClientStorageManager;

public final class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();

    private final ClientStorageManager storage = new ClientStorageManager();

    private CobblemonClient() {
    }

    public ClientStorageManager getStorage() {
        return storage;
    }
}
