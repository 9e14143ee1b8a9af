/*
 * Supports choosing cost centres from the centri_di_costo table for a record of a working table.
 * The query methods read the record's cdc string as an X at index ordine minus one for each chosen
 * centre, which is the layout getCampoCdc produces from a star-separated list. getComboDx selects
 * the marked centres and getComboSx the rest. writeLayerCdc puts both into a hidden layer with two
 * multi-select lists and emits their rows as JavaScript arrays in the document head. The query
 * methods return open result sets whose statements the caller must close, as writeLayerCdc does in
 * its finally block.
 */
package raltavik.Tabelle;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;

/**
 * Classe di utilità per la scelta dei centri di costo
 *
 */

public final class utilTabelle {

    /**
     * Every query in this class reads this table, matching its ordine column against positions
     * taken from a record's cdc string.
     */
    private static String tabella = "centri_di_costo";


    /**
     * Turns a star-separated list of positions into a fixed-width mark string. Example: "3*5" sets
     * slots 3 and 5 of a 1001-slot array and blanks fill the rest; dropping slot 0 leaves 1000
     * characters with X at indexes 2 and 4, which the query methods read back as ordine 3 and 5.
     * Null or blank input gives an empty string. Each position must be an integer from 0 to 1000,
     * or parsing or indexing throws, and position 0 is lost along with slot 0.
     */
    public static String getCampoCdc( String posizioni ){

        String ret = "";

        if( posizioni == null ){

            return ret;
        }

        if( posizioni.trim().equalsIgnoreCase("") ){

           return ret;
        }

        String cad[] = new String[1001];
        String campo = "";
        // The split pattern is a character class, so the star is matched literally rather than
        // being read as a quantifier.
        String int_cad[] = posizioni.split("[*]");

        //carico il vettore delle posizioni
        for( int i = 0; i < int_cad.length; i++ ){

            cad[ Integer.parseInt( int_cad[i] ) ] = "X";
        }

        for( int i = 0; i < cad.length; i++ ) {
          if( cad[i] == null ) {
            cad[i] = " ";
          }

          campo = campo + cad[i];
        }

        ret = campo.substring( 1 );

        return ret;

    }


    // ritorna il resultSet con i centri di costo scelti nel record 'iden'
    public static ResultSet getComboDx( String mode, dbConnections database, int iden, String tabella_di_lavoro) throws RaltavikHttpException{

        // Returns the centres whose ordine is marked in the cdc field of row iden of
        // tabella_di_lavoro; a null or blank cdc, or a missing row, makes it run the fixed ordine
        // = -100 query instead.
        TableResultSet tr = null;
        String sql = "";
        String sqlWhere = "";
        ResultSet rs2 = null;
        Statement st = null;

        try {


            //carico il campo CDC
            tr = new TableResultSet();

            String campo = null;
            tr.getSelectColumnsWhereCond( database.getDataConnection(), "cdc", tabella_di_lavoro, "iden = "+iden );

            // Only the first matching row is read; when there is no row, campo stays null and the
            // fallback query runs.
            if( tr.rs.next() ){

                campo = tr.rs.getString( "cdc" );
            }

            tr.close();
            tr = null;
            String in_sel = "";

            if( campo == null || campo.trim().equalsIgnoreCase("") ){

                sql = "select * from "+tabella+" where ordine = -100";

            }else{

                sqlWhere = sqlWhere + " where ordine in (";

                if( campo == null || campo.equalsIgnoreCase("") ){

                }
                else{

                    //carico la lista delle posizioni scelte
                    for( int i = 0; i < campo.length(); i++ ){

                        // Each X at index i contributes ordine i+1. Example: cdc "  X X" builds
                        // "3, 5, ", which is trimmed below to "3, 5" and closed to " where ordine
                        // in (3, 5)".
                        if( campo.charAt( i ) == 'X' ){

                            in_sel = in_sel + (i + 1) + ", ";
                        }
                    }
                }

                int leng = in_sel.length();

                // The trailing comma and space are removed only when at least one position was
                // added to the list.
                if( leng != 0 ){

                    in_sel = in_sel.substring(0, leng-2 );
                }

                in_sel = in_sel + ")";
                sqlWhere = sqlWhere + in_sel;


                sql = "select * from "+tabella+sqlWhere;

            }

            // The statement is scrollable and read-only, so the returned set can be repositioned
            // and read more than once, as writeLayerCdc does when it builds two arrays from each
            // set.
            st = database.getDataConnection().createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
            rs2 = st.executeQuery( sql );

            return rs2;

        } catch ( Exception ex) {

            // On failure the helper and statement are closed here, because no result set reaches
            // the caller through which it could close them.
            if( tr != null ){ try{ tr.close(); }catch( Exception e ){} }
            if( st != null ){ try{ st.close(); }catch( Exception e ){} }
            ex.printStackTrace();
            throw new RaltavikHttpException( ex.getMessage() );
        }
    }

