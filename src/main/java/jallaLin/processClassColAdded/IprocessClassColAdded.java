/*
 * Describes an extra worklist column through its field definition plus optional header and cell
 * processors.
 */
package jallaLin.processClassColAdded;

import raltavik.http.baseClass.baseWorklistField;

import jallaLin.IprocessDataTable;

public interface IprocessClassColAdded {

	public baseWorklistField getInfoColumn();
	public IprocessDataTable getHeaderProcessClass();
	public IprocessDataTable getDataProcessClass();
	
}
