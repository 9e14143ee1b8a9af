/*
 * Builds one table row of search fields for finding a patient by surname, first name and birth
 * date. ricerca creates six cells in order, each a label cell styled classTdLabelNoWidth followed
 * by an input cell styled classTdField. Every input sends key presses to intercetta_tasti.
 * CreaPaginaEsa uses this row in place of its single input when the search type is cognome.
 */
package raltavik.RicercaEsami;

import raltavik.http.classColDataTable;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;

import java.util.ArrayList;

/**
 * @see Creazione tabella di ricerca paziente (cognome, nome, data nascita
 *      ).
 * 
 */
public class CRicercaEsamiPaziente {

    public CRicercaEsamiPaziente() {
    }

    /**
     * Creata la tabella di ricerca paziente
     * 
     * @return classRowDataTable
     */
    public classRowDataTable ricerca() {
        classColDataTable td = null;
        classRowDataTable tr = null;
        classInputHtmlObject in = null;
        classLabelHtmlObject lbl = null;

        // TABELLA DI RICERCA
        ArrayList listaCol = new ArrayList();

        // LABEL COGNOME
        lbl = new classLabelHtmlObject("", "", "lcogn");
        td = new classColDataTable("TD", "", lbl);
        td.addAttribute("class", "classTdLabelNoWidth");
        listaCol.add(td);

        // INPUT COGNOME
        in = new classInputHtmlObject("text", "cognome", "", "35", "50");
        // All three inputs share this key handler, so a change to the handler's client-side
        // contract affects the surname, name and date fields together.
        in.addAttribute("onKeyPress", "javascript: intercetta_tasti();");
        td = new classColDataTable("TD", "", in);
        td.addAttribute("class", "classTdField");
        listaCol.add(td);

        // LABEL NOME
        lbl = new classLabelHtmlObject("", "", "lnome");
        td = new classColDataTable("TD", "", lbl);
        td.addAttribute("class", "classTdLabelNoWidth");
        listaCol.add(td);

        // INPUT NOME
        in = new classInputHtmlObject("text", "nome", "", "35", "50");
        in.addAttribute("onKeyPress", "javascript: intercetta_tasti();");
        td = new classColDataTable("TD", "", in);
        td.addAttribute("class", "classTdField");
        listaCol.add(td);

        // LABEL DATA DI NASCITA
        lbl = new classLabelHtmlObject("", "", "ldn");
        td = new classColDataTable("TD", "", lbl);
        td.addAttribute("class", "classTdLabelNoWidth");
        listaCol.add(td);

        // INPUT DATA DI NASCITA
        in = new classInputHtmlObject("text", "data_nascita", "", "15", "10");
        // The birth date uses the limits 15 and 10 instead of 35 and 50. A dd/mm/yyyy date is
        // exactly 10 characters, and CreaPaginaEsa attaches a dd/mm/yyyy MaskEdit to the field
        // named data_nascita.
        in.addAttribute("onKeyPress", "javascript: intercetta_tasti();");
        td = new classColDataTable("TD", "", in);
        td.addAttribute("class", "classTdField");
        listaCol.add(td);

        // RIGA RISULTANTE
        tr = new classRowDataTable("", listaCol);

        // SVUOTA ARRAY col
        listaCol.clear();

        // Each call builds new cell and row objects, so the returned row is not shared between
        // pages.
        return tr;

    }

}
