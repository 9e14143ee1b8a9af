/*
 * Stores the image URL, click handler and tooltip for one carousel panel. getHtmlObject builds a
 * panelCarousel div whose anchor, with href "#", wraps the image. The getters return the stored
 * values unchanged; the fallback for an empty URL is applied only while building.
 */
package raltavik.http;

public class classCarouselPanel
{
    private String infoToolTip = "";
    private String urlImgCarousel = "";
    private String linkCarousel = "";

    public void setUrlImgCarousel(String sUrl)
    {
        this.urlImgCarousel = sUrl;
    }
    
    public void setLinkCarousel(String link)
    {
        this.linkCarousel = link;
    }
    
    public void setInfoToolTip(String infoToolTip)
    {
        this.infoToolTip = infoToolTip;
    }

    public String getUrlImgCarousel()
    {
        return this.urlImgCarousel;
    }   

    public String getLinkCarousel()
    {
        return this.linkCarousel;
    }   
    
    public String getInfoToolTip()
    {
        return this.infoToolTip;
    }
    
    public classDivHtmlObject getHtmlObject()
    {
        classDivHtmlObject oDivCarouselPanel = null;
        classImgHtmlObject oImg = null;
        classAHtmlObject oMyA = null;
        String urlImgCarousel = "";
        String linkCarousel = "";
        
        oDivCarouselPanel = new classDivHtmlObject();
        oDivCarouselPanel.addAttribute("class", "panelCarousel");
        
        linkCarousel = this.getLinkCarousel();

        // The href is fixed to "#"; navigation or actions come only from the onclick value set
        // below.
        oMyA = new classAHtmlObject("#");

        // The link text is used as an onclick handler, not as an href; an empty link adds no
        // onclick, and a null one throws NullPointerException here.
        if(!linkCarousel.equalsIgnoreCase(""))
        {
            oMyA.addEvent("onclick", linkCarousel);
        }

        urlImgCarousel = this.getUrlImgCarousel();
        // An empty image URL is replaced by "#" only in the rendered output.
        if(urlImgCarousel.equalsIgnoreCase(""))
            urlImgCarousel = "#";

        oImg = new classImgHtmlObject(urlImgCarousel, this.getInfoToolTip(), 0);
        oImg.addAttribute("class", "iconeFooterLetto");

        //lancio l'evento onclick al click dell'immagine
        oMyA.appendSome(oImg);

        oDivCarouselPanel.appendSome(oMyA);

        return oDivCarouselPanel;
    }
}
