/*
 * Plain holder for the form element contract: the setters store the references they are given and
 * the getters return them unchanged.
 */
package rendaBex;

import raltavik.http.IHtmlObject;

import java.util.Vector;

public class classBaseFormElement implements IbaseFormElement {
	IHtmlObject label = null;
	/**
	 * This is a raw Vector, and the setter keeps the caller's own list, so the caller's later
	 * changes show here.
	 */
	Vector htmlObjects = null;

	/**
	 * Label and list stay null until the setters run.
	 */
	public classBaseFormElement() {
		super();
	}

	public classBaseFormElement(IHtmlObject eleLabel, Vector<IHtmlObject> objectList) {
		setLabel(eleLabel);
		setObjectList(objectList);
	}

	public void setLabel(IHtmlObject eleLabel) {
		label = eleLabel;
	}

	public IHtmlObject getLabel() {
		return label;
	}

	public void setObjectList(Vector<IHtmlObject> objectList) {
		htmlObjects = objectList;
	}

	public Vector<IHtmlObject> getObjectList() {
		return htmlObjects;
	}

}
