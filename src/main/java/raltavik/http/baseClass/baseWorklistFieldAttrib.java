/*
 * Holds two name and value string pairs, the second pair suffixed _testata, all starting as empty
 * strings.
 */
package raltavik.http.baseClass;

public class baseWorklistFieldAttrib {

	public String nome_attr="";
	public String valore_attr="";
	public String nome_attr_testata="";
	public String valore_attr_testata="";

	public baseWorklistFieldAttrib() {
	}

}
