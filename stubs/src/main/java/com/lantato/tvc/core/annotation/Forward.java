// Stand-in for the host's @Forward annotation of actions.
package com.lantato.tvc.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Forward {

    String name();

    String path();
}
