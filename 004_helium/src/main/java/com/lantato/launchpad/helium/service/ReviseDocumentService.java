/*
 * Exposes one JSON method that revises a document. It loads the given object and looks up the last
 * revision in its sequence. It then revises that revision, with or without its files, and returns
 * the new revision's name and revision as text.
 */
package com.lantato.launchpad.helium.service;

import com.matrixone.apps.common.CommonDocument;
import com.matrixone.apps.domain.DomainObject;
import com.lantato.helium.HeliumException;
import com.lantato.tvc.core.TVCException;
import com.lantato.tvc.core.db.transaction.TxManager;
import com.lantato.tvc.core.db.transaction.TxType;
import com.lantato.tvc.core.util.StringUtils;
import com.lantato.tvc.core.xml.ajax.annotation.AjaxMethod;
import com.lantato.tvc.core.xml.ajax.annotation.AjaxService;
import com.lantato.tvc.log4j.Logger;

import matrix.db.Context;

@AjaxService("reviseDocService")
public class ReviseDocumentService {
	
	private static final Logger logger = Logger.getLogger(ReviseDocumentService.class);

	@AjaxMethod(useContext = true, txType = TxType.UPDATE, async = false)
	public String revise(String objectId,boolean withFiles) throws TVCException {
		if(!StringUtils.isOnlyWhitespaceOrEmpty(objectId)) {
			try {
				Context context = TxManager.getLocalTxContext().getContext();
				CommonDocument commonDocument = (CommonDocument) DomainObject.newInstance(context, objectId);
				// The last revision is revised rather than the given one, so passing an older
				// revision id still yields the next revision in line.
				String lastCommonDocumentID =  commonDocument.getInfo(context,"last.id");
				CommonDocument lastCommonDocument = (CommonDocument) DomainObject.newInstance(context, lastCommonDocumentID);
				String nextRev = null;
				CommonDocument revise = lastCommonDocument.revise(context, nextRev, withFiles);
				// The result looks like "DOC-0001 - B".
				return String.format("%s - %s", revise.getName(),revise.getRevision());
			}catch (Exception e) {
				logger.error(e);
				// Any failure is logged and rethrown as HeliumException, including a failed cast
				// when the object is not a document.
				throw new HeliumException(e);
			}
		}
		else {
			throw new HeliumException("Failed to revise object.");
		}
	}
	
}
