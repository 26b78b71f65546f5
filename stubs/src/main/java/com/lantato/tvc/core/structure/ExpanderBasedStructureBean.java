// Stand-in for the host's structure table whose nodes an expander makes.
package com.lantato.tvc.core.structure;

public class ExpanderBasedStructureBean {
}
