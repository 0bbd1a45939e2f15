// Stand-in for Cloth Config's AutoConfig @ConfigEntry annotations: per-field hints for the config screen.
package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class ConfigEntry {
    private ConfigEntry() {
    }

    /** The screen category (tab) the field is listed under. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Category {
        String value();
    }

    /** An int field holding a 0xRRGGBB colour. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ColorPicker {
    }

    public static final class Gui {
        private Gui() {
        }

        /** The field has a tooltip on the config screen. */
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.FIELD)
        public @interface Tooltip {
        }
    }
}
