/*
 * Wraps an ECS Select element so a drop-down list can be built through the IHtmlObject calls and
 * rendered with toString. Options can arrive as raw markup strings, as rendered IHtmlObject
 * values, as ECS Option elements built from a value and a label, or in bulk from a string table.
 * Each addition goes straight into the wrapped Select, so options render in the order they were
 * added.
 */
package raltavik.http;

import lanleVan.logToOutputConsole;

import org.apache.ecs.html.Option;
import org.apache.ecs.html.Select;

public class classSelectHtmlObject implements IHtmlObject {
	Select myInput = null;
	
	public classSelectHtmlObject( String name) {
		this.myInput = new Select(name);
	}

	public classSelectHtmlObject( String name, int size) {
		this.myInput = new Select(name, size);
	}

	public void addAttribute(String attributo, String valore) {
		myInput.addAttribute(attributo, valore);
	}

	/**
	 * Events are stored as plain attributes, so an event name such as onchange and its script
	 * become one more attribute of the select tag.
	 */
	public void addEvent(String evento, String azione) {
		myInput.addAttribute(evento, azione);
	}

	public String toString() {
		return myInput.toString();
	}
	
	public void appendSome( String valore) {
		myInput.addElement(valore);
	}
	
	public void appendSome( IHtmlObject valore) {
		myInput.addElement(valore.toString());
	}
	
	public void setMultiple(boolean opz) {
		myInput.setMultiple(opz);
	}
	
	public void setDisabled(boolean opz) {
		myInput.setDisabled(opz);
	}
	
	public void addOption(String stringa) {
		this.myInput.addElement(stringa);
	}
	
	public void addOption(String idOpt, String content) {
		Option opt1 = new Option(idOpt);
		opt1.addElement(content);
		myInput.addElement(opt1);
		opt1 = null;
	}

	public void addOption(String idOpt, String content, boolean selected) {
		Option opt1 = new Option(idOpt);
		opt1.addElement(content);
		opt1.setSelected(selected);
		myInput.addElement(opt1);
		opt1 = null;
	}

	public void addOption(classOptionHtmlObject o) {
		this.appendSome(o);		
	}
	
	/**
	 * The column count is read from the first row only and applied to every row. With 2 columns
	 * each row gives value then label; with any width other than 2 or 3 nothing is added. A null
	 * or empty array, a shorter row or a null cell throws, which is caught and logged, and options
	 * added before the failure stay in place.
	 */
	public void addOptions( String[][] optionsArray) {
		int righe = 0, colonne = 0, ind = 0;
		try {
			righe = optionsArray.length;
			colonne = optionsArray[0].length;
			if (colonne > 0) {
				for( ind = 0; ind < righe; ind++) {
					if (colonne == 2) {
						addOption(optionsArray[ind][0].toString(), optionsArray[ind][1].toString() );
					}
					if (colonne == 3) {
						// The flag is compared after upper-casing, so a row such as {"7", "A",
						// "s"} or {"7", "A", "true"} gives a selected option with value 7 and
						// label A, while any other text leaves it unselected.
						if ("S".equals(optionsArray[ind][2].toUpperCase()) || "TRUE".equals(optionsArray[ind][2].toUpperCase())) {
							addOption(optionsArray[ind][0].toString(), optionsArray[ind][1].toString(), true );
						} else {
							addOption(optionsArray[ind][0].toString(), optionsArray[ind][1].toString(), false );
						}
					}
				}
			}
		} catch( Exception ex) {
			logToOutputConsole.writeLogToSystemOutput(this, "Error adding options " );
		}
	}
	
}
