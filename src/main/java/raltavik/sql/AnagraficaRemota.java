/*
 * Declares the contract for record lookup, insertion, update and removal, plus setters that supply
 * a user session, a dbConnections object and a ServletContext. Every method except toString can
 * throw AnagraficaRemotaException.
 */
package raltavik.sql;

import javax.servlet.ServletContext;

/**
 L'interfaccia AnagraficaRemota definisce i metodi comuni al
 sistema.<br>
 */
public interface AnagraficaRemota
{

void setUserSession(String user)throws AnagraficaRemotaException;
void setConnections(dbConnections dbc)throws AnagraficaRemotaException;
/**
 * Each search method returns a short, and the existence and insert checks return a long.
 */
short RicercaPerCodiceFiscale(String codfisc)throws AnagraficaRemotaException;
short RicercaPerNumeroNosologico(String nosologico)throws AnagraficaRemotaException;
short RicercaPerNomeCognomeData(String nome, String cognome, String datanas)throws AnagraficaRemotaException;
short RicercaPerNomeCognomeDataCodiceFiscale(String nome, String cognome, String codfisc, String datanas)throws AnagraficaRemotaException;
void RimuoviDati()throws AnagraficaRemotaException;
long EsisteAnagrafica(String nome)throws AnagraficaRemotaException;
long InsertAnagrafica(String nome)throws AnagraficaRemotaException;
void UpdateAnagrafica(String insertquery)throws AnagraficaRemotaException;
void setServletContext(ServletContext sc)throws AnagraficaRemotaException;
/**
 * Redeclaring toString adds no obligation, since every implementing class inherits it from Object.
 */
String toString();

}//interface AnagraficaRemota
