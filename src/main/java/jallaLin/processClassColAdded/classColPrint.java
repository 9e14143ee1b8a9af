/*
 * Supplies a 25px column named colonnaIconaStampa, with a blank header and table styles for header
 * and cells. Its cells are handled by a new classProcessPrint.
 */
package jallaLin.processClassColAdded;

import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;

import jallaLin.IprocessDataTable;

import wkProcessClassColumn.classProcessPrint;

public class classColPrint implements IprocessClassColAdded {

	private baseWrapperInfo myInfo = null;
	
	public classColPrint(baseWrapperInfo ibaseInfo) {
		setBaseInfo(ibaseInfo);
	}
		
	public baseWorklistField getInfoColumn() {
	   
		baseWorklistField 	ibaseClassDb	=	null;  
		ibaseClassDb = new baseWorklistField("colonnaIconaStampa");
		ibaseClassDb.labelcampo	=	"&nbsp;";
		ibaseClassDb.larghezza	=	"25px";
		
		// The wrapper passed to the constructor must have a user by this call; a null one fails
		// here, not at construction.
		ibaseClassDb.lingua		=	myInfo.getUser().lingua;
		ibaseClassDb.classe_testata	=	"classHeaderTabella";
		ibaseClassDb.classe_campo	=	"classDatiTabella";
		ibaseClassDb.HTML_TITLE =   "";
		
		return ibaseClassDb;
	}

	/**
	 * Null means the column has no header processor, only a data processor.
	 */
	public IprocessDataTable getHeaderProcessClass() {
		return null;
	}

	public IprocessDataTable getDataProcessClass() {
		return new classProcessPrint();
	}
	
	private void setBaseInfo(baseWrapperInfo ibaseInfo) {
		myInfo = ibaseInfo;
	}
	
}
