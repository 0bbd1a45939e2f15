// Stand-in for the game's World: solid and water cells of one block, with an endless solid floor below y = 0.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1937 implements class_1922 {
    /** Boxes that only touch a cell's face do not meet it. */
    private static final double EPSILON = 1.0E-7;

    private record Cell(int x, int y, int z) {}

    private final Set<Cell> solid = new HashSet<>();
    private final Set<Cell> water = new HashSet<>();

    /** Fills the cells from (x1, y1, z1) to (x2, y2, z2), both included, with solid blocks or water. */
    public void fill(boolean isWater, int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++)
                    (isWater ? water : solid).add(new Cell(x, y, z));
    }

    public boolean isSolid(int x, int y, int z) {
        return y < 0 || solid.contains(new Cell(x, y, z));
    }

    /** Whether the box meets no solid cell. */
    public boolean method_8587(class_1297 entity, class_238 box) {
        return !meets(box, false);
    }

    public boolean isTouchingWater(class_238 box) {
        return meets(box, true);
    }

    private boolean meets(class_238 box, boolean isWater) {
        for (int x = cell(box.minX); x <= cell(box.maxX); x++)
            for (int y = cell(box.minY); y <= cell(box.maxY); y++)
                for (int z = cell(box.minZ); z <= cell(box.maxZ); z++)
                    if (box.minX < x + 1 - EPSILON && box.maxX > x + EPSILON
                            && box.minY < y + 1 - EPSILON && box.maxY > y + EPSILON
                            && box.minZ < z + 1 - EPSILON && box.maxZ > z + EPSILON
                            && (isWater ? water.contains(new Cell(x, y, z)) : isSolid(x, y, z))) return true;
        return false;
    }

    /**
     * How far the box can move along one axis (0 = x, 1 = y, 2 = z), up to {@code move},
     * before it meets a solid cell.
     */
    public double clip(class_238 box, int axis, double move) {
        if (move == 0.0) return 0.0;
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        double[] lo = min.clone(), hi = max.clone();
        if (move > 0) hi[axis] += move; else lo[axis] += move;
        int[] c = new int[3];
        for (c[0] = cell(lo[0]); c[0] <= cell(hi[0]); c[0]++)
            for (c[1] = cell(lo[1]); c[1] <= cell(hi[1]); c[1]++)
                for (c[2] = cell(lo[2]); c[2] <= cell(hi[2]); c[2]++) {
                    if (!isSolid(c[0], c[1], c[2])) continue;
                    boolean across = true;
                    for (int a = 0; a < 3; a++) {
                        if (a != axis && !(min[a] < c[a] + 1 - EPSILON && max[a] > c[a] + EPSILON)) across = false;
                    }
                    if (!across) continue;
                    if (move > 0 && c[axis] >= max[axis] - EPSILON) move = Math.min(move, c[axis] - max[axis]);
                    if (move < 0 && c[axis] + 1 <= min[axis] + EPSILON) move = Math.max(move, c[axis] + 1 - min[axis]);
                }
        return move;
    }

    private static int cell(double coordinate) {
        return (int) Math.floor(coordinate);
    }
}
