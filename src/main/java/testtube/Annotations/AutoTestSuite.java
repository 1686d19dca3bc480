/*
 * Runtime-retained annotation placed on a class that holds tests, giving that suite a name and
 * description for reports.
 */
package testtube.Annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * class annotation for tests storage
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoTestSuite {
    String Name() default "";

    String Description() default "";
}
