/*
 * Factories for ECS HTML pieces styled through CSS class names: zero-padding tables, header rows
 * built from left, middle and right cells, label and field cells, link buttons wrapped in a div,
 * and JavaScript script tags. Each call builds and returns new elements.
 */
package calrorio.servlets.polaris;

import calrorio.database.DbUtils;

import org.apache.ecs.Element;
import org.apache.ecs.html.A;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.Label;
import org.apache.ecs.html.Script;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;

public class PolarisElements {
	/* ------------------------------------------------------------- */
	/* --------------------- body template ------------------------- */
	/* ------------------------------------------------------------- */
	public static Table getTable() {
		Table t = new Table();
		// Both set to 0 so cells touch; getTabHeader and the complete header builders start from
		// this table.
		t.setCellPadding(0);
		t.setCellSpacing(0);
		return t;
	}

	public static Table getTabHeader() {
		Table t = getTable();
		t.setClass("classTabHeader");
		return t;
	}

	public static TD getTabHeaderSxUncut() {
		TD t = new TD();
		t.setClass("classTabHeaderSxUncut");
		return t;
	}

	public static TD getTabHeaderMiddle(String l) {
		TD t = new TD(l);
		t.setClass("classTabHeaderMiddle");
		return t;
	}

	public static TD getTabHeaderMiddle(Element l) {
		TD t = new TD(l);
		t.setClass("classTabHeaderMiddle");
		return t;
	}

	public static TD getTabHeaderDxUncut() {
		TD t = new TD();
		t.setClass("classTabHeaderDxUncut");
		return t;
	}

	/**
	 * One row of left cap, middle cell with text l and right cap, while
	 * getTabHeaderButtonsComplete does the same with a Div in the middle.
	 */
	public static Table getTabHeaderComplete(String l) {
		Table t = getTabHeader();
		TR r = new TR();
		r.addElement(getTabHeaderSxUncut());
		r.addElement(getTabHeaderMiddle(l));
		r.addElement(getTabHeaderDxUncut());
		t.addElement(r);
		return t;
	}

	public static Table getTabHeaderButtonsComplete(Div l) {
		Table t = getTabHeader();
		TR r = new TR();
		r.addElement(getTabHeaderSxUncut());
		r.addElement(getTabHeaderMiddle(l));
		r.addElement(getTabHeaderDxUncut());
		t.addElement(r);
		return t;
	}

	public static TD getTdField(Element input) {
		TD td = new TD(input);
		td.setClass("classTdField");
		return td;
	}

	public static TD getTdLabel(String s) {
		TD td = new TD(s);
		td.setClass("classTdLabel");
		return td;
	}

	/* ------------------------------------------------------------- */
	/* --------------------- label con id -------------------------- */
	/* ------------------------------------------------------------- */
	public static TD getTdLabelWithLabel(String id) {
		// The label is empty and carries only its id.
		Label label = (Label) new Label().setID(id);
		TD td = new TD(label);
		td.setClass("classTdLabel");
		return td;
	}

	public static TD getTdLabelWithLabelAndLink(String id, String onClick) {
		Label label = (Label) new Label().setID(id);
		// link --------------------------------------------------
		A link = new A();
		// The action runs from onClick, and href "#" gives the link a target.
		link.setHref("#");
		link.setOnClick(onClick);
		link.setOnMouseOver("this.style.cursor='hand'");
		link.addElement(label);
		// td -----------------------------------------------------
		TD td = new TD(link);
		td.setClass("classTdLabel");
		return td;
	}

	/* ------------------------------------------------------------- */
	/* ------------------------ pulsanti --------------------------- */
	/* ------------------------------------------------------------- */
	public static Div getPulsante(String l, String onclick, String classname) {
		// If DbUtils.isVuoto holds for classname, the class "pulsante" is used.
		if (DbUtils.isVuoto(classname)) classname = "pulsante";
    Div div_pulsante = new Div();
    div_pulsante.setClass(classname);
		A link = new A();
		// The onclick argument is used as the link's href, not as an onclick handler.
		link.setHref(onclick);
		link.addElement(l);
		div_pulsante.addElement(link);
		return div_pulsante;
	}

	public static Div getPulsanteWithLabel(String id, String onclick, String classname) {
		if (DbUtils.isVuoto(classname)) classname = "pulsante";
    Div div_pulsante = new Div();
    div_pulsante.setClass(classname);
		// The A(String) constructor takes its argument as href; the link gets the id but no text.
		A link = (A) new A(onclick).setID(id);
		div_pulsante.addElement(link);
		return div_pulsante;
	}

	public static Script getScript(String s) {
	Script r = new Script(s);
	// Type and language are both set, and getSrcScript does the same with a src and no body.
	r.setType("text/javascript");
	r.setLanguage("JavaScript");
	return r;
	}

	public static Script getSrcScript(String src) {
	Script r = new Script();
	r.setType("text/javascript");
	r.setLanguage("JavaScript");
	r.setSrc(src);
	return r;
	}
}
