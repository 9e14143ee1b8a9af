/*
 * Builds a context menu as a hidden, absolutely positioned div with id "contextualMenu" that holds
 * a single table. The constructor creates the table, then addTitleBar and addButtonElement append
 * rows in call order; each button row has an icon cell and a text cell. The table's id, class and
 * spacing attributes are set only when toString renders. setLinkMenuOnClick and
 * setLinkMenuOnContext return fixed JavaScript snippets calling hideContextMenu and MenuTxDx.
 */
package raltavik.http;

import org.apache.ecs.html.Div;
import org.apache.ecs.html.IMG;

public class classContextMenu
{
    private String classeTabella = "";
    /**
     * Used as the class of the icon cell in every button row.
     */
    private String classeIcon = "";
    private String prefixID = "";
    private String classeBtOver = "";
    private String classeBtOut = "";

    /**
     * Created in the constructor; rows accumulate here and are never removed.
     */
    private classTableHtmlObject tabella = null;

    //impostazione stili per il contextualMenu
    public void setClasses(String classeTabella, String classeBtOver, String classeBtOut, String classeIcon)
    {
        // This overwrites the table class given to the constructor. The button and icon classes
        // are read when each button is added, so they affect only buttons added after this call.
        this.classeTabella = classeTabella;
        this.classeIcon = classeIcon;
        
        this.setButtonClassOver(classeBtOver);
        this.setButtonClassOut(classeBtOut);
    }

    //impostazione stili per il contextualMenu
    private void setButtonClassOver(String classeBtOver)
    {
        this.classeBtOver = classeBtOver;
    }

    //impostazione stili per il contextualMenu
    private void setButtonClassOut(String classeBtOut)
    {
        this.classeBtOut = classeBtOut;
    }    

    //aggiunge un pulsante al menu
    public void addButtonElement(String url, String onClick, String testo) throws RaltavikHttpException
    {
        classMenuButton oButton = null;	

        try
        {
            //creo la riga
            classTRHtmlObject oRow = new classTRHtmlObject();
            // The handler goes on the whole row, so clicking either cell triggers it; an empty
            // string adds none.
            if(!onClick.equals(""))
                oRow.addAttribute("onClick", onClick);

            classTDHtmlObject oTd = new classTDHtmlObject();
            oTd.addAttribute("class", this.classeIcon);

            // The icon is drawn at a fixed 30 by 30 size. Without a URL the icon cell is still
            // added, empty, so every row keeps two cells.
            if(!url.equals(""))
            {
                    IMG iconMenu = new  IMG();
                    iconMenu.setSrc(url);
                    iconMenu.addAttribute("width", "30");
                    iconMenu.addAttribute("height", "30");
                    oTd.appendSome(iconMenu.toString());
            }

            //aggiungo il html del td
            oRow.appendSome(oTd.toString()+"\n");

            //creo il bottone
            oButton = new classMenuButton("&nbsp;&nbsp;"+testo+"&nbsp;");
            oButton.addAttribute("class", this.classeBtOut);
            // Hovering swaps the className between the over and out classes captured at this call;
            // later setClasses calls do not change existing buttons.
            oButton.addAttribute("onMouseOver", "javascript:this.className='"+this.classeBtOver+"'");
            oButton.addAttribute("onMouseOut", "javascript:this.className='"+this.classeBtOut+"'");

            oRow.appendSome(oButton.toString());

            //aggiungo la riga alla tabella
            this.addRowElement(oRow);
        }
        catch(Exception e)
        {
            // Any failure while building the row is wrapped, and the row is not added to the
            // table.
            throw new RaltavikHttpException(e);
        }
    }

    //aggiungo l'oggetto row all'interno dell'oggetto table
    private void addRowElement(classTRHtmlObject oRow)
    {
        this.tabella.appendSome(oRow);
    }

    //aggiungo un titolo al contextMenu
    public void addTitleBar(String testo, String classe)
    {
        classTDHtmlObject oTd = null;
        oTd = new classTDHtmlObject(testo);
        oTd.addAttribute("class", classe);
        // Spanning two columns covers both the icon cell and the button cell of the button rows.
        oTd.addAttribute("colspan", "2");
        classTRHtmlObject oRow = new classTRHtmlObject();
        oRow.appendSome(oTd);
        this.addRowElement(oRow);
    }

    //costruttore
    public classContextMenu(String classeTabella)
    {
        this.prefixID = "contextualMenu";
        this.classeTabella = classeTabella;
        this.tabella = new classTableHtmlObject();
    }

    public String setLinkMenuOnClick()
    {
        return "javascript:hideContextMenu();";
    }

    public String setLinkMenuOnContext()
    {
        return "return MenuTxDx();";
    }
    
    //costruisce il contextual menu
    private String makeContextMenu() throws RaltavikHttpException
    {
        String contextualMenu = "";

        try
        {
            Div oDiv = new Div();
            oDiv.addAttribute("id", this.prefixID);
            oDiv.setStyle("position: Absolute; visibility:hidden;");

            // These attributes are applied at render time, so a table class set through setClasses
            // before toString takes effect whenever that call was made.
            this.tabella.addAttribute("id", this.prefixID + "_table");
            this.tabella.addAttribute("class", this.classeTabella);
            this.tabella.addAttribute("border", "0");
            this.tabella.addAttribute("cellpadding", "0");
            this.tabella.addAttribute("cellspacing", "0");

            // The table is rendered to a string when placed in the div, so later rows appear only
            // in a later render.
            oDiv.addElement(this.tabella.toString());

            contextualMenu = oDiv.toString();
        }
        catch(Exception e)
        {
            throw new RaltavikHttpException(e);
        }

        return contextualMenu;
    }

    public String toString()
    {
        String sContextualMenu = "";

        try
        {
            sContextualMenu = this.makeContextMenu();
        }
        catch(RaltavikHttpException e)
        {
            // On failure the exception's HTML text is returned instead of the menu, so toString
            // never throws RaltavikHttpException.
            sContextualMenu = e.toHTMLText();
        }

        return sContextualMenu;
    }
}
