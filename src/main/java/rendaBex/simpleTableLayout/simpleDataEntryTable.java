package rendaBex.simpleTableLayout;

import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;

import rendaBex.classBaseFormElement;

import java.util.ArrayList;

/**
 * Classe astratta che, a fronte di una matrice di classBaseFormElement ne permette la creazione di un contenitore (con o senza etichette come labels)
 *
 */
public abstract class simpleDataEntryTable {

	baseWrapperInfo myBaseInfo=null;
	
	
	public void setBaseInfo(baseWrapperInfo inf){
		myBaseInfo = inf;
	}
	
	public baseWrapperInfo getBaseInfo(){
		return myBaseInfo;
	}
	
	/* **********************************
	 * Methods
	 **********************************/
	/**
	 * le classi concrete implementanti dovranno definire il layout del tavolo
	 */
	public abstract classDataTable getLayout();
	
	/**
	 * Appends to the caller's layout list in place: a label cell, only when the element has a
	 * label, then one data cell. A null element adds nothing.
	 */
	public void aggiungiOggettiHtml(classBaseFormElement objInsert,  ArrayList layout){
		classColDataTable col = null;
		ArrayList dati = new ArrayList();
		if( objInsert == null ) return;
		if( objInsert.getLabel() != null){
			col = new classColDataTable("TD","",objInsert.getLabel());
			col.addAttribute("class", "classTdLabel");
			layout.add(col);
		}
		// Null entries are dropped, so an element whose list is empty or all null still gets an
		// empty data cell.
		for(int ex = 0; ex < objInsert.getObjectList().size(); ex++){
			if(objInsert.getObjectList().get(ex) != null){
				dati.add(objInsert.getObjectList().get(ex));
			}
		}
		//colonna  dei dati
		col = new classColDataTable("TD","",dati);
		col.addAttribute("class", "classTdField");
		layout.add(col);
	}
}
