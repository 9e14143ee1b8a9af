/*
 * Single-method callback that takes wrapper info and answers with a boolean.
 */
package rendaBex;

import raltavik.http.baseClass.baseWrapperInfo;

public interface IprocessEnableMenu {

	public boolean processData(baseWrapperInfo wrapperInfo);
	
}
