/*
 * Plugs this add-on into the host framework, which reads its name and display name. init runs the
 * base initialisation and logger setup first, then registers one action class and three JSON
 * service classes with the shared registries.
 */
package com.lantato.launchpad.helium;

import com.lantato.launchpad.helium.service.InvokeJPOServiceActionWithAttribute;
import com.lantato.launchpad.helium.service.RetrieveGovernPolicyForType;
import com.lantato.launchpad.helium.service.ReviseDocumentService;
import com.lantato.launchpad.helium.service.SetSecurityContextService;
import com.lantato.tvc.core.ActionRegistry;
import com.lantato.tvc.core.TVCPluginAdapter;
import com.lantato.tvc.core.xml.ajax.AjaxConfig;

/**
 * The Launchpad Helium plugin. Registers the actions and JSON services of this add-on.
 * 
 */
public class Plugin extends TVCPluginAdapter {
	
	private static final String DISPLAY_NAME = "Launchpads Helium";
	private static final String NAME = "launchpads-helium";

	@Override
	public String getName() {
		return NAME;
	}
	
	@Override
	public String getDisplayName() {
		return DISPLAY_NAME;
	}
	
	
	@Override
	public void init() {
		super.init();
		setupLogger();

		// Actions
		registerActions();
		// JSON Services
		registerAjaxService();
	}

	private void registerAjaxService() {
		AjaxConfig.registerAjaxService(ReviseDocumentService.class);
		AjaxConfig.registerAjaxService(RetrieveGovernPolicyForType.class);
		AjaxConfig.registerAjaxService(SetSecurityContextService.class);
	}

	/**
	 * Only one action is registered here, and it carries its own request path in its Mapping
	 * annotation.
	 */
	private void registerActions() {
		ActionRegistry.registerAction(InvokeJPOServiceActionWithAttribute.class);
	}
}
