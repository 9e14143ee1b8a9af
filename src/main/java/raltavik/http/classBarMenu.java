/*
 * Renders a bar of links inside a div with the given id. For each list element that passes
 * classStringUtil.controlloPermissioni against the user's level, cod_ope and table permissions, it
 * emits an optional image plus a non-breaking space. It then emits an anchor with the element's
 * link, text and id, followed by a "| " separator. Elements that fail the check are silently
 * skipped.
 */
package raltavik.http;

import raltavik.http.baseClass.baseUser;

import rendaBex.classStringUtil;
import rendaBex.classTabBarMenuElement;

import java.util.ArrayList;

public class classBarMenu
{
    String barmenuId = "";
    ArrayList lista = null;
    baseUser myUtente = null;

    public classBarMenu(String id, ArrayList theList, baseUser utente)
    {
        this.barmenuId = id;
        this.lista = theList;
        this.myUtente = utente;
    }

    public String toString()
    {
        int i = 0;
        classTabBarMenuElement tmp_barMenu = null;
        String urlImg = "";
        classImgHtmlObject myImage = null;
        classAHtmlObject myA = null;
        classDivHtmlObject oBarMenuDiv = new classDivHtmlObject(this.barmenuId);

        try
        {
            for(i = 0; i < lista.size(); i++)
            {
                // Reset on every item so an earlier item's image is not repeated before a link
                // that has none.
                urlImg = "";

                // An element of another type throws ClassCastException. It is caught below, which
                // ends the loop, and the div is returned with only the links appended before the
                // failure.
                tmp_barMenu = (classTabBarMenuElement)lista.get(i);

                if(classStringUtil.controlloPermissioni(tmp_barMenu.permissioniLivello,
                								myUtente.livello,
                								tmp_barMenu.permissioniBase, 
                								myUtente.cod_ope, 
                								tmp_barMenu.permissioniTabelle, 
                								myUtente.permissioni_tabelle))
                {
                    if(!tmp_barMenu.urlImg.equalsIgnoreCase(""))
                    {
                        myImage = new classImgHtmlObject(tmp_barMenu.urlImg, "", 0);
                        urlImg = myImage.toString() + "&nbsp;";
                    }

                    myA = new classAHtmlObject(tmp_barMenu.link);
                    myA.appendSome(tmp_barMenu.descrizione);
                    myA.addAttribute("id", tmp_barMenu.id_link);
                    String s = urlImg + myA.toString();
                    // The separator follows every link, including the last one.
                    oBarMenuDiv.appendSome(s + "| ");

                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return oBarMenuDiv.toString();
    }
}
