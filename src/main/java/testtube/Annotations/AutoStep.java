/*
 * Runtime-retained method annotation describing one test step: what it does, its input data and
 * the expected result, each element optional.
 */
package testtube.Annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AutoStep {
    String Description() default "";

    String InputData() default "";

    String Expected() default "";
}
