// Stand-in for the host's form exception.
package com.lantato.tvc.structurebrowser.form.exception;

public class FormException extends Exception {

    public FormException(String message) {
        super(message);
    }
}
