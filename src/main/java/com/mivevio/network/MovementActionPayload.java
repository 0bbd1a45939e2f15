/*
 * Packet body pairing a MovementAction with an on/off flag; CODEC writes the action's ordinal,
 * then the boolean.
 */
package com.mivevio.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record MovementActionPayload(MovementAction action, boolean active) implements class_8710 {
    /**
     * Roll window length in server ticks, added to the server's tick counter when a roll starts.
     */
    public static final int ROLL_BUFFER_TICKS = 20;

    public static final class_8710.class_9154<MovementActionPayload> ID = new class_8710.class_9154<>(
            class_2960.method_60655("mivevio", "movement_action")
    );

    /**
     * Decoding indexes values(), so reordering the enum constants changes what each sent index
     * means.
     */
    public static final class_9139<class_9129, MovementActionPayload> CODEC = class_9139.method_56435(
            class_9135.method_56375(i -> MovementAction.values()[i], MovementAction::ordinal),
            MovementActionPayload::action,
            class_9135.field_48547,
            MovementActionPayload::active,
            MovementActionPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
