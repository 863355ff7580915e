// Stand-in for Fabric API's ServerPlayNetworking: send() encodes the payload with its registered codec into a
// byte buffer, decodes it again, records it on the player, and hands it to the client side when the player is
// the local client's connection.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = roundTrip(payload);
        player.recordPayload(received);
        if (player.isLocalClient()) ClientPlayNetworking.deliver(received);
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> T roundTrip(T payload) {
        class_8710.class_9154<T> id = (class_8710.class_9154<T>) payload.method_56479();
        class_9139<? super class_2540, T> codec = PayloadTypeRegistry.playS2C().get(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id + " has no codec registered (PayloadTypeRegistry.playS2C)");
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        T decoded = codec.decode(buf);
        if (buf.readableBytes() != 0) {
            throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
        }
        return decoded;
    }
}
