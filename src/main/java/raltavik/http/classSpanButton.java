/*
 * Renders a link inside a span that carries a CSS class, giving a button-like element built from a
 * link target, a class name and the link content, with optional ids for the link and the span.
 */
package raltavik.http;

public class classSpanButton implements IHtmlObject {

	classSpanHtmlObject mySpan = null;
	classAHtmlObject myA = null;

	/**
	 * Set on the first toString so the link is appended to the span only once; later renders reuse
	 * the span that already holds it.
	 */
	private boolean blnAAppended = false;

	public classSpanButton( ) {
		super();
	}

	public classSpanButton( String link, String classe, String content) {
		super();
		mySpan = new classSpanHtmlObject();
		mySpan.addAttribute("class", classe);
		myA = new classAHtmlObject(content, link);
	}

	/**
	 * An empty string for either id means that element gets no id attribute.
	 */
	public classSpanButton( String link, String classe, String content, String idLink, String idSpan) {
		this( link, classe, content);
		if (!idLink.equals("")) {
			myA.addAttribute("id", idLink);
		}
		if (!"".equals(idSpan)) {
			this.mySpan.addAttribute("id", idSpan);
		}
	}
	
	/**
	 * The IHtmlObject mutators accept their arguments but do nothing, so attributes and content
	 * can only be set through the constructors.
	 */
	@Override
	public void addAttribute(String attributo, String valore) {
	}

	@Override
	public void addEvent(String evento, String azione) {
	}

	public String toString() {
		// The link joins the span once, at the first render.
		if (!blnAAppended) {
			mySpan.appendSome(myA);
			blnAAppended = true;
		}
		return mySpan.toString() + '\n';
	}

	@Override
	public void appendSome(IHtmlObject valore) {
	}

	@Override
	public void appendSome(String valore) {
	}
	
	
}