    // ritorna il resultSet con i centri di costo non scelti nel record 'iden'
    public static ResultSet getComboSx( String mode, dbConnections database, int iden, String tabella_di_lavoro) throws RaltavikHttpException{

        // Returns the centres not marked in the cdc field of row iden, the complement of
        // getComboDx. With mode INS, iden 0, a missing row, or a null or blank cdc, it returns the
        // whole table, so every centre is offered on the left.
        TableResultSet tr = null;
        String sql = "";
        String in_sel = "";
        String sqlWhere = "";
        String centri_di_costo = null;
        Statement st = null;

        try {

        if( iden != 0 ){

            //carico il campo CDC
            tr = new TableResultSet();
            tr.getSelectColumnsWhereCond( database.getDataConnection(), "cdc", tabella_di_lavoro, "iden = "+iden );

            if( tr.rs.next() ){

                centri_di_costo = tr.rs.getString( "cdc" );
            }

            tr.close();
            tr = null;

            sqlWhere = sqlWhere + " where ordine not in (";

            //carico la lista delle posizioni scelte
            if( centri_di_costo != null ){

                for( int i = 0; i < centri_di_costo.length(); i++ ){

                    if( centri_di_costo.charAt( i ) == 'X' ){

                        in_sel = in_sel + (i + 1) + ", ";
                    }
                }
            }

        }

        int leng = in_sel.length();

        if( leng != 0 ){

            in_sel = in_sel.substring(0, leng-2 );
        }

        in_sel = in_sel + ")";


        ResultSet rs2 = null;

            if( mode != null && mode.equalsIgnoreCase("INS") ){

                sql = "select * from "+tabella;
            } else{

                if( centri_di_costo == null || centri_di_costo.trim().equalsIgnoreCase("") ){

                    sql = "select * from "+tabella;
                }
                else{

                    // Example: cdc "  X X" gives select * from centri_di_costo where ordine not in
                    // (3, 5).
                    sql = "select * from "+tabella+sqlWhere+in_sel;
                }
            }

            st = database.getDataConnection().createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
            rs2 = st.executeQuery( sql );

            return rs2;

        } catch ( Exception ex) {

            if( tr != null ){ try{ tr.close(); }catch( Exception e ){} }
            if( st != null ){ try{ st.close(); }catch( Exception e ){} }
            ex.printStackTrace();
            throw new RaltavikHttpException( ex.getMessage() );
        }
    }




