// Stand-in for the host's workflow field; the parts only carry fields from a task to its copies.
package com.lantato.tvc.collaboration.core.model;

public class Field {
}
