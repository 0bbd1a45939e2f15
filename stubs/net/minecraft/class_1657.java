// Stand-in for the game's PlayerEntity: abilities and the pose update.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    /** Stand-in for the player's abilities: whether it flies. */
    public static class Abilities {
        public boolean field_7479;
    }

    private final Abilities abilities = new Abilities();

    protected class_1657(class_1937 world) {
        super(world);
    }

    public Abilities method_31549() { return abilities; }

    public boolean isSneaking() { return false; }

    /** Crouching while sneaking, else standing. */
    public void method_7318() {
        method_18380(isSneaking() ? class_4050.field_18079 : class_4050.field_18076);
    }
}