    /**
     * Builds the cost-centre layer only when layer_cdc is S and returns its HTML; otherwise it
     * returns an empty string. In both cases it sets doc's head with the include strings, plus the
     * four JavaScript arrays when the layer is built. action is passed as mode to both queries, so
     * INS lists every centre on the left.
     */
    public static String writeLayerCdc(ServletContext context, String tab_name_lib_tabelle, Document doc, String action, baseUser logged_user, int iden, String layer_cdc, HttpServletRequest request, HttpSession session ) throws RaltavikHttpException{

        String ris = "";
        String h_req = "";
        ResultSet rs = null;
        ResultSet rs1 = null;
        classHeadHtmlObject headObject = new classHeadHtmlObject();


        try {

            if( layer_cdc != null && layer_cdc.equalsIgnoreCase("S") ){

                //creo lo strato

                classDivHtmlObject div_layer_cdc = new classDivHtmlObject( "div3", "display:none" );

                // The layer starts hidden as div3, and both the header label and the header button
                // call ShowHideLayer on that id to toggle it.
                classLabelHtmlObject lab = new classLabelHtmlObject("", "", "sceltaCdc");
                lab.addAttribute( "onClick", "javascript:ShowHideLayer('div3');");

                classTabHeaderFooter ris2 = new classTabHeaderFooter(lab);
                ris2.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:ShowHideLayer('div3');",
               		 "apri_chiudi_2",
               		 "").toString());

                //creo tabella

                classTableHtmlObject main_div3 = new classTableHtmlObject();
                main_div3.addAttribute("class", "classDataEntryTable");
                main_div3.addAttribute("cols", "3");


                classDivHtmlObject div_box = new classDivHtmlObject("box");

                classDivHtmlObject div_left = new classDivHtmlObject("left");
                classDivHtmlObject div_right = new classDivHtmlObject("right");


                classDivHtmlObject divUp_left = new classDivHtmlObject("upInfo");
                classDivHtmlObject divDown_left = new classDivHtmlObject("downInfo");
                classDivHtmlObject divContent_left = new classDivHtmlObject("content");
                classDivHtmlObject divBottom_left = new classDivHtmlObject("bottomInfo");

                classLabelHtmlObject label_4 = new classLabelHtmlObject("","","elCdc");
                divUp_left.appendSome( label_4 );

                // The left list selCampiSx and the right list selCampiDx are multi-selects;
                // double-click and the include and exclude buttons all call add_selected_elements
                // with the source list id first and the target list id second.
                classSelectHtmlObject mySel_left = new classSelectHtmlObject("selCampiSx",10);
                mySel_left.setMultiple( true );
                mySel_left.addEvent("ondblClick","javascript:add_selected_elements(\"selCampiSx\",\"selCampiDx\",true);");
                divDown_left.appendSome( mySel_left );

                div_left.appendSome( divUp_left );
                div_left.appendSome( divDown_left );
                div_left.appendSome( divBottom_left );

                divContent_left.appendSome( new classDivButton( "", "pulsante", "javascript:add_selected_elements(\"selCampiSx\",\"selCampiDx\",true);", "includi", "").toString() );
                divContent_left.appendSome(  new classDivButton( "", "pulsante", "javascript:add_selected_elements(\"selCampiDx\",\"selCampiSx\",true);", "escludi", "").toString()  );

                classDivHtmlObject divUp_Right = new classDivHtmlObject("upInfo");
                classDivHtmlObject divDown_Right = new classDivHtmlObject("downInfo");
                classDivHtmlObject divBottom_Right = new classDivHtmlObject("bottomInfo");

                classLabelHtmlObject label_5 = new classLabelHtmlObject("","","cdcScelti");
                divUp_Right.appendSome( label_5 );

                classSelectHtmlObject mySel_0 = new classSelectHtmlObject("selCampiDx",10);
                mySel_0.setMultiple( true );
                mySel_0.addEvent("ondblClick","javascript:add_selected_elements(\"selCampiDx\",\"selCampiSx\",true);");
                divDown_Right.appendSome( mySel_0 );

                div_right.appendSome( divUp_Right );
                div_right.appendSome( divDown_Right );
                div_right.appendSome( divBottom_Right );

                classJsObject jsObject = new classJsObject();
                // Unchosen centres go into arrayCampoSx and arrayCampoOrdine, and chosen ones into
                // arrayCampoDx and arrayCampoOrdineDx, with one array of descriptions and one of
                // ordine values per set.
                rs = utilTabelle.getComboSx( action, logged_user.db, iden, tab_name_lib_tabelle );
                headObject.addElement( jsObject.creaArrayJS( rs,  "descr", "arrayCampoSx" ) );
                headObject.addElement( jsObject.creaArrayJS( rs,  "ordine", "arrayCampoOrdine" ) );

                rs1 = utilTabelle.getComboDx( action, logged_user.db, iden, tab_name_lib_tabelle );
                headObject.addElement( jsObject.creaArrayJS( rs1,  "descr", "arrayCampoDx" ) );
                headObject.addElement( jsObject.creaArrayJS( rs1,  "ordine", "arrayCampoOrdineDx" ) );


                // Aggiungo
                main_div3.appendSome( div_left );
                main_div3.appendSome( div_right );
                main_div3.appendSome( divContent_left );

                div_layer_cdc.appendSome( main_div3 );

                h_req += ris2.toString() + div_layer_cdc.toString();
     
                ris = h_req;


            }

            try{

              // Include strings are added even when no layer is built, so doc's head is always
              // set; a failure here is rethrown as RaltavikHttpException.
              headObject.addElement( classTabExtFiles.getIncludeString( logged_user , "", "Default" , context) );
              headObject.addElement( classTabExtFiles.getIncludeString ( logged_user, "", "raltavik.Tabelle.utilTabelle", context ) );
              doc.setHead( headObject );

            }catch (Exception ex) {
                ex.printStackTrace();
                throw new RaltavikHttpException( ex.getMessage() );
            }

        }catch (Exception ex) {
            ex.printStackTrace();
            throw new RaltavikHttpException( ex.getMessage() );
        } finally{
            try{

                // Each statement is closed before its result set; a failure while closing is also
                // raised as RaltavikHttpException, replacing any exception already being thrown.
                if( rs != null ){

                    if( rs.getStatement() != null ){

                        rs.getStatement().close();
                    }

                    rs.close();
                }

                if( rs1 != null ){

                    if( rs1.getStatement() != null ){

                        rs1.getStatement().close();
                    }

                    rs1.close();
                }

            }catch( SQLException e ){

                e.printStackTrace();
                throw new RaltavikHttpException( e.getMessage() );
            }

        }

        return( ris );
    }

    


}
