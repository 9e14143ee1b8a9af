/*
 * Single-method contract through which a component's generated content is replaced by an object
 * the caller supplies.
 */
package obdaTro.html.engine_html.icomponents;

public interface iEngineStd
{
	public void sostituisciContenuto(Object obj);
}
