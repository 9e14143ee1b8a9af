/*
 * Holds the value strings for the type attribute of an HTML input element, as constants that
 * callers can use instead of literals.
 */
package raltavik.http;

/**
 * The class is final and has only static constants, so it is used through its fields rather than
 * by creating instances.
 */
public final class classTypeInputHtmlObject {

	// TIPI DI INPUT HTML
	public static final String typeTEXT = "text";
	public static final String typePASSWORD = "password";
	public static final String typeHIDDEN = "hidden";
	public static final String typeCHECKBOX = "checkbox";
	public static final String typeRADIO = "radio";
	public static final String typeIMAGE = "image";
	public static final String typeBUTTON = "button";
	public static final String typeSUBMIT = "submit";
	public static final String typeRESET = "reset";
}
