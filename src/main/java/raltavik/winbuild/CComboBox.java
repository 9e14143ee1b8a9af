package raltavik.winbuild;

import java.util.ArrayList;

import org.apache.ecs.html.Div;
import org.apache.ecs.html.Label;
import org.apache.ecs.html.Option;
import org.apache.ecs.html.Select;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;

public class CComboBox {
	
	private ArrayList f_alDati=null;
	private String f_strPrimoEl=null;
	private String f_strLabelCombo=null;
	private String f_strNameSelect=null;
	
	
	public CComboBox (ArrayList p_alDati,String p_primoEl,String p_label,String p_NameSel) {
		this.f_alDati = p_alDati;
		this.f_strPrimoEl = new String (p_primoEl != null?p_primoEl:"");
		this.f_strLabelCombo = new String (p_label != null?p_label:"LBL_DEF");
		this.f_strNameSelect = new String (p_NameSel != null?p_NameSel:"lstProf");
	}

	public String buildCombo () {
		 // creo gli oggetti del body html
		Div div = new Div();
		Label lbl = new Label();
		Select selObj = new Select ();
		
		//tabella per allineare la label con la select (destra e sinistra)
		Table tabObj = new Table ();
		TD tdLab = new TD();
		TD tdField = new TD();
		TR tRow = new TR();
		
		
		String[] arrDato = new String[2];
		
		//costruzione tabella per allineare la label con la select (destra e sinistra)
		tabObj.addAttribute("class","tableDataFormat");
		tdLab.addAttribute("width","35%");
		tdLab.addAttribute("class", "classTdLabel");
		tdField.addAttribute("width", "65%");
		tdField.addAttribute("class", "classTdField");
		
		
		lbl.addAttribute("id",this.f_strLabelCombo);
		
		selObj.addAttribute("name",this.f_strNameSelect);
		selObj.addAttribute("id",this.f_strNameSelect);
		selObj.addAttribute("style","width:100%;");
		
		if (this.f_alDati!=null) {
			//creo le option dei dati della combo
			for (int i=0;i<this.f_alDati.size();i++) {
				Option opt = new Option ();
				arrDato = (String[])this.f_alDati.get(i);
				opt.addAttribute("value",arrDato[0]);
				if (arrDato[1].compareTo(this.f_strPrimoEl) == 0) {
					opt.setSelected(true);
				}
				opt.addElement(arrDato[1]);
				selObj.addElement(opt.toString() + "\n");
			}
		}
		
		//aggiungo la select al div
		div.addElement(selObj);
		//aggiungo la label alla cella
		tdLab.addElement(lbl);
		tdField.addElement(div);
		//aggiungo le celle alla tabella
		tRow.addElement(tdLab.toString() + "\n");
		tRow.addElement(tdField.toString() + "\n");
		tabObj.addElement(tRow);		
		return tabObj.toString() + "\n";
	}

}
