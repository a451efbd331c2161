/*
 * Stand-in for the xUtils 2 annotation of the same name (com.lidroid.xutils.db.annotation), which no
 * registry serves; read at run time by the DbUtils stand-in in stubs/com/lidroid/xutils/.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names a field's column; column defaults to the field's name. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String column() default "";

    String defaultValue() default "";
}
