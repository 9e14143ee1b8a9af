/*
 * Builds the right-click context menu, or a carousel of panels, for one procedure and user from
 * rows of tab_elem_menudd. Both table-driven builders read active, non-favourite, level '0' rows
 * in the user's language ordered by ordine, and keep those that pass
 * classStringUtil.controlloPermissioni. They then append the user's favourites from
 * getPersonalOptionMenu, then the entries of vectElementiSuppl. The HTML getMenuTendina overloads
 * choose between that menu and the Menu-based layout of getMenu2012 using the CONTEXTMENU2012 init
 * parameter. They also set onContextMenu and onClick on the page element depending on whether any
 * menu was produced.
 */
package rendaBex;

import core.Global;
import core.Menu;

import raltavik.http.IHtmlObject;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classCarousel;
import raltavik.http.classCarouselPanel;
import raltavik.http.classContextMenu;
import raltavik.http.classLabelHtmlObject;
import raltavik.sql.TableResultSet;

import lanleVan.logToOutputConsole;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.Label;
import org.apache.ecs.html.P;
import org.apache.ecs.html.UL;

public class classMenuFactory {
	/**
	 * Read only by getMenu2012, to build the Menu.
	 */
	private HttpSession mySession=null;
	/**
	 * Supplies language, permission levels, the web database connection and the favourite option
	 * lists; the table-driven builders reject a null user.
	 */
	private baseUser myUtente=null;
	/**
	 * Procedure code that selects menu rows; it must be non-null and non-empty for the
	 * table-driven builders.
	 */
	private String myProcedura=null;
	/**
	 * Extra classMenuOption entries appended after the favourites, without a permission check; it
	 * starts empty.
	 */
	private ArrayList vectElementiSuppl=null;
	
	public classMenuFactory(baseUser utenteIn, String sProcedura, HttpSession sessionCurrent){
		mySession=sessionCurrent;
		myUtente=utenteIn;
		myProcedura=sProcedura;
		vectElementiSuppl=new ArrayList();
	}
	
	
	/**
	 * Returned when the context menu has no buttons. A null result makes the public overloads fall
	 * back to getMenu2012.
	 */
	private classContextMenu menuContextVuoto(){
		return null;
	}
	
	
	
	/**
	 * Adds one button from the option's image, link and description; the catch only rethrows the
	 * same exception.
	 */
	private void addElementToMenu(classContextMenu parounMenu,classMenuOption menuOption) throws RaltavikHttpException{
		try{
			parounMenu.addButtonElement(menuOption.strUrlImg,menuOption.strLink,menuOption.strDescrizione);	
		}catch(RaltavikHttpException e){
			throw e; 
		}
	}
	
	/**
	 * Every title bar uses the CSS class titleMenuOption.
	 */
	private void addTitleBarToMenu(classContextMenu parounMenu, String strTitolo){
		parounMenu.addTitleBar(strTitolo, "titleMenuOption");
	}
	
