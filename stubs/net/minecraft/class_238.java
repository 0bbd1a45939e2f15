// Stand-in for the game's axis-aligned box (Box).
package net.minecraft;

public class class_238 {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /** The box moved by (x, y, z). */
    public class_238 method_989(double x, double y, double z) {
        return new class_238(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z);
    }

    /** The box stretched by (x, y, z): a negative amount moves the low side, a positive one the high side. */
    public class_238 method_1012(double x, double y, double z) {
        return new class_238(minX + Math.min(x, 0), minY + Math.min(y, 0), minZ + Math.min(z, 0),
                maxX + Math.max(x, 0), maxY + Math.max(y, 0), maxZ + Math.max(z, 0));
    }
}
