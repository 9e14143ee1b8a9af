/*
 * Supplies a 25px column named colonnaInfoEsame with a blank header, and creates a new
 * classProcessHistoryInfoColumn for its cells on each call.
 */
package jallaLin.processClassColAdded;

import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;

import jallaLin.IprocessDataTable;

import wkProcessClassColumn.classProcessHistoryInfoColumn;

public class classProcessHistoryInfo implements IprocessClassColAdded  {

	private baseWrapperInfo myInfo = null;

	public classProcessHistoryInfo(baseWrapperInfo ibaseInfo) {
		setBaseInfo(ibaseInfo);
	}
		
	public baseWorklistField getInfoColumn() {
	   
		baseWorklistField	ibaseClassDb	=	null;  
		ibaseClassDb = new	baseWorklistField("colonnaInfoEsame");
		ibaseClassDb.labelcampo	=	"&nbsp;";
		ibaseClassDb.larghezza	=	"25px";
		
		// The language comes from the wrapper's user, so the wrapper and its user must be non-null
		// when this runs.
		ibaseClassDb.lingua		=	myInfo.getUser().lingua;
		// Unlike the print and request-type columns, no classe_campo is set here, so cells keep
		// whatever baseWorklistField gives by default.
		ibaseClassDb.classe_testata	=	"classHeaderTabella";
		ibaseClassDb.HTML_TITLE =   "";
		
		return ibaseClassDb;
	}
	
	public IprocessDataTable getDataProcessClass() {
		return new classProcessHistoryInfoColumn();
	}

	/**
	 * No header processor is supplied for this column.
	 */
	public IprocessDataTable getHeaderProcessClass() {
		return null;
	}

	private void setBaseInfo(baseWrapperInfo ibaseInfo) {
		myInfo = ibaseInfo;
	}
	
}
