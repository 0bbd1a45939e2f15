// Stand-in for Cloth Config's AutoConfig @Config annotation: names a config class (and its file).
package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Config {
    /** The config's name; the file is config/&lt;name&gt;.json. */
    String name();
}
