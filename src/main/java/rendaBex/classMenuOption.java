/*
 * Holds one menu entry's image, link, description, CSS classes and carousel values as public
 * fields, which classMenuFactory fills from tab_elem_menudd rows.
 */
package rendaBex;

public class classMenuOption {
	
	public String strUrlImg="";
	public String strLink="";
	public String strDescrizione="";
	public String strCssMenu="";
	public String strIdMenu="";
	public String strCssLinks="";
	public String strCssOver="";
	public String strCssNormal="";
	public String strCssIcon="";
	public String strLink_Carousel="";
	public String strUrlImg_Carousel="";
	public String strCodiceMultiLevel="";
	
	public classMenuOption(String imgPath, String link, String description){
		this.strUrlImg = imgPath;
		this.strLink= link; 
		// The carousel image and link default to the ordinary ones, so an option without carousel
		// values still yields a usable carousel panel.
		this.strUrlImg_Carousel = imgPath;
		this.strLink_Carousel= link; 
		this.strDescrizione = description;
	}
}
