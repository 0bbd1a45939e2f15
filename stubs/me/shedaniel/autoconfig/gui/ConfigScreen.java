// Stand-in for Cloth Config's AutoConfig config screen: no widgets, only a text listing of the entries.
package me.shedaniel.autoconfig.gui;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

import net.minecraft.class_310;
import net.minecraft.class_437;

public class ConfigScreen extends class_437 {
    private final class_437 parent;
    private final ConfigHolder<?> holder;

    public ConfigScreen(class_437 parent, ConfigHolder<?> holder) {
        super("Config: " + holder.getDefinition().name());
        this.parent = parent;
        this.holder = holder;
    }

    /** Saves the config and goes back to the parent screen. */
    @Override
    public void close() {
        // Closing always saves here; Cloth Config's screen saves only through its save button and
        // otherwise drops the edits.
        holder.save();
        class_310.method_1551().setScreen(parent);
    }

    /** Edits an entry, as its widget would: the value is read as JSON of the field's type. */
    public void set(String name, String value) throws ReflectiveOperationException {
        Field field = holder.getConfigClass().getField(name);
        field.set(holder.getConfig(), new Gson().fromJson(value, field.getType()));
    }

    /** Entry lines ("name = value") grouped by category, in field order. */
    private Map<String, List<String>> entries() {
        Object config = holder.getConfig();
        Map<String, List<String>> categories = new LinkedHashMap<>();
        for (Field field : holder.getConfigClass().getDeclaredFields()) {
            int mods = field.getModifiers();
            if (Modifier.isStatic(mods) || Modifier.isTransient(mods) || field.isSynthetic()) {
                continue;
            }
            ConfigEntry.Category category = field.getAnnotation(ConfigEntry.Category.class);
            String name = category != null ? category.value() : "default";
            categories.computeIfAbsent(name, k -> new ArrayList<>()).add(entry(field, config));
        }
        return categories;
    }

    private static String entry(Field field, Object config) {
        Object value;
        try {
            field.setAccessible(true);
            value = field.get(config);
        } catch (ReflectiveOperationException | RuntimeException e) {
            value = "<unreadable>";
        }
        if (value instanceof Integer color && field.isAnnotationPresent(ConfigEntry.ColorPicker.class)) {
            value = String.format("#%06X", color & 0xFFFFFF);
        }
        String line = field.getName() + " = " + value;
        if (field.isAnnotationPresent(ConfigEntry.Gui.Tooltip.class)) {
            line += "  (tooltip)";
        }
        return line;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(title).append('\n');
        sb.append("parent: ").append(parent != null ? parent.toString() : "none");
        entries().forEach((category, lines) -> {
            sb.append("\n[").append(category).append(']');
            for (String line : lines) {
                sb.append("\n  ").append(line);
            }
        });
        return sb.toString();
    }
}
