/*
 * Extends the JPO service action. When the request names no target object, a program is invoked
 * first to supply one. That id then receives a description and, from a JSON request body,
 * attributes, connections or further program calls. Next the target id and the selected row object
 * ids go to invokeJavaClass. Finally the selected ids are stored as the rowObjectIds request
 * attribute.
 */
package com.lantato.launchpad.helium.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.annotation.Mapping;
import com.lantato.tvc.core.db.BusinessObjectUtils;
import com.lantato.tvc.core.db.aef.misc.TableRowIdParam;
import com.lantato.tvc.core.db.jpo.JPOUtils;
import com.lantato.tvc.core.db.transaction.TxException;
import com.lantato.tvc.core.db.transaction.TxManager;
import com.lantato.tvc.core.table.TableBean;
import com.lantato.tvc.core.util.RequestUtils;
import com.lantato.tvc.core.util.StringUtils;
import com.lantato.tvc.log4j.Logger;
import com.lantato.tvc.structurebrowser.jposervice.actions.InvokeJPOServiceAction;
import com.lantato.tvc.structurebrowser.jposervice.util.JPOServiceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

@Mapping(path = "/InvokeJPOServiceActionWithAttribute")
public class InvokeJPOServiceActionWithAttribute extends InvokeJPOServiceAction {

	private static final Logger logger = Logger.getLogger(InvokeJPOServiceActionWithAttribute.class);

	/**
	 * These request parameters are kept out of the argument map handed to the program, because
	 * they name the program and method rather than carry arguments.
	 */
	protected static final String[] EXCLUDED_PARAMS = {"program", "function", "javaClass", "javaMethod"};

	@Override
	protected void process(TableBean<?> table, HttpServletRequest request) throws TVCException, ClassNotFoundException {
		String targetObjectId = getTargetObjectId(request);

		if (StringUtils.isBlank(targetObjectId)) {
			// If the program or function parameter is blank, the id comes back as the empty
			// string. setAttribute still runs with that empty id.
			targetObjectId = invokeAndGetObjectId(request, EXCLUDED_PARAMS);
			setAttribute(targetObjectId, request);
		}

		String[] selectedObjectIds = getSelectedObjects(request);
		// The target id here is either the one from the request or the one returned by the
		// program.
		invokeJavaClass(request, targetObjectId, selectedObjectIds);
		request.setAttribute("rowObjectIds", selectedObjectIds);
	}

	protected String invokeAndGetObjectId(HttpServletRequest request, String[] excludeParams) throws TVCException {
		
		String jpoName = RequestUtils.getParameter(request, "program");
		String jpoFunctionName = RequestUtils.getParameter(request, "function");

		if (!StringUtils.isBlank(jpoName) && !StringUtils.isBlank(jpoFunctionName)) {
			Map<String, Object> programArguments = JPOServiceUtils.getArguments(request, excludeParams);
			// The cast expects the argument map to hold a RequestValuesMap of string arrays. The
			// timeZone entry is added to that map, so the program sees it among the request
			// values.
			HashMap<String, String[]> requestValues = (HashMap<String, String[]>) programArguments.get("RequestValuesMap");
			String[] timeZone = new String[] {getTimeZone(request)};
			requestValues.put("timeZone", timeZone);
			Map<?, ?> returnValues = JPOUtils.invoke(jpoName, null, jpoFunctionName, programArguments, Map.class);
			// The program must return a map. Its "id" entry, cast to String, becomes the new
			// target id.
			return (String) returnValues.get("id");
		}
		logger.warn("No Program/JPO found in request.");
		return "";
	}

	protected String getTimeZone(HttpServletRequest request) throws TxException {
		// A non-blank session timeZone attribute takes precedence. Otherwise the offset is derived
		// from the database session's time zone.
		String sessionTimeZone = (String) request.getSession().getAttribute("timeZone");
		if (StringUtils.isNotBlank(sessionTimeZone)) {
			return sessionTimeZone;
		}
		TimeZone tz = TimeZone.getTimeZone(TxManager.getLocalTxContext().getContext().getSession().getTimezone());
		// The raw offset is negated and truncated to whole hours. E.g. UTC+5:30 gives -19800000
		// ms, then "-5". UTC-8 gives "8".
		double dbMilisecondsOffset = -1.0 * tz.getRawOffset();
		int iOffSet = (int)(dbMilisecondsOffset/(1000*60*60));
		return Integer.toString(iOffSet);
	}

	private static String[] getSelectedObjects(HttpServletRequest request) {
		TableRowIdParam trip = new TableRowIdParam(request);
		return trip.getObjectId();
	}

	private void setAttribute(String objectId, HttpServletRequest request) throws TVCException {

		// read form data
		StringBuilder jb = new StringBuilder();
		// The whole body is joined line by line with no separator and then parsed as JSON.
		String line = null;
		try {
			BufferedReader reader = request.getReader();
			while ((line = reader.readLine()) != null)
				jb.append(line);

			// The description comes from the Description request parameter, not from the JSON
			// body. It is set before any attribute.
			BusinessObjectUtils.setDescription(objectId, request.getParameter("Description"));

			// parse json and do the processing

			JsonParser parser = new JsonParser();
			JsonElement rootNode = parser.parse(jb.toString());
			JsonObject json = rootNode.getAsJsonObject();

			// Expects a body like {"data":{"attribute":[{"name":..,"value":..}]}}. Each entry is
			// handled by the first key it has: connect, then JPOName, otherwise a plain attribute
			// set.
			JsonObject data = json.get("data").getAsJsonObject();
			JsonArray attributes = data.get("attribute").getAsJsonArray();
			for (int i = 0; i < attributes.size(); i++) {
				JsonObject attribute = attributes.get(i).getAsJsonObject();
				String attributeName = attribute.get("name").getAsString();
				String attributeVal = attribute.get("value").getAsString();
				if (attribute.has("connect")) {

					String relName = attribute.get("connect").getAsString();
					String to = attribute.get("direction").getAsString();

					// A direction of "true" (any case) connects from the target object to the
					// value's object. Any other text connects the other way.
					if ("true".equalsIgnoreCase(to)) {
						BusinessObjectUtils.connect(objectId, attributeVal, relName);
					} else {
						BusinessObjectUtils.connect(attributeVal, objectId, relName);

					}

				} else if (attribute.has("JPOName")) {
					String program = attribute.get("JPOName").getAsString();
					String method = attribute.get("Method").getAsString();

					ArrayList<String> list = new ArrayList<>();
					list.add(objectId);
					// The named program method is called with only the target id as its argument,
					// and its result is discarded. The entry's name and value are not used.
					JPOUtils.invoke(program, null, method, list, void.class);
				} else
					BusinessObjectUtils.setAttribute(objectId, attributeName, attributeVal);
			}
		} catch (IOException ioE) {
			logger.error(ioE);
			// Failures reading the body are logged and rethrown as TVCException, so processing
			// stops before invokeJavaClass.
			throw new TVCException(ioE);
		}
	}

}
