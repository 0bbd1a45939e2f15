// Stand-in for the game's EntityAttributeInstance: a base value and modifiers by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private final double base;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute) {
        this.base = attribute.baseValue();
    }

    public class_1322 method_6199(class_2960 id) {
        return modifiers.get(id);
    }

    public void method_6200(class_2960 id) {
        modifiers.remove(id);
    }

    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied: " + modifier.id());
        }
    }

    /** (base + sum of added values) x (1 + sum of added multiples of the base). */
    public double getValue() {
        double add = 0.0, multiplied = 0.0;
        for (class_1322 modifier : modifiers.values()) {
            if (modifier.operation() == class_1322.class_1323.field_6328) add += modifier.comp_2449();
            else multiplied += modifier.comp_2449();
        }
        return (base + add) * (1.0 + multiplied);
    }
}
