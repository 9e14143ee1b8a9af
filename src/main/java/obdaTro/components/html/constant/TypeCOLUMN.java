/*
 * Maps the two table cell kinds to fixed indexes, TD to 0 and TH to 1; a null argument throws
 * NullPointerException.
 */
package obdaTro.components.html.constant;

public enum TypeCOLUMN {
	TD, TH;
	
	public int getIndexType( final TypeCOLUMN type ) {
			switch( type ) {
				
				case TD:
					return 0;
                    
				case TH:
					return 1;
				
				default:
					return -1;
			}
	}
	
	public int getIndexType() {
		return getIndexType( this );
	}
	
}
