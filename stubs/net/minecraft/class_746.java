// Stand-in for the game's ClientPlayerEntity: the local player, moved by its keyboard input each tick.
package net.minecraft;

public class class_746 extends class_742 {
    public final class_744 field_3913;

    public class_746(class_1937 world, GameOptions options) {
        super(world);
        this.field_3913 = new class_743(options);
    }

    @Override
    public boolean isSneaking() {
        return field_3913.field_3903;
    }

    /** Input, sprint, jump, then travel, as the game's client player does each tick. */
    public void tickMovement(GameOptions options) {
        ((class_743) field_3913).method_3129(getPose() == class_4050.field_18079, 0.3F);
        if (options.field_1867.method_1434() && field_3913.field_3905 > 0) method_5728(true);
        else if (field_3913.field_3905 <= 0) method_5728(false);
        if (field_3913.jumping && onGround) method_6043();
        method_6091(new class_243(field_3913.field_3907 * 0.98, 0.0, field_3913.field_3905 * 0.98));
    }
}
