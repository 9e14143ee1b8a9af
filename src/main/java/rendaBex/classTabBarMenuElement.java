/*
 * Holds one menu entry read from tab_barmenu by classTabBarMenu.getBarMenu; every field is a
 * string, empty by default.
 */
package rendaBex;

public class classTabBarMenuElement {
    public String ordine="";
    public String lingua="";
    public String urlImg="";
    public String id_link="";
    public String permissioniBase="";
    public String permissioniTabelle="";
    public String permissioniLivello="";
    public String id_label="";
    public String descrizione="";
    public String link="";
    
	public classTabBarMenuElement(){	
	}
}
