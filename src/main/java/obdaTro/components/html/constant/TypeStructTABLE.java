/*
 * Maps the three table sections to fixed indexes in declaration order: THEAD 0, TBODY 1, TFOOT 2.
 */
package obdaTro.components.html.constant;

public enum TypeStructTABLE {
	THEAD, TBODY, TFOOT;
	
	public int getIndexType( final TypeStructTABLE type ) {
			switch( type ) {
				
				case THEAD:
					return 0;
				
				case TBODY:
					return 1;
				
				case TFOOT:
					return 2;
				
				default:
					return -1;
			}
	}
	
	public int getIndexType() {
		return getIndexType( this );
	}
	
}
