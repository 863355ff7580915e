// Stand-in for Fabric API's ClientPlayNetworking: receivers per payload id; a delivered payload goes to its
// receiver with a context whose client() is class_310.method_1551().
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    /** False when a receiver is already registered for the id. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (RECEIVERS.containsKey(type.comp_2242())) return false;
        RECEIVERS.put(type.comp_2242(), handler);
        return true;
    }

    /** Host helper: hands a payload that arrived from the server to its receiver; false when none is registered. */
    @SuppressWarnings("unchecked")
    public static boolean deliver(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler == null) return false;
        handler.receive(payload, class_310::method_1551);
        return true;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_310 client();
    }
}
