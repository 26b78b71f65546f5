// Stand-in for the host's @AjaxMethod annotation.
package com.lantato.tvc.core.xml.ajax.annotation;

import com.lantato.tvc.core.db.transaction.TxType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AjaxMethod {

    boolean useContext();

    TxType txType();

    boolean async();
}
