/*
 * Stand-in for the xUtils 2 annotation of the same name (com.lidroid.xutils.db.annotation), which no
 * registry serves; read at run time by the DbUtils stand-in in stubs/com/lidroid/xutils/.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a stored class; name defaults to the class's simple name. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name() default "";

    String execAfterTableCreated() default "";
}
