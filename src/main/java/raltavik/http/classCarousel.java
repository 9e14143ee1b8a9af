/*
 * Builds carousel markup: an outer div with id "mygallery_" plus the gallery id and class
 * stepcarousel. Inside it sits a beltCarousel div holding each panel's div in list order. If the
 * list was never set or added to, an empty-id div is produced instead. getHtmlObject and toString
 * both rebuild fresh objects from the current list on every call.
 */
package raltavik.http;

import java.util.ArrayList;

public class classCarousel
{    
    private ArrayList<classCarouselPanel> listaPanel = null;
    private String idGalleryCarousel = "";
    
    public classCarousel(){}
    
    public classCarousel(String id)
    {
        setIdGalleryCarousel(id);
    }

    public void addPanel(classCarouselPanel oCarPanel)
    {
        // The list is created lazily, so a carousel with no added panels keeps a null list.
        if(listaPanel == null)
            listaPanel = new ArrayList();
        
        listaPanel.add(oCarPanel);
    }
    
    public void setPanelList(ArrayList<classCarouselPanel> list)
    {
        // The caller's list reference is stored as-is, so later changes to it show in the output;
        // passing null brings back the empty-div result.
        this.listaPanel = list;
    }
    
    //costruisce il menu
    private IHtmlObject makeCarouselMenu()
    {
        classDivHtmlObject oDivCarouselContainer = null;
        int j = 0;

        classDivHtmlObject oDiv = null;
        String s = "";
        
        // An empty but non-null list still produces the stepcarousel wrapper with an empty belt.
        if(this.listaPanel != null)
        {
            oDiv = new classDivHtmlObject("mygallery_"+this.getIdGalleryCarousel());
            oDivCarouselContainer = new classDivHtmlObject();
            oDivCarouselContainer.addAttribute("class", "beltCarousel");
            for(j = 0; j < this.listaPanel.size(); j++)
            {
                classDivHtmlObject oDivCarouselPanel = this.listaPanel.get(j).getHtmlObject();
                
                oDivCarouselContainer.appendSome(oDivCarouselPanel);
            }
            
            oDiv.addAttribute("class", "stepcarousel");
            oDiv.appendSome(oDivCarouselContainer);
        }
        else
        {
            oDiv = new classDivHtmlObject("");
        }
        
        s = oDiv.toString();

        return oDiv;
    }
    
    public IHtmlObject getHtmlObject()
    {
        return this.makeCarouselMenu();
    }

    public String toString()
    {
        return this.makeCarouselMenu().toString();
    }

    public void setIdGalleryCarousel(String idGallery)
    {
        this.idGalleryCarousel = idGallery;
    }
    
    public String getIdGalleryCarousel()
    {
        return this.idGalleryCarousel;
    }
}
