/*
 * Renders the LDAP settings panel as an HTML string. creaLayer() reloads the inherited settings
 * through loadInitValue on the logged user's web connection, then builds a header whose label and
 * button toggle div_ldap, which starts hidden. A data table follows with one row per setting: the
 * login_ldap checkbox and its hidden companion, text inputs, a select for ssl_type_ldap, and two
 * password inputs. Each input is filled from the matching stored field. A load failure is logged
 * and rethrown; any later failure is logged and the method returns null.
 */
package raltavik.raltavik_parametri_procedure;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classStringUtil;

import java.util.ArrayList;

public class CGestioneLDAP extends ParamProcLayout  {
	/**
	 * Only its db is used, to reach the web connection passed to loadInitValue.
	 */
	private baseUser logged_user = null;
	/**
	 * Receives the error text from both catch blocks. The no-argument constructor leaves this and
	 * logged_user null.
	 */
	private CLogError log 		 = null;
	
	
	public CGestioneLDAP(){
			
	}
	
	public	CGestioneLDAP(baseUser logged_user, CLogError log){
		this.logged_user = logged_user;
		this.log 	     = log;
	}
	
	public String creaLayer() throws RaltavikHttpException{
		String html = null;
		
		classLabelHtmlObject lho     = null;
		
		classDivHtmlObject dvho      = null;
		classTabHeaderFooter th 	 = null;
		classInputHtmlObject iho	 = null;
		classSelectHtmlObject sho 	 = null;
		classDataTable dttl 		 = null;
		
		classColDataTable cdt 		 = null;
		classRowDataTable rdt 		 = null;
		
		// cells holds the two cells of the row being built and is cleared after each row. rows
		// keeps the finished rows in display order for the data table.
		ArrayList cells     	     = new ArrayList();
		ArrayList rows      	     = new ArrayList();
		ArrayList tipi_ssl_type_ldap = new ArrayList();
		
		
		// The outer try lets the RaltavikHttpException from the load step pass through unchanged,
		// while any later failure is only logged and leaves html null as the return value.
		try{
		try{
		    loadInitValue(logged_user.db.getWebConnection());
		    }catch(Exception e){
		    	e.printStackTrace();
		        log.writeError("raltavik.raltavik_parametri_procedure.CGestioneLDAP.creaLayer(): loadInitValue "+e.getMessage());
		        throw new RaltavikHttpException(e.getMessage());
		    }
		
		/****header****/
        lho = new classLabelHtmlObject("","","t15");
        lho.addAttribute("onClick","javascript:ShowHideLayer('div_ldap');");
        
        th = new classTabHeaderFooter(lho);
        
        dvho = new classDivHtmlObject("div_ldap","display:none");
        
		th.addColumn("classButtonHeader",new classDivButton("", "pulsante", "javascript:ShowHideLayer('div_ldap');","ac15", "").toString());
		
		lho          = new classLabelHtmlObject("","","lldap");
		cdt          = new classColDataTable("TD","",lho);
		cdt.addAttribute("class","classTdLabelNoWidth");
		// Label cells use 16.66% and field cells 16.67%, the same split in every row.
		cdt.addAttribute("width","16.66%");
		cells.add(cdt);
		
        iho = new classInputHtmlObject("checkbox","login_ldap","");
        if(this.login_ldap != null && this.login_ldap.equalsIgnoreCase("S")){
        	iho.setChecked(true);
        }
        cdt = new classColDataTable("TD","",iho);
        // The checkbox and its empty hidden companion hlogin_ldap share one cell.
        cdt.appendSome(new classInputHtmlObject("hidden","hlogin_ldap",""));
		cdt.addAttribute("class","classTdField");
		cdt.addAttribute("width","16.67%");
		
		cells.add(cdt);

		rdt = new classRowDataTable("",cells);
		rows.add(rdt);
		// Clearing here keeps this row's cells out of the next row, so each row must be wrapped in
		// classRowDataTable before the clear.
		cells.clear();        
        
		lho          = new classLabelHtmlObject("","","ips");
		cdt          = new classColDataTable("TD","",lho);
		cdt.addAttribute("class","classTdLabelNoWidth");
		cdt.addAttribute("width","16.66%");
		cells.add(cdt);
		
        // Stored values pass through classStringUtil.checkNull before they fill the inputs. The
        // last string argument differs per field ("20", "6", "100", "200", "50").
        iho = new classInputHtmlObject("text","ip_server_ldap",classStringUtil.checkNull(this.ip_server_ldap),"50","20");
        cdt = new classColDataTable("TD","",iho);
        cdt.addAttribute("class","classTdField");
		cdt.addAttribute("width","16.67%");
		
		cells.add(cdt);
		rdt = new classRowDataTable("",cells);
		rows.add(rdt);
		cells.clear();        
		
		lho          = new classLabelHtmlObject("","","lps");
		cdt          = new classColDataTable("TD","",lho);
		cdt.addAttribute("class","classTdLabelNoWidth");
		cdt.addAttribute("width","16.66%");
		cells.add(cdt);
		
        iho = new classInputHtmlObject("text","server_port_ldap",classStringUtil.checkNull(this.server_port_ldap),"50","6");
        cdt = new classColDataTable("TD","",iho);
        cdt.addAttribute("class","classTdField");
		cdt.addAttribute("width","16.67%");
		
		cells.add(cdt);
		rdt = new classRowDataTable("",cells);
		rows.add(rdt);
		cells.clear();        
		
		lho          = new classLabelHtmlObject("","","lbd");
		cdt          = new classColDataTable("TD","",lho);
		cdt.addAttribute("class","classTdLabelNoWidth");
		cdt.addAttribute("width","16.66%");
		cells.add(cdt);
		
        iho = new classInputHtmlObject("text","base_dn_ldap",classStringUtil.checkNull(this.base_dn_ldap),"50","100");
        cdt = new classColDataTable("TD","",iho);
        cdt.addAttribute("class","classTdField");
		cdt.addAttribute("width","16.67%");
		
		cells.add(cdt);
		rdt = new classRowDataTable("",cells);
		rows.add(rdt);
		cells.clear();        
	   
		lho          = new classLabelHtmlObject("","","lt");
		cdt          = new classColDataTable("TD","",lho);
		cdt.addAttribute("class","classTdLabelNoWidth");
		cdt.addAttribute("width","16.66%");
		cells.add(cdt);
		
        sho = new classSelectHtmlObject("ssl_type_ldap");
        sho.addAttribute("style","width:95%");
        
        tipi_ssl_type_ldap.add("SSL");
        tipi_ssl_type_ldap.add("LDAPS");
        tipi_ssl_type_ldap.add("NONE");
        
        // Marks the option equal to ssl_type_ldap, ignoring case; e.g. "ldaps" selects LDAPS. A
        // null or unlisted value leaves every option unmarked.
        for( int i=0;i < tipi_ssl_type_ldap.size(); i++){
           
           if(String.valueOf(tipi_ssl_type_ldap.get(i)).equalsIgnoreCase(this.ssl_type_ldap)){
            sho.addOption(tipi_ssl_type_ldap.get(i).toString(),tipi_ssl_type_ldap.get(i).toString(),true);
           }
           else{
          	 
           	sho.addOption(tipi_ssl_type_ldap.get(i).toString(),tipi_ssl_type_ldap.get(i).toString(),false);
           }
          
        }

        // Unlike the other field cells, this one receives the select as its rendered string.
        cdt = new classColDataTable("TD","",sho.toString());
        cdt.addAttribute("class","classTdField");
		cdt.addAttribute("width","16.67%");
		
		cells.add(cdt);
		rdt = new classRowDataTable("",cells);
		rows.add(rdt);
		cells.clear();        
		
		lho = new classLabelHtmlObject("","","lk");
		cdt = new classColDataTable("TD","",lho);
		cdt.addAttribute("class","classTdLabelNoWidth");
		cdt.addAttribute("width","16.66%");
		cells.add(cdt);
		
        iho = new classInputHtmlObject("text","keystore_ldap",classStringUtil.checkNull(this.keystore_ldap),"50","100");
        cdt = new classColDataTable("TD","",iho);
        cdt.addAttribute("class","classTdField");
		cdt.addAttribute("width","16.67%");
		
		cells.add(cdt);
		rdt = new classRowDataTable("",cells);
		rows.add(rdt);
		cells.clear();        
		
		lho = new classLabelHtmlObject("","","lbKpwd");
		cdt = new classColDataTable("TD","",lho);
		cdt.addAttribute("class","classTdLabelNoWidth");
		cdt.addAttribute("width","16.66%");
		cells.add(cdt);
		
        // Password inputs are prefilled with the stored password, so the value appears in the
        // generated HTML.
        iho = new classInputHtmlObject("password","ldap_keystore_pwd",classStringUtil.checkNull(this.LDAP_KEYSTORE_PWD),"50","100");
        cdt = new classColDataTable("TD","",iho);
        cdt.addAttribute("class","classTdField");
		cdt.addAttribute("width","16.67%");
		
		cells.add(cdt);
		rdt = new classRowDataTable("",cells);
		rows.add(rdt);
		cells.clear();        
		
		lho = new classLabelHtmlObject("","","lsldp");
		cdt = new classColDataTable("TD","",lho);
		cdt.addAttribute("class","classTdLabelNoWidth");
		cdt.addAttribute("width","16.66%");
		cells.add(cdt);
		
        iho = new classInputHtmlObject("text","search_dn",classStringUtil.checkNull(this.search_dn),"50","200");
        
        cdt = new classColDataTable("TD","",iho);
        cdt.addAttribute("class","classTdField");
		cdt.addAttribute("width","16.67%");
		
		cells.add(cdt);
		rdt = new classRowDataTable("",cells);
		rows.add(rdt);
		cells.clear();        
		
		lho = new classLabelHtmlObject("","","lbldp");
		cdt = new classColDataTable("TD","",lho);
		cdt.addAttribute("class","classTdLabelNoWidth");
		cdt.addAttribute("width","16.66%");
		cells.add(cdt);
		
        iho = new classInputHtmlObject("text","bind_user",classStringUtil.checkNull(this.bind_user),"50","50");
        
        cdt = new classColDataTable("TD","",iho);
        cdt.addAttribute("class","classTdField");
		cdt.addAttribute("width","16.67%");
		
		cells.add(cdt);
		rdt = new classRowDataTable("",cells);
		rows.add(rdt);
		cells.clear();   
		
		lho = new classLabelHtmlObject("","","lbpldp");
		cdt = new classColDataTable("TD","",lho);
		cdt.addAttribute("class","classTdLabelNoWidth");
		cdt.addAttribute("width","16.66%");
		cells.add(cdt);
		
        iho = new classInputHtmlObject("password","bind_user_pwd",classStringUtil.checkNull(this.bind_user_pwd),"50","50");
        
        cdt = new classColDataTable("TD","",iho);
        cdt.addAttribute("class","classTdField");
		cdt.addAttribute("width","16.67%");
		
		cells.add(cdt);
		rdt = new classRowDataTable("",cells);
		rows.add(rdt);
		cells.clear();   
		
		// The ten rows, each with a label cell and a field cell, go into one table whose "cols"
		// attribute is 2.
		dttl = new classDataTable("classDataEntryTable",rows);
		dttl.addAttribute("cols","2");
		
		dvho.appendSome(dttl);
		
		html = th.toString()+dvho.toString();
		}catch(RaltavikHttpException e){
			throw e;
		}catch(Exception e){
			e.printStackTrace();
			log.writeError("raltavik.raltavik_parametri_procedure.CGestioneLDAP.creaLayer(): loadInitValue "+e.getMessage());
		}

	return html;

	}

  
	}
