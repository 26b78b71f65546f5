// Stand-in for the host's logger; hands on to slf4j.
package com.lantato.tvc.log4j;

import org.slf4j.LoggerFactory;

public final class Logger {

    private final org.slf4j.Logger log;

    private Logger(org.slf4j.Logger log) {
        this.log = log;
    }

    public static Logger getLogger(Class<?> c) {
        return new Logger(LoggerFactory.getLogger(c));
    }

    public void debug(String format, Object... args) {
        log.debug(format, args);
    }

    public void info(Object message) {
        log.info(String.valueOf(message));
    }

    public void warn(Object message) {
        log.warn(String.valueOf(message));
    }

    public void error(Object message) {
        log.error(String.valueOf(message));
    }

    public void error(Object message, Throwable t) {
        log.error(String.valueOf(message), t);
    }
}
