/*
 * Lists the ten input control types and maps each to a fixed index from 0 to 9 that follows
 * declaration order, so TEXT is 0 and BUTTON is 9.
 */
package obdaTro.components.html.constant;

public enum TypeINPUT {
	TEXT,
	PASSWORD,
	CHECKBOX,
	RADIO,
	SUBMIT,
	RESET,
	FILE,
	HIDDEN,
	IMAGE,
	BUTTON;
	
	
	/**
	 * Ignores the receiver and switches on the argument; null throws NullPointerException at the
	 * switch.
	 */
	public int getIndexType( final TypeINPUT type ) {
			switch( type ) {
				
				case TEXT:
					return 0;
				
				case PASSWORD:
					return 1;
				
				case CHECKBOX:
					return 2;
                    
                case RADIO:
					return 3;
				
				case SUBMIT:
					return 4;
				
				case RESET:
					return 5;
                    
				case FILE:
                    return 6;
                    
				case HIDDEN:
					return 7;
				
				case IMAGE:
					return 8;
				
				case BUTTON:
					return 9;
				
				default:
					return -1;
			}
	}
	
	/**
	 * Looks up the receiver's own index.
	 */
	public int getIndexType() {
		return getIndexType( this );
	}
	
	
}
