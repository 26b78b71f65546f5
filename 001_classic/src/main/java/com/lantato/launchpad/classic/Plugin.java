/*
 * Registers the classic launchpad plugin: on init it runs the adapter's own setup, then
 * setupLogger, then adds four action classes to the shared ActionRegistry. getName and
 * getDisplayName return the fixed identifier and label.
 */
package com.lantato.launchpad.classic;

import com.lantato.launchpad.classic.actions.EBOMSync;
import com.lantato.launchpad.classic.actions.OpenDashboardApp;
import com.lantato.launchpad.classic.actions.OpenIn3DSpace;
import com.lantato.launchpad.classic.actions.ProductFinderAction;
import com.lantato.tvc.core.ActionRegistry;
import com.lantato.tvc.core.TVCPluginAdapter;

@Deprecated
public class Plugin extends TVCPluginAdapter {
	
	private static final String DISPLAY_NAME = "Launchpads Classic"; 
   private static final String NAME = "launchpads-classic";


	@Override
	public void init() {
		// The base adapter's setup runs first, before this plugin adds its logger and actions.
		super.init();
		
		setupLogger();
		registerActions();
	}

	@Override
	public String getName() {
		return NAME;
	}
	
	@Override
	public String getDisplayName() {
		return DISPLAY_NAME;
	}
	

	/**
	 * Add action classes to be registered by the plugin 
	 */
	private void registerActions() {
		ActionRegistry.registerAction(EBOMSync.class); 
      ActionRegistry.registerAction(OpenDashboardApp.class);  
      ActionRegistry.registerAction(ProductFinderAction.class); 
      ActionRegistry.registerAction(OpenIn3DSpace.class);
	}
	
}
