-- Schema IMAGOWEB, imagoweb_worklist: Oracle DDL/DML run by the H2 stand-in (stubs/oracle), one statement per ';'.
-- JS arrays of the worklists' rows (jallaLin/classTabJsArrayWk): column NOME_CAMPO of the view becomes array NOME_JSARRAY
CREATE TABLE TAB_JSARRAY_WK (TIPO_WK VARCHAR2(100), NOME_CAMPO VARCHAR2(200), NOME_JSARRAY VARCHAR2(200), ATTIVO VARCHAR2(1) DEFAULT 'S');
