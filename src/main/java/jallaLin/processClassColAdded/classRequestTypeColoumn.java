/*
 * Supplies a 25px column named colonnaTipologiaRichiesta, with a blank header and header and cell
 * styles. Its cells are rendered by a new classProcessReqTypeCol on each call.
 */
package jallaLin.processClassColAdded;

import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;

import jallaLin.IprocessDataTable;

import wkProcessClassColumn.classProcessReqTypeCol;

public class classRequestTypeColoumn implements IprocessClassColAdded {

	private baseWrapperInfo myInfo = null;
	
	public classRequestTypeColoumn(baseWrapperInfo ibaseInfo) {
		setBaseInfo(ibaseInfo);
	}
		
	public baseWorklistField getInfoColumn() {
	   
		baseWorklistField 	ibaseClassDb	=	null;  
		ibaseClassDb = new baseWorklistField("colonnaTipologiaRichiesta");
		ibaseClassDb.labelcampo	=	"&nbsp;";
		ibaseClassDb.larghezza	=	"25px";
		
		// The language is read from the wrapper's user at call time, so a null wrapper or user
		// throws here.
		ibaseClassDb.lingua		=	myInfo.getUser().lingua;
		ibaseClassDb.classe_testata	=	"classHeaderTabella";
		ibaseClassDb.classe_campo	=	"classDatiTabella";
		ibaseClassDb.HTML_TITLE =   "";
		
		return ibaseClassDb;
	}

	/**
	 * Null tells the caller there is no header processor for this column.
	 */
	public IprocessDataTable getHeaderProcessClass() {
		return null;
	}

	public IprocessDataTable getDataProcessClass() {
		return new classProcessReqTypeCol();
	}
	
	private void setBaseInfo(baseWrapperInfo ibaseInfo) {
		myInfo = ibaseInfo;
	}
}
