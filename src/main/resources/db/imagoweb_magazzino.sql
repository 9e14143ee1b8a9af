-- Schema IMAGOWEB, imagoweb_magazzino: Oracle DDL/DML run by the H2 stand-in (stubs/oracle), one statement per ';'.
-- extra hidden forms of a page (raltavik.util.CTabForm, OGGETTO = the page's class): none for the movement page
CREATE TABLE TAB_FORM (IDEN NUMBER, NOME VARCHAR2(100), OGGETTO VARCHAR2(200), ID VARCHAR2(100), METHOD VARCHAR2(10), ACTION VARCHAR2(200),
	TARGET VARCHAR2(100));
CREATE TABLE TAB_FORM_INPUT (IDEN NUMBER, NOME VARCHAR2(100), IDEN_TAB_FORM NUMBER, VALORE VARCHAR2(4000));
