// Stand-in for the game's ServerPlayerEntity: the server's copy of a client's player, with health.
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {
    /** The client's player, whose position and on-ground stand in for its movement packets. */
    private final class_1297 client;
    private float health = 20.0F;

    public class_3222(class_1937 world, class_1297 client) {
        super(world);
        this.client = client;
        method_5814(client.method_23317(), client.method_23318(), client.method_23321());
    }

    public float getHealth() { return health; }

    /** The same player as the client's. */
    @Override
    public UUID method_5667() { return client.method_5667(); }

    /** Takes the client's movement, counting and landing this player's own fall. */
    public void syncMovement() {
        double dy = client.method_23318() - method_23318();
        method_5814(client.method_23317(), client.method_23318(), client.method_23321());
        onGround = client.method_24828();
        fall(dy, onGround);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        health = Math.max(0.0F, health - amount);
        return true;
    }
}
