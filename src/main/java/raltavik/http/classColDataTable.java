package raltavik.http;

import java.util.ArrayList;

/**
 * A table cell, TD or TH, whose text can be wrapped in an anchor, a classed div, or both. toString
 * puts the final markup together.
 */
public class classColDataTable implements IHtmlObject
{
    public String attrDimCol = "";
    IHtmlObject myCol = null;
    IHtmlObject myA = null; //classAHtmlObject
    IHtmlObject myDiv = null;
    String attrTipoCol = "TD";
    String attrUseLongToolTip = "N";
    String attrClasseTesto = "";
    String attrTesto = "";
    String attrLinkTesto = "";
    private boolean bolContainerSetted = false;
    String strIdExtContainer = "";
    String strClassExtContainer = "";
    ArrayList<IHtmlObject> listToAppendInExtContainer = null;
    String idDivTopContainer = "";//con questo idDiv vogliamo tenere il div che contiene il codice html del row aperto.
    private String strRendered = null;

    public classColDataTable(String colType, String widthcol, String testo)
    {
        this.attrDimCol = widthcol;
        this.attrTesto = testo;
        setColType(colType);
    }

    /**
     * Items are joined through toString with no separator, e.g. ["a", "b"] gives "ab".
     */
    public classColDataTable(String colType, String widthCol, ArrayList alTesto)
    {
        int i = 0;

        this.attrDimCol = widthCol;
        setColType(colType);

        StringBuffer sb = new StringBuffer();

        for(i = 0; i < alTesto.size(); i++)
        {
            sb.append(alTesto.get(i).toString());
        }

        this.attrTesto = sb.toString();
    }

    /*
     * costruttore
     * inserisco come testo l'html corrispondente all'oggetto oTesto
     */
    public classColDataTable(String colType, String widthCol, IHtmlObject oTesto)
    {
        this.attrDimCol = widthCol;
        this.attrTesto = oTesto.toString();
        setColType(colType);
    }

    /*
     * stabilisce se voglio che la colonna abbia un tool tip lungo che corrisponde al valore della colonna
     */
    public void setLongToolTip(boolean b)
    {
        // The title copies the text as it is now. Text is set only by the constructors, so the two
        // always match.
        if(b)
        {
            this.attrUseLongToolTip = "S";
            this.addAttribute("title", this.attrTesto);
        }
        else
        {
            this.attrUseLongToolTip = "N";
        }
    }

    /**
     * stabilisce se va messa o no la classe per il testo della colonna
     * es class="classLink"
     * se la classe è vuota non deve inserirle
     * @param attrClasseTesto classe della colonna
     */
    public void setTextClass(String attrClasseTesto)
    {
        // An empty class is ignored, so a class that has been set cannot be cleared this way.
        if(!attrClasseTesto.equalsIgnoreCase(""))
        {
            this.attrClasseTesto = attrClasseTesto;
        }
    }

    private void setColType(String colType)
    {
        // Any value other than "" or "TD", in any case, gives a TH, e.g. "TH" or "X".
        if(!colType.equalsIgnoreCase("") && !colType.equalsIgnoreCase("TD"))
        {
            this.attrTipoCol = "TH";
            this.myCol = new classTHHtmlObject();
        }
        else
        {
            this.attrTipoCol = "TD";
            this.myCol = new classTDHtmlObject();
        }
    }

    /**
     * aggiunge un a all'interno del td
     * @param linkTesto link del testo
     */
    public void setLinkText(String linkTesto)
    {
        this.attrLinkTesto = linkTesto;
    }

    /**
     * setta gli attibuti per la colonna
     *
     * @param isLongToolTip se va impostato un tool tip con lo stesso testo della colonna
     * @param textClass classe della colonna
     * @param linkTesto link del testo
     */
    public void setAttribute(boolean isLongToolTip, String textClass, String linkTesto)
    {
        setLongToolTip(isLongToolTip);
        setTextClass(textClass);
        setLinkText(linkTesto);
    }

    /*metodo standard*/
    public void addAttribute(String attrName, String attrValue)
    {
        this.myCol.addAttribute(attrName, attrValue);
    }

    public void appendSome(String sNewPiece)
    {
        this.myCol.appendSome(sNewPiece);
    }

    public void appendSome(IHtmlObject oHtmlObj)
    {
        this.myCol.appendSome(oHtmlObj);
    }

    /**
     * setta l'id del div in cui si trova il codice html del row
     * @param idDiv
     */
    public void setIdDivTopContainer(String idDiv)
    {
        this.idDivTopContainer = idDiv;
    }

    /**
     * Content is appended to the cell on the first call; later calls return the same markup.
     */
    public String toString()
    {
        if (this.strRendered != null)
            return this.strRendered;

        if (!this.attrLinkTesto.equals(""))
        {
            this.myA = new classAHtmlObject(this.attrLinkTesto);
        }

        if(!this.attrClasseTesto.equals(""))
        {
            this.myDiv = new classDivHtmlObject();
            this.myDiv.addAttribute("class", this.attrClasseTesto);
        }

        if(this.myDiv != null)
        {
            if(this.myA != null)
            {
                this.myA.appendSome(this.attrTesto);

                this.myDiv.appendSome(this.myA);
            }
            else
                this.myDiv.appendSome(this.attrTesto);

            String sContentDiv = this.myDiv.toString();

            // With an external container, the classed div and the extra objects are wrapped in a
            // div using strIdExtContainer and strClassExtContainer.
            if(this.bolContainerSetted)
            {
                classDivHtmlObject oDiv = new classDivHtmlObject();
                oDiv.addAttribute("id", this.strIdExtContainer);
                oDiv.addAttribute("class", this.strClassExtContainer);

                oDiv.appendSome(sContentDiv);
                for(int i = 0; i < this.listToAppendInExtContainer.size(); i++)
                {
                    oDiv.appendSome(this.listToAppendInExtContainer.get(i));
                }

                this.myCol.appendSome(oDiv);
            }
            else
                this.myCol.appendSome(sContentDiv);
        }
        else
        {
            if(this.myA != null)
            {
                this.myA.appendSome(this.attrTesto);
                this.myCol.appendSome(this.myA);
            }
            else
                this.myCol.appendSome(this.attrTesto);
        }

        // Width is written on the cell only when attrDimCol is not empty.
        if(!this.attrDimCol.equalsIgnoreCase(""))
        {
            //setto la dimensione fisica su larghezza
            if(this.myCol != null)
                this.myCol.addAttribute("width", this.attrDimCol);
        }

        this.strRendered = this.myCol.toString();
        return this.strRendered;
    }

    //imposta l'attributo event
    public void addEvent(String event, String attrValue)
    {
            // Events are stored as plain attributes on the cell.
            this.addAttribute(event, attrValue);
    }	
}
