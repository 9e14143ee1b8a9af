/*
 * Holds an attribute value and its "#"-separated items, with helpers that read dot-separated keys
 * out of items, including items marked with "§".
 */
package obdaTro.html.generate_html.parsingEngine;

public class valueAttribute {
	private String valore = null;
	private String[] a_valore = null;
	
	public valueAttribute() {
		this.setValore( "" );
	} // END valueAttribute
	
	public valueAttribute( String valore ) {
		this.setValore( valore );
	} // END valueAttribute
	
	/**
	 * An out-of-range index gives an empty string instead of failing.
	 */
	public String getValore(int index) {
		if(index>=0 && index<this.a_valore.length) return this.a_valore[index];
		else return new String("");
	}
	
	public String getValore() {
		return this.valore;
	} // END getValore
	
	public void setValore( String valore ) {
		// Null is stored as an empty string, so the value and the item array are never null. split
		// drops trailing empty items, so "a#b#" gives two items.
		if(valore==null) valore = new String("");
		this.valore = valore;
		if(valore.indexOf("#")>=0) this.a_valore = valore.split("#");
		else this.a_valore = new String[] {valore};
	} // END setValore
	
	public boolean isEmpty() {
		return this.valore.equalsIgnoreCase("")?true:false; 
	} // END isEmpty
	
	public int getSizeArray() {
		return this.a_valore.length;
	} // End getSizeArray
	
	public boolean isValueContainer(int index) {
		boolean isEngine = false;
		if(index>=0 && index<this.a_valore.length) {
			// True when the item holds at least two "§" characters.
			isEngine = (this.a_valore[index].indexOf("§")>=0 && this.a_valore[index].indexOf("§", this.a_valore[index].indexOf("§")+1)>0)?true:false;
		} // END if
		return isEngine;
	} // END isValueContainer
	
	/**
	 * Returns dot-separated part is_key of an item. It gives key_default when the item has no dot
	 * after its first character or has too few parts, and "" for an invalid index. With two "§",
	 * only the text between the first two is split: "x§REQ.id§" gives "REQ" for part 0 and "id"
	 * for part 1. Without them the chosen part loses its last character: "ab.cd" gives "c" for
	 * part 1.
	 */
	private String getKeyValueContainer(int index,int is_key,String key_default) {
		String key_ret = new String("");
		if(index>=0 && index<this.a_valore.length) {
			if(this.a_valore[index].indexOf(".")>0) {
				if(this.a_valore[index].indexOf("§")>=0 && this.a_valore[index].indexOf("§",this.a_valore[index].indexOf("§")+1)>0) {
					String[] parts = this.a_valore[index].substring(this.a_valore[index].indexOf("§")+1, this.a_valore[index].indexOf("§",this.a_valore[index].indexOf("§")+1)).split("[.]");
					key_ret = is_key<parts.length ? parts[is_key] : key_default;
				} else {
					String[] parts = this.a_valore[index].split("[.]");
					key_ret = is_key<parts.length ? parts[is_key].substring(0,parts[is_key].length()-1) : key_default;
				}
			} else key_ret = key_default;
		} // END if
		return key_ret;
	} // END getKeyValueContainer
	
	public String getKeyContainer(int index) {
		// Falls back to "REQUEST" when no key can be read.
		return getKeyValueContainer(index,0,"REQUEST");
	} // END getKeyContainer
	
	public String getKeyFieldContainer(int index) {
		return getKeyValueContainer(index,1,"");
	} // END getKeyFieldContainer
}
