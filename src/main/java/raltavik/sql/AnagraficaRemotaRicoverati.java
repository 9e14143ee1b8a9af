package raltavik.sql;

import java.util.ArrayList;

/**
 L'interfaccia AnagraficaRemotaRicoverati definisce i metodi comuni al
 sistema in ambito ricoverati.<br>
 */
public interface AnagraficaRemotaRicoverati
{
long EsisteAnagrafica(String nome)throws AnagraficaRemotaException;

short RicercaPerProvenienze(ArrayList aList)throws AnagraficaRemotaException;

}//interface AnagraficaRemotaRicoverati
