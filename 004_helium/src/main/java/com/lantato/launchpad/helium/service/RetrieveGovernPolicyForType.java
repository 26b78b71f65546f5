package com.lantato.launchpad.helium.service;

import com.lantato.tvc.core.db.transaction.TxType;
import com.lantato.tvc.core.gui.table.RangeValue;
import com.lantato.tvc.core.util.json.JSONWriteable;
import com.lantato.tvc.core.util.json.JSONWriter;
import com.lantato.tvc.core.xml.ajax.annotation.AjaxMethod;
import com.lantato.tvc.core.xml.ajax.annotation.AjaxService;
import com.lantato.tvc.log4j.Logger;
import com.lantato.tvc.structurebrowser.form.exception.FormException;
import com.lantato.tvc.structurebrowser.form.model.PolicyField;

import java.util.ArrayList;
import java.util.List;

/**
 * AeF JSON service.
 * This particular implementation is responsible for retrieving the policies governing a type
 * selected in the UI.
 * 
 */
@AjaxService("getPolicyForType")
public class RetrieveGovernPolicyForType {
	
    private static final Logger logger = Logger.getLogger(RetrieveGovernPolicyForType.class);
    
	/**
	 * Returns the policies (values and display values) for the supplied type
	 * 
	 * @param typeName name of the type
	 * @return the policy values and display values as a json object
	 */
	@AjaxMethod(useContext = true, txType = TxType.UPDATE, async = true)
	public Result getPolicy(String typeName) {
		ArrayList<String> displayName = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
		try {
			List<String> excludedPolicies = new ArrayList<>();
			List<RangeValue> policyList = PolicyField.getPoliciesForType( typeName, false, excludedPolicies);

			for (int i = 0 ; i < policyList.size() ; i++){
				
				displayName.add(policyList.get(i).getDisplayValue());
				value.add(policyList.get(i).getValue());
			}

		} catch (FormException e) {
			logger.error(e);
		} 
		return new Result(value, displayName);
	}
	
	private class Result implements JSONWriteable {
		private final List<String> value;
		private final List<String> displayValue;
        
         public Result(List<String> value, List<String> displayValue) {
             this.value = value;
             this.displayValue = displayValue;
         }
         @Override
         public void toJSON(JSONWriter writer) {
             writer.object()
                 .write("value", value)
                 .write("displayValue", displayValue)
                 .end();
         }
    }
}
