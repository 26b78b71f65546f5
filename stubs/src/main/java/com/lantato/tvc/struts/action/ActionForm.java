// Stand-in for the host's action form; the actions here use none of it.
package com.lantato.tvc.struts.action;

public class ActionForm {
}