	/**
	 * Renders the HTML object to markup and uses that string as the title.
	 */
	private void addTitleBarToMenu(classContextMenu parounMenu, IHtmlObject htmlObjectTitle){
		
		addTitleBarToMenu(parounMenu,htmlObjectTitle.toString());
		
	}

	
	/**
	 * Restituisce il menu tendina sotto forma di {@link classCarousel}
	 * @param intIdCarousel id del carousel da associare nell'html
	 * @return {@link classCarousel}
	 * @throws RaltavikUtilException
	 */
	private classCarousel getPrivateMenuTendina(int intIdCarousel) throws RaltavikUtilException{
		// The carousel is created lazily: on the first row read, the first favourite or the first
		// supplementary entry. It stays null when none of these exist.
		classCarousel Carousel=null;
		classCarouselPanel objCarouselPanel=null;
		classMenuOption menuOption=null;
		ResultSet rs=null;
		classRsUtil objRsUtil=null;
		String strQuery="";
		String strWhere4="";
		String strWhere3="";
		String strWhere2="";
		int intCountRec=0;
		int intCountRow=0;
		TableResultSet rsTable=null;
		ArrayList arrGeneric=null;
		structErroreControllo struttErrore=new structErroreControllo(false,"");
		objRsUtil=new classRsUtil();
		// Both checks run before any query is built.
		if (myProcedura.equalsIgnoreCase("")) throw new RaltavikUtilException("Menu Procedure is empty");
		if (myUtente==null) throw new RaltavikUtilException("User is null");
		// Single quotes are doubled before going into the SQL literal, so ab'c becomes ab''c. Each
		// where-string extends the previous one, adding preferito='N' and then attivo='S'.
		strWhere4=" Where procedura ='"+myProcedura.replaceAll("[']", "''")+"'" ;
		strWhere4+=" AND livello='0'";
		strWhere4+=" AND lingua='"+String.valueOf(myUtente.lingua).replaceAll("[']", "''")+"'" ;
		strWhere3=strWhere4+" AND preferito='N'" ;
		strWhere2=strWhere3+" AND attivo='S'";
		strQuery="Select * from tab_elem_menudd "+strWhere2+" ORDER BY ordine";
		
		try{
			rsTable=new TableResultSet();
			rsTable.setLogOnDb(myUtente, "classMenuFactory.getPrivateMenuTendina oggetto Carousel");
			rs=rsTable.returnResultSet(myUtente.db.getWebConnection(), strQuery);
			while (rs.next()){
				// The carousel is created on the first row even if that row then fails the
				// permission check. This is why intCountRow, not intCountRec, decides what is
				// returned.
				if (intCountRec==0){
					Carousel=new classCarousel(String.valueOf(intIdCarousel));
				}
				objCarouselPanel=new classCarouselPanel();
				objCarouselPanel.setLinkCarousel(objRsUtil.returnStringFromRs(rs, "link_carousel"));
				// An empty urlimg_carousel column falls back to the ordinary urlimg column.
				if (objRsUtil.returnStringFromRs(rs, "urlimg_carousel").equalsIgnoreCase("")){
					objCarouselPanel.setUrlImgCarousel(objRsUtil.returnStringFromRs(rs, "urlimg"));
				}
				else{
					objCarouselPanel.setUrlImgCarousel(objRsUtil.returnStringFromRs(rs, "urlimg_carousel"));
				}
				objCarouselPanel.setInfoToolTip(objRsUtil.returnStringFromRs(rs, "descrizione"));
				
				// Only rows allowed by the user's level, operator code and table permissions
				// become panels.
				if (classStringUtil.controlloPermissioni(objRsUtil.returnStringFromRs(rs, "permissionilivelloute"),
						 myUtente.livello, 
						 objRsUtil.returnStringFromRs(rs, "permissionibase"), 
						 myUtente.cod_ope, 
						 objRsUtil.returnStringFromRs(rs, "permissionitabelle"), 
						 myUtente.permissioni_tabelle)){
					Carousel.addPanel(objCarouselPanel);
					intCountRow++;
				}
				
				intCountRec++;
			}
			try{
				try{
					arrGeneric=new ArrayList();
					// Favourites are also fetched at level '0'. Lookup errors are recorded in
					// struttErrore rather than thrown.
					arrGeneric=this.getPersonalOptionMenu("0",struttErrore);
					if (arrGeneric!=null){
						for (int intContaElem=0;intContaElem<arrGeneric.size();intContaElem++){
							if(intContaElem==0){
								if (Carousel==null){
									Carousel=new classCarousel(String.valueOf(intIdCarousel));
								}
							}
							menuOption=(classMenuOption)arrGeneric.get(intContaElem);
							objCarouselPanel=new classCarouselPanel();
							objCarouselPanel.setLinkCarousel(menuOption.strLink_Carousel);
							// Same image fallback as for table rows, applied to the option's
							// carousel fields.
							if (menuOption.strUrlImg_Carousel.equalsIgnoreCase("")){
								objCarouselPanel.setUrlImgCarousel(menuOption.strUrlImg);
							}
							else{
								objCarouselPanel.setUrlImgCarousel(menuOption.strUrlImg_Carousel);
							}
							objCarouselPanel.setInfoToolTip(menuOption.strDescrizione);
							Carousel.addPanel(objCarouselPanel);
							intCountRec++;
							intCountRow++;
						}
					}
					if (vectElementiSuppl!=null){
						for (int intContaElem=0;intContaElem<vectElementiSuppl.size();intContaElem++){
							if(Carousel==null){	
								Carousel=new classCarousel(String.valueOf(intIdCarousel));
							}
							menuOption=(classMenuOption)vectElementiSuppl.get(intContaElem);
							objCarouselPanel=new classCarouselPanel();
							objCarouselPanel.setLinkCarousel(menuOption.strLink_Carousel);
							if (menuOption.strUrlImg_Carousel.equalsIgnoreCase("")){
								objCarouselPanel.setUrlImgCarousel(menuOption.strUrlImg);
							}
							else{
								objCarouselPanel.setUrlImgCarousel(menuOption.strUrlImg_Carousel);
							}
							objCarouselPanel.setInfoToolTip(menuOption.strDescrizione);
							Carousel.addPanel(objCarouselPanel);
							intCountRec++;
							intCountRow++;
						}
					}	
				}catch (Exception eOptionPrfereiti){
				
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			// Worked example: 3 table rows, of which 2 pass the permission check, plus 1 favourite
			// give intCountRec 4 and intCountRow 3, so the carousel is returned. With no panels,
			// an empty classCarousel is returned instead of null.
			if (intCountRow!=0)
				return Carousel;
				else
					return new classCarousel();
		}
		catch(NullPointerException e){
			// A NullPointerException is wrapped so its cause is kept. Any other failure is
			// reported with the full query text.
			RaltavikUtilException e1=new RaltavikUtilException(e);
			e.printStackTrace();
			throw e1;
		}
		catch(Exception e){
			
			throw new RaltavikUtilException(this,"Errore SQL "+strQuery);
		}
		finally{
			// Closing runs on every exit path, and close failures are ignored.
			try{
				if (rs!=null) rs.close();
				rs=null;
				rsTable.close();
				rsTable=null;
			}catch (Exception e){
			
			}
		}
	}
	/**
	 * Restituisce il menu tendina sotto forma di {@link classCarousel}
	 * @param intIdCarousel id del carousel da associare nell'html
	 * @return {@link classCarousel}
	 * @throws RaltavikUtilException
	 */
	public classCarousel getMenuTendina(int intIdCarousel) throws RaltavikUtilException{
		// Delegates to the private builder and logs the failure before rethrowing it unchanged.
		classCarousel Carousel=null;
		try{
			Carousel=getPrivateMenuTendina(intIdCarousel);	
		}	
		catch(RaltavikUtilException e){
			logToOutputConsole.writeLogToSystemOutput(this,"Error: "+e.getCause().getMessage());
			throw e; 
		}
		return Carousel;
	}
	
	/**
	 * Metodo che serve per restituire il menu tendina in base ai parametri di default e recuperati nel database
	 * @return
	 * @throws RaltavikUtilException
	 */
	private classContextMenu getPrivateMenuTendina() throws RaltavikUtilException{
		// The menu is created on the first table row from that row's idmenu and CSS columns, and
		// gets a title bar. Without table rows, the first favourite or supplementary entry
		// supplies the id and classes instead.
		classContextMenu ContextMenu = null;
		classMenuOption menuOption=null;
		ResultSet rs=null;
		classRsUtil objRsUtil=null;
		String strQuery="";
		String strWhere4="";
		String strWhere3="";
		String strWhere2="";
		int intCountRec=0;
		int intCountButton=0;
		TableResultSet rsTable=null;
		ArrayList arrGeneric=null;
		structErroreControllo struttErrore=new structErroreControllo(false,"");
		objRsUtil=new classRsUtil();
		if (myProcedura.equalsIgnoreCase("")) throw new RaltavikUtilException("Menu Procedure is empty");
		if (myUtente==null) throw new RaltavikUtilException("User is null");
		strWhere4=" Where procedura ='"+myProcedura.replaceAll("[']", "''")+"'" ;
		strWhere4+=" AND livello='0'";
		strWhere4+=" AND lingua='"+String.valueOf(myUtente.lingua).replaceAll("[']", "''")+"'" ;
		strWhere3=strWhere4+" AND preferito='N'" ;
		strWhere2=strWhere3+" AND attivo='S'";
		strQuery="Select * from tab_elem_menudd "+strWhere2+" ORDER BY ordine";
		
		try{
			rsTable=new TableResultSet();
			rsTable.setLogOnDb(myUtente, "classMenuFactory.getMenuTedina oggetto");
			rs=rsTable.returnResultSet(myUtente.db.getWebConnection(), strQuery);
			while (rs.next()){
				if (intCountRec==0){
					ContextMenu=new classContextMenu(objRsUtil.returnStringFromRs(rs, "idmenu"));
					ContextMenu.setClasses(	objRsUtil.returnStringFromRs(rs, "csslinks"), 
											objRsUtil.returnStringFromRs(rs, "cssover"),
											objRsUtil.returnStringFromRs(rs, "cssnormal"),
											objRsUtil.returnStringFromRs(rs, "cssicon"));
                    classLabelHtmlObject objLabelHtmlObject = new classLabelHtmlObject("","","lblTitoloMenuContext"); 
					this.addTitleBarToMenu(ContextMenu, objLabelHtmlObject);
				}
				if (classStringUtil.controlloPermissioni(objRsUtil.returnStringFromRs(rs, "permissionilivelloute"),
						 myUtente.livello, 
						 objRsUtil.returnStringFromRs(rs, "permissionibase"), 
						 myUtente.cod_ope, 
						 objRsUtil.returnStringFromRs(rs, "permissionitabelle"), 
						 myUtente.permissioni_tabelle)){
					ContextMenu.addButtonElement(objRsUtil.returnStringFromRs(rs, "urlimg"),objRsUtil.returnStringFromRs(rs, "link"),objRsUtil.returnStringFromRs(rs, "descrizione"));
					intCountButton++;
				}
				intCountRec++;
			}
			try{
				try{
					arrGeneric=new ArrayList();
					arrGeneric=this.getPersonalOptionMenu("0",struttErrore);
					if (arrGeneric!=null){
						for (int intContaElem=0;intContaElem<arrGeneric.size();intContaElem++){
							// At the first favourite a second title bar, labelled by
							// lblTitoloMenuPreferiti, is added, so favourites form their own
							// section below the table entries.
							if(intContaElem==0){
								if (ContextMenu==null){
									ContextMenu=new classContextMenu(((classMenuOption) arrGeneric.get(intContaElem)).strIdMenu);
									ContextMenu.setClasses(	((classMenuOption) arrGeneric.get(intContaElem)).strCssLinks,
															((classMenuOption) arrGeneric.get(intContaElem)).strCssOver,
															((classMenuOption) arrGeneric.get(intContaElem)).strCssNormal,
															((classMenuOption) arrGeneric.get(intContaElem)).strCssIcon);
								}
		                        classLabelHtmlObject objLabelHtmlObject = new classLabelHtmlObject("","","lblTitoloMenuPreferiti"); 
		   						this.addTitleBarToMenu(ContextMenu, objLabelHtmlObject);
							}
							menuOption=(classMenuOption)arrGeneric.get(intContaElem);
							this.addElementToMenu(ContextMenu,menuOption);
							intCountRec++;
							intCountButton++;
						}
					}
					if (vectElementiSuppl!=null){
						for (int intContaElem=0;intContaElem<vectElementiSuppl.size();intContaElem++){
							// The menu is built from a supplementary entry only when neither table
							// rows nor favourites produced one.
							if(ContextMenu==null){	
								menuOption=(classMenuOption) vectElementiSuppl.get(intContaElem);
								ContextMenu=new classContextMenu(menuOption.strIdMenu);
								ContextMenu.setClasses(	menuOption.strCssLinks,
										menuOption.strCssOver,
										menuOption.strCssNormal,
										menuOption.strCssIcon);
							}
							this.addElementToMenu(ContextMenu,(classMenuOption)vectElementiSuppl.get(intContaElem));
							intCountRec++;
							intCountButton++;
						}
					}	
				}catch (Exception eOptionPrfereiti){
				
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			// A menu with no buttons comes back as null, which the public overloads treat as "no
			// table menu" and then try getMenu2012.
			if (intCountButton!=0)
				return ContextMenu;
				else
					return this.menuContextVuoto();
		}
		catch(NullPointerException e){
			RaltavikUtilException e1=new RaltavikUtilException(e);
			e.printStackTrace();
			throw e1;
		}
		catch(Exception e){
			
			throw new RaltavikUtilException(this,"Errore SQL "+strQuery);
		}
		finally{
			try{
				if (rs!=null) rs.close();
				rs=null;
				rsTable.close();
				rsTable=null;
			}catch (Exception e){
			
			}
		}
	}
	
	/**
	 * Restituisce il menu tendina sotto forma di stringa {@link String}
	 * @param HtmlBody
	 * @return {@link String}
	 * @throws RaltavikUtilException
	 */
	public String getMenuTendina(Body HtmlBody) throws RaltavikUtilException{
		String strTendina=null;
		classContextMenu ContextMenu = null;
		// A value of S, in any case, skips the table-driven menu entirely.
		if ("S".equalsIgnoreCase(Global.context.getInitParameter("CONTEXTMENU2012"))){
			strTendina = this.getMenu2012();
		}else{
			ContextMenu = null;
			try {
				ContextMenu = this.getPrivateMenuTendina();
			} catch (RaltavikUtilException e) {
				throw e;
			}
			// A null table menu falls back to the Menu-based layout, so the result is null only
			// when both produce nothing.
			if (ContextMenu!=null)
				strTendina = ContextMenu.toString();
			else
				strTendina = getMenu2012();
		}
			
		// With a menu, right-click calls MenuTxDx; without one, right-click shows the empty-menu
		// tooltip. Both cases hide the menu on click.
		if (strTendina!=null){
			HtmlBody.addAttribute("onContextMenu","return MenuTxDx();");
			HtmlBody.addAttribute("onClick","javascript:hideContextMenu();");
		}else{
			HtmlBody.addAttribute("onContextMenu","javascript:return mostraTooltipMenuVuoto();");
			HtmlBody.addAttribute("onClick","javascript:hideContextMenu()");
		}
		return strTendina;
	}
	
	
	/**
	 * Looks up the Menu list named ContextMenu_ plus the procedure code, using the session and the
	 * user's reparti list. It wraps that list in a div with id contextualMenu and a title
	 * paragraph, and returns null when Menu yields no list.
	 */
	private String getMenu2012(){
		String ret = null;
		UL menu = null;
		Div div = null;
		P p = null;
		Label lbl = null;
		menu = new Menu(this.mySession,this.myUtente.getListaReparti()).getMenu("ContextMenu_"+this.myProcedura);
		if(menu!=null){
			div = new Div();
			div.setID("contextualMenu");
			div.setClass("contextMenuUl");
			p = new P();
			p.setClass("titleMenuOption");
			lbl = new Label("Men&ugrave; contestuale");
			lbl.setID("lblTitoloMenuContext");
			p.addElement(lbl);
			div.addElement(p);
			div.addElement(menu);
			ret = div.toString();
		}
		
		return ret;
	}
	
	/**
	 * Restituisce il menu tendina sotto forma di stringa {@link String}
	 * @param objHtmlObject
	 * @return {@link String}
	 * @throws RaltavikUtilException
	 */
	public String getMenuTendina(IHtmlObject objHtmlObject) throws RaltavikUtilException{
		String strTendina = null;
		classContextMenu ContextMenu = null;
		// Same selection and handler logic as the Body overload, applied to any IHtmlObject.
		if ("S".equalsIgnoreCase(Global.context.getInitParameter("CONTEXTMENU2012"))){
			strTendina = this.getMenu2012();
		}else{
			ContextMenu = null;
			try {
				ContextMenu = this.getPrivateMenuTendina();
			} catch (RaltavikUtilException e) {
				throw e;
			}
			if (ContextMenu!=null)
				strTendina = ContextMenu.toString();
			else
				strTendina = getMenu2012();
		}
			
		if (strTendina!=null){
			objHtmlObject.addAttribute("onContextMenu","return MenuTxDx();");
			objHtmlObject.addAttribute("onClick","javascript:hideContextMenu();");
		}else{
			objHtmlObject.addAttribute("onContextMenu","javascript:return mostraTooltipMenuVuoto();");
			objHtmlObject.addAttribute("onClick","javascript:hideContextMenu()");
		}
		return strTendina;
	}

	/**
	 * Returns the user's favourite options for the current procedure at level strLivello, as
	 * classMenuOption objects. Validation and query problems go into struttErrore, and the
	 * returned list is never null, though it may be empty or partial.
	 */
	private ArrayList getPersonalOptionMenu(String  strLivello, structErroreControllo struttErrore){
		classMenuOption menuOption=null;
		ResultSet rs=null;
		classRsUtil objRsUtil=null;
		String strQuery="";
		String strWhere4="";
		String strWhere2="";
		String strWhere5="";
		
		String strFiltroOption="";
	 
		TableResultSet rsTable=null;
		objRsUtil=new classRsUtil();
		ArrayList arrRet=new ArrayList();
		ArrayList vectElementiPriv=new ArrayList();
		// An empty level returns an empty list without recording an error.
		if (strLivello.equalsIgnoreCase(""))
			return arrRet;
		if (this.myProcedura.equalsIgnoreCase("")){
			struttErrore.bolError=true; 
			struttErrore.strDescrErrore="Menu Procedure is empty";
			return arrRet;
		}
		if (this.myUtente==null){
			struttErrore.bolError=true; 
			struttErrore.strDescrErrore="User is null";
			return arrRet;
		}
		try{
			// listPersonalOptionMenu maps procedure codes to lists of option codes. Keys are
			// matched case-insensitively, and every matching list feeds one OR filter. Errors
			// while reading it are ignored, keeping whatever filter was built so far.
			Enumeration enumerationFiltroOption = this.myUtente.listPersonalOptionMenu.keys();
			while (enumerationFiltroOption.hasMoreElements()) { 
				String element = (String) enumerationFiltroOption.nextElement();
				if (element.equalsIgnoreCase(this.myProcedura)){
					ArrayList arrGeneric = (ArrayList) this.myUtente.listPersonalOptionMenu.get(element);
					for (int intContaNumElem=0;intContaNumElem<arrGeneric.size();intContaNumElem++){
						// For option codes A and B, the filter becomes ( CODICE_OPTION='A' OR
						// CODICE_OPTION='B') once the parentheses below are added.
						if (strFiltroOption.equalsIgnoreCase(""))
							strFiltroOption=" CODICE_OPTION='"+arrGeneric.get(intContaNumElem).toString().replaceAll("[']", "''")+"'";
						else
							strFiltroOption=strFiltroOption+" OR CODICE_OPTION='"+arrGeneric.get(intContaNumElem).toString().replaceAll("[']", "''")+"'";	
					}
				}
			}
		}catch (Exception e){
		}
		if (!strFiltroOption.equalsIgnoreCase(""))
			strFiltroOption="("+strFiltroOption+")";
		// With no favourites for this procedure, no query is run.
		if (strFiltroOption.equalsIgnoreCase(""))
			return arrRet;
		strWhere5=" Where "+strFiltroOption;
		strWhere5+=" AND livello='"+strLivello.replaceAll("[']", "''")+"' " ;
		strWhere5+=" AND lingua='"+String.valueOf(myUtente.lingua).replaceAll("[']", "''")+"'" ;
		// Unlike the main menu query, this selects preferito='S' rows and filters on the given
		// level.
		strWhere4=strWhere5+" AND preferito='S'" ;
		strWhere4+=" AND procedura='"+ myProcedura.replaceAll("[']", "''")+"'" ;
		strWhere2=strWhere4+" AND attivo='S'";
		strQuery="Select * from tab_elem_menudd "+strWhere2+" ORDER BY ordine";
		try{
			rsTable=new TableResultSet();
			rsTable.setLogOnDb(myUtente, "classMenuFactory.getMenuTedina oggetto");
			rs=rsTable.returnResultSet(myUtente.db.getWebConnection(), strQuery);
			while (rs.next()){
				if (classStringUtil.controlloPermissioni(objRsUtil.returnStringFromRs(rs, "permissionilivelloute"),
										 myUtente.livello, 
										 objRsUtil.returnStringFromRs(rs, "permissionibase"), 
										 myUtente.cod_ope, 
										 objRsUtil.returnStringFromRs(rs, "permissionitabelle"), 
										 myUtente.permissioni_tabelle))
					{
					menuOption=new classMenuOption(objRsUtil.returnStringFromRs(rs, "urlimg"), 
						  objRsUtil.returnStringFromRs(rs, "link"), 
						  objRsUtil.returnStringFromRs(rs, "descrizione"));
					menuOption.strCssMenu=objRsUtil.returnStringFromRs(rs, "cssmenu");
					menuOption.strIdMenu=objRsUtil.returnStringFromRs(rs, "idmenu");
					
					menuOption.strCssLinks=objRsUtil.returnStringFromRs(rs, "cssLinks");
					menuOption.strCssOver=objRsUtil.returnStringFromRs(rs, "cssOver");
					menuOption.strCssNormal=objRsUtil.returnStringFromRs(rs, "cssNormal");
					
					menuOption.strCssNormal=objRsUtil.returnStringFromRs(rs, "cssNormal");
					menuOption.strCssIcon=objRsUtil.returnStringFromRs(rs, "cssIcon");
					// Carousel columns are read in their own try. If that read fails, the option
					// keeps the constructor's defaults, which copy the image and link into the
					// carousel fields.
					try{
						menuOption.strLink_Carousel=objRsUtil.returnStringFromRs(rs, "link_carousel");
						menuOption.strUrlImg_Carousel=objRsUtil.returnStringFromRs(rs, "urlImg_carousel");
					}catch (Exception eLocalCaroups){
						
					}
					arrRet.add(menuOption);
					}
				}
			}catch(Exception e){
				// A query failure is recorded, not thrown, and options added before it stay in the
				// result.
				struttErrore.bolError=true; 
				struttErrore.strDescrErrore=e.getMessage();
				
			}finally{
				try{
					if (rs!=null) rs.close();
					rs=null;
					rsTable.close();
					rsTable=null;
				}catch (Exception e){
				}
			}
		return arrRet;
	}	
}
