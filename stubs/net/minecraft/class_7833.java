// Stand-in for the game's RotationAxis: rotations about the Z axis.
package net.minecraft;

import org.joml.Quaternionf;

public interface class_7833 {
    class_7833 field_40718 = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf rotation(float radians);
}
